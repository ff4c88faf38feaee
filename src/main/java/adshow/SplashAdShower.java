/*
 * Loads one splash ad through the ad SDK and shows it in the given container as soon as it
 * arrives, reporting each stage through an AdCallback. loadAndShow picks the slot ID with
 * getSlotCodeId, uses the static loading flag to refuse overlapping requests, then passes the
 * loaded ad to show, which attaches an interaction listener and draws the view. The ad stays in a
 * static field so queryEcpm can read its price later, and reset clears both pieces of shared
 * state.
 */
package adshow;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.R;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.oututils.AppContext;

import ad.retention.AdLogger;
import app.base.AdCallback;
import app.risk.RiskManager;
import launch.LaunchState;

/**
 * Description:开屏广告处理。加载后立即展示在 container 中；
 * 加载失败或无法展示时回调 onAdClosed(false)，展示结束回调 onAdClosed(true)。
 */
public class SplashAdShower {
    public static final String TAG = "SplashShower";

    /**
     * Last loaded ad, shared by show and queryEcpm; replaced on each successful load and cleared
     * only by reset.
     */
    public static TTSplashAd splashAd;
    /**
     * 请求发出到 SDK 回调之间为 true，期间新的请求直接失败。
     */
    public static boolean loading = false;

    public static void loadAndShow(int splashType, Activity activity, ViewGroup container, AdCallback callback) {
        // Each early exit still reports onAdClosed(false), so a caller waiting for the end of the
        // flow hears about it; a call made while a request is pending ends here.
        if (activity == null || container == null || !AdManager.isAttributionPassed() || loading) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }
        String codeId = getSlotCodeId(splashType);
        AdLogger.log(TAG, "加载开屏ID：" + codeId);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        TTAdNative ttAdNative = AdManager.getTTAdManager().createAdNative(activity);
        // Set before the request goes out and cleared in both SDK callbacks, which are the only
        // places besides reset that clear it.
        loading = true;
        AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_SPLASH, codeId));
        // The image is requested at the screen's full pixel width and height.
        ttAdNative.loadSplashAd(new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels)
                .build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                AdLogger.log(TAG, "onError = " + message);
                if (callback != null) {
                    callback.onAdClosed(false);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                loading = false;
                splashAd = ad;
                if (callback != null) {
                    callback.onLoaded(true);
                }
                // The ad is shown right after onLoaded(true); if it is not ready, show then
                // reports onAdClosed(false), so one load can produce both callbacks.
                show(container, callback);
            }
        });
    }

    public static void show(ViewGroup container, AdCallback callback) {
        // Shows only when the stored ad has a mediation manager that reports ready; otherwise the
        // flow ends as closed without drawing anything.
        if (splashAd == null || splashAd.getMediationManager() == null || !splashAd.getMediationManager().isReady()) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            AdLogger.log(TAG, "ad not ready");
            return;
        }
        // The listener is attached before showSplashView so the show and close events of this
        // display reach this callback.
        splashAd.setSplashInteractionListener(new TTSplashAd.SplashInteractionListener() {
            @Override
            public void onAdShow() {
                AdLogger.log(TAG, "onAdShow");
                if (callback != null) {
                    callback.onAdShown(queryEcpm());
                }
            }

            @Override
            public void onAdClose() {
                AdLogger.log(TAG, "onAdClose");
                if (callback != null) {
                    callback.onAdClosed(true);
                }
            }
        });
        splashAd.showSplashView(container);
    }

    /**
     * 返回广告价格，没有广告时为 ""。
     */
    public static String queryEcpm() {
        if (splashAd == null) {
            return "";
        }
        MediationBaseManager mediationManager = splashAd.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            return mediationManager.getShowEcpm().getEcpm();
        }
        return "";
    }

    /**
     * 类型 0 用第一个开屏 ID，其余用第二个；热启动取热启动 ID。配置为空时用资源中的 ID。
     */
    public static String getSlotCodeId(int splashType) {
        AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
        String codeId = "";
        if (adConfigInfo != null) {
            if (LaunchState.isHotLaunch()) {
                codeId = splashType == 0 ? adConfigInfo.splashHotStart1Id : adConfigInfo.splashHotStart2Id;
            } else {
                codeId = splashType == 0 ? adConfigInfo.splashColdStart1Id : adConfigInfo.splashColdStart2Id;
            }
        }
        // A code ID made only of spaces counts as empty: on a hot launch with type 1, a
        // splashHotStart2Id of "  " falls back to the resource ID.
        if (codeId == null || TextUtils.isEmpty(codeId.trim())) {
            codeId = AppContext.getContext().getString(R.string.splash_code_id);
        }
        return codeId;
    }

    public static void reset() {
        loading = false;
        splashAd = null;
    }
}
