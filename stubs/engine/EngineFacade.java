// Stand-in for the attribution SDK's engine facade, written from this project's calls.
package engine;

import android.app.Activity;
import android.content.Context;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import attribution.AttributionDataListener;
import engine.api.AnyThreadCallback;
import engine.api.EngineConfig;

/**
 * 无后端的归因引擎：init 保存配置并把本进程固定的标识交给已注册的监听；
 * onEventV3 的事件名留在 sentEvents 里供测试读取。
 */
public final class EngineFacade {
    private static final String USER_ID = UUID.randomUUID().toString();
    public static final List<String> sentEvents = new CopyOnWriteArrayList<>();
    private static final List<IdObserver> observers = new CopyOnWriteArrayList<>();
    private static final List<AnyThreadCallback> anyThreadCallbacks = new CopyOnWriteArrayList<>();
    public static volatile EngineConfig config;
    public static volatile boolean attributionEnabled;
    public static volatile AttributionDataListener attributionListener;
    public static volatile String attributionSource;
    public static volatile int attributionSourceType;

    private EngineFacade() {
    }

    public static void init(Context context, EngineConfig engineConfig, Activity activity) {
        config = engineConfig;
        for (IdObserver observer : observers) {
            observer.onIdLoaded(USER_ID, USER_ID, null);
            observer.onRemoteIdGet(true, USER_ID, USER_ID, null, null, null, null);
        }
        AnyThreadCallback.StringHolder holder = new AnyThreadCallback.StringHolder(USER_ID);
        for (AnyThreadCallback callback : anyThreadCallbacks) callback.onResult(holder);
        // 没有归因服务可问，开启归因时如实报失败
        if (attributionEnabled && attributionListener != null) {
            attributionListener.onAttributionFailedCallback(new IllegalStateException("no attribution service"));
        }
    }

    public static void onEventV3(String eventName) {
        sentEvents.add(eventName);
    }

    public static String getDid() {
        return USER_ID;
    }

    public static void setAttributionEnabled(boolean enabled) {
        attributionEnabled = enabled;
    }

    public static void setALinkListener(AttributionDataListener listener) {
        attributionListener = listener;
    }

    public static void addDataObserver(IdObserver observer) {
        observers.add(observer);
    }

    public static void registerAnyThreadCallback(AnyThreadCallback callback) {
        anyThreadCallbacks.add(callback);
    }

    public static void setAttributionSource(String source, int type) {
        attributionSource = source;
        attributionSourceType = type;
    }
}
