/*
 * Static wrappers for the system elapsed clock and the screen width in pixels.
 */
package util;

import android.content.res.Resources;
import android.os.SystemClock;

public class UptimeClock {

    /**
     * 开机以来的毫秒数，含休眠时间。
     */
    public static long getUptimeMillis() {
        // Unlike wall-clock time, this value does not jump when the user changes the clock.
        return SystemClock.elapsedRealtime();
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
