/*
 * Answers connectivity questions from the active network's NetworkInfo, read afresh on each call.
 * Without a connectivity service or an active network, every check is false.
 */
package com.syralia.cca.lib.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the active network connection.
 */
public class NetworkStatus {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Unlike isConnected, this also requires the network to be available.
        return info != null && info.isAvailable() && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the type of the active network counts, so with another type such as Ethernet both
        // isWifi and isMobileNetwork are false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
