package app.proto;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The micro-lesson subscription hub (WeikeModuleInit registers it as both services): the course
 * page reports a (un)subscription (SubscribeReporter) and every registered listener hears of it
 * (SubscribeObserver: the "my subscriptions" list reloads).
 */
public class SubscribeListenerSet implements SubscribeObserver, SubscribeReporter
{
    private final Set<SubscribeChangeListener> listeners = new LinkedHashSet<>();

    @Override
    public synchronized void register(SubscribeChangeListener listener)
    {
        if (listener != null)
        {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void unregister(SubscribeChangeListener listener)
    {
        listeners.remove(listener);
    }

    @Override
    public void report(long courseId, boolean subscribe)
    {
        ArrayList<SubscribeChangeListener> copy;
        synchronized (this)
        {
            copy = new ArrayList<>(listeners);
        }
        for (SubscribeChangeListener listener : copy)
        {
            listener.onSubscribeStatusChanged(courseId, subscribe);
        }
    }
}
