/*
 * Calls start on the shared DeviceIdProvider built on the current Context and returns null, so
 * this probe triggers work but reports no value.
 */
package app.device.probe;

import android.content.Context;

final class ServiceStarterProbe extends ProbeRegistry.Probe {
    public ServiceStarterProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        DeviceIdProvider provider = DeviceIdProvider.getInstance(context);
        provider.start();

        return null;
    }
}
