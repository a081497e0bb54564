/*
 * Keeps callbacks through weak references, so registering one does not keep it alive, and delivers
 * messages to them on the Handler's thread. Adding ignores null and any instance already held,
 * compared by identity, and removing drops the first reference to the same instance. Notifying
 * posts one Runnable per stored reference. Each Runnable skips a callback collected by then and
 * otherwise passes the message and arguments to the subclass's onCallback. The list methods are
 * synchronized, but delivery runs later, outside the lock.
 */
package app.proto;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class WeakCallbackList<T> {
    protected List<WeakReference<T>> callbacks = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the list, which must have one, or
     * construction throws.
     */
    Handler handler = new Handler();

    public abstract void onCallback(T callback, int msg, Object... args);

    public synchronized void addCallback(T callback) {
        if (callback == null) {
            return;
        }

        for (WeakReference<T> i : callbacks) {
            if (i == null) {
                continue;
            }

            T inner = i.get();
            if (callback == inner) {
                return;
            }
        }

        // References whose callback has been collected stay in the list; the null-referent check
        // when each message runs is what skips them.
        WeakReference<T> o = new WeakReference(callback);
        callbacks.add(o);
    }

    public synchronized void removeCallback(T callback) {
        if (callback == null) {
            return;
        }

        for (WeakReference<T> i : callbacks) {
            if (i == null) {
                continue;
            }

            T inner = i.get();
            if (callback == inner) {
                callbacks.remove(i);
                return;
            }
        }
    }

    public synchronized void notifyCallbacks(final int msg, final Object... args) {
        for (final WeakReference<T> i : callbacks) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (i == null || i.get() == null) {
                        return;
                    }
                    onCallback(i.get(), msg, args);
                }
            });

        }
    }

    public synchronized void clearCallbacks() {
        if (callbacks != null) {
            callbacks.clear();
        }
    }
}
