/*
 * Keeps observer lists by integer channel in one shared instance; post hands an event to each
 * observer on that channel in the order they registered. List changes and post's copy of a list
 * happen under the instance's lock, while each onNotify runs outside it on the posting thread.
 */
package app.proto;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Event channels by number; an observer registered on a channel hears each event sent on it.
 */
public class EventNotifier {

    private static final EventNotifier INSTANCE = new EventNotifier();

    private final SparseArray<List<EventObserver>> channels = new SparseArray<>();

    public static EventNotifier getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int channel, EventObserver observer) {
        List<EventObserver> observers = channels.get(channel);
        if (observers == null) {
            observers = new ArrayList<>();
            channels.put(channel, observers);
        }
        // An observer registered twice on one channel is kept once, so it hears each event once.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void unregister(int channel, EventObserver observer) {
        List<EventObserver> observers = channels.get(channel);
        if (observers != null) {
            observers.remove(observer);
        }
    }

    public void post(int channel, BaseEvent event) {
        List<EventObserver> observers;
        synchronized (this) {
            // The copy lets an observer register or unregister during delivery without upsetting
            // the loop.
            observers = channels.get(channel) == null ? null : new ArrayList<>(channels.get(channel));
        }
        if (observers != null) {
            for (EventObserver observer : observers) {
                observer.onNotify(event);
            }
        }
    }

    public interface EventObserver<T extends BaseEvent> {
        void onNotify(T event);
    }
}
