// Stand-in for the Pangle/GroMore ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk), written from this project's calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * init() keeps the config; start() answers on the main looper: success() once init() was called,
 * else fail(). Loads need a started SDK. Test switches: setLoadFailure / setShowEcpm.
 */
public class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    static TTAdConfig config;
    static boolean ready;
    static int loadErrorCode;
    static String loadErrorMsg;
    static String showEcpm = "0";
    private static final TTAdManager manager = new TTAdManager();

    /**
     * The context and the config's contents are ignored here, while the SDK uses them to set
     * itself up.
     */
    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        post(() -> {
            if (config == null) {
                callback.fail(-1, "init not called");
            } else {
                ready = true;
                callback.success();
            }
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return manager;
    }

    /** Test switch: with a non-null msg every load answers onError(code, msg); msg null makes loads succeed again. */
    public static void setLoadFailure(int code, String msg) {
        loadErrorCode = code;
        loadErrorMsg = msg;
    }

    /** Test switch: the eCPM (a number as a string) that ads loaded from now on report from getShowEcpm(); null: getShowEcpm() answers null. */
    public static void setShowEcpm(String ecpm) {
        showEcpm = ecpm;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
