/*
 * Passes the module's application context to DeviceState.registerBatteryReceiver.
 */
package app.risk;

import com.meldelor.admodule.oututils.AppContext;

import app.device.DeviceState;

/**
 * 风控检测前确保电池广播已注册（init 已注册时不做任何事）。
 */
public class RiskHelper {

    public static void prepare() {
        DeviceState.registerBatteryReceiver(AppContext.getContext());
    }
}
