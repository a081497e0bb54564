/*
 * Network watcher based on ConnectivityManager callbacks: any network becoming available or lost
 * triggers a fresh status read, which goes to the registered network listeners.
 */
package app.proto;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

/** NetworkGuard through ConnectivityManager's network callbacks (Android 5 and later). */
public class NetworkGuardLollipop extends NetworkGuard {
    /**
     * Kept because NetworkCallback methods receive no Context, yet notifyStatus needs one.
     */
    private final Application application;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            notifyStatus(application);
        }

        @Override
        public void onLost(Network network) {
            // The lost network itself is not passed on; the status is read again from whatever
            // network is active then.
            notifyStatus(application);
        }
    };

    public NetworkGuardLollipop(Application application) {
        this.application = application;
    }

    @Override
    public void register(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), callback);
    }

    @Override
    public void unregister(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Needs the same callback instance that register gave.
        cm.unregisterNetworkCallback(callback);
    }
}
