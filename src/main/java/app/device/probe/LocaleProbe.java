/*
 * Returns the configuration locale's language and country joined by a separator string, passed
 * through ValueFormatter.format. If reading the locale throws, null goes to format instead.
 */
package app.device.probe;

import android.content.Context;

import com.volcengine.mobsecBiz.matrix.pgla;

import java.util.Locale;

final class LocaleProbe extends ProbeRegistry.Probe {
    public LocaleProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();

        String localeString = null;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String sep = (String) pgla.a(16777217, 0, 0L, "", new byte[]{26});
            // A locale with no country gives the language followed by a bare separator, because
            // getCountry returns an empty string.
            localeString = language + sep + country;
        } catch (Throwable th) {
        }

        return ValueFormatter.format(localeString);
    }

}
