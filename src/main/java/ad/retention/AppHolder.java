package ad.retention;

import android.app.Application;

public class AppHolder {

    public static Application application;

    /**
     * Null until setApplication has been called.
     */
    public static Application getApplication() {
        return application;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }
}
