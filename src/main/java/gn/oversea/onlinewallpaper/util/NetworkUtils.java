package gn.oversea.onlinewallpaper.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks made before each request.
 */
public class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * True when a network is connected; with wifiOnly, only a Wi-Fi network counts.
     */
    public static boolean isNetworkAvailable(Context context, boolean wifiOnly) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline instead of
        // throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return false;
        }
        // Without wifiOnly, any connected network type passes, mobile data included.
        return !wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean hasNetwork(Context context, boolean wifiOnly) {
        return isNetworkAvailable(context, wifiOnly);
    }
}
