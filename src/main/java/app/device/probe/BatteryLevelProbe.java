/*
 * Returns the battery level held by the shared BatteryState as a decimal string, or "-1" when
 * reading it throws an Exception.
 */
package app.device.probe;

import android.content.Context;

final class BatteryLevelProbe extends ProbeRegistry.Probe {
    public BatteryLevelProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        BatteryState batteryState = BatteryState.getInstance(context);

        int batteryValue = 0;
        try {
            // The read runs under the instance's monitor, so it cannot interleave with any other
            // block synchronized on the same BatteryState.
            synchronized (batteryState) {
                batteryValue = batteryState.getLevel();
            }
        } catch (Exception e) {
            batteryValue = -1;
        } catch (Throwable exception) {
            throw exception;
        }

        return "" + batteryValue;
    }
}
