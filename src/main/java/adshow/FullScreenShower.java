/*
 * Loads and shows full-screen video interstitials through the ad SDK's mediation layer, keeping
 * all state in static fields shared by every caller. loadAndShow and preload first ask canShowAd
 * (attribution passed, SDK ready, no load or show running). If isAdReady finds a ready cached ad
 * they use it; otherwise they request one for the slot ID from getSlotCodeId while the loading
 * flag blocks a second request. Cached ads land in loadedAd, and show attaches an interaction
 * listener and plays it. On show, the ad moves into previousAd, so releasePreviousAd can destroy
 * its mediation manager when the next ad is shown or cached. The showing flag runs from show to
 * onAdClose or a skip.
 */
package adshow;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.R;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.oututils.AppContext;

import ad.retention.AdLogger;
import app.risk.RiskManager;
import app.base.AdCallback;

/**
 * Description:插屏广告处理
 */
public class FullScreenShower {

    /**
     * Log tag passed to every AdLogger call in this class.
     */
    public static final String TAG = "FullIntlHandler";

    /**
     * Latest ad handed over by a cache callback, or by the load callback in preload; show plays
     * this one. Nothing here clears it after a show, so readiness is judged by its mediation
     * manager, not by the field being null.
     */
    public static TTFullScreenVideoAd loadedAd;
    public static TTFullScreenVideoAd spareAd;
    /**
     * True from sending a request until onError or the ad-bearing cache callback; while set,
     * canShowAd refuses.
     */
    public static boolean loading = false;
    /**
     * Set by show and again by onAdShow, cleared by onAdClose, onSkippedVideo or resetFlags; while
     * true, canShowAd refuses.
     */
    public static boolean showing = false;
    /**
     * Destroyed by releasePreviousAd, which runs at the next onAdShow and whenever loadAndShow
     * caches a new ad.
     */
    public static TTFullScreenVideoAd previousAd;  //保存已经显示的那个广告的引用，用于释放
    /**
     * Wall-clock milliseconds of the latest onAdShow event; only written in this class.
     */
    public static long showTime;

    /**
     * 加载广告
     */
    public static void loadAndShow(int interstitialType, Activity activity, AdCallback callback) {
        //1. 判断广告是否可用
        if (activity == null) {
            // A null activity is reported through onAdClosed(false), not onLoaded, so callers see it
            // the same way as a refused show.
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }
        // A canShowAd refusal (attribution, SDK not ready, or a load or show already running) ends
        // the flow at once, so a second call during a load is dropped, not queued.
        if (!canShowAd()) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }

        //2. 判断是否有上个广告已经缓存好了
        if (isAdReady()) {
            // A ready cached ad, such as one left by preload, is shown straight away, so no new
            // request is sent or counted.
            show(activity, callback);
            return;
        }

        //3. 获取广告请求ID ， 有的用插屏1 ID，有的用插屏2，有的用插屏3
        String codeId = getSlotCodeId(interstitialType);
        AdLogger.log(TAG, "加载插屏ID：" + codeId);
        //4. 请求广告
        TTAdNative ttAdNative = AdManager.getTTAdManager().createAdNative(activity);
        // Set before the request goes out and cleared in onError or onFullScreenVideoCached(ad);
        // until then canShowAd blocks another load.
        loading = true;
        // Each request actually sent is counted once as an interstitial request, before the SDK
        // call.
        AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_INT));
        // The listener below drives the rest of the flow: an error ends it, the load callback only
        // notifies, and the ad-bearing cache callback stores the ad and shows it.
        ttAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setOrientation(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setMuted(true)   //静音
                                .setVolume(0.1f)  //音量 0.1
                                .setBidNotify(true)   //竞价回调
                                .build())
                        .build(), new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Cleared before the callback, so a caller that reacts to
                        // onAdClosed(false) by loading again is not refused by canShowAd.
                        setLoading(false);
                        AdLogger.log(TAG, "onError = " + message);
                        if (callback != null) {
                            // A failed load ends the flow like a refused show, so the caller can go on.
                            callback.onAdClosed(false);
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        // onLoaded(true) fires here, before the media is cached; the ad is not
                        // stored yet, so showing waits for the cache callback.
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                        AdLogger.log(TAG, "onFullScreenVideoLoaded");

                    }

                    @Override

                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        AdLogger.log(TAG, "onFullScreenVideoCached");
                        // This is the only place the success path clears loading, so canShowAd
                        // stays blocked between load and cache.
                        setLoading(false);

                        //并释放上一个已显示的广告资源（如果有）
                        releaseAd();
                        // The new ad replaces loadedAd only after the previously shown ad is
                        // destroyed; show then plays it with the activity and callback first given
                        // to loadAndShow.
                        setLoadedAd(ad);
                        show(activity, callback);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        // The argument-less cache callback only logs; storing and showing depend
                        // on the overload above.
                        AdLogger.log(TAG, "onFullScreenVideoCached");
                    }
                });
    }

    /**
     * Builds one multi-line log entry from every field of the eCPM record, one "Name: value" per
     * line, the last without a trailing comma; ecpmInfo must not be null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append("EcpmInfo: \n");
        sb.append("SdkName: ").append(ecpmInfo.getSdkName()).append(",\n");
        sb.append("CustomSdkName: ").append(ecpmInfo.getCustomSdkName()).append(",\n");
        sb.append("SlotId: ").append(ecpmInfo.getSlotId()).append(",\n");
        sb.append("Ecpm: ").append(ecpmInfo.getEcpm()).append(",\n");
        sb.append("ReqBiddingType: ").append(ecpmInfo.getReqBiddingType()).append(",\n");
        sb.append("ErrorMsg: ").append(ecpmInfo.getErrorMsg()).append(",\n");
        sb.append("RequestId: ").append(ecpmInfo.getRequestId()).append(",\n");
        sb.append("RitType: ").append(ecpmInfo.getRitType()).append(",\n");
        sb.append("AbTestId: ").append(ecpmInfo.getAbTestId()).append(",\n");
        sb.append("ScenarioId: ").append(ecpmInfo.getScenarioId()).append(",\n");
        sb.append("SegmentId: ").append(ecpmInfo.getSegmentId()).append(",\n");
        sb.append("Channel: ").append(ecpmInfo.getChannel()).append(",\n");
        sb.append("SubChannel: ").append(ecpmInfo.getSubChannel()).append(",\n");
        sb.append("customData: ").append(ecpmInfo.getCustomData());

        AdLogger.log(TAG, sb.toString());
    }

    /**
     * 插屏预加载
     */
    public static void preload(int interstitialType, Activity activity, AdCallback callback) {
        if (activity == null) {
            // Unlike loadAndShow, preload reports a null activity through onAdClosed but a
            // canShowAd() refusal through onLoaded.
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }
        // Here a refusal reports onLoaded(false), so a preloading caller sees it as a plain load
        // failure.
        if (!canShowAd()) {
            if (callback != null) {
                callback.onLoaded(false);
            }
            return;
        }
        // No request is made when an ad is already ready; the caller just gets onLoaded(true).
        if (isAdReady()) {
            if (callback != null) {
                callback.onLoaded(true);
            }
            return;
        }
        //3. 获取广告请求ID ， 有的用插屏1 ID，有的用插屏2，有的用插屏3
        String codeId = getSlotCodeId(interstitialType);

        TTAdNative ttAdNative = AdManager.getTTAdManager().createAdNative(activity);
        AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_INT));
        // As in loadAndShow, the request is counted and loading set before the SDK call, here in
        // the opposite order.
        loading = true;
        // Same slot settings as loadAndShow, but the listener only stores the ad: nothing is shown
        // and the previously shown ad is not released.
        ttAdNative.loadFullScreenVideoAd(new AdSlot.Builder()
                        .setCodeId(codeId)
                        .setOrientation(1)
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setMuted(true)   //静音
                                .setVolume(0.1f)  //音量 0.1
                                .setBidNotify(true)   //竞价回调
                                .build())
                        .build(), new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        AdLogger.log(TAG, "onError = " + message);
                        if (callback != null) {
                            // The callback runs before loading is cleared, so a retry made
                            // directly from onLoaded(false) is still refused by canShowAd.
                            callback.onLoaded(false);
                        }
                        setLoading(false);
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        AdLogger.log(TAG, "onFullScreenVideoLoaded");
                        if (callback != null) {
                            callback.onLoaded(true);
                        }
                        // Stored already at load time, so isAdReady can turn true as soon as the
                        // mediation manager reports ready; loading stays set until the cache
                        // callback.
                        setLoadedAd(ad);

                    }

                    @Override

                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        AdLogger.log(TAG, "onFullScreenVideoCached");
                        setLoading(false);
                        // Replaces the reference stored at load time with the cached ad and ends
                        // the loading state.
                        setLoadedAd(ad);
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        AdLogger.log(TAG, "onFullScreenVideoCached");
                    }
                });
    }

    /**
     * 显示广告
     */
    public static void show(Activity activity, AdCallback callback) {
        //1. 判断风控
        if (!AdManager.isAttributionPassed()) {
            // Attribution is checked here too because show can be called directly, not only after
            // canShowAd.
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }

        //2. 判断 广告对象是否可用
        if (activity == null) {
            // A null activity is logged as a null ad. The callback still gets onAdClosed(false).
            if (callback != null) {
                callback.onAdClosed(false);
            }
            AdLogger.log(TAG, "FullScreenVideoAd is null");
            return;
        }

        // isAdReady needs loadedAd, its mediation manager and that manager's ready state; if any
        // is missing, the flow ends with onAdClosed(false).
        if (!isAdReady()) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            AdLogger.log(TAG, "ad not ready");
            return;
        }

        //3. 显示广告
        setShowing(true);
        // A new listener is set on every show, so events reach only the callback of the latest
        // show call.
        loadedAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLogger.log(TAG, "onAdShow");
                setShowing(true);
                // showTime marks the SDK's show event, not the call to show().
                setShowTime(System.currentTimeMillis());
                // An earlier shown ad still held (a preload skips the cache-time release) is
                // destroyed first. The ad being shown becomes previousAd, so the next cached ad
                // triggers its destroy.
                releasePreviousAd();
                setPreviousAd(getLoadedAd());  //保存正在展示的广告，后面释放广告 releaseAd() 时可用
                if (callback != null) {
                    // Passes the shown eCPM string, or "" when there is no ad, no mediation
                    // manager or no show eCPM info yet.
                    callback.onAdShown(getCurrentEcpm());
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdLogger.log(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AdLogger.log(TAG, "onAdClose");
                // Cleared before the callback, so a caller may chain the next ad from onAdClosed.
                setShowing(false);
                if (callback != null) {
                    callback.onAdClosed(true);
                }

            }

            @Override
            public void onVideoComplete() {
                AdLogger.log(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log(TAG, "onSkippedVideo");
                // A skip clears showing without notifying the callback; only onAdClose reports
                // onAdClosed(true).
                setShowing(false);
            }
        });

        // Returns at once; the listener above reports the outcome.
        loadedAd.showFullScreenVideoAd(activity);

    }

    /**
     * Logs the full show eCPM record of loadedAd; does nothing when there is no ad, no manager or
     * no record yet.
     */
    public static void logShowEcpm() {
        TTFullScreenVideoAd currentAd = getLoadedAd();
        if (currentAd == null) {
            return;
        }
        MediationBaseManager mediationManager = currentAd.getMediationManager();
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                logEcpmInfo(showEcpm);
            }
        }
    }


    /**
     * 返回广告价格
     */
    public static String queryEcpm() {
        // Returns "" when no ad is loaded, it has no mediation manager or no show eCPM info yet.
        TTFullScreenVideoAd currentAd = getLoadedAd();
        if (currentAd == null) {
            return "";
        }
        MediationBaseManager mediationManager = currentAd.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            return mediationManager.getShowEcpm().getEcpm();
        }
        return "";
    }

    /**
     * 释放已展示广告的资源
     */
    public static void releasePreviousAd() {
        // Reads the field once into a local, so the null check and destroy act on the same
        // reference.
        TTFullScreenVideoAd adToRelease = previousAd;  //上一次展示时保存的广告
        if (adToRelease != null) {
            MediationFullScreenManager mediationManager = adToRelease.getMediationManager();
            if (mediationManager != null) {
                // Destroying the mediation manager frees the ad; clearing the field afterwards
                // makes a second call a no-op.
                mediationManager.destroy();
            }
            setPreviousAd(null);
        }
    }

    //-----------工具区--------------

    public static boolean isAdReady() {
        // Ready means the mediation manager reports isReady, not just that an ad object exists.
        return loadedAd != null && loadedAd.getMediationManager() != null && loadedAd.getMediationManager().isReady();
    }

    /**
     * Checks run in this order (attribution, SDK readiness, then the two in-flight flags), and the
     * first that fails returns false.
     */
    public static boolean canShowAd() {
        if (!AdManager.isAttributionPassed()) {
            return false;
        }
        if (!AdManager.isSdkReady()) {
            return false;
        }
        if (loading) {
            return false;
        }
        if (showing) {
            return false;
        }
        return true;
    }

    /**
     * Clears both flags but leaves loadedAd and previousAd alone, letting canShowAd pass again
     * after a load or show that never called back.
     */
    public static void resetFlags() {
        showing = false;
        loading = false;
    }

    /**
     * Type 0 picks int1Id, 1 picks int2Id and any other value int3Id. A remote ID that is blank
     * after trim falls back to the shared interstitial_code_id resource; for example, type 5 with
     * int3Id "  " returns the resource string. A non-blank remote ID is returned untrimmed, and
     * the chosen field must be non-null whenever a config exists.
     */
    public static String getSlotCodeId(int interstitialType) {
        String codeId;
        if (interstitialType == 0) {
            AdLogger.log(TAG, "加载插屏1");
            AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
            if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.int1Id.trim())) {
                return adConfigInfo.int1Id;
            } else {
                codeId = AppContext.getContext().getString(R.string.interstitial_code_id);
            }
        } else if (interstitialType == 1) {
            AdLogger.log(TAG, "加载插屏2");
            AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
            if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.int2Id.trim())) {
                return adConfigInfo.int2Id;
            } else {
                codeId = AppContext.getContext().getString(R.string.interstitial_code_id);
            }
        } else {
            AdLogger.log(TAG, "加载插屏3");
            AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
            if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.int3Id.trim())) {
                return adConfigInfo.int3Id;
            } else {
                codeId = AppContext.getContext().getString(R.string.interstitial_code_id);
            }
        }
        return codeId;
    }


    /**
     * Like the other set methods here, returns the value just assigned.
     */
    public static boolean setLoading(boolean loading) {
        return FullScreenShower.loading = loading;
    }

    public static TTFullScreenVideoAd getLoadedAd() {
        return FullScreenShower.loadedAd;
    }

    public static TTFullScreenVideoAd setLoadedAd(TTFullScreenVideoAd loadedAd) {
        return FullScreenShower.loadedAd = loadedAd;
    }

    public static boolean setShowing(boolean showing) {
        return FullScreenShower.showing = showing;
    }

    public static long setShowTime(long showTime) {
        return FullScreenShower.showTime = showTime;
    }

    public static TTFullScreenVideoAd setPreviousAd(TTFullScreenVideoAd previousAd) {
        return FullScreenShower.previousAd = previousAd;
    }

    /**
     * Alias for queryEcpm, used by the show listener.
     */
    public static String getCurrentEcpm() {
        return queryEcpm();
    }

    /**
     * Alias for releasePreviousAd, used when loadAndShow caches a new ad.
     */
    public static void releaseAd() {
        releasePreviousAd();
    }
}
