/*
 * Gathers static state and entry points for the TTAdSdk ad SDK, the EngineFacade attribution
 * engine and an ad request throttle. App ids come from RiskManager's AdConfigInfo when they are
 * non-blank, and from string resources otherwise. startSdk passes the ids to TTAdSdk.init, and its
 * start callback sets sdkSuccess and sdkStarted before calling the stored initCallback.
 * initAttribution registers listeners that pass device ids and remote ids to a MessageHandler,
 * then starts the engine once. onAttributionResult stores the value that isAttributionPassed
 * reads, and recordRequest and isRequestAllowed share recentRequests.
 */
package com.meldelor.admodule;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.api.AnyThreadCallback;
import engine.api.EngineConfig;
import engine.EngineFacade;
import engine.IdObserver;
import attribution.AttributionDataListener;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.RequestAdEntity;
import com.meldelor.admodule.oututils.AppContext;

import app.device.DeviceState;
import app.risk.RiskManager;
import ad.retention.AdLogger;
import app.base.MessageHandler;
import app.base.StringFlagCallback;
import app.base.BooleanPairCallback;
import ads.ChannelInfo;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class AdManager {
    public static final String ATTRIBUTION_REGISTER_EVENT = "grown_attribution_event_register";

    /**
     * Callback for the current start attempt. Each startSdk call that does not return early
     * replaces it, so only the latest caller hears the start outcome.
     */
    public static BooleanPairCallback initCallback;
    /**
     * Both the success callback and the fail callback set this to true, so it marks a finished
     * start attempt, not a working SDK.
     */
    public static boolean sdkStarted = false;
    /**
     * Only the success callback sets this to true. Together with isSdkReady it lets startSdk skip
     * a second init.
     */
    public static boolean sdkSuccess = false;

    /**
     * Starts false on internal channels, and setAdEnabled keeps it false there.
     */
    public static boolean adEnabled = !ChannelInfo.isInternalChannel();
    /**
     * Result last passed to onAttributionResult, forced to true on internal channels.
     * isAttributionPassed reads it only when the channel is not isGremoreChannel and adEnabled is
     * false.
     */
    public static boolean attributionResult = false;
    /**
     * Cause last passed to onAttributionResult; getAttributionCause turns null into an empty
     * string.
     */
    public static String attributionCause = "";
    /**
     * Latch that lets initAds request startSdk at most once. Nothing here resets it, so initAds
     * does not retry a failed start.
     */
    public static boolean initStarted = false;
    // 归因开始标记
    public static boolean attributionStarted = false;

    public static StringFlagCallback attributionListener;
    /**
     * recordRequest appends to this list, and isRequestAllowed reads its size and last entry.
     * Nothing here removes entries, so once the list holds 50 the time check applies to every
     * later request.
     */
    public static LinkedList<RequestAdEntity> recentRequests = new LinkedList<>();

    /**
     * On internal channels the argument is overridden, so for example setAdEnabled(true) still
     * leaves adEnabled false.
     */
    public static void setAdEnabled(boolean adEnabled) {
        AdManager.adEnabled = adEnabled;
        if (ChannelInfo.isInternalChannel()) {
            AdManager.adEnabled = false;
        }
    }

    public static void trackEvent(String eventName) {
        if (TextUtils.isEmpty(eventName)) return;
        EngineFacade.onEventV3(eventName);
    }

    public static boolean isSdkReady() {
        return TTAdSdk.isSdkReady();
    }

    public static TTAdManager getTTAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static String getDeviceId() {
        return EngineFacade.getDid();
    }

    public static String getAttributionCause() {
        return attributionCause == null ? "" : attributionCause;
    }

    /**
     * Every override returns the superclass default, including those of the nested
     * MediationPrivacyConfig, so the SDK gets the base privacy answers. Changing one return value
     * changes only that answer.
     */
    public static TTCustomController createCustomController() {
        return new TTCustomController() {
            @Override
            public String getDevOaid() {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUsePermissionRecordAudio() {
                return super.isCanUsePermissionRecordAudio();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig() {
                return new MediationPrivacyConfig() {
                    @Override
                    public boolean isProgrammaticRecommend() {
                        return super.isProgrammaticRecommend();
                    }

                    @Override
                    public boolean isLimitPersonalAds() {
                        return super.isLimitPersonalAds();
                    }
                };
            }

            @Override
            public boolean isCanUseWifiState() {
                return super.isCanUseWifiState();
            }

            @Override
            public boolean isCanUseWriteExternal() {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getMacAddress() {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseAndroidId() {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId() {
                return super.getAndroidId();
            }
        };
    }

    public static TTAdConfig createAdConfig() {
        // Mediation is on, and the app id is looked up when this builds, so the AdConfigInfo that
        // RiskManager holds when startSdk runs decides the id.
        return new TTAdConfig.Builder()
                .appId(getGroMoreAppId())
                .useMediation(true)
                .customController(createCustomController())
                .build();
    }

    /**
     * 获取归因系统appId
     */
    public static String getAdsparkAppId() {
        AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
        // A config id that is blank after trim counts as absent, so for example "  " falls back to
        // the string resource. A non-blank id is returned untrimmed.
        if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.getAdsparkId().trim())) {
            return adConfigInfo.getAdsparkId();
        } else {
            return AppContext.getApplication().getString(R.string.adspark_app_id);
        }
    }


    /**
     * 获取GroMore appId
     */
    public static String getGroMoreAppId() {
        AdConfigInfo adConfigInfo = RiskManager.getAdConfigInfo();
        // Same fallback rule as getAdsparkId, using the GroMore id and its resource.
        if (adConfigInfo != null && !TextUtils.isEmpty(adConfigInfo.getGroMoreId().trim())) {
            return adConfigInfo.getGroMoreId();
        } else {
            return AppContext.getApplication().getString(R.string.gremore_app_id);
        }
    }

    /**
     * Returns (true, true) at once when an earlier start succeeded and the SDK is ready; otherwise
     * it inits and starts the SDK. The first flag is true only on that early return, and both
     * async outcomes report (false, isSdkReady()).
     */
    public static void startSdk(Application application, BooleanPairCallback callback) {
        if (sdkSuccess && isSdkReady()) {
            if (callback != null) {
                callback.onInitResult(true, true);
            }
            return;
        }
        initCallback = callback;
        TTAdSdk.init(application, createAdConfig());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                setSdkSuccess(true);
                setSdkStarted(true);
                if (getInitCallback() != null) {
                    getInitCallback().onInitResult(false, isSdkReady());
                }
            }

            @Override
            public void fail(int code, String msg) {
                setSdkSuccess(false);
                // A failed start still sets sdkStarted, so callers must check sdkSuccess or
                // isSdkReady to know whether ads can load.
                setSdkStarted(true);
                if (getInitCallback() != null) {
                    getInitCallback().onInitResult(false, isSdkReady());
                }
            }
        });
    }

    public static boolean setSdkSuccess(boolean sdkSuccess) {
        AdManager.sdkSuccess = sdkSuccess;
        return sdkSuccess;
    }

    public static boolean setSdkStarted(boolean sdkStarted) {
        AdManager.sdkStarted = sdkStarted;
        return sdkStarted;
    }

    public static BooleanPairCallback getInitCallback() {
        return initCallback;
    }

    /**
     * 广告SDK初始化
     */
    public static void initAds(BooleanPairCallback callback) {
        // Returns early without calling the callback when ads are enabled on a non-GroMore channel.
        if (adEnabled && !DeviceState.isGremoreChannel()) {
            return;
        }
        // A ready SDK answers (true, true) at once, without touching initStarted.
        if (isSdkReady()) {
            if (callback != null) {
                callback.onInitResult(true, true);
            }
            return;
        }
        // Later calls made while the first start runs return without any callback; only the first
        // caller's callback reaches startSdk.
        if (initStarted) return;
        initStarted = true;
        startSdk(AppContext.getApplication(), callback);
    }

    /**
     * 日志归因初始化与上报
     */
    public static void initAttribution(final Activity activity, String channelTag, final MessageHandler callback) {
        // A null activity or a completed earlier call makes this a no-op. attributionStarted is
        // set only at the end, so a call that throws before then can be retried.
        if (activity == null || attributionStarted) return;
        EngineConfig engineConfig = new EngineConfig(getAdsparkAppId(), channelTag);
        engineConfig.withSdkMode(0);
        // Internal channels turn attribution off in EngineFacade and turn the plugin on in the
        // config; all other channels do the reverse.
        if (ChannelInfo.isInternalChannel()) {
            EngineFacade.setAttributionEnabled(false);
            engineConfig.withPluginEnabled(true);
        } else {
            EngineFacade.setAttributionEnabled(true);
            engineConfig.withPluginEnabled(false);
        }
        // These callbacks only log; they do not read the map or the exception.
        EngineFacade.setALinkListener(new AttributionDataListener() {
            @Override
            public void onAttributionData(@Nullable Map<String, String> map, @Nullable Exception e) {
                AdLogger.log("SelfAdManager", "onAttributionData");
            }

            @Override
            public void onALinkData(@Nullable Map<String, String> map, @Nullable Exception e) {
                AdLogger.log("SelfAdManager", "onALinkData");
            }

            @Override
            public void onAttributionFailedCallback(Exception e) {
                AdLogger.log("SelfAdManager", "onAttributionFailedCallback");
            }
        });
        // A device id reaches callback.onDeviceId on local load and again on each remote fetch, so
        // the handler can be called more than once. Empty ids are skipped.
        EngineFacade.addDataObserver(new IdObserver() {
            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                EngineFacade.getDid();
                AdLogger.log("SelfAdManager", "onIdLoaded = " + did);
                if (callback != null && !TextUtils.isEmpty(did)) {
                    callback.onDeviceId(did);
                }
            }

            @Override
            public void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
                EngineFacade.getDid();
                AdLogger.log("SelfAdManager", "onRemoteIdGet = " + newDid);
                if (!TextUtils.isEmpty(newDid) && callback != null) {
                    callback.onDeviceId(newDid);
                }
            }

            @Override
            public void onRemoteConfigGet(boolean changed, JSONObject config) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
                // abConfig is dereferenced without a null check.
                AdLogger.log("---测试---返回全部进组信息", abConfig.toString() + "");
            }

            @Override
            public void onAbVidsChange(String vids, String extVids) {

            }
        });
        EngineFacade.registerAnyThreadCallback(new AnyThreadCallback() {
            @Override
            public void onResult(@NonNull StringHolder holder) {
                if (holder != null && !TextUtils.isEmpty(holder.value)) {
                    if (callback != null) {
                        callback.onRemoteId(holder.value);
                    }
                }
            }
        });
        engineConfig.setPersistEnabled(true);
        engineConfig.setPrivacyCompliant(false);
        engineConfig.enablePlugin();
        EngineFacade.init(activity, engineConfig, activity);
        // Called after init so the source is set on a running engine.
        EngineFacade.setAttributionSource("csj_attribution", 1);
        attributionStarted = true;
    }

    /**
     * 判断归因结果是否已通过
     */
    public static boolean isAttributionPassed() {
        // Channel check comes first: the GroMore channel always passes, and when ads are enabled
        // every other channel always fails.
        if (DeviceState.isGremoreChannel()) return true;
        if (adEnabled) return false;
        // Reached only when the channel is not isGremoreChannel and adEnabled is false, as on an
        // internal channel, where onAttributionResult has already forced this to true.
        return attributionResult;
    }

    /**
     * 判断广告请求频次是否达到限制
     */
    public static boolean isRequestAllowed() {
        //请求次数小于50，无条件放行
        if (recentRequests.size() < 50) {
            return true;
        }
        // From 50 recorded requests on, only the gap since the newest one matters. For example, a
        // last request 3 s ago gives 3000 < 10000 and returns false, while one 12 s ago returns
        // true.
        long currentTimeMillis = System.currentTimeMillis();
        RequestAdEntity requestAdEntity = recentRequests.peekLast();
        if (requestAdEntity != null) {
            long timeInterval = currentTimeMillis - requestAdEntity.requestLoadTime;
            //如果时间小于10秒，就提示频繁
            if (timeInterval < 10 * 1000) {
                AdLogger.log("AdjustProcess", "请求过于频繁，触发限制");
                return false;
            }
        }
        return true;
    }

    /**
     * 记录一次广告请求，供 isRequestAllowed 判断频次
     */
    public static void recordRequest(RequestAdEntity requestAd) {
        // isRequestAllowed records nothing, so a request counts toward the throttle only once it
        // is passed here. The list has no size cap.
        recentRequests.add(requestAd);
    }

    /**
     * Logs, stores the result (forced to true on internal channels) and the cause, then notifies
     * attributionListener with the cause and the result argument.
     */
    public static void onAttributionResult(boolean result,
                                           String cause) {
        AdLogger.log("AdjustProcess", "最终归因结果：" + cause + ":" + result);
        attributionResult = result;
        if (ChannelInfo.isInternalChannel())
            attributionResult = true;
        attributionCause = cause;
        if (attributionListener != null) {
            attributionListener.onAttributionResult(cause, result);
        }
    }

    public static void reportRegisterEvent() {
        trackEvent(ATTRIBUTION_REGISTER_EVENT);
    }

    public static void setAttributionListener(StringFlagCallback attributionListener) {
        AdManager.attributionListener = attributionListener;
    }
}
