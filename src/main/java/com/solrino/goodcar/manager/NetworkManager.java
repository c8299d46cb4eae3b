/*
 * Checks connectivity through the system ConnectivityManager, which it reaches from the
 * application context.
 */
package com.solrino.goodcar.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkManager {

    /**
     * True when the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline rather than causing a failure.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Having no active network, or one that is still connecting, gives false.
        return info != null && info.isConnected();
    }
}
