/*
 * Returns true only when the telephony manager reports SIM_STATE_READY; a null manager or any
 * other SIM state gives false. The value is a Boolean object, not a string, and a failed cast of
 * the service escapes handle.
 */
package app.device.probe;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.volcengine.mobsecBiz.matrix.pgla;

final class SimStateProbe extends ProbeRegistry.Probe {
    public SimStateProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context applicationContext = ContextProvider.getInstance().getContext().getApplicationContext();

        Boolean simState = false;
        TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
        if (telephonyManager != null) {
            simState = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        }

        return simState;
    }

}
