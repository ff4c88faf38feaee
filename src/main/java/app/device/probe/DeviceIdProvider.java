/*
 * Singleton that fetches an identifier through ServiceBinder off the calling thread and keeps it
 * for getDeviceId.
 */
package app.device.probe;

import android.content.Context;

/**
 * start() 在后台线程经 ServiceBinder 向系统的标识服务取 id，取到后 getDeviceId() 返回它，之前为 null。
 */
public final class DeviceIdProvider {
    public static DeviceIdProvider instance;
    public final ServiceBinder binder;
    /**
     * volatile so a value written from the callback is visible to getDeviceId on other threads.
     */
    public volatile String deviceId;

    public DeviceIdProvider(Context context) {
        binder = new ServiceBinder(context.getApplicationContext());
    }

    public static synchronized DeviceIdProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdProvider(context);
        }
        return instance;
    }

    public void start() {
        new Thread(() -> {
            // Any failure is swallowed and leaves deviceId as it was; each call to start spawns a
            // new thread.
            try {
                binder.fetchIdentifier(id -> deviceId = id);
            } catch (Throwable th) {
            }
        }).start();
    }

    public String getDeviceId() {
        return deviceId;
    }
}
