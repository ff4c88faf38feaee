/*
 * Static lookups about this app and about other packages, made through the package manager of the
 * context held by AppContext.
 */
package util;

import android.content.pm.PackageManager;

import com.meldelor.admodule.oututils.AppContext;

/**
 * 当前应用的包信息。
 */
public class AppInfo {

    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * 取不到版本号时返回空串。
     */
    public static String getVersionName() {
        try {
            // versionName can itself be null when the manifest sets none, so a null return is
            // still possible.
            return AppContext.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        // loadLabel falls back to the package name when the app has no label.
        return AppContext.getContext().getApplicationInfo().loadLabel(AppContext.getContext().getPackageManager()).toString();
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Package visibility rules can hide an installed package from this lookup, which then
            // reports false.
            AppContext.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
