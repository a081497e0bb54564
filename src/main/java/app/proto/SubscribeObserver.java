package app.proto;

/** Where SubscribeChangeListeners register for subscription changes (looked up in ServiceLocator2). */
public interface SubscribeObserver {
    void register(SubscribeChangeListener listener);

    void unregister(SubscribeChangeListener listener);
}
