/*
 * Reads the active network from ConnectivityManager and reduces it to a type code or a yes/no
 * answer. A null context or a missing service counts the same as no network.
 */
package cn.obvivik.duang.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks over ConnectivityManager.
 */
public class NetworkUtils {

    /**
     * 0 = no connection, 1 = Wi-Fi, 2 = mobile, 3 = any other network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is known but not yet connected counts as no connection (0), the same as
        // having no network at all.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike isConnected, this also requires isAvailable, so a connected network reported as
        // unavailable counts as false here.
        return info != null && info.isAvailable() && info.isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
