// Stand-in for the vendor OAID service's logger (oaidlog.OaidLogger), written from this project's calls.
package oaidlog;

import android.util.Log;

public final class OaidLogger {
    private static final OaidLogger INSTANCE = new OaidLogger();

    private OaidLogger() {
    }

    public static OaidLogger getInstance() {
        return INSTANCE;
    }

    public void log(String line) {
        Log.d("OaidLogger", line);
    }
}
