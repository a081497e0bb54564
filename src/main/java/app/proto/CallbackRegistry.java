package app.proto;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide holder of event callbacks, created lazily on first getInstance call.
 */
public class CallbackRegistry {
    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    private static volatile CallbackRegistry instance;
    private List<Callback> callbacks = new CopyOnWriteArrayList<>();

    public interface Callback {
        void onEvent();
    }

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    private CallbackRegistry() {
    }

    public synchronized void addCallback(Callback callback) {
        // A callback already present is not added again, so each is notified at most once per
        // notifyCallbacks call.
        if (this.callbacks != null && !this.callbacks.contains(callback)) {
            this.callbacks.add(callback);
        }
    }

    public void removeCallback(Callback callback) {
        this.callbacks.remove(callback);
    }

    /**
     * Calls every registered callback in insertion order on the caller's thread.
     */
    public void notifyCallbacks() {
        for (Callback callback : this.callbacks) {
            callback.onEvent();
        }
    }

    /** A listener kept under a tag (an ad template's views, until each has loaded). */
    public interface Listener {
        void onEvent();
    }

    private final java.util.Map<String, List<Listener>> listeners = new java.util.HashMap<>();
    private final java.util.Set<String> flags = new java.util.HashSet<>();

    public synchronized void addListener(String tag, Listener listener) {
        if (tag == null || listener == null) {
            return;
        }
        List<Listener> list = listeners.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(tag, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(String tag, Listener listener) {
        List<Listener> list = listeners.get(tag);
        if (list != null) {
            list.remove(listener);
            if (list.isEmpty()) {
                listeners.remove(tag);
            }
        }
    }

    public synchronized int getListenerCount(String tag) {
        List<Listener> list = listeners.get(tag);
        return list == null ? 0 : list.size();
    }

    public synchronized void setFlag(String tag) {
        flags.add(tag);
    }

    public synchronized boolean isFlagSet(String tag) {
        return flags.contains(tag);
    }
}
