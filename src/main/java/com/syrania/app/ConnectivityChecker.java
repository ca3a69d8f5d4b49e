/*
 * Static check of the active network through ConnectivityManager, which returns STATUS_ONLINE or
 * STATUS_OFFLINE as an int.
 */
package com.syrania.app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is offline: no active network, or one that is not connected.
 */
public class ConnectivityChecker {
    public static final int STATUS_OFFLINE = 0;
    /**
     * This constant is private, so callers can only compare the result with STATUS_OFFLINE, and
     * any other value means online.
     */
    private static final int STATUS_ONLINE = 1;

    public static int getConnectionStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected())
            return STATUS_ONLINE;
        return STATUS_OFFLINE;
    }
}
