/*
 * Returns the default time zone id, then a separator string, then the raw UTC offset in whole
 * hours.
 */
package app.device.probe;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.util.TimeZone;

final class TimeZoneProbe extends ProbeRegistry.Probe {
    public TimeZoneProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        String timezoneId = null;
        int timezoneOffset = 0;
        try {
            TimeZone timeZone = TimeZone.getDefault();
            timezoneId = timeZone.getID();
            int interval = 60 * 60 * 1000;
            // Integer division truncates toward zero: +5:30 (19 800 000 ms) gives 5, and -3:30
            // gives -3. getRawOffset leaves out daylight saving. If anything here throws, the text
            // starts with "null" and the offset is 0.
            timezoneOffset = timeZone.getRawOffset() / interval;
        } catch (Throwable th) {
        }
        return timezoneId + (String) pgla.a(16777217, 0, 0L, "", new byte[]{60}) + timezoneOffset;
    }

}
