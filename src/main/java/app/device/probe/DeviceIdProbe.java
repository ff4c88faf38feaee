package app.device.probe;

import android.content.Context;

final class DeviceIdProbe extends ProbeRegistry.Probe {
    public DeviceIdProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context businessContext = ContextProvider.getInstance().getContext();
        DeviceIdProvider provider = DeviceIdProvider.getInstance(businessContext);
        return provider.getDeviceId();
    }
}
