/*
 * Loads feed ads into a static queue and renders them one at a time into a caller's FrameLayout.
 * loadAd shows a queued ad if one is left. Otherwise it requests two ads sized to screen width by
 * 340 dp, replaces the queue with the result and shows the first. showNextAd polls the queue head
 * and, for express ads, renders it. It attaches the rendered view to the container and reports the
 * shown eCPM to the callback. The loading flag is the only guard against overlapping requests.
 */
package adshow;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.R;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.oututils.AppContext;

import ad.retention.AdLogger;
import ad.retention.AppHolder;
import ad.retention.ViewUtils;
import app.risk.RiskManager;
import app.base.AdCallback;

import java.util.LinkedList;
import java.util.List;

/**
 * Description:信息流广告处理
 */
public class NativeAdShower {
    public static final String TAG = "NativeShower";
    /**
     * True while a feed request is in flight; either listener callback clears it.
     */
    public static boolean loading = false;
    /**
     * Unshown ads from the latest load; each showNextAd removes one, and a new load clears any
     * leftovers.
     */
    public static LinkedList<TTFeedAd> adQueue = new LinkedList<>();  //广告队列

    /**
     * Uses the remote nativeId unless it is blank after trim, else the native_code_id resource;
     * the remote value is returned untrimmed, and nativeId must be non-null whenever a config
     * exists.
     */
    public static String getNativeCodeId() {
        String codeId = "";
        AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
        if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.nativeId.trim())) {
            codeId = adConfigInfo.nativeId;
        } else {
            codeId = AppContext.getContext().getString(R.string.native_code_id);
        }
        return codeId;
    }

    /**
     * 返回广告价格
     */
    public static String queryEcpm(TTFeedAd loadedAd) {
        // Returns "" for a null ad or an ad with no mediation manager or no show eCPM info yet.
        if (loadedAd == null) return "";
        MediationBaseManager mediationManager = loadedAd.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            return mediationManager.getShowEcpm().getEcpm();
        }
        return "";
    }


    /**
     * 加载广告
     */
    public static void loadAd(Activity activity, FrameLayout nativeAdFrameLayout, AdCallback callback) {
        // A missing container or activity returns with no callback at all, as does a failed
        // attribution check just below.
        if (nativeAdFrameLayout == null || activity == null) return;
        //判断风控
        if (!AdManager.isAttributionPassed()) {
            return;
        }
        //播放缓存的广告
        if (adQueue.size() > 0) {
            // A queued ad is shown instead of sending a request, and no onLoaded is reported on
            // this path.
            showNextAd(nativeAdFrameLayout, callback);
            return;
        }
        //正在加载中, 不能重复请求同一个位置
        if (loading) {
            // Only one feed request at a time. The overlapping caller gets onAdClosed(false).
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }

        //请求广告
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getNativeCodeId())
                .setImageAcceptedSize(ViewUtils.getScreenWidth(AppHolder.getApplication()), ViewUtils.dpToPx(AppHolder.getApplication(), 340.0F))
                .setAdCount(2)
                .build();

        // The slot above asks for 2 ads with images sized screen width by 340 dp (converted to
        // px), so one load can fill two shows.
        TTAdNative ttAdNative = AdManager.getTTAdManager().createAdNative(activity);
        AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_NATIVE));
        // Set after the request is counted and before the SDK call; onError or onFeedAdLoad clears
        // it.
        loading = true;
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                setLoading(false);
                AdLogger.log(TAG, "onError = " + message);
                if (callback != null) {
                    // A load failure reports onLoaded(false), unlike the overlap refusal above,
                    // which uses onAdClosed(false).
                    callback.onLoaded(false);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                setLoading(false);
                AdLogger.log(TAG, "onFeedAdLoad");
                if (callback != null) {
                    callback.onLoaded(true);
                }
                // The fresh list replaces any leftovers, so the queue holds only this load's ads;
                // an empty list leaves nothing to show.
                getAdQueue().clear();
                getAdQueue().addAll(list);

                // Shows the first new ad into the same container with the same callback.
                showQueuedAd(nativeAdFrameLayout, callback);


            }
        });
    }

    /**
     * Same log format as the interstitial shower; ecpmInfo must not be null.
     */
    public static void logEcpmInfo(MediationAdEcpmInfo ecpmInfo){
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

//------------工具区-------------

    public static LinkedList getAdQueue() {
        return adQueue;
    }

    public static boolean setLoading(boolean loading) {
        return NativeAdShower.loading = loading;
    }

    /**
     * Makes the container visible, detaches the ad view from any old parent, then swaps it in as
     * the container's only child; an Android View may have just one parent, so the detach must
     * come before addView.
     */
    public static void attachAdView(FrameLayout nativeAdFrameLayout, TTFeedAd ttFeedAd) {
        if (nativeAdFrameLayout == null || ttFeedAd == null) {
            return;
        }

        if (nativeAdFrameLayout.getVisibility() != View.VISIBLE) {
            nativeAdFrameLayout.setVisibility(View.VISIBLE);
        }
        View adView = ttFeedAd.getAdView();
        ViewUtils.detachView(adView);
        nativeAdFrameLayout.removeAllViews();
        nativeAdFrameLayout.addView(adView);
    }

    /**
     * Polls the queue head, so each call uses up one ad; only express ads get a render listener
     * and are rendered and attached here.
     */
    public static void showNextAd(FrameLayout nativeAdFrameLayout, AdCallback callback) {
        if (nativeAdFrameLayout == null || adQueue.isEmpty()) {
            return;
        }
        //广告风控
        if (!AdManager.isAttributionPassed()) {
            return;
        }

        // 从队列中取出一个广告
        TTFeedAd ttFeedAd = adQueue.poll();
        // The dislike event is reported for each ad as it leaves the queue, before rendering.
        ttFeedAd.uploadDislikeEvent("mediation_dislike_event");
        MediationNativeManager mediationManager = ttFeedAd.getMediationManager();
        if (mediationManager != null && mediationManager.isExpress()) {
            ttFeedAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                    // The view is attached only after rendering succeeds; a render failure is
                    // logged and leaves the container as it was.
                    attachFeedAd(nativeAdFrameLayout,ttFeedAd);
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    AdLogger.log(TAG, "onRenderFail = " + msg);
                }

                @Override
                public void onAdClick() {
                    AdLogger.log(TAG, "onAdClick ");
                }

                @Override
                public void onAdShow() {
                    if (callback != null) {
                        // The callback gets this ad's show eCPM, or "" when none is available yet.
                        callback.onAdShown(getAdEcpm(ttFeedAd));
                    }
                    AdLogger.log(TAG, "onAdShow ");
                    logFeedEcpm(ttFeedAd);
                }
            });
            // Rendering is asynchronous, and its results arrive through the listener set just
            // before this call.
            ttFeedAd.render();
        }
    }

    /**
     * Logs the ad's full show eCPM record; a null ad, missing manager or missing record means
     * nothing is logged.
     */
    public static void logShowEcpm(TTFeedAd loadedAd) {
        if (loadedAd == null) return;
        MediationBaseManager mediationManager = loadedAd.getMediationManager();
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                logEcpmInfo(showEcpm);
            }
        }
    }

    /**
     * Alias for showNextAd, used right after a fresh load.
     */
    public static void showQueuedAd(FrameLayout nativeAdFrameLayout, AdCallback callback) {
        showNextAd(nativeAdFrameLayout, callback);
    }

    public static void attachFeedAd(FrameLayout nativeAdFrameLayout, TTFeedAd ttFeedAd) {
        attachAdView(nativeAdFrameLayout, ttFeedAd);
    }

    /**
     * Alias for queryEcpm, used by onAdShow.
     */
    public static String getAdEcpm(TTFeedAd ttFeedAd) {
        return queryEcpm(ttFeedAd);
    }
    /**
     * Alias for logShowEcpm, used by onAdShow.
     */
    public static void logFeedEcpm(TTFeedAd ttFeedAd) {
        logShowEcpm(ttFeedAd);
    }

}
