/*
 * Loads one rewarded video and plays it as soon as it is cached, reporting progress to an
 * AdCallback. loadAd refuses with onAdClosed(false) on a null activity, failed attribution or a
 * load in flight. Otherwise it counts the request and asks for the slot from getRewardCodeId. The
 * load callback stores the ad in rewardAd and clears loading. The cache callback stores it again
 * and calls playRewardAd, which checks readiness, attaches the interaction listener and shows the
 * ad. queryEcpm reads the show eCPM of whatever rewardAd currently holds.
 */
package adshow;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.R;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.oututils.AppContext;

import ad.retention.AdLogger;
import app.risk.RiskManager;
import app.base.AdCallback;

/**
 * Description:激励视频广告处理
 */
public class RewardAdShower  {
    public static final String TAG = "RewardShower";

    /**
     * Ad from the latest load or cache callback; nothing here clears it, so queryEcpm keeps
     * reading it after the ad closes.
     */
    public static TTRewardVideoAd rewardAd;
    /**
     * Guards against overlapping requests: set before the request, cleared only in onError and
     * onRewardVideoAdLoad.
     */
    public static boolean loading = false;

    /**
     * Uses the remote rewardId unless it is blank after trim, else the reward_code_id resource;
     * the remote value is returned untrimmed, and rewardId must be non-null whenever a config
     * exists.
     */
    public static String getRewardCodeId() {
        String codeId = "";
        AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
        if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.rewardId.trim())) {
            codeId = adConfigInfo.rewardId;
        } else {
            codeId = AppContext.getContext().getString(R.string.reward_code_id);
        }
        return codeId;
    }

    /**
     * 返回广告价格
     */
    public static String queryEcpm() {
        TTRewardVideoAd currentRewardAd = rewardAd;
        // Returns "" when no ad is stored, it has no mediation manager or no show eCPM info yet.
        if (currentRewardAd == null) return "";
        MediationBaseManager mediationManager = currentRewardAd.getMediationManager();
        if (mediationManager != null && mediationManager.getShowEcpm() != null) {
            return mediationManager.getShowEcpm().getEcpm();
        }
        return "";
    }

    /**
     * 加载广告
     */
    public static void loadAd(Activity activity, AdCallback callback) {
        if (activity == null){
            if (callback != null) {
                // Every refusal in loadAd reports onAdClosed(false), not onLoaded(false).
                callback.onAdClosed(false);
            }
            return;
        }
        //广告风控
        if (!AdManager.isAttributionPassed()) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }
        // An overlapping call is refused, not queued, and gets onAdClosed(false) like the other
        // refusals.
        if (loading) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            return;
        }

        // Counted before the request is built, once per request actually sent.
        AdManager.recordRequest(new RequestAdEntity(RequestAdEntity.TYPE_AD_REWARD));
        //广告请求
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getRewardCodeId())
                .setOrientation(1)
                .build();

        TTAdNative ttAdNative = AdManager.getTTAdManager().createAdNative(activity);
        // Set after the ad native is created and just before the request goes out.
        loading = true;
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        // Cleared before the callback, so a caller can start a new load from
                        // onAdClosed(false).
                        setLoading(false);
                        AdLogger.log(TAG, "onError = " + msg);
                        if (callback != null) {
                            // A failed load ends the flow like a refusal, so the caller can go on.
                            callback.onAdClosed(false);
                        }
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        AdLogger.log(TAG, "onRewardVideoCached 1");
                        // Stores the cached ad, then plays it at once with the activity and
                        // callback given to loadAd; loading is not touched here.
                        setRewardAd(ttRewardVideoAd);
                        playAd(activity, callback);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        // Loading ends here, at load time; onLoaded(true) comes before caching,
                        // and playing waits for the cache callback.
                        setLoading(false);
                        AdLogger.log(TAG, "onRewardVideoAdLoad");
                        setRewardAd(ttRewardVideoAd);
                        if (callback!=null){
                            callback.onLoaded(true);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        AdLogger.log(TAG, "onRewardVideoCached");
                    }
                });

    }

    /**
     * Same log format as the other showers; ecpmInfo must not be null.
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
//--------------工具区-------------

    public static boolean setLoading(boolean loading) {
        return RewardAdShower.loading = loading;
    }

    public static TTRewardVideoAd setRewardAd(TTRewardVideoAd rewardAd) {
        return RewardAdShower.rewardAd = rewardAd;
    }

    /**
     * Alias for playRewardAd, used by the cache callback.
     */
    public static void playAd(Activity activity, AdCallback callback) {
        playRewardAd(activity, callback);
    }

    /**
     * Refuses with onAdClosed(false) when the activity or ad is missing, or when the ad's
     * mediation manager is absent or not ready. Otherwise it sets a fresh listener and shows the
     * ad; the listener then reports onAdShown, onReward and onAdClosed.
     */
    public static void playRewardAd(Activity activity, AdCallback callback) {
        //播放广告
        if (activity == null || rewardAd == null) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            AdLogger.log(TAG, "RewardVideoAd is null");
            return;
        }

        if (rewardAd.getMediationManager() == null || !rewardAd.getMediationManager().isReady()) {
            if (callback != null) {
                callback.onAdClosed(false);
            }
            AdLogger.log(TAG, "ad not ready");
            return;
        }

        // Each play replaces the listener, so events go only to the latest callback.
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLogger.log(TAG, "onAdShow");
                if (callback != null) {
                    // Passes the shown eCPM string, or "" when no record exists yet.
                    callback.onAdShown(getCurrentEcpm());
                }
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name, int code, String msg) {
                AdLogger.log(TAG, "onRewardVerify");
            }

            @Override
            public void onRewardArrived(boolean verified, int type, Bundle extra) {
                AdLogger.log(TAG, "onRewardArrived");
                if (callback != null) {
                    // onReward comes from onRewardArrived, separately from onAdClosed(true) on
                    // close, so a caller can receive both for one ad.
                    callback.onReward();
                }
            }

            @Override
            public void onAdClose() {
                AdLogger.log(TAG, "onAdClose");
                if (callback != null) {
                    callback.onAdClosed(true);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                AdLogger.log(TAG, "onAdVideoBarClick");
            }

            @Override
            public void onSkippedVideo() {
                AdLogger.log(TAG, "onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                AdLogger.log(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                AdLogger.log(TAG, "onVideoError");
                if (callback != null) {
                    // A video error reports onAdClosed(false).
                    callback.onAdClosed(false);
                }
            }
        });
        // Returns at once; the listener above reports the outcome.
        rewardAd.showRewardVideoAd(activity);

    }

    public static void queryShowEcpm() {
        TTRewardVideoAd currentRewardAd = rewardAd;
        if (currentRewardAd == null) return;
        MediationBaseManager mediationManager = currentRewardAd.getMediationManager();
        if (mediationManager != null) {
            mediationManager.getShowEcpm();
        }
    }

    /**
     * Alias for queryEcpm, used by onAdShow.
     */
    public static String getCurrentEcpm() {
        return queryEcpm();
    }

}
