/*
 * Network watcher that reacts to every connectivity broadcast by reading the status again and
 * sending it to the network listeners.
 */
package app.proto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/** NetworkGuard through the connectivity broadcast. */
public class NetworkGuardLegacy extends NetworkGuard {
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyStatus(context);
        }
    };

    @Override
    public void register(Context context) {
        // The same receiver instance must reach unregister; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
