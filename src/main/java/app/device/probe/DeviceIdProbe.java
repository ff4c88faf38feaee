/*
 * Returns the id from the shared DeviceIdProvider built on ContextProvider's Context; any
 * exception passes straight out of handle.
 */
package app.device.probe;

import android.content.Context;

final class DeviceIdProbe extends ProbeRegistry.Probe {
    public DeviceIdProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        DeviceIdProvider provider = DeviceIdProvider.getInstance(context);
        return provider.getDeviceId();
    }
}
