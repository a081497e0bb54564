package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;

/**
 * Listener of network status changes, notified by ListenerRegistry4 in priority order.
 */
public abstract class NetworkStatusListener extends PrioritizedListener2 {
    public NetworkStatusListener(ListenerPriority priority) {
        super(priority);
    }

    public abstract void onNetworkStatus(Context context, NetworkStatus status);
}
