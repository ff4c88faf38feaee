/*
 * A single static lookup of the device identifier through TelephonyManager, using the context held
 * by AppContext.
 */
package common;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.meldelor.admodule.oututils.AppContext;

public class PhoneInfo {

    /**
     * 设备 IMEI/MEID；系统不允许读取或没有时返回空串。
     */
    public static String getPhoneId() {
        TelephonyManager manager = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Every exception is caught, including the SecurityException thrown without phone
        // permission, so callers always get a string.
        try {
            String id = manager.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
