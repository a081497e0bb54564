/*
 * Base of the network watchers: subclasses call notifyStatus on any platform signal, and it reads
 * the current state afresh and passes it to ListenerRegistry4's network listeners.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.account.network.NetworkStatus;

/** Watches the device's network and tells ListenerRegistry4's network listeners of each change. */
public abstract class NetworkGuard {

    public abstract void register(Context context);

    public abstract void unregister(Context context);

    protected void notifyStatus(Context context) {
        ListenerRegistry4.getInstance().notifyNetworkChanged(context, currentStatus(context));
    }

    /**
     * No active network, or one not connected, gives none; otherwise wifi and mobile map directly,
     * and any other transport type, such as ethernet, gives unknown.
     */
    static NetworkStatus currentStatus(Context context) {
        android.net.NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkStatus.none;
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
            return NetworkStatus.wifi;
        }
        if (info.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
            return NetworkStatus.mobile;
        }
        return NetworkStatus.unknown;
    }
}
