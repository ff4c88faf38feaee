/*
 * Single check on the active network's transports, using ConnectivityManager from the module's
 * application context.
 */
package com.meldelor.admodule.oututils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;

public class NetworkUtils {

    /**
     * 当前活动网络是否走 VPN；API 23 以下或无网络时为 false。
     */
    public static boolean isUsingVpn() {
        // getActiveNetwork needs API 23, so older versions answer false without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        // Depends on AppContext having been initialised; before that getContext returns null.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
