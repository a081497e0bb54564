/*
 * Keeps observers through weak references, so registering one does not keep it alive, and delivers
 * messages to them on the Handler's thread. Adding ignores null and any instance already held,
 * compared by identity, and removing drops the first reference to the same instance. Notifying
 * posts one Runnable per stored reference. Each Runnable skips an observer collected by then and
 * otherwise passes the message and arguments to the subclass's onNotify. The list methods are
 * synchronized, but delivery runs later, outside the lock.
 */
package app.proto;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class WeakObserverList<T> {
    protected List<WeakReference<T>> observers = new ArrayList<>();
    /**
     * Bound to the looper of the thread that constructs the list, which must have one, or
     * construction throws.
     */
    Handler handler = new Handler();

    public abstract void onNotify(T observer, int msg, Object... args);

    public synchronized void addObserver(T observer) {
        if (observer == null) {
            return;
        }

        for (WeakReference<T> i : observers) {
            if (i == null) {
                continue;
            }

            T inner = i.get();
            if (observer == inner) {
                return;
            }
        }

        // References whose observer has been collected stay in the list; the null-referent check
        // when each message runs is what skips them.
        WeakReference<T> o = new WeakReference(observer);
        observers.add(o);
    }

    public synchronized void removeObserver(T observer) {
        if (observer == null) {
            return;
        }

        for (WeakReference<T> i : observers) {
            if (i == null) {
                continue;
            }

            T inner = i.get();
            if (observer == inner) {
                observers.remove(i);
                return;
            }
        }
    }

    public synchronized void notifyObservers(final int msg, final Object... args) {
        for (final WeakReference<T> i : observers) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (i == null || i.get() == null) {
                        return;
                    }
                    onNotify(i.get(), msg, args);
                }
            });

        }
    }

    public synchronized void clearObservers() {
        if (observers != null) {
            observers.clear();
        }
    }
}
