package app.risk;

import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.meldelor.admodule.AdManager;
import com.umeng.commonsdk.UMConfigure;
import com.zy.tianqi.TestServers;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import adshow.FullScreenShower;
import adshow.NativeAdShower;
import adshow.RewardAdShower;
import ads.ChannelInfo;
import app.ads.AdScheduler;
import app.ads.BannerAdHelper;
import app.ads.PageAdLoader;
import app.network.ApiServiceFactory;
import gate.SdkGate;
import launch.LaunchState;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import privacy.PrivacyState;
import retrofit2.Retrofit;
import riskstub.RiskServer;
import state.PreAppState;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the risk and ad flow tests, holding their lifecycle: the risk stand-in runs per test class; the module's process-wide state
 * is put back to a fresh process's before each BaseApplication starts (after every test, and before
 * the first one), so each app start fetches the pre-config as a new process would.
 */
public abstract class RiskTestSupport {

    @BeforeClass
    public static void beforeClass() {
        // Must run before startRisk, so startRisk saves the unanswered default risk URL and
        // stopRisk restores it.
        TestServers.start();
        TestServers.startRisk();
        // A sandbox without a main looper has not run the module yet (and RiskManager's handler needs one)
        if (Looper.getMainLooper() != null) {
            // Clears whatever an earlier test class left in the module's static state before this
            // class's first test.
            reset();
        }
    }

    @AfterClass
    public static void afterClass() {
        TestServers.stopRisk();
    }

    /** Waits for this app start's pre-config answer. */
    @Before
    public void before() {
        TestServers.idleUntil(RiskManager::hasRiskStatus);
        TTAdSdk.setLoadFailure(0, null);
        TTAdSdk.setShowEcpm("12.5");
    }

    @After
    public void after() {
        // Undoes data(), so the next test reads the unchanged risk-data.json.
        System.clearProperty("risk.data");
        // Waits for requests still in flight before reset(), so a late answer cannot refill the
        // state that reset() clears.
        settle();
        reset();
        RiskServer.received.clear();
    }

    /** Runs the main looper's clock on by ms. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until every request the module has sent has had its answer. */
    public static void settle() {
        // Assumes every cached Retrofit uses an OkHttpClient as its call factory; any other
        // factory fails the cast.
        for (Retrofit retrofit : ApiServiceFactory.serviceCache.values()) {
            Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            // A client counts as idle only when it has no running and no queued calls.
            TestServers.idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        }
    }

    public static void reset() {
        RiskManager.cancelQueryRisk();
        RiskManager.prePrivacyConfig = null;
        RiskManager.originId = RiskManager.originIdHash = RiskManager.riskAttribute = RiskManager.lastDeviceParamJson = "";
        for (int i = 0; i < 3; i++) {
            // Sets the three OAID flags, indexes 0 to 2, back to not loaded.
            RiskManager.oaidLoadedFlags.put(i, false);
        }
        RiskManager.preRiskState = new PreAppState();
        RiskManager.riskOpenReported = RiskManager.queryRiskRunning = RiskManager.riskChecked = RiskManager.adOpened = false;
        RiskManager.riskStatus = RiskManager.riskLevel = 0;
        RiskManager.riskHitResult = null;
        RiskManager.feedbackEventState.clear();
        AdManager.sdkStarted = AdManager.sdkSuccess = AdManager.attributionResult = AdManager.initStarted = AdManager.attributionStarted = false;
        AdManager.adEnabled = true;
        AdManager.attributionCause = "";
        AdManager.recentRequests.clear();
        ChannelInfo.privacyDialogShowing = false;
        PrivacyState.active = false;
        // A fresh process still has the privacy prompt to show, so this resets to true, not false.
        PrivacyState.promptPending = true;
        LaunchState.startedCount = 0;
        LaunchState.backgrounded = false;
        PageAdLoader.getInstance().reset();
        // -1 means no ad slot has been used yet.
        AdScheduler.slotIndex = -1;
        AdScheduler.cancelTimer();
        FullScreenShower.resetFlags();
        FullScreenShower.loadedAd = null;
        RewardAdShower.loading = NativeAdShower.loading = BannerAdHelper.bannerLoaded = false;
        NativeAdShower.adQueue.clear();
        SdkGate.forceOn = false;
        UMConfigure.oaid = AdvertisingIdClient.advertisingId = null;
    }

    /** Points -Drisk.data at a copy of risk-data.json changed by edit (after() restores it). */
    public static void data(Consumer<JsonObject> edit) throws Exception {
        // The edit changes a parsed copy; the checked-in file on disk is never written.
        JsonObject all = JsonParser.parseString(new String(Files.readAllBytes(
                Paths.get("stubs/riskstub/risk-data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(all);
        File file = File.createTempFile("risk-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("risk.data", file.getPath());
    }

    /** Bodies the stand-in received of one kind (preConfig, riskCheck, hitApp, commLog, backupEvent). */
    public static List<JsonObject> sent(String kind) {
        // Each call parses the bodies again; a body that is not a JSON object throws.
        return RiskServer.received.stream().filter(r -> kind.equals(r.kind()))
                .map(r -> JsonParser.parseString(r.body()).getAsJsonObject()).collect(Collectors.toList());
    }

    /** The data of each common log named eventName. */
    public static List<String> events(String eventName) {
        // A commLog without eventName or data throws here rather than being skipped.
        return sent("commLog").stream().filter(o -> eventName.equals(o.get("eventName").getAsString()))
                .map(o -> o.get("data").getAsString()).collect(Collectors.toList());
    }
}
