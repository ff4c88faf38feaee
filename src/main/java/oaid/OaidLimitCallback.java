/*
 * Receives an AIDL callback and keeps the reported limit state in limited, which stays false
 * unless a call reports retCode 0 with a bundle. The field is volatile so the callback's write is
 * visible to other threads that read it.
 */
package oaid;

import android.os.Bundle;

import oaidservice.IOaidCallback;

import oaidlog.OaidLogger;

public class OaidLimitCallback extends IOaidCallback.Stub {
    public volatile boolean limited = false;

    public OaidLimitCallback() {
    }

    @Override
    public void handleResult(int retCode, Bundle bundle) {
        OaidLogger.getInstance().log("honor# OAIDLimitCallback handleResult retCode= " + retCode + " retInfo= " + bundle);
        if (retCode == 0) {
            if (bundle != null) {
                // getBoolean yields false when the key is absent, so a success without that key
                // resets the flag.
                limited = bundle.getBoolean("oa_id_limit_state");
                OaidLogger.getInstance().log("honor# OAIDLimitCallback handleResult success isLimit? " + limited);
            }
        }

    }

    /**
     * Required by the AIDL interface; nothing is done with the values.
     */
    @Override
    public void basicTypes(int intValue, long longValue, boolean flag, float floatValue, double doubleValue, String text) {
    }
}
