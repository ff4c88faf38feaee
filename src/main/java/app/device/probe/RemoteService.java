/*
 * Immutable holder for the IBinder of a connected identifier service.
 */
package app.device.probe;

import android.os.IBinder;

/**
 * 已连上的标识服务的 binder。
 */
public final class RemoteService {
    public final IBinder binder;

    public RemoteService(IBinder binder) {
        this.binder = binder;
    }
}
