package org.syleto.videoengine;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Event hub of the native video engine: the engine posts its events (type 1: a custom message)
 * through sendEvent, and every registered listener receives them.
 */
public class EventManager {

    public interface EventListener {
        void onEvent(int eventType, Object eventData);
    }

    private static final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static void registerEventListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void unRegisterEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Called by the native engine. */
    public static void sendEvent(int eventType, Object eventData) {
        for (EventListener listener : listeners) {
            listener.onEvent(eventType, eventData);
        }
    }
}
