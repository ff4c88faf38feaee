package app.risk;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdDataInfo;
import com.meldelor.admodule.bean.PreRiskBean;
import com.meldelor.admodule.bean.RuleItem;
import com.meldelor.admodule.risk.output.SzOutPrePrivacyConfig;
import com.zy.tianqi.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import ads.ChannelInfo;
import api.RiskApi;
import app.network.ApiServiceCreator;
import app.network.RequestUtils;
import engine.EngineFacade;
import gate.SdkGate;
import okhttp3.RequestBody;
import storage.KvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pre-config, risk query, OAID sources, backup-event rules, hit-app and event reports against the risk stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RiskFlowTest extends RiskTestSupport {

    static void refetch() {
        RiskManager.riskStatus = 0;
        RiskManager.fetchPreConfig();
        assertTrue(TestServers.idleUntil(RiskManager::hasRiskStatus));
    }

    // BaseApplication → ChannelInfo.init → RiskManager.init asks with pkg+version, stores the answer and opens ads
    @Test
    public void appStartFetchesStoresAndAppliesPreConfig() {
        JsonObject asked = sent("preConfig").get(0);
        assertEquals("com.zy.tianqi", asked.get("pkg").getAsString());
        assertEquals(2, asked.size());
        assertEquals(1, RiskManager.getRewardLimit());
        assertEquals(30, RiskManager.getPrivacyTime());
        assertTrue(KvStore.getInstance().getString(RiskManager.KEY_PRE_CONFIG).contains("splash_cold_1"));
        assertTrue(AdManager.isAttributionPassed());
        assertTrue(RiskManager.shouldShowAd());
    }

    @Test
    public void failedPreConfigUsesStoredCopy() throws Exception {
        SzOutPrePrivacyConfig stored = RiskManager.getPrePrivacyConfig();
        stored.audit = true;
        KvStore.getInstance().putString(RiskManager.KEY_PRE_CONFIG, new Gson().toJson(stored));
        data(all -> all.getAsJsonObject("preConfig").addProperty("code", 500));
        refetch();
        assertEquals(2, RiskManager.riskStatus);
        assertTrue(RiskManager.getPrePrivacyConfig().audit);
        assertFalse(AdManager.isAttributionPassed());
        assertFalse(RiskManager.shouldShowAd());
        assertTrue(TestServers.idleUntil(() -> events("u_final_risk_msg").contains("审核模式,ad open:close")));
    }

    @Test
    public void sdkChannelPreConfigWithoutDataLeavesNoConfig() throws Exception {
        String channel = ChannelInfo.channel;
        ChannelInfo.channel = ChannelInfo.sdkChannel;
        data(all -> all.getAsJsonObject("preConfig").remove("data"));
        try {
            refetch();
        } finally {
            ChannelInfo.channel = channel;
        }
        assertEquals(1, RiskManager.riskStatus);
        assertNull(RiskManager.getPrePrivacyConfig());
    }

    @Test
    public void serviceForAnotherBaseUrlUsesThatHost() {
        RequestBody body = RequestUtils.objectToJsonBody(new JsonObject());
        ApiServiceCreator.get(RiskApi.class);
        RiskApi other = ApiServiceCreator.getWithBaseUrl(RiskApi.class, "http://localhost:9/other/");
        assertEquals("http://localhost:9/other/event", other.reportEvent("event", body).request().url().toString());
    }

    @Test
    public void shouldShowAdFollowsAuditSdkChannelIndexListAndLocalRisk() {
        SzOutPrePrivacyConfig c = RiskManager.getPrePrivacyConfig();
        assertTrue(RiskManager.shouldShowAd());
        c.audit = true;
        assertFalse(RiskManager.shouldShowAd());
        c.audit = false;
        c.sdk = false;
        assertFalse(RiskManager.shouldShowAd());
        c.sdk = true;
        ChannelInfo.channel = "gremore";
        assertFalse(RiskManager.shouldShowAd());
        ChannelInfo.channel = "official";
        c.indexList.get(0).val = "generic,robolectric";
        assertFalse(RiskManager.shouldShowAd());
        c.indexList.get(0).val = "generic";
        // an index hits the matching device item only at level 1 with a non-zero status
        KvStore.getInstance().putBoolean(ChannelInfo.privacyBottomKey, true);
        PreRiskBean bottom = new PreRiskBean();
        bottom.code = "privacy_agreement_bottom";
        bottom.level = 2;
        bottom.status = 1;
        c.indexList.add(bottom);
        assertTrue(RiskManager.shouldShowAd());
        bottom.level = 1;
        assertFalse(RiskManager.shouldShowAd());
        bottom.status = 0;
        assertTrue(RiskManager.shouldShowAd());
        // without an index list the local checks decide: opening before reading the privacy text is a risk
        c.indexList.clear();
        assertTrue(RiskManager.shouldShowAd());
        KvStore.getInstance().putBoolean(ChannelInfo.privacyScrollKey, true);
        assertFalse(RiskManager.shouldShowAd());
        SdkGate.forceOn = true;
        assertTrue(RiskManager.shouldShowAd());
    }

    // after consent (SplashActivity: ChannelInfo.onStartup, initAds) the query polls until an attribute arrives
    @Test
    public void riskQueryPollsUntilAttributedAndReportsSwitchOnce() throws Exception {
        data(all -> all.getAsJsonObject("riskCheck").getAsJsonObject("data").addProperty("attribute", ""));
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        idle(1100);
        ChannelInfo.onStartup();
        ChannelInfo.initAds(splash);
        assertTrue(TestServers.idleUntil(() -> sent("riskCheck").size() >= 3));
        assertFalse(RiskManager.isAdOpened());
        System.clearProperty("risk.data");
        assertTrue(TestServers.idleUntil(RiskManager::isAdOpened));
        settle();
        int asked = sent("riskCheck").size();
        idle(3000);
        settle();
        assertEquals(asked, sent("riskCheck").size());
        assertEquals(EngineFacade.getDid(), sent("riskCheck").get(0).get("oaid").getAsString());
        assertTrue(AdManager.isAttributionPassed());
        assertEquals(List.of("风控项未命中,ad open:open"), events("u_final_risk_msg"));
    }

    @Test
    public void oaidSourcesDecideWhenTheQueryStarts() {
        // Huawei channel: MSA and Umeng give no valid id, so the query waits for Huawei's
        ChannelInfo.channel = "huawei";
        AdvertisingIdClient.advertisingId = "hw-oaid-1";
        RiskManager.initRiskSdk();
        assertTrue(TestServers.idleUntil(() -> sent("riskCheck").size() > 0));
        assertEquals("hw-oaid-1", sent("riskCheck").get(0).get("oaid").getAsString());
        assertEquals(RiskManager.OAID_SOURCE_THIRD, KvStore.getInstance().getInt(RiskManager.KEY_OAID_FROM, -1));
        // other channels: an all-zero id waits until both MSA and Umeng have answered
        reset();
        ChannelInfo.channel = "official";
        RiskManager.saveOaid("00000000-0000-0000-0000-000000000000", RiskManager.OAID_SOURCE_SECOND);
        idle(200);
        assertFalse(RiskManager.queryRiskRunning);
        RiskManager.saveOaid("", RiskManager.OAID_SOURCE_FIRST);
        idle(200);
        assertTrue(RiskManager.queryRiskRunning);
    }

    @Test
    public void ruleThresholdsWithinTheirHours() {
        AdDataInfo all = new AdDataInfo();
        all.ipu = 3;
        all.sumEcpm = 39;
        all.ecpmList.addAll(List.of(5, 20, 14));
        Map<Integer, AdDataInfo> map = Map.of(RiskManager.TYPE_ALL, all);
        String[] reached = {"ipu:3", "ecpm:20", "ecpmAvg:13", "ltv:39", "ipu:3,ecpmAvg:13", "time:720,ipu:1"};
        String[] missed = {"ipu:4", "ecpm:21", "ecpmAvg:14", "ltv:40", "ipu:3,ecpmAvg:14", "ipu:1,ipuType:reward"};
        long first = KvStore.getInstance().getLong(RiskManager.KEY_FIRST_START_APP, 0L);
        KvStore.getInstance().putLong(RiskManager.KEY_FIRST_START_APP, first - 25 * 3600_000L);
        for (String r : reached) {
            assertTrue(r, RiskManager.isRuleReached(rule(r.startsWith("time") ? r : "time:48," + r), map));
        }
        for (String r : missed) {
            assertFalse(r, RiskManager.isRuleReached(rule("time:48," + r), map));
        }
        assertFalse(RiskManager.isRuleReached(rule("time:24,ipu:1"), map));
        // shows more than 24 h after the first start are not recorded
        RiskManager.triggerRuleEvents(RiskManager.TYPE_INT, 13);
        assertEquals("", KvStore.getInstance().getString(RiskManager.KEY_INT_AD_INFO));
    }

    static RuleItem rule(String fields) {
        return new Gson().fromJson("{" + fields + "}", RuleItem.class);
    }

    // an installed app from the pre-config's list closes ads and is sent once to the hit-app endpoint from the splash
    @Test
    public void installedRiskAppIsReportedOnceFromSplash() {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.autojs.autojs";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        refetch();
        assertFalse(AdManager.isAttributionPassed());
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelInfo.loadSplashAd(splash, null, null);
        ChannelInfo.loadSplashAd(splash, null, null);
        assertTrue(TestServers.idleUntil(() -> events("u_final_risk_msg").contains("非审核模式击中应用,ad open:close")));
        settle();
        assertEquals(1, sent("hitApp").size());
        assertEquals("org.autojs.autojs", sent("hitApp").get(0).get("appPkg").getAsString());
    }

    // app start, consent and the home page each report their common event
    @Test
    public void appStartConsentAndHomePageAreReported() {
        ChannelInfo.onStartup();
        ChannelInfo.onForeground();
        idle(1100);
        RiskManager.reportFeedUsEvent("预报不准");
        assertTrue(TestServers.idleUntil(() -> events("app_start").size() == 1
                && events("pa_yes").size() == 1 && events("home_page").size() == 1 && events("FeedUsEvent").size() == 1));
        assertEquals(List.of("预报不准"), events("FeedUsEvent"));
    }
}
