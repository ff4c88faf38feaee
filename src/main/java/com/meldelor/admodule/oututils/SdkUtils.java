/*
 * Static checks for debugger, emulator, root and hooking-framework signs on the device, and a
 * per-key random identifier that KvStore keeps across launches. Each check is independent and
 * answers from build properties, files or class lookups at the moment it is called.
 */
package com.meldelor.admodule.oututils;

import android.os.Build;
import android.os.Debug;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import storage.KvStore;

/**
 * 本地设备检测与持久化标识。
 */
public class SdkUtils {

    /**
     * 读取 key 对应的持久值；首次读取时生成一个随机 UUID 并保存，之后保持不变。
     */
    public static String getValue(String key) {
        String value = KvStore.getInstance().getString(key);
        // An empty string counts as missing, so a stored "" is also replaced by a new UUID.
        if (TextUtils.isEmpty(value)) {
            value = UUID.randomUUID().toString();
            KvStore.getInstance().putString(key, value);
        }
        return value;
    }

    public static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isEmulator() {
        // Any single match is enough: build fields are compared against common emulator
        // fingerprints, model names, hardware names and product prefixes.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    /**
     * 存在 su 可执行文件或系统以 test-keys 签名即视为已 root。
     */
    public static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        // Only the presence of a file named su in these directories is checked; the file is never
        // run.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/data/local/bin/", "/data/local/xbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 能加载 Xposed 或 Substrate 的类即视为被 hook。
     */
    public static boolean isHooked() {
        for (String name : new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"}) {
            try {
                // Any Throwable from the lookup, not only ClassNotFoundException, counts as the
                // class being absent.
                Class.forName(name);
                return true;
            } catch (Throwable ignored) {
            }
        }
        return false;
    }
}
