/*
 * Holds a process-wide current Activity and an on/off flag in static fields, which default to null
 * and true, with plain getters and setters.
 */
package app.ads;

import android.app.Activity;

public class ActivityState {
    public static Activity topActivity;
    public static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        ActivityState.enabled = enabled;
    }

    public static Activity getTopActivity() {
        return topActivity;
    }

    public static void setTopActivity(Activity activity) {
        topActivity = activity;
    }

}
