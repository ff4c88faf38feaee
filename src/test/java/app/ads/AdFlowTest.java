package app.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdDataInfo;
import com.meldelor.admodule.bean.ArrivedBackUpEvent;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.risk.output.SzOutPrePrivacyConfig;
import com.zy.tianqi.R;
import com.zy.tianqi.TestServers;
import com.zy.tianqi.fragment.ClyFragment;
import com.zy.tianqi.page.HomeActivity;
import com.zy.tianqi.page.SplashActivity;
import com.zy.tianqi.page.SpyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import adlistener.SplashAdListener;
import ads.ChannelInfo;
import app.base.AdCallback;
import app.risk.RiskManager;
import app.risk.RiskTestSupport;
import launch.LaunchState;
import storage.KvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash, rotating full-screen, reward, banner ads, eCPM records and request throttling with the ad SDK and risk stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest extends RiskTestSupport {

    /** An activity with the ad SDK started, as the splash leaves it. */
    static FragmentActivity readyActivity() {
        AdManager.initAds(null);
        assertTrue(TestServers.idleUntil(AdManager::isSdkReady));
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** ClyFragment as HomeActivity's third tab holds it, resumed in a host activity. */
    static ClyFragment clyTab(FragmentActivity host) {
        ClyFragment cly = new ClyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, cly).commitNow();
        return cly;
    }

    static long requests(int type) {
        return AdManager.recentRequests.stream().filter(r -> r.requestAdType == type).count();
    }

    /** Scene of each reported full-screen show, with its slot: "home_page@1". */
    static List<String> fullScreenShows() {
        return sent("commLog").stream().filter(o -> o.get("eventName").getAsString().startsWith("ad_show_int_")
                        && o.get("logType").getAsString().equals("1"))
                .map(o -> JsonParser.parseString(o.get("data").getAsString()).getAsJsonObject().get("sceneName").getAsString()
                        + "@" + (o.get("eventName").getAsString().charAt(12) - '1'))
                .collect(Collectors.toList());
    }

    // SplashActivity shows the cold-start pair of splash ads in its container, then moves on home
    @Test
    public void splashShowsBothAdsThenGoesHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestServers.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        ViewGroup container = splash.findViewById(R.id.ad_container);
        Set<String> shown = Set.of(((TextView) container.getChildAt(0)).getText().toString(),
                ((TextView) container.getChildAt(1)).getText().toString());
        assertEquals(Set.of("Ad placeholder splash_cold_1", "Ad placeholder splash_cold_2"), shown);
        // the reports arrive in any order, so wait for both pairs
        assertTrue(TestServers.idleUntil(() -> events("ad_show_splash_2").size() == 2
                && events("ad_show_splash_1").size() == 2));
    }

    @Test
    public void splashFlagsDecideOneOrTwoAds() {
        Activity activity = readyActivity();
        SzOutPrePrivacyConfig config = RiskManager.getPrePrivacyConfig();
        // hot start, singleSplash, singleHotSplash → ads shown
        int[][] cases = {{0, 0, 1, 2}, {0, 1, 0, 1}, {1, 1, 0, 2}, {1, 0, 1, 1}};
        for (int[] row : cases) {
            LaunchState.backgrounded = row[0] == 1;
            config.singleSplash = row[1] == 1;
            config.singleHotSplash = row[2] == 1;
            FrameLayout container = new FrameLayout(activity);
            boolean[] finished = {false};
            PageAdLoader.getInstance().reset();
            PageAdLoader.getInstance().loadAd(activity, container, new SplashAdListener() {
                public void onFinish() {
                    finished[0] = true;
                }

                public void onShow() {
                }

                public void onSecondAdLoad() {
                }
            });
            assertTrue(TestServers.idleUntil(() -> finished[0]));
            assertEquals(row[3], container.getChildCount());
            String text = ((TextView) container.getChildAt(0)).getText().toString();
            assertTrue(text, text.contains(row[0] == 1 ? "splash_hot_" : "splash_cold_"));
        }
    }

    // HomeActivity's start shows the home ad, a tab change the next slot, the countdown the next one in the foreground
    @Test
    public void homeTabChangeAndCountdownRotateFullScreenAds() {
        readyActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(TestServers.idleUntil(() -> fullScreenShows().size() == 1));
        home.viewPager.setCurrentItem(1);
        assertTrue(TestServers.idleUntil(() -> fullScreenShows().size() == 2));
        idle(30_500);
        assertTrue(TestServers.idleUntil(() -> fullScreenShows().size() == 3));
        List<String> shows = fullScreenShows();
        int slot = shows.get(0).charAt(shows.get(0).length() - 1) - '0';
        assertEquals(List.of("home_page@" + slot, "tab_yubao@" + (slot + 1) % 3, "timerAd@" + (slot + 2) % 3), shows);
    }

    @Test
    public void slotRotationHomeLimitsAndBackgroundTimer() {
        Activity activity = readyActivity();
        // interstitial limit 0, 1, 2 → that many full-screen ads (slots go on from 1, wrapping 2 → 0), then one reward ad
        int[] slotAfter = {1, 2, 0};
        for (int limit = 0; limit <= 2; limit++) {
            RiskManager.getPrePrivacyConfig().interstitial = limit;
            AdScheduler.slotIndex = 1;
            AdManager.recentRequests.clear();
            boolean[] done = {false};
            ChannelInfo.showHomeAd(activity, new AdCallback() {
                @Override
                public void onEnabledChanged(boolean enabled) {
                    done[0] = true;
                }
            });
            assertTrue(TestServers.idleUntil(() -> done[0]));
            assertEquals(limit, requests(RequestAdEntity.TYPE_AD_INT));
            assertEquals(1, requests(RequestAdEntity.TYPE_AD_REWARD));
            assertEquals(slotAfter[limit], AdScheduler.slotIndex);
        }
        // in the background the countdown ends without an ad
        AdManager.recentRequests.clear();
        ChannelInfo.onBackground();
        AdScheduler.startCountdown();
        idle(31_000);
        assertEquals(0, AdManager.recentRequests.size());
    }

    // A tool tile on the ClyFragment tab shows the loading toast and a reward ad, then opens its page
    @Test
    public void toolTileShowsRewardAdThenOpensPage() {
        FragmentActivity host = readyActivity();
        clyTab(host).spyLayout.performClick();
        assertEquals("加载中，请稍后...", TestServers.toastText());
        assertTrue(TestServers.idleUntil(() -> shadowOf(host).peekNextStartedActivity() != null));
        assertEquals(SpyActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(TestServers.idleUntil(() -> events("ad_show_reward").stream().anyMatch(d -> d.contains("tab_cly"))));
    }

    @Test
    public void rewardLimitAndFailedLoadsLetTheCallerGoOn() {
        Activity activity = readyActivity();
        for (int limit = 0; limit <= 2; limit++) {
            RiskManager.getPrePrivacyConfig().reward = limit;
            AdManager.recentRequests.clear();
            boolean[] done = {false};
            InterstitialAdHelper.showRewardAds(activity, "home_page", () -> done[0] = true);
            assertTrue(TestServers.idleUntil(() -> done[0]));
            assertEquals(limit, requests(RequestAdEntity.TYPE_AD_REWARD));
        }
        TTAdSdk.setLoadFailure(20001, "no fill");
        boolean[] done = {false, false};
        InterstitialAdHelper.showRewardAd(activity, "tab_cly", () -> done[0] = true);
        AdScheduler.loadRotatingAdWithCallback(activity, "home_page", new AdCallback() {
            @Override
            public void onAdClosed(boolean success) {
                done[1] = !success;
            }
        });
        assertTrue(TestServers.idleUntil(() -> done[0] && done[1]));
    }

    // A tab page's ad_container gets a native banner when the page resumes
    @Test
    public void tabPageResumeFillsItsBannerContainer() {
        ClyFragment cly = clyTab(readyActivity());
        assertTrue(TestServers.idleUntil(() -> cly.contentFrame.getChildCount() == 1));
        assertEquals("Ad placeholder native_1", ((TextView) cly.contentFrame.getChildAt(0)).getText().toString());
        assertTrue(TestServers.idleUntil(() -> events("ad_show_native").stream().anyMatch(d -> d.contains("ClyFragment"))));
    }

    // Each shown ad's eCPM is recorded per type; "active" is reported once when reached, "register" once after it
    @Test
    public void shownAdsRecordEcpmAndReportBackupEventsOnce() {
        Activity activity = readyActivity();
        AdScheduler.loadFixedAdA(activity, "home1");
        assertTrue(TestServers.idleUntil(() -> reportTime("active") > 0));
        InterstitialAdHelper.showRewardAd(activity, "tab_cly", null);
        BannerAdHelper.loadBanner(activity, new FrameLayout(activity), "home1");
        assertTrue(TestServers.idleUntil(() -> reportTime("register") > 0));
        for (String key : new String[]{RiskManager.KEY_INT_AD_INFO, RiskManager.KEY_REWARD_AD_INFO, RiskManager.KEY_NATIVE_INFO}) {
            AdDataInfo info = AdDataInfo.fromJsonStr(KvStore.getInstance().getString(key));
            assertEquals(key, 1, info.ipu);
            assertEquals(key, 13, info.ecpm);
        }
        AdDataInfo all = AdDataInfo.fromJsonStr(KvStore.getInstance().getString(RiskManager.KEY_ALL_AD_INFO));
        assertEquals(List.of(13, 13, 13), all.ecpmList);
        assertEquals(39, all.sumEcpm);
        AdScheduler.loadFixedAdB(activity, "home1");
        assertTrue(TestServers.idleUntil(() -> AdDataInfo.fromJsonStr(KvStore.getInstance().getString(RiskManager.KEY_ALL_AD_INFO)).ipu == 4));
        idle(3500);
        settle();
        assertEquals(List.of("active", "register"),
                sent("backupEvent").stream().map(o -> o.get("event").getAsString()).collect(Collectors.toList()));
    }

    // An enabled channel with a live activity may show ads; ads the SDK has no show eCPM for yet still show and are reported
    @Test
    public void enabledChannelAllowsAdsAndShowsWithoutEcpmAreReported() {
        Activity activity = readyActivity();
        assertTrue(ChannelInfo.canShowAd());
        ChannelInfo.setEnabled(false);
        assertFalse(ChannelInfo.canShowAd());
        ChannelInfo.setEnabled(true);
        TTAdSdk.setShowEcpm(null);
        AdScheduler.loadFixedAdA(activity, "home1");
        BannerAdHelper.loadBanner(activity, new FrameLayout(activity), "home1");
        assertTrue(TestServers.idleUntil(() -> events("ad_show_int_1").size() == 1 && events("ad_show_native").size() == 1));
        assertEquals("", JsonParser.parseString(events("ad_show_int_1").get(0)).getAsJsonObject().get("ecpm").getAsString());
        assertEquals(0, AdDataInfo.fromJsonStr(KvStore.getInstance().getString(RiskManager.KEY_ALL_AD_INFO)).sumEcpm);
    }

    static long reportTime(String event) {
        ArrivedBackUpEvent stored = new Gson().fromJson(KvStore.getInstance().getString(event), ArrivedBackUpEvent.class);
        return stored == null ? 0 : stored.reportTime;
    }

    // Every ad request is recorded; 50 within 10 s of the newest one hold further requests until 10 s pass
    @Test
    public void adRequestsAreRecordedAndThrottled() {
        Activity activity = readyActivity();
        BannerAdHelper.loadBanner(activity, new FrameLayout(activity), "home1");
        assertEquals(1, requests(RequestAdEntity.TYPE_AD_NATIVE));
        for (int i = 1; i < 50; i++) {
            assertTrue(AdManager.isRequestAllowed());
            AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_INT));
        }
        assertFalse(AdManager.isRequestAllowed());
        AdManager.recentRequests.getLast().requestLoadTime -= 10_000;
        assertTrue(AdManager.isRequestAllowed());
    }
}
