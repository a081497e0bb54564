/*
 * Process-wide registry of seven listener sets, one per notification kind, reached through
 * getInstance. Each kind has add, remove and notify methods; notify copies the set, sorts the copy
 * with the listeners' own compareTo and calls each listener in that order. Most kinds hold the
 * set's lock while calling and catch and print each listener's exception so the rest still run.
 * Account listeners are called outside the lock and with no catch. Nothing is queued, so only
 * listeners registered before a notification receive it.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.account.network.NetworkStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListenerRegistry4 {
    /**
     * Each set is a synchronized wrapper; copying it needs the set itself held as lock, which the
     * notify methods do.
     */
    private final Set<PrioritizedListener2> priorityListeners = Collections.synchronizedSet(new HashSet<PrioritizedListener2>());
    private final Set<PrioritizedListener3> stringListeners = Collections.synchronizedSet(new HashSet<PrioritizedListener3>());
    private final Set<AccountLoginListener> simpleListeners = Collections.synchronizedSet(new HashSet<AccountLoginListener>());
    private final Set<NetworkStatusListener> networkListeners = Collections.synchronizedSet(new HashSet<NetworkStatusListener>());
    private final Set<PrioritizedListener> eventListeners = Collections.synchronizedSet(new HashSet<PrioritizedListener>());
    private final Set<AccountRefreshListener> tickListeners = Collections.synchronizedSet(new HashSet<AccountRefreshListener>());
    /**
     * Account listeners rely on the set's own locking for add and remove, and on
     * accountListeners() for a copied, sorted view.
     */
    private final Set<AccountStateListener> accountListeners = Collections.synchronizedSet(new HashSet<AccountStateListener>());

    private ListenerRegistry4() {
        super();
    }

    /**
     * Holder is initialized on the first call, so the single instance is created lazily and once,
     * guarded by class initialization.
     */
    public static ListenerRegistry4 getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Empties only the priority, string, simple and network sets; event, tick and account
     * listeners stay registered.
     */
    public void clearListeners() {
        this.priorityListeners.clear();
        this.stringListeners.clear();
        this.simpleListeners.clear();
        this.networkListeners.clear();
    }

    public void addPriorityListener(PrioritizedListener2 l) {
        synchronized (this.priorityListeners) {
            this.priorityListeners.add(l);
        }
    }

    public void removePriorityListener(PrioritizedListener2 l) {
        synchronized (this.priorityListeners) {
            this.priorityListeners.remove(l);
        }
    }

    /**
     * Sorting needs every listener to be Comparable; PrioritizedListener2 orders by descending
     * priority value, so higher values are notified first.
     */
    public void notifyPriorityListeners() {
        synchronized (this.priorityListeners) {
            // The copy is what gets sorted, leaving the set itself untouched; the lock is held
            // through all callbacks, so another thread's add or remove waits until they finish.
            List<PrioritizedListener2> list = new ArrayList<PrioritizedListener2>();
            list.addAll(this.priorityListeners);
            Collections.sort(list);
            for (PrioritizedListener2 i : list) {
                try {
                    i.onNotify();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addStringListener(PrioritizedListener3 l) {
        synchronized (this.stringListeners) {
            this.stringListeners.add(l);
        }
    }

    public void removeStringListener(PrioritizedListener3 l) {
        synchronized (this.stringListeners) {
            this.stringListeners.remove(l);
        }
    }

    public void notifyStringListeners(String label) {
        synchronized (this.stringListeners) {
            List<PrioritizedListener3> list = new ArrayList<>();
            list.addAll(this.stringListeners);
            Collections.sort(list);
            for (PrioritizedListener3 i : list) {
                try {
                    i.setLabel(label);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addSimpleListener(AccountLoginListener l) {
        synchronized (this.simpleListeners) {
            this.simpleListeners.add(l);
        }
    }

    public void removeSimpleListener(AccountLoginListener l) {
        synchronized (this.simpleListeners) {
            this.simpleListeners.remove(l);
        }
    }

    /**
     * Start, stop and update share the simple set and differ only in the callback they call.
     */
    public void notifySimpleStart() {
        synchronized (this.simpleListeners) {
            List<AccountLoginListener> list = new ArrayList<>();
            list.addAll(this.simpleListeners);
            Collections.sort(list);
            for (AccountLoginListener i : list) {
                try {
                    i.onStart();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void notifySimpleStop() {
        synchronized (this.simpleListeners) {
            List<AccountLoginListener> list = new ArrayList<>();
            list.addAll(this.simpleListeners);
            Collections.sort(list);
            for (AccountLoginListener i : list) {
                try {
                    i.onStop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void notifySimpleUpdate() {
        synchronized (this.simpleListeners) {
            List<AccountLoginListener> list = new ArrayList<>();
            list.addAll(this.simpleListeners);
            Collections.sort(list);
            for (AccountLoginListener i : list) {
                try {
                    i.onUpdate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addListener(AccountStateListener l) {
        accountListeners.add(l);
    }

    public void removeListener(AccountStateListener l) {
        accountListeners.remove(l);
    }

    /** A copy of the account listeners, highest priority first. */
    private List<AccountStateListener> accountListeners() {
        List<AccountStateListener> list;
        // The lock covers only the copy; sorting and callbacks run unlocked, so other threads may
        // add or remove account listeners meanwhile without changing this round.
        synchronized (accountListeners) {
            list = new ArrayList<>(accountListeners);
        }
        Collections.sort(list);
        return list;
    }

    public void notifyConnecting() {
        // An exception from a listener reaches the caller and the remaining listeners are not
        // called.
        for (AccountStateListener l : accountListeners()) {
            l.onConnecting();
        }
    }

    public void notifyConnected() {
        for (AccountStateListener l : accountListeners()) {
            l.onConnected();
        }
    }

    public void notifyDisconnected() {
        for (AccountStateListener l : accountListeners()) {
            l.onDisconnected();
        }
    }

    public void notifyLoggedOut() {
        for (AccountStateListener l : accountListeners()) {
            l.onLoggedOut();
        }
    }

    public void notifyAccountChanged() {
        for (AccountStateListener l : accountListeners()) {
            l.onAccountChanged();
        }
    }

    public void notifyBlocked(String message) {
        for (AccountStateListener l : accountListeners()) {
            l.onBlocked(message);
        }
    }

    public void addNetworkListener(NetworkStatusListener l) {
        synchronized (this.networkListeners) {
            this.networkListeners.add(l);
        }
    }

    public void removeNetworkListener(NetworkStatusListener l) {
        synchronized (this.networkListeners) {
            this.networkListeners.remove(l);
        }
    }

    /**
     * The same context and status are passed to each listener in sorted order.
     */
    public void notifyNetworkChanged(Context context, NetworkStatus ns) {
        synchronized (this.networkListeners) {
            List<NetworkStatusListener> list = new ArrayList<>();
            list.addAll(this.networkListeners);
            Collections.sort(list);
            for (NetworkStatusListener i : list) {
                try {
                    i.onNetworkStatus(context, ns);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addEventListener(PrioritizedListener l) {
        synchronized (this.eventListeners) {
            this.eventListeners.add(l);
        }
    }

    public void removeEventListener(PrioritizedListener l) {
        synchronized (this.eventListeners) {
            this.eventListeners.remove(l);
        }
    }

    public void notifyEvent() {
        synchronized (this.eventListeners) {
            List<PrioritizedListener> list = new ArrayList<>();
            list.addAll(this.eventListeners);
            Collections.sort(list);
            for (PrioritizedListener i : list) {
                try {
                    i.onEvent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addTickListener(AccountRefreshListener l) {
        synchronized (this.tickListeners) {
            this.tickListeners.add(l);
        }
    }

    public void removeTickListener(AccountRefreshListener l) {
        synchronized (this.tickListeners) {
            this.tickListeners.remove(l);
        }
    }

    public void notifyTick() {
        synchronized (this.tickListeners) {
            List<AccountRefreshListener> list = new ArrayList<>();
            list.addAll(this.tickListeners);
            Collections.sort(list);
            for (AccountRefreshListener i : list) {
                try {
                    i.onTick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Loading this class creates INSTANCE; the registry's private constructor keeps other
     * instances from being made.
     */
    static class Holder {
        public static final ListenerRegistry4 INSTANCE = new ListenerRegistry4();
        private Holder() { }
    }

}
