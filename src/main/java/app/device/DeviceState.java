/*
 * Answers questions about the running device: identifiers, sensors, battery, screen, SIM, uptime,
 * distribution channel and runtime environment. Most answers are one-shot static queries against
 * Android system services reached through AppContext, or calls into SdkUtils and NetworkUtils. The
 * battery answers read shared static state instead. registerBatteryReceiver must run before them,
 * and before that call or after unregisterBatteryReceiver they all return false. The device id is
 * written to KvStore each time a fresh value is available, so later calls can fall back to the
 * last known one.
 */
package app.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.meldelor.admodule.AdManager;
import com.meldelor.admodule.oututils.AppContext;
import com.meldelor.admodule.oututils.NetworkUtils;
import com.meldelor.admodule.oututils.SdkUtils;
import com.meldelor.admodule.risk.manager.BatteryChangeReceiver;

import java.util.List;

import ads.ChannelInfo;
import storage.KvStore;
import common.PhoneInfo;
import util.UptimeClock;

public class DeviceState {

    /**
     * Key under which the last non-empty device id is persisted in KvStore.
     */
    public final static String DEVICE_ID_KEY = "did";

    public static String getDeviceId() {
        // The live AdManager value wins and overwrites the stored copy. When it is null or empty,
        // the copy saved by an earlier call is returned, which may itself be empty if nothing was
        // ever saved.
        String result = AdManager.getDeviceId();
        if (TextUtils.isEmpty(result)) {
            result = KvStore.getInstance().getString(DEVICE_ID_KEY);
        } else {
            //保存最新值
            KvStore.getInstance().putString(DEVICE_ID_KEY, result);
        }
        return result;
    }

    public static String getPhoneId() {
        // If READ_PHONE_STATE is not granted, an empty string is returned and PhoneInfo is never
        // asked.
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return PhoneInfo.getPhoneId();
    }

    public static String getPlaceholder() {
        return "";
    }

    public static String getUuid() {
        return SdkUtils.getValue("uuid");
    }

    public static boolean hasAccelerometer() {
        // Walks every registered sensor and stops at the first accelerometer. A null SensorManager
        // or a list without one gives false.
        SensorManager manager = (SensorManager) AppContext.getContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null) {
            List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);

            for (Sensor s : sensors) {
                if (s.getType() == Sensor.TYPE_ACCELEROMETER) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isCharging() {
        // The null check covers the time before registerBatteryReceiver and after
        // unregisterBatteryReceiver.
        return batteryReceiver != null && batteryReceiver.isCharging();
    }

    /**
     * From the last battery broadcast: a level of 15 or less is low, 100 or more is full. False
     * until a broadcast has arrived.
     */
    public static boolean isBatteryLow() {
        // Needs both the instance and the class-level batteryReceived flag, so a freshly built
        // receiver with a default level is not read as low. Exactly 15 counts as low.
        return batteryReceiver != null && BatteryChangeReceiver.batteryReceived && batteryReceiver.level <= 15;
    }

    public static boolean isBatteryFull() {
        return batteryReceiver != null && BatteryChangeReceiver.batteryReceived && batteryReceiver.level >= 100;
    }

    public static boolean isPercentInvalid() {
        return batteryReceiver != null && batteryReceiver.isPercentInvalid();
    }

    public static int getScreenBrightness() {
        // Settings.System.getInt returns the default of 125 when the brightness setting is not
        // found.
        return Settings.System.getInt(AppContext.getContext().getContentResolver(),Settings.System.SCREEN_BRIGHTNESS,125);
    }

    public static boolean hasNoSim() {
        TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // An unknown SIM state counts the same as an absent one, so a SIM that is still
        // initialising also reports no SIM.
        return manager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN || manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT;
    }

    public static boolean isLongUptime() {
        // 36,000,000 ms is 10 hours, so any uptime of 10 hours or more counts as long.
        return UptimeClock.getUptimeMillis() >= 36_000_000;
    }

    public static boolean isHuaweiChannel() {
        // Compares the channel string, case-insensitively, not the device manufacturer; the other
        // channel checks work the same way.
        return ChannelInfo.getChannel().toLowerCase().equals("huawei");
    }

    public static boolean isXiaomiChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("xiaomi");
    }

    public static boolean isOppoChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("oppo");
    }

    public static boolean isVivoChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("vivo");
    }

    public static boolean isHonorChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("honor");
    }

    public static boolean isBaiduChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("baidu");
    }

    public static boolean isGremoreChannel() {
        return ChannelInfo.getChannel().toLowerCase().equals("gremore");
    }

    public static boolean isBrightnessInvalid() {
        // The valid range is 0 to 255 inclusive. Because of the 125 default, a missing setting
        // counts as valid.
        return DeviceState.getScreenBrightness() < 0  || DeviceState.getScreenBrightness() > 255;
    }

    public static boolean isSuspiciousEnv() {
        return SdkUtils.isRooted() || SdkUtils.isHooked();
    }

    public static boolean isDebuggerAttached() {
        return SdkUtils.isDebuggerAttached();
    }

    public static boolean isUsbCharging() {
        return batteryReceiver != null && batteryReceiver.isUsbCharging();
    }

    public static boolean isVpnActive() {
        return NetworkUtils.isUsingVpn();
    }

    public static boolean isEmulator() {
        return SdkUtils.isEmulator();
    }

    public static boolean isVolumeOutOfRange() {
        AudioManager audioManager = (AudioManager) AppContext.getContext().getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Checks the music stream against its own maximum. For example, with a maximum of 15, a
        // reported volume of 16 would be out of range.
        return currentVolume < 0 || currentVolume > maxVolume;
    }

    /**
     * 检测网络代理是否开启
     */
    public static boolean isProxyEnabled() {
        // Reads JVM system properties, not the per-network proxy that Android settings hold.
        String proxyAddress = System.getProperty("http.proxyHost");
        String portStr = System.getProperty("http.proxyPort");
        // A missing port becomes 0. A non-numeric port makes Integer.parseInt throw
        // NumberFormatException out of this method.
        int proxyPort = TextUtils.isEmpty(portStr) ? 0 : Integer.parseInt(portStr);
        return (!TextUtils.isEmpty(proxyAddress)) && proxyPort != 0;
    }

    /**
     * The single shared receiver. It is non-null only between registerBatteryReceiver and
     * unregisterBatteryReceiver, and every battery query reads it.
     */
    public static BatteryChangeReceiver batteryReceiver = null;

    /**
     * 注册电池状态广播
     */
    public static void registerBatteryReceiver(Context context) {
        // Repeated calls while registered do nothing, so at most one receiver is registered
        // through this class. ACTION_BATTERY_CHANGED is a sticky broadcast, so the current battery
        // state arrives right after registering.
        if (batteryReceiver == null) {
            batteryReceiver = new BatteryChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            context.registerReceiver(batteryReceiver, filter);
        }
    }
    /**
     * 销毁电池状态广播
     */
    public static void unregisterBatteryReceiver(Context context) {
        if (batteryReceiver != null) {
            // Context.unregisterReceiver throws IllegalArgumentException if this receiver was not
            // registered with that context. Clearing the field afterwards lets a later register
            // build a fresh receiver.
            context.unregisterReceiver(batteryReceiver);
            batteryReceiver = null;
        }
    }

}
