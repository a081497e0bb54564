/*
 * Lazily created singleton that holds the application Context and three monitor receivers, for SD
 * card, network and telephony events. registerReceiver and unregisterReceiver wrap the held
 * Context's calls, and the add and remove methods pass each listener to the matching receiver.
 */
package app.proto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.quavivik.framework.monitor.NetworkEventReceiver;
import com.quavivik.framework.monitor.SDCardEventReceiver;
import com.quavivik.framework.monitor.TelephonyEvenReceiver;

public final class EventReceiverHub {

    /**
     * Read once when the singleton is built, so AppConfig5 must already hold the application then,
     * since the register calls dereference it directly; later changes are not seen.
     */
    private Context context = AppConfig5.getInstance().getApplication();

    private SDCardEventReceiver sdCardReceiver = new SDCardEventReceiver(this);

    private NetworkEventReceiver networkReceiver = new NetworkEventReceiver(this);

    private TelephonyEvenReceiver telephonyReceiver = new TelephonyEvenReceiver(this);

    private static EventReceiverHub instance;

    private EventReceiverHub() {
    }

    public static EventReceiverHub getInstance() {

        // The instance is created on the first call, and the lock is taken only while instance is
        // still null.
        if (instance == null) {
            synchronized (EventReceiverHub.class) {
                if (instance == null) {
                    instance = new EventReceiverHub();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void registerReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        // The arguments are swapped relative to Context.registerReceiver, which takes the receiver
        // first.
        this.context.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that was never registered makes Context.unregisterReceiver
        // throw IllegalArgumentException.
        this.context.unregisterReceiver(receiver);
    }

    public void addSdCardListener(SdCardListener listener) {
        this.sdCardReceiver.addListener(listener);
    }

    public void removeSdCardListener(SdCardListener listener) {
        this.sdCardReceiver.removeListener(listener);
    }

    public void addNetworkListener(NetworkListener listener) {
        this.networkReceiver.addListener(listener);
    }

    public void removeNetworkListener(NetworkListener listener) {
        this.networkReceiver.removeListener(listener);
    }

    public void addTelephonyListener(TelephonyListener listener) {
        this.telephonyReceiver.addTelephonyListener(listener);
    }

    public void removeTelephonyListener(TelephonyListener listener) {
        this.telephonyReceiver.removeTelephonyListener(listener);
    }
}
