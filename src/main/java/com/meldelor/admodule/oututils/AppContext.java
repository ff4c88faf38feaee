/*
 * getContext and getApplication return the same stored object, and a later init replaces it for
 * every caller.
 */
package com.meldelor.admodule.oututils;

import android.app.Application;
import android.content.Context;

/**
 * 模块持有的 Application，RiskManager.init 时写入；之前读取得到 null。
 */
public class AppContext {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
