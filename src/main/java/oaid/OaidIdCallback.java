/*
 * Receives an AIDL callback carrying an ID and keeps it in oaId, which stays empty unless a call
 * reports retCode 0 with a bundle. The field is volatile so the callback's write is visible to
 * other threads that read it.
 */
package oaid;

import android.os.Bundle;

import oaidservice.IOaidCallback;

import oaidlog.OaidLogger;

public class OaidIdCallback extends IOaidCallback.Stub {
    public volatile String oaId = "";

    public OaidIdCallback() {
    }

    @Override
    public void handleResult(int retCode, Bundle bundle) {
        OaidLogger.getInstance().log("honor# OAIDCallBack handleResult retCode= " + retCode + " retInfo= " + bundle);
        if (retCode == 0) {
            if (bundle != null) {
                // Bundle.getString returns null when the key is missing, so oaId can become null.
                oaId = bundle.getString("oa_id_flag");
                OaidLogger.getInstance().log("honor# OAIDCallBack handleResult success " + oaId);
            }
        }

    }

    @Override
    public void basicTypes(int intValue, long longValue, boolean flag, float floatValue, double doubleValue, String text) {
    }
}
