/*
 * Wraps the system ConnectivityManager to answer whether an active network is connected;
 * getInstance builds a new wrapper on every call rather than caching one.
 */
package obribex.leadershipclinic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class CheckConnection {
    private final ConnectivityManager manager;

    private CheckConnection(Context context) {
        manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static CheckConnection getInstance(Context context) {
        return new CheckConnection(context);
    }

    public boolean isOnline() {
        NetworkInfo info = manager.getActiveNetworkInfo();
        // False both when there is no active network, so info is null, and when the active one is
        // not connected yet.
        return info != null && info.isConnected();
    }
}
