// Stand-in for the vendor OAID service's AIDL callback interface (oaidservice.IOaidCallback), written from this project's calls.
package oaidservice;

import android.os.Binder;
import android.os.Bundle;

public interface IOaidCallback {
    void handleResult(int retCode, Bundle bundle);

    void basicTypes(int intValue, long longValue, boolean flag, float floatValue, double doubleValue, String text);

    /**
     * Empty, so no binder call reaches the callback; an AIDL Stub dispatches calls in onTransact.
     */
    abstract class Stub extends Binder implements IOaidCallback {
    }
}
