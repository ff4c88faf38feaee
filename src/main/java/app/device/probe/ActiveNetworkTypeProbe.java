/*
 * Reports whether the active network has a VPN transport as one of two strings, and returns a
 * third string when the lookup fails. Nothing is null-checked: a missing manager, no active
 * network or null capabilities throws NullPointerException, and the catch turns that into the
 * fallback string.
 */
package app.device.probe;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.volcengine.mobsecBiz.matrix.pgla;

final class ActiveNetworkTypeProbe extends ProbeRegistry.Probe {
    public ActiveNetworkTypeProbe() {}

    @Override
    public final Object handle(long flag, String key, Object in) {
        try {
            Context application = ContextProvider.getInstance().getContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService((String) pgla.a(16777217, 0, 0L, "", new byte[]{}));
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            return (String) (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                    ? pgla.a(16777217, 0, 0L, "", new byte[]{})
                    : pgla.a(16777217, 0, 0L, "", new byte[]{}));
        } catch (Throwable th) {
            return (String) pgla.a(16777217, 0, 0L, "", new byte[]{});
        }
    }
}
