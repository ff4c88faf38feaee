/*
 * Lazily created singleton that keeps the application context and reads the battery charge
 * percentage from BatteryManager each time getLevel is called.
 */
package app.device.probe;

import android.content.Context;
import android.os.BatteryManager;

/**
 * 电量百分比，向 BatteryManager 查询。
 */
public final class BatteryState {
    public static BatteryState instance;
    public final Context context;

    public BatteryState(Context context) {
        // Keeping the application context instead of the given one means the singleton does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized BatteryState getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryState(context);
        }
        return instance;
    }

    public int getLevel() {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
