package app.risk;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.huawei.hms.ads.identifier.AdvertisingIdClient;
import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.bean.AdConfigInfo;
import com.meldelor.admodule.bean.AdDataInfo;
import com.meldelor.admodule.bean.AdReportInfo;
import com.meldelor.admodule.bean.ArrivedBackUpEvent;
import com.meldelor.admodule.bean.BackUpEvent;
import com.meldelor.admodule.bean.PreRiskBean;
import com.meldelor.admodule.bean.RuleEvent;
import com.meldelor.admodule.bean.RuleItem;
import com.meldelor.admodule.oututils.AppContext;
import com.meldelor.admodule.oututils.ThreadUtils;
import com.meldelor.admodule.respository.base.SzBaseResponse;
import com.meldelor.admodule.risk.input.SzInEventParam;
import com.meldelor.admodule.risk.input.SzInHitAppParam;
import com.meldelor.admodule.risk.input.SzInPackageInfo;
import com.meldelor.admodule.risk.input.SzInRiskDeviceParam;
import com.meldelor.admodule.risk.output.SzOutPrePrivacyConfig;
import com.meldelor.admodule.risk.output.SzOutRiskHitDeviceResult;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.ads.FirstEnterHelper;
import app.device.DeviceState;
import app.device.IdHasher;
import ad.retention.AppHolder;
import api.RiskApi;
import boot.AppBootstrap;
import ads.ChannelInfo;
import util.AppInfo;
import storage.KvStore;
import common.LogUtils;
import app.analytics.AdShowEvents;
import app.analytics.EventNames;
import gate.SdkGate;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.network.ApiServiceCreator;
import app.network.RequestUtils;
import app.network.ResultCallback;
import oaid.OaidCallback;
import oaid.OaidProvider;
import state.PreAppState;

public class RiskManager {
    public interface ReportCallback {
        void onReported();
    }

    public static SzOutPrePrivacyConfig prePrivacyConfig;

    public static final String KEY_SPLASH_AD_INFO = "keySplashAdInfo";
    public static final String KEY_INT_AD_INFO = "keyIntAdInfo";
    public static final String KEY_REWARD_AD_INFO = "keyRewardAdInfo";
    public static final String KEY_NATIVE_INFO = "keyNativeInfo";
    public static final String KEY_ALL_AD_INFO = "keyAllAdInfo";

    public static final int TYPE_SPLASH = 0;
    public static final int TYPE_INT = 1;
    public static final int TYPE_REWARD = 2;
    public static final int TYPE_NATIVE = 3;
    public static final int TYPE_ALL = 4;

    public static final String LOG_TAG = "RiskInfoLog";

    public static String originId = "";
    public static String originIdHash = "";
    public static final String KEY_ORIGIN_ID = "keyOriginId";
    public static final String KEY_OAID_FROM = "oaid_from";
    public static final String KEY_PRE_CONFIG = "keyPreConfig";
    public static final String KEY_FIRST_START_APP = "keyFirstStartApp";

    public static final int OAID_SOURCE_FIRST = 0;
    public static final int OAID_SOURCE_SECOND = 1;
    public static final int OAID_SOURCE_THIRD = 2;
    public static final int OAID_SOURCE_FOURTH = 3;
    public static SparseArray<Boolean> oaidLoadedFlags = new SparseArray<>();
    public static SparseArray<String> oaidSourceNames = new SparseArray<>();

    static {
        oaidLoadedFlags.put(OAID_SOURCE_FIRST, false);
        oaidLoadedFlags.put(OAID_SOURCE_SECOND, false);
        oaidLoadedFlags.put(OAID_SOURCE_THIRD, false);
        oaidSourceNames.put(OAID_SOURCE_FIRST, "信通院");
        oaidSourceNames.put(OAID_SOURCE_SECOND, "友盟");
        oaidSourceNames.put(OAID_SOURCE_THIRD, "鲸鸿");
        oaidSourceNames.put(OAID_SOURCE_FOURTH, "adspark");
    }

    public static PreAppState preRiskState = new PreAppState();
    public static boolean riskOpenReported = false;

    public static boolean queryRiskRunning = false;
    public static boolean riskChecked = false;
    public static boolean adOpened = false;

    public static int riskStatus = 0;
    public static int queryMessageWhat = 1;

    public static Handler riskHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);
            if (message.what == getQueryMessageWhat()) {
                retryQueryRisk();
            }
        }
    };

    public static SzOutRiskHitDeviceResult riskHitResult;
    public static String riskAttribute = "";
    // Packages of automation, hooking and root tools treated as a local risk
    public static List<String> localRiskApps = Arrays.asList(
            "com.github.uiautomator",
            "com.github.uiautomator.test",
            "com.oppo.cloudtest.androidagent",
            "de.robv.android.xposed.installer",
            "org.autojs.autojs",
            "com.cyjh.mobileanjian.vip",
            "com.topjohnwu.magisk",
            "com.guoshi.httpcanany",
            "com.huawei.deveco.assistant",
            "com.huawei.deveco.apptest.plrdtest",
            "com.vivo.autotest.screen_record",
            "io.appium.unlock",
            "com.my.idchanger"
    );

    public static int riskLevel = 0;
    public static String lastDeviceParamJson = "";
    public static Map<String, Boolean> feedbackEventState = new HashMap<>();

    public static int getRewardLimit() {
        return prePrivacyConfig != null ? prePrivacyConfig.reward : 0;
    }

    public static String getOriginId() {
        if (!TextUtils.isEmpty(originId)) {
            return originId;
        }
        return KvStore.getInstance().getString(KEY_ORIGIN_ID);
    }

    public static void fetchPrePrivacyConfig(final ResultCallback<SzBaseResponse<SzOutPrePrivacyConfig>> callback) {
        SzInPackageInfo packageInfo = new SzInPackageInfo();
        packageInfo.pkg = AppInfo.getPackageName();
        packageInfo.version = AppInfo.getVersionName();
        RiskApi service = ApiServiceCreator.get(RiskApi.class);
        Call<SzBaseResponse<SzOutPrePrivacyConfig>> call = service.getPrePrivacyConfig(
                RequestUtils.getBaseUrl(),
                RequestUtils.objectToJsonBody(packageInfo)
        );
        call.enqueue(new Callback<SzBaseResponse<SzOutPrePrivacyConfig>>() {
            @Override
            public void onResponse(
                    Call<SzBaseResponse<SzOutPrePrivacyConfig>> call,
                    Response<SzBaseResponse<SzOutPrePrivacyConfig>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().code == SzBaseResponse.SUCCESS) {
                    SzBaseResponse<SzOutPrePrivacyConfig> body = response.body();
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                } else if (callback != null) {
                    callback.onFail(response.body() != null ? response.body().msg : "not success");
                }
            }

            @Override
            public void onFailure(Call<SzBaseResponse<SzOutPrePrivacyConfig>> call, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(throwable.getCause() + throwable.getMessage());
                }
            }
        });
    }

    public static SzInRiskDeviceParam buildRiskDeviceParam() {
        SzInRiskDeviceParam param = new SzInRiskDeviceParam();
        param.pkg = AppInfo.getPackageName();
        param.ssoaid = getSsoaid();
        param.deviceId = DeviceState.getUuid();
        param.oaid = getOriginId();
        param.brand = Build.BRAND;
        param.model = Build.MODEL;
        param.version = AppInfo.getVersionName();
        param.osversion = Build.VERSION.RELEASE;
        param.androidid = DeviceState.getPlaceholder();
        param.simStatus = DeviceState.hasNoSim() ? "1" : "0";
        param.clStatus = DeviceState.isLongUptime() ? "1" : "0";
        param.developerStatus = DeviceState.isSuspiciousEnv() ? "1" : "0";
        param.rootStatus = DeviceState.isEmulator() ? "1" : "0";
        param.usbStatus = DeviceState.isBatteryLow() ? "1" : "0";
        param.chargeStatus = DeviceState.isCharging() ? "1" : "0";
        param.electricityStatus = DeviceState.isBatteryFull() ? "1" : "0";
        param.rootStatus = DeviceState.isEmulator() ? "1" : "0";
        param.emulatorStatus = DeviceState.isDebuggerAttached() ? "1" : "0";
        param.proxyStatus = DeviceState.isProxyEnabled() ? "1" : "0";
        param.volumeStatus = DeviceState.isVolumeOutOfRange() ? "1" : "0";
        param.gyroscopeStatus = DeviceState.hasAccelerometer() ? "0" : "1";
        param.vpnStatus = DeviceState.isVpnActive() ? "1" : "0";
        param.brightnessStatus = DeviceState.isBrightnessInvalid() ? "1" : "0";
        param.privacyAgreementBottomStatus = ChannelInfo.isPrivacyBottomAgreed() ? "1" : "0";
        param.privacyAgreementOpenStatus = ChannelInfo.isPrivacyScrollAgreed() ? "1" : "0";
        return param;
    }

    public static void requestRiskDeviceCheck(final ResultCallback<SzBaseResponse<SzOutRiskHitDeviceResult>> callback) {
        SzInRiskDeviceParam param = buildRiskDeviceParam();
        if (!TextUtils.equals(lastDeviceParamJson, param.toString())) {
            reportEventWithMessage(EventNames.uRiskReq, param.toString());
            lastDeviceParamJson = param.toString();
        }
        LogUtils.log(LOG_TAG, "deviceParam ==== " + param);
        RiskApi service = ApiServiceCreator.get(RiskApi.class);
        Call<SzBaseResponse<SzOutRiskHitDeviceResult>> call = service.checkRiskDevice(
                RequestUtils.getBaseUrl(),
                RequestUtils.objectToJsonBody(param)
        );
        call.enqueue(new Callback<SzBaseResponse<SzOutRiskHitDeviceResult>>() {
            @Override
            public void onResponse(
                    Call<SzBaseResponse<SzOutRiskHitDeviceResult>> call,
                    Response<SzBaseResponse<SzOutRiskHitDeviceResult>> response) {
                LogUtils.log(LOG_TAG, "getRiskOpen onResponse");
                if (response.isSuccessful() && response.body() != null && response.body().code == SzBaseResponse.SUCCESS) {
                    SzBaseResponse<SzOutRiskHitDeviceResult> body = response.body();
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                } else if (callback != null) {
                    callback.onFail(response.body() != null ? response.body().msg : "not success");
                }
            }

            @Override
            public void onFailure(Call<SzBaseResponse<SzOutRiskHitDeviceResult>> call, Throwable throwable) {
                LogUtils.log(LOG_TAG, "getRiskOpen onFailure");
                if (callback != null) {
                    callback.onFail(throwable.getCause() + throwable.getMessage());
                }
            }
        });
    }

    public static int getPrivacyTime() {
        return prePrivacyConfig != null ? prePrivacyConfig.time : 12;
    }

    public static void requestHitAppCheck(String hitAppPkgName, final ResultCallback<SzBaseResponse<String>> callback) {
        if (TextUtils.isEmpty(hitAppPkgName)) {
            callback.onFail("hitAppPkgName is empty");
            return;
        }
        SzInHitAppParam hitAppParam = new SzInHitAppParam();
        hitAppParam.appPkg = hitAppPkgName;
        hitAppParam.pkg = AppInfo.getPackageName();
        hitAppParam.version = AppInfo.getVersionName();
        hitAppParam.ssoaid = getSsoaid();
        hitAppParam.deviceId = DeviceState.getUuid();
        hitAppParam.oaid = getOriginId();
        hitAppParam.brand = Build.BRAND;
        hitAppParam.model = Build.MODEL;
        hitAppParam.osversion = Build.VERSION.RELEASE;
        hitAppParam.androidid = DeviceState.getPlaceholder();
        RiskApi service = ApiServiceCreator.get(RiskApi.class);
        Call<SzBaseResponse<String>> call = service.reportHitApp(
                RequestUtils.getBaseUrl(),
                RequestUtils.objectToJsonBody(hitAppParam)
        );
        call.enqueue(new Callback<SzBaseResponse<String>>() {
            @Override
            public void onResponse(
                    Call<SzBaseResponse<String>> call,
                    Response<SzBaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().code == SzBaseResponse.SUCCESS) {
                    SzBaseResponse<String> body = response.body();
                    if (callback != null) {
                        callback.onSuccess(body);
                    }
                } else if (callback != null) {
                    callback.onFail(response.body() != null ? response.body().msg : "not success");
                }
            }

            @Override
            public void onFailure(Call<SzBaseResponse<String>> call, Throwable throwable) {
                if (callback != null) {
                    callback.onFail(throwable.getCause() + throwable.getMessage());
                }
            }
        });
    }

    public static void init(Application app) {
        if (app == null) {
            return;
        }
        AppContext.init(app);
        AppHolder.setApplication(app);
        AppBootstrap.attach(app);
        if (KvStore.getInstance().getLong(KEY_FIRST_START_APP, 0L) == 0L) {
            KvStore.getInstance().putLong(KEY_FIRST_START_APP, System.currentTimeMillis());
        }
        DeviceState.registerBatteryReceiver(app);
        if (FirstEnterHelper.isFirstEnter()) {
            reportSimpleEvent(EventNames.appStart);
        }
        RiskBootstrap.start();
        OaidProvider.init();
        resetRiskFlags();
        SdkGate.setEnabled(false);
        fetchPreConfig();
    }

    public static boolean isSingleHotSplash() {
        return prePrivacyConfig != null ? prePrivacyConfig.singleHotSplash : false;
    }

    public static boolean isSingleSplash() {
        return prePrivacyConfig != null ? prePrivacyConfig.singleSplash : false;
    }

    public static void startExecuteRiskOpen() {
        if (!SdkGate.isAvailable()) {
            return;
        }
        requestRiskDeviceCheck(new ResultCallback<SzBaseResponse<SzOutRiskHitDeviceResult>>() {
            @Override
            public void onSuccess(SzBaseResponse<SzOutRiskHitDeviceResult> result) {
                LogUtils.log(LOG_TAG, "startExecuteRiskOpen 成功");
                if (result != null && result.data != null) {
                    setRiskHitResult(result.data);
                    if (!TextUtils.equals(getRiskAttribute(), getRiskHitResult().toString())) {
                        reportEventWithMessage(EventNames.uRiskRest, getRiskHitResult().toString());
                        setRiskAttribute(getRiskHitResult().toString());
                    }
                }
                if (getRiskHitResult() != null
                        && !TextUtils.isEmpty(getRiskHitResult().attribute)
                        && !getRiskHitResult().attribute.equalsIgnoreCase("0")) {
                    LogUtils.log("RiskInfoLogqueryRisk", "已经归因，停止:value:" + getRiskHitResult().attribute);
                    cancelQueryRisk();
                    setAdOpened(true);
                }
                processRiskResult();
            }

            @Override
            public void onFail(String error) {
                LogUtils.log(LOG_TAG, "startExecuteRiskOpen 失败：" + error);
            }
        });
    }

    // Uses the server's risk index list when configured, otherwise the local checks
    public static boolean isRiskAndOpen() {
        boolean isRisk = false;
        SzInRiskDeviceParam deviceParam = buildRiskDeviceParam();
        riskLevel = 1;
        if (prePrivacyConfig != null && prePrivacyConfig.indexList != null && !prePrivacyConfig.indexList.isEmpty()) {
            riskLevel = 2;
            List<String> inRiskKey = deviceParam.getInRiskKey();
            for (PreRiskBean bean : prePrivacyConfig.indexList) {
                if (bean.code.equalsIgnoreCase("brand") && !TextUtils.isEmpty(bean.val)) {
                    List<String> brands = Arrays.stream(bean.val.split(",")).collect(Collectors.toList());
                    if (brands.contains(deviceParam.brand)) {
                        return true;
                    }
                } else if (bean.level == 1 && bean.status != 0) {
                    if (inRiskKey.contains(bean.code)) {
                        String message = "获取到默认配置，匹配本地设备项，命中本地项：" + bean.code;
                        isRisk = true;
                        break;
                    }
                }
            }
        } else {
            if (deviceParam.getFirstLocalRiskResult()) {
                return true;
            }
            int localRiskCount = deviceParam.getSecondLocalRiskCount();
            if (localRiskCount >= 2) {
                return true;
            }
            for (String pkg : localRiskApps) {
                if (AppInfo.isInstalled(pkg)) {
                    return true;
                }
            }
        }
        return isRisk;
    }

    public static void processPreConfig(boolean onError) {
        LogUtils.log(LOG_TAG, "开始processPreConfig");
        if (prePrivacyConfig == null) {
            return;
        }
        if (preRiskState == null) {
            preRiskState = new PreAppState();
        }
        preRiskState.ready = true;
        List<String> installedRiskApps = new ArrayList<>();
        if (prePrivacyConfig.appList != null && !prePrivacyConfig.appList.isEmpty()) {
            for (String pkg : prePrivacyConfig.appList) {
                if (AppInfo.isInstalled(pkg)) {
                    installedRiskApps.add(pkg);
                }
            }
        }
        if (!installedRiskApps.isEmpty()) {
            preRiskState.hasRiskApp = true;
            preRiskState.appList.addAll(installedRiskApps);
        }
        if (prePrivacyConfig.audit) {
            AdManager.setAdEnabled(true);
            applyPreSwitch(false, true, "审核模式");
            return;
        }
        if (!installedRiskApps.isEmpty()) {
            AdManager.setAdEnabled(true);
            applyPreSwitch(false, true, "非审核模式击中应用");
            return;
        }
        AdManager.setAdEnabled(false);
        if (prePrivacyConfig.sdk && RiskManager.riskLevel < 1) {
            applyDefaultRiskConfig();
        }
    }

    public static void processRiskResult() {
        LogUtils.log(LOG_TAG, "开始 processRiskResult");
        if (riskHitResult == null) {
            return;
        }
        if (riskHitResult.riskHit) {
            applyAdSwitch(false, "风控项命中:" + riskHitResult.riskIndex);
        } else {
            applyAdSwitch(true, "风控项未命中");
        }
    }

    // Polls the risk result every 500 ms until an attribution value arrives
    public static void queryRisk() {
        LogUtils.log("RiskInfoLogqueryRisk", "queryRisk 查询中----");
        if (TextUtils.isEmpty(originIdHash)) {
            originIdHash = IdHasher.sha256Short(originId);
        }
        if (SdkGate.isAvailable()) {
            cancelQueryRisk();
            return;
        }
        LogUtils.log(LOG_TAG, "开始 startExecuteRiskOpen isMainThread = " + ThreadUtils.isMainThread());
        requestRiskDeviceCheck(new ResultCallback<SzBaseResponse<SzOutRiskHitDeviceResult>>() {
            @Override
            public void onSuccess(SzBaseResponse<SzOutRiskHitDeviceResult> result) {
                LogUtils.log(LOG_TAG, "startExecuteRiskOpen 成功");
                if (result != null && result.data != null) {
                    setRiskHitResult(result.data);
                    if (!TextUtils.equals(getRiskAttribute(), getRiskHitResult().toString())) {
                        reportEventWithMessage(EventNames.uRiskRest, getRiskHitResult().toString());
                        setRiskAttribute(getRiskHitResult().toString());
                    }
                }
                if (getRiskHitResult() == null
                        || TextUtils.isEmpty(getRiskHitResult().attribute)
                        || getRiskHitResult().attribute.equalsIgnoreCase("0")) {
                    LogUtils.log("RiskInfoLogqueryRisk", "未归因，继续 value:"
                            + (getRiskHitResult() != null ? getRiskHitResult().attribute : null));
                    getRiskHandler().sendEmptyMessageDelayed(getQueryMessageWhat(), 500L);
                } else {
                    LogUtils.log("RiskInfoLogqueryRisk", "已经归因，停止:value:" + getRiskHitResult().attribute);
                    cancelQueryRisk();
                    setAdOpened(true);
                }
                processRiskResult();
            }

            @Override
            public void onFail(String error) {
                getRiskHandler().sendEmptyMessageDelayed(getQueryMessageWhat(), 500L);
                LogUtils.log(LOG_TAG, "startExecuteRiskOpen 失败：" + error);
            }
        });
    }

    public static void feedbackEvent(String event, AdReportInfo adReportInfo) {
        if (event.contains("ad_show")) {
            // An ad shown before the SDK has its eCPM reports "", which counts as 0.
            int ecpm = TextUtils.isEmpty(adReportInfo.ecpm) ? 0 : Math.round(Float.parseFloat(adReportInfo.ecpm));
            if (event.equalsIgnoreCase(AdShowEvents.adShowSplash1)
                    || event.equalsIgnoreCase(AdShowEvents.adShowSplash2)) {
                LogUtils.log(LOG_TAG, "feedbackEvent 触发开屏展示");
                triggerRuleEvents(TYPE_SPLASH, ecpm);
            } else if (event.equalsIgnoreCase(AdShowEvents.adShowInt1)
                    || event.equalsIgnoreCase(AdShowEvents.adShowInt2)) {
                LogUtils.log(LOG_TAG, "feedbackEvent 触发插屏展示");
                triggerRuleEvents(TYPE_INT, ecpm);
            } else if (event.equalsIgnoreCase(AdShowEvents.adShowReward)) {
                LogUtils.log(LOG_TAG, "feedbackEvent 触发激励展示");
                triggerRuleEvents(TYPE_REWARD, ecpm);
            } else if (event.equalsIgnoreCase(AdShowEvents.adShowNative)
                    || event.equalsIgnoreCase(AdShowEvents.adShowNative2)) {
                LogUtils.log(LOG_TAG, "feedbackEvent 触发信息流展示");
                triggerRuleEvents(TYPE_NATIVE, ecpm);
            }
        }
        reportEvent(event, "1", adReportInfo);
    }

    public static void reportEvent(String eventName, String eventType, Object object) {
        if (!TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventType)) {
            LogUtils.log(LOG_TAG, "eventName = " + eventName);
            if (eventType.equalsIgnoreCase("0")) {
                String message = "event = " + eventName;
            }
            SzInEventParam eventParam;
            if (object instanceof String) {
                eventParam = new SzInEventParam(eventName, eventType, (String) object);
            } else {
                eventParam = new SzInEventParam(eventName, eventType, object);
            }
            RiskApi riskApi = ApiServiceCreator.get(RiskApi.class);
            Call<SzBaseResponse<String>> call = riskApi.reportCommLog(
                    RequestUtils.getEventUrl(),
                    RequestUtils.objectToJsonBody(eventParam)
            );
            call.enqueue(new Callback<SzBaseResponse<String>>() {
                @Override
                public void onResponse(
                        Call<SzBaseResponse<String>> call,
                        Response<SzBaseResponse<String>> response) {
                    LogUtils.log(LOG_TAG, "reportCommLog success");
                }

                @Override
                public void onFailure(Call<SzBaseResponse<String>> call, Throwable throwable) {
                    LogUtils.log(LOG_TAG, "reportCommLog fail");
                }
            });
        }
    }

    public static void reportBackUpEvent(
            BackUpEvent backUpEvent,
            final ReportCallback callback) {
        if (backUpEvent == null) {
            return;
        }
        if (feedbackEventState.containsKey(backUpEvent.event)
                && feedbackEventState.get(backUpEvent.event)) {
            LogUtils.log(LOG_TAG, "feedbackEvent 事件：" + backUpEvent.event + "正在上报中");
            return;
        }
        feedbackEventState.put(backUpEvent.event, true);
        LogUtils.log(LOG_TAG, "feedbackEvent 事件：" + backUpEvent.event + "达成上报");
        RiskApi riskApi = ApiServiceCreator.get(RiskApi.class);
        Call<SzBaseResponse<String>> call = riskApi.reportEvent(
                RequestUtils.getEventUrl(),
                RequestUtils.objectToJsonBody(backUpEvent)
        );
        call.enqueue(new Callback<SzBaseResponse<String>>() {
            @Override
            public void onResponse(
                    Call<SzBaseResponse<String>> call,
                    Response<SzBaseResponse<String>> response) {
                LogUtils.log(LOG_TAG, "feedbackEvent reportEvent success===>" + backUpEvent.event);
                feedbackEventState.put(backUpEvent.event, false);
                if (response.isSuccessful()) {
                    SzBaseResponse<String> body = response.body();
                    if (body != null && body.code == SzBaseResponse.SUCCESS && callback != null) {
                        LogUtils.log(LOG_TAG, "feedbackEvent 事件：" + backUpEvent.event + "达成上报成功");
                        callback.onReported();
                    }
                }
            }

            @Override
            public void onFailure(Call<SzBaseResponse<String>> call, Throwable throwable) {
                feedbackEventState.put(backUpEvent.event, false);
                LogUtils.log(LOG_TAG, "feedbackEvent 事件：" + backUpEvent.event + "达成上报失败:" + throwable.getMessage());
            }
        });
    }

    public static void resetRiskFlags() {
        queryRiskRunning = false;
        riskChecked = false;
    }

    // Accumulates shows and eCPM per ad type and for all types together
    public static void recordAdEcpm(int type, int ecpm) {
        if (type == TYPE_SPLASH) {
            String json = KvStore.getInstance().getString(KEY_SPLASH_AD_INFO, "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(json)) {
                adDataInfo = new Gson().fromJson(json, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu += 1;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            KvStore.getInstance().putString(KEY_SPLASH_AD_INFO, adDataInfo.toJsonStr());
            LogUtils.log(LOG_TAG, "feedbackEvent 当前开屏数据  === " + adDataInfo.toJsonStr());
        } else if (type == TYPE_INT) {
            String json = KvStore.getInstance().getString(KEY_INT_AD_INFO, "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(json)) {
                adDataInfo = new Gson().fromJson(json, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu += 1;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            KvStore.getInstance().putString(KEY_INT_AD_INFO, adDataInfo.toJsonStr());
            LogUtils.log(LOG_TAG, "feedbackEvent 当前插屏数据  === " + adDataInfo.toJsonStr());
        } else if (type == TYPE_REWARD) {
            String json = KvStore.getInstance().getString(KEY_REWARD_AD_INFO, "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(json)) {
                adDataInfo = new Gson().fromJson(json, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu += 1;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            KvStore.getInstance().putString(KEY_REWARD_AD_INFO, adDataInfo.toJsonStr());
            LogUtils.log(LOG_TAG, "feedbackEvent 当前激励数据  === " + adDataInfo.toJsonStr());
        } else if (type == TYPE_NATIVE) {
            String json = KvStore.getInstance().getString(KEY_NATIVE_INFO, "");
            AdDataInfo adDataInfo = new AdDataInfo();
            if (!TextUtils.isEmpty(json)) {
                adDataInfo = new Gson().fromJson(json, AdDataInfo.class);
            }
            adDataInfo.sumEcpm += ecpm;
            adDataInfo.ipu += 1;
            adDataInfo.ecpm = ecpm;
            adDataInfo.ecpmList.add(ecpm);
            adDataInfo.lastTime = System.currentTimeMillis();
            KvStore.getInstance().putString(KEY_NATIVE_INFO, adDataInfo.toJsonStr());
            LogUtils.log(LOG_TAG, "feedbackEvent 当前信息流数据  === " + adDataInfo.toJsonStr());
        }
        String json = KvStore.getInstance().getString(KEY_ALL_AD_INFO, "");
        AdDataInfo adDataInfo = new AdDataInfo();
        if (!TextUtils.isEmpty(json)) {
            adDataInfo = new Gson().fromJson(json, AdDataInfo.class);
        }
        adDataInfo.sumEcpm += ecpm;
        adDataInfo.ipu += 1;
        adDataInfo.ecpm = ecpm;
        adDataInfo.ecpmList.add(ecpm);
        adDataInfo.lastTime = System.currentTimeMillis();
        KvStore.getInstance().putString(KEY_ALL_AD_INFO, adDataInfo.toJsonStr());
        LogUtils.log(LOG_TAG, "feedbackEvent 当前总数据  === " + adDataInfo.toJsonStr());
    }

    // Starts the risk query on a valid id, or once every expected source has answered
    public static void saveOaid(String oaid, int order) {
        oaidLoadedFlags.put(order, true);
        boolean hasOaid = !TextUtils.isEmpty(oaid) && !oaid.replace("-", "").startsWith("000000000");
        boolean finish = false;
        if (hasOaid) {
            originId = oaid;
            KvStore.getInstance().putString(KEY_ORIGIN_ID, oaid);
            KvStore.getInstance().putInt(KEY_OAID_FROM, order);
            String source = oaidSourceNames.get(order);
            if (TextUtils.isEmpty(originIdHash)) {
                originIdHash = IdHasher.sha256Short(oaid);
            }
            finish = true;
        } else if (oaidLoadedFlags.get(OAID_SOURCE_FIRST) && oaidLoadedFlags.get(OAID_SOURCE_SECOND)) {
            if (DeviceState.isHuaweiChannel()) {
                finish = oaidLoadedFlags.get(OAID_SOURCE_THIRD);
            } else {
                finish = true;
            }
        }
        if (!finish) {
            return;
        }
        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                startQueryRisk();
            }
        }, 100L);
    }

    public static void applyAdSwitch(boolean passed, String cause) {
        LogUtils.log(LOG_TAG, "信息：" + cause + ",开关：" + passed);
        if (AdManager.isAttributionPassed() != passed
                || !AdManager.getAttributionCause().equalsIgnoreCase(cause)) {
            reportEventWithMessage(
                    EventNames.uFinalRiskMsg,
                    cause + ",ad open:" + (passed ? "open" : "close")
            );
        }
        riskOpenReported = true;
        AdManager.onAttributionResult(passed, cause);
    }

    public static void applyPreSwitch(boolean passed, boolean report, String cause) {
        if (riskOpenReported) {
            return;
        }
        if (report) {
            LogUtils.log(LOG_TAG, "信息：" + cause + ",开关：" + passed);
            reportEventWithMessage(
                    EventNames.uFinalRiskMsg,
                    cause + ",ad open:" + (passed ? "open" : "close")
            );
            riskOpenReported = true;
        }
        AdManager.onAttributionResult(passed, cause);
    }

    public static void startQueryRisk() {
        if (queryRiskRunning) {
            return;
        }
        queryRiskRunning = true;
        queryRisk();
    }

    public static void initRiskSdk() {
        if (DeviceState.isGremoreChannel()) {
            riskChecked = true;
            return;
        }
        if (riskChecked) {
            return;
        }
        riskChecked = true;
        applyDefaultRiskConfig();
        if (!isOriginIdValid()) {
            OaidProvider.fetch(
                    new OaidCallback() {
                        @Override
                        public void onResult(String oaid) {
                            saveOaid(oaid, OAID_SOURCE_FIRST);
                        }
                    }
            );
            if (DeviceState.isHuaweiChannel()) {
                ThreadUtils.runInBackground(
                        new ThreadUtils.SimpleTask<String>() {
                            @Override
                            public String doInBackground() throws Throwable {
                                String huaweiOaid = "";
                                try {
                                    AdvertisingIdClient.Info info =
                                            AdvertisingIdClient.getAdvertisingIdInfo(AppContext.getContext());
                                    if (info != null) {
                                        huaweiOaid = info.getId();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return huaweiOaid;
                            }

                            @Override
                            public void onSuccess(String result) {
                                saveOaid(result, OAID_SOURCE_THIRD);
                            }
                        }
                );
            }
            UMConfigure.getOaid(AppContext.getContext(), new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    saveOaid(oaid, OAID_SOURCE_SECOND);
                }
            });
        } else {
            originId = KvStore.getInstance().getString(KEY_ORIGIN_ID);
            if (TextUtils.isEmpty(originIdHash)) {
                originIdHash = IdHasher.sha256Short(originId);
            }
            int oaidFrom = KvStore.getInstance().getInt(KEY_OAID_FROM, -1);
            if (oaidFrom >= 0 && oaidFrom <= 3) {
                String source = oaidSourceNames.get(oaidFrom);
            }
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    startQueryRisk();
                }
            }, 100L);
        }
    }

    // Only runs within 24 hours of the first start
    public static void triggerRuleEvents(int type, int ecpm) {
        long firstStartTime = KvStore.getInstance().getLong(KEY_FIRST_START_APP, 0L);
        if (System.currentTimeMillis() - firstStartTime > (long) 24 * 60 * 60 * 1000) {
            LogUtils.log(LOG_TAG, "feedbackEvent triggerRuleEvent 超过首次启动24小时");
            return;
        }
        recordAdEcpm(type, ecpm);
        if (prePrivacyConfig == null
                || prePrivacyConfig.upConf == null
                || prePrivacyConfig.upConf.isEmpty()) {
            LogUtils.log(LOG_TAG, "feedbackEvent triggerRuleEvent 配置事件回传为空");
            return;
        }
        LogUtils.log(LOG_TAG, "feedbackEvent triggerRuleEvent 开始检查是否达成");
        for (RuleEvent ruleEvent : prePrivacyConfig.upConf) {
            String cachedJson = KvStore.getInstance().getString(ruleEvent.event, "");
            if (!TextUtils.isEmpty(cachedJson)) {
                ArrivedBackUpEvent cachedEvent = new Gson().fromJson(cachedJson, ArrivedBackUpEvent.class);
                reportArrivedEvent(cachedEvent);
            } else {
                RuleItem ruleItem = matchRule(ruleEvent);
                if (ruleItem != null) {
                    if (!TextUtils.equals(ruleEvent.event, RuleEvent.ACTIVE)) {
                        final ArrivedBackUpEvent arrivedBackUpEvent = new ArrivedBackUpEvent();
                        arrivedBackUpEvent.backUpEvent = new BackUpEvent(
                                ruleEvent.event,
                                new Gson().toJson(ruleItem),
                                System.currentTimeMillis()
                        );
                        KvStore.getInstance().putString(
                                ruleEvent.event,
                                new Gson().toJson(arrivedBackUpEvent)
                        );
                        reportArrivedEvent(arrivedBackUpEvent);
                    } else {
                        final ArrivedBackUpEvent arrivedBackUpEvent = new ArrivedBackUpEvent();
                        arrivedBackUpEvent.backUpEvent = new BackUpEvent(
                                ruleEvent.event,
                                new Gson().toJson(ruleItem),
                                System.currentTimeMillis()
                        );
                        KvStore.getInstance().putString(
                                ruleEvent.event,
                                new Gson().toJson(arrivedBackUpEvent)
                        );
                        reportBackUpEvent(arrivedBackUpEvent.backUpEvent, new ReportCallback() {
                            @Override
                            public void onReported() {
                                arrivedBackUpEvent.reportTime = System.currentTimeMillis();
                                KvStore.getInstance().putString(
                                        ruleEvent.event,
                                        new Gson().toJson(arrivedBackUpEvent)
                                );
                            }
                        });
                    }
                }
            }
        }
    }

    public static boolean shouldShowAd() {
        if (SdkGate.isForceOn()) {
            return true;
        }
        if (prePrivacyConfig == null) {
            return false;
        }
        if (DeviceState.isGremoreChannel()) {
            return false;
        }
        if (prePrivacyConfig.audit || !prePrivacyConfig.sdk) {
            return false;
        }
        return !isRiskAndOpen();
    }

    public static void cancelQueryRisk() {
        getRiskHandler().removeCallbacksAndMessages(null);
        LogUtils.log("RiskInfoLogqueryRisk", "queryRisk 查询中 取消");
    }

    public static boolean isOriginIdValid() {
        String id = KvStore.getInstance().getString(KEY_ORIGIN_ID, "");
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        return !id
                .replace("-", "")
                .startsWith("00000000") || !id
                .replace("-", "")
                .endsWith("000000");
    }

    public static void checkHitAppReport() {
        if (DeviceState.isGremoreChannel()) {
            return;
        }
        if (preRiskState == null) {
            return;
        }
        if (!preRiskState.ready) {
            return;
        }
        if (!preRiskState.hasRiskApp) {
            return;
        }
        if (preRiskState.appList.isEmpty()) {
            return;
        }
        if (preRiskState.checked) {
            return;
        }
        preRiskState.checked = true;
        requestHitAppCheck(
                preRiskState.appList.get(0),
                new ResultCallback<SzBaseResponse<String>>() {
                    @Override
                    public void onSuccess(SzBaseResponse<String> result) {
                        preRiskState.checked = true;
                    }

                    @Override
                    public void onFail(String error) {
                        preRiskState.checked = false;
                    }
                }
        );
    }

    public static void applyDefaultRiskConfig() {
        if (riskLevel >= 2) {
            return;
        }
        if (isRiskAndOpen()) {
            applyPreSwitch(false, false, "击中本地默认配置风险项");
        } else {
            applyPreSwitch(true, false, "未击中本地默认配置风险项");
        }
    }

    // Reports a reached event, waiting 3 s after a fresh activation report and resending an unreported activation first
    public static void reportArrivedEvent(ArrivedBackUpEvent arrivedEvent) {
        if (arrivedEvent == null) {
            return;
        }
        if (arrivedEvent.reportTime > 0) {
            LogUtils.log(LOG_TAG, "feedbackEvent 事件：" + arrivedEvent.backUpEvent.event + "已经上报过了");
            return;
        }
        String cache = KvStore.getInstance().getString(RuleEvent.ACTIVE, "");
        ArrivedBackUpEvent activeEvent = new Gson().fromJson(cache, ArrivedBackUpEvent.class);
        if (TextUtils.isEmpty(cache) || activeEvent == null || activeEvent.reportTime == 0) {
            if (activeEvent != null) {
                LogUtils.log(LOG_TAG, "feedbackEvent 激活事件达成了未成功上报");
                reportBackUpEvent(activeEvent.backUpEvent, new ReportCallback() {
                    @Override
                    public void onReported() {
                        activeEvent.reportTime = System.currentTimeMillis();
                        KvStore.getInstance().putString(
                                activeEvent.backUpEvent.event,
                                new Gson().toJson(activeEvent)
                        );
                    }
                });
            }
            return;
        }
        if (System.currentTimeMillis() - activeEvent.reportTime < 3000) {
            ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    reportBackUpEvent(arrivedEvent.backUpEvent, new ReportCallback() {
                        @Override
                        public void onReported() {
                            arrivedEvent.reportTime = System.currentTimeMillis();
                            KvStore.getInstance().putString(
                                    arrivedEvent.backUpEvent.event,
                                    new Gson().toJson(arrivedEvent)
                            );
                        }
                    });
                }
            }, 3000L);
            return;
        }
        reportBackUpEvent(arrivedEvent.backUpEvent, new ReportCallback() {
            @Override
            public void onReported() {
                arrivedEvent.reportTime = System.currentTimeMillis();
                KvStore.getInstance().putString(
                        arrivedEvent.backUpEvent.event,
                        new Gson().toJson(arrivedEvent)
                );
            }
        });
    }

    // A rule is reached when every threshold it sets is met within rule.time hours of the first start
    public static boolean isRuleReached(RuleItem rule, Map<Integer, AdDataInfo> adInfoMap) {
        if (rule == null) {
            return false;
        }
        long firstStartTime = KvStore.getInstance().getLong(KEY_FIRST_START_APP, 0L);
        if (System.currentTimeMillis() - firstStartTime
                > (long) rule.time * 60 * 60 * 1000) {
            return false;
        }
        if (adInfoMap == null || adInfoMap.isEmpty()) {
            return false;
        }
        int totalRules = 0;
        int completedRules = 0;
        if (rule.ipu > 0) {
            totalRules++;
            if (TextUtils.isEmpty(rule.ipuType)) {
                rule.ipuType = "all";
            }
        }
        if (rule.ecpm > 0) {
            totalRules++;
            if (TextUtils.isEmpty(rule.ecpmType)) {
                rule.ecpmType = "all";
            }
        }
        if (rule.ecpmAvg > 0) {
            totalRules++;
            if (TextUtils.isEmpty(rule.ecpmAvgType)) {
                rule.ecpmAvgType = "all";
            }
        }
        if (rule.ltv > 0) {
            totalRules++;
            if (TextUtils.isEmpty(rule.ltvType)) {
                rule.ltvType = "all";
            }
        }
        if (rule.ipu > 0) {
            AdDataInfo typeData = adInfoMap.get(adTypeOf(rule.ipuType));
            if (typeData != null && typeData.ipu >= rule.ipu) {
                completedRules++;
            }
        }
        if (rule.ecpm > 0) {
            AdDataInfo typeData = adInfoMap.get(adTypeOf(rule.ecpmType));
            if (typeData != null) {
                for (Integer ecpm : typeData.ecpmList) {
                    if (ecpm >= rule.ecpm) {
                        completedRules++;
                        break;
                    }
                }
            }
        }
        if (rule.ecpmAvg > 0) {
            AdDataInfo typeData = adInfoMap.get(adTypeOf(rule.ecpmAvgType));
            if (typeData != null && typeData.ipu > 0) {
                int ecpmAvg = typeData.sumEcpm / typeData.ipu;
                if (ecpmAvg >= rule.ecpmAvg) {
                    completedRules++;
                }
            }
        }
        if (rule.ltv > 0) {
            AdDataInfo typeData = adInfoMap.get(adTypeOf(rule.ltvType));
            if (typeData != null && typeData.sumEcpm > 0) {
                if (typeData.sumEcpm >= rule.ltv) {
                    completedRules++;
                }
            }
        }
        return completedRules >= totalRules;
    }

    public static RuleItem matchRule(RuleEvent ruleEvent) {
        if (ruleEvent == null) {
            return null;
        }
        if (ruleEvent.rule == null || ruleEvent.rule.isEmpty()) {
            return null;
        }
        for (RuleItem ruleItem : ruleEvent.rule) {
            if (isRuleReached(ruleItem, loadAdInfoMap())) {
                LogUtils.log(
                        LOG_TAG,
                        "feedbackEvent 事件：" + ruleEvent.event + "达成->" + ruleItem.toString()
                );
                return ruleItem;
            }
        }
        return null;
    }

    public static Map<Integer, AdDataInfo> loadAdInfoMap() {
        Map<Integer, AdDataInfo> adInfoMap = new HashMap<>();
        String splashCache = KvStore.getInstance().getString(KEY_SPLASH_AD_INFO, "");
        if (!TextUtils.isEmpty(splashCache)) {
            AdDataInfo splashInfo = new Gson().fromJson(splashCache, AdDataInfo.class);
            adInfoMap.put(TYPE_SPLASH, splashInfo);
        }
        String interCache = KvStore.getInstance().getString(KEY_INT_AD_INFO, "");
        if (!TextUtils.isEmpty(interCache)) {
            AdDataInfo interInfo = new Gson().fromJson(interCache, AdDataInfo.class);
            adInfoMap.put(TYPE_INT, interInfo);
        }
        String rewardCache = KvStore.getInstance().getString(KEY_REWARD_AD_INFO, "");
        if (!TextUtils.isEmpty(rewardCache)) {
            AdDataInfo rewardInfo = new Gson().fromJson(rewardCache, AdDataInfo.class);
            adInfoMap.put(TYPE_REWARD, rewardInfo);
        }
        String nativeCache = KvStore.getInstance().getString(KEY_NATIVE_INFO, "");
        if (!TextUtils.isEmpty(nativeCache)) {
            AdDataInfo nativeInfo = new Gson().fromJson(nativeCache, AdDataInfo.class);
            adInfoMap.put(TYPE_NATIVE, nativeInfo);
        }
        String allCache = KvStore.getInstance().getString(KEY_ALL_AD_INFO, "");
        if (!TextUtils.isEmpty(allCache)) {
            AdDataInfo allInfo = new Gson().fromJson(allCache, AdDataInfo.class);
            adInfoMap.put(TYPE_ALL, allInfo);
        }
        return adInfoMap;
    }

    public static int adTypeOf(@NonNull String value) {
        if (TextUtils.isEmpty(value)) {
            return TYPE_ALL;
        }
        if (value.equalsIgnoreCase("splash")) {
            return TYPE_SPLASH;
        }
        if (value.equalsIgnoreCase("ints")) {
            return TYPE_INT;
        }
        if (value.equalsIgnoreCase("reward")) {
            return TYPE_REWARD;
        }
        if (value.equalsIgnoreCase("native")) {
            return TYPE_NATIVE;
        }
        return TYPE_ALL;
    }

    public static int getInterstitialLimit() {
        return prePrivacyConfig != null ? prePrivacyConfig.interstitial : 2;
    }

    public static String getSsoaid() {
        return originIdHash;
    }

    public static boolean isAdOpened() {
        return adOpened;
    }

    public static boolean isAdOpenReported() {
        return riskOpenReported && adOpened;
    }

    public static boolean hasRiskStatus() {
        return riskStatus > 0;
    }

    public static boolean isRiskStatusTwo() {
        return riskStatus == 2;
    }

    public static boolean isRiskStatusOne() {
        return riskStatus == 1;
    }

    public static void reportSimpleEvent(String eventName) {
        reportEvent(eventName, "0", null);
    }

    public static void reportEventWithMessage(String eventName, String message) {
        reportEvent(eventName, "0", message);
    }

    public static SzOutPrePrivacyConfig getPrePrivacyConfig() {
        return prePrivacyConfig;
    }

    public static SzOutPrePrivacyConfig setPrePrivacyConfig(SzOutPrePrivacyConfig config) {
        return prePrivacyConfig = config;
    }

    public static int setRiskStatus(int value) {
        return riskStatus = value;
    }

    public static PreAppState getPreRiskState() {
        return preRiskState;
    }

    public static int getQueryMessageWhat() {
        return queryMessageWhat;
    }

    public static void retryQueryRisk() {
        queryRisk();
    }

    public static void fetchPreConfig() {
        fetchPrePrivacyConfig(new ResultCallback<SzBaseResponse<SzOutPrePrivacyConfig>>() {
            @Override
            public void onSuccess(SzBaseResponse<SzOutPrePrivacyConfig> result) {
                if (result != null) {
                    setPrePrivacyConfig(result.data);
                    if (getPrePrivacyConfig() != null) {
                        String json = new Gson().toJson(getPrePrivacyConfig());
                        KvStore.getInstance().putString(KEY_PRE_CONFIG, json);
                    }
                    if (ChannelInfo.isSdkChannel() && getPrePrivacyConfig() != null) {
                        getPrePrivacyConfig().sdk = true;
                        getPrePrivacyConfig().audit = false;
                    }
                    processPreConfig(false);
                    setRiskStatus(1);
                }
            }

            @Override
            public void onFail(String error) {
                String json = KvStore.getInstance().getString(KEY_PRE_CONFIG, "");
                if (!TextUtils.isEmpty(json)) {
                    setPrePrivacyConfig(new Gson().fromJson(json, SzOutPrePrivacyConfig.class));
                    if (ChannelInfo.isSdkChannel()) {
                        getPrePrivacyConfig().sdk = true;
                        getPrePrivacyConfig().audit = false;
                    }
                }
                processPreConfig(true);
                setRiskStatus(2);
            }
        });
    }

    public static SzOutRiskHitDeviceResult getRiskHitResult() {
        return riskHitResult;
    }

    public static SzOutRiskHitDeviceResult setRiskHitResult(SzOutRiskHitDeviceResult result) {
        return riskHitResult = result;
    }

    public static String getRiskAttribute() {
        return riskAttribute;
    }

    public static String setRiskAttribute(String attribute) {
        return riskAttribute = attribute;
    }

    public static boolean setAdOpened(boolean opened) {
        return adOpened = opened;
    }

    public static Handler getRiskHandler() {
        return riskHandler;
    }

    public static Map getFeedbackEventState() {
        return feedbackEventState;
    }

    public static void reportFeedUsEvent(String text) {
        reportEvent("FeedUsEvent", "0", text);
    }

    public static AdConfigInfo getAdConfigInfo() {
        if (prePrivacyConfig != null && prePrivacyConfig.adConfigInfo != null) {
            return prePrivacyConfig.adConfigInfo;
        }
        return null;
    }
}
