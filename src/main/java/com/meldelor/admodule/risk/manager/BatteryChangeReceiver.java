/*
 * Tracks battery state from battery-change broadcasts: onReceive records level, percent, whether a
 * USB plug is in and whether any charger counts as plugged, and sets the static batteryReceived
 * flag. isCharging answers from the stored plugged value once a broadcast has arrived, and before
 * then queries the system BatteryManager through the app context. Because batteryReceived is
 * static, one broadcast to any instance switches every instance to reading its own plugged field.
 */
package com.meldelor.admodule.risk.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.meldelor.admodule.oututils.AppContext;

public class BatteryChangeReceiver extends BroadcastReceiver {
    public boolean usbCharging = false;
    public int percent;
    public int level = 0;

    public boolean plugged;
    public static boolean batteryReceived;

    public boolean isCharging() {
        boolean isCharging = false;
        // Status FULL also counts as charging here, so a full battery on the system query returns
        // true.
        if (!batteryReceived) {
            // No broadcast received yet, query BatteryManager directly
            BatteryManager batteryManager = (BatteryManager) AppContext.getContext().getSystemService(Context.BATTERY_SERVICE);
            if (batteryManager != null) {
                int status = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
                int currentNow = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);

                boolean statusCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
                boolean statusFull = status == BatteryManager.BATTERY_STATUS_FULL;
                boolean currentMatchesCharging = currentNow == BatteryManager.BATTERY_STATUS_CHARGING;
                if (statusCharging || statusFull || currentMatchesCharging) {
                    isCharging = true;
                }
            }

        } else {
            isCharging = plugged;
        }
        return isCharging;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);// 获取充电状态
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        // level defaults to 0 when missing; percent is level out of scale (100 when missing).
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Scaling example: level 57 with EXTRA_SCALE 100 gives 57, and level 120 with scale 200
        // gives 60; integer division drops any fraction.
        percent = level * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        batteryReceived = true;
        if (plugType == BatteryManager.BATTERY_PLUGGED_USB) {
            usbCharging = true;
        } else {
            usbCharging = false;

        }

        if (plugType == BatteryManager.BATTERY_PLUGGED_AC || plugType == BatteryManager.BATTERY_PLUGGED_USB || plugType == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
            plugged = true;
        } else {
            plugged = false;
        }

        // Runs after the plug check so a discharging or not-charging status overrides it: USB
        // plugged with status NOT_CHARGING ends with plugged false while usbCharging stays true.
        if (status == BatteryManager.BATTERY_STATUS_DISCHARGING || status == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
            plugged = false;
        }
    }


    public int getPercent() {
        return percent;
    }


    public boolean isPercentInvalid() {
        return percent < 0 || percent > 100;
    }


    public boolean isUsbCharging() {
        return usbCharging;
    }

}
