/*
 * Eager singleton whose getContext delegates to AppContext on every call, so it returns null until
 * AppContext.init has run.
 */
package app.device.probe;

import android.content.Context;

import com.meldelor.admodule.oututils.AppContext;

/**
 * 探针用的 Context，取自应用的 AppContext。
 */
public final class ContextProvider {
    public static final ContextProvider INSTANCE = new ContextProvider();

    public static ContextProvider getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContext.getContext();
    }
}
