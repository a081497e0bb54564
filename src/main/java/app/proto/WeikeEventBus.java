/*
 * Process-wide event bus on ConcurrentPublisher with Event as its type. It offers register,
 * unregister and publish pairs for IdPair and WeikeUpdateEvent payloads, and each registration
 * filters by the payload's exact class.
 */
package app.proto;

public class WeikeEventBus extends ConcurrentPublisher<ConcurrentPublisher.Event> {
    /**
     * volatile so the double-checked read outside the lock sees a fully constructed instance.
     */
    private static volatile WeikeEventBus instance;
    /**
     * A zero-length array used only as the lock monitor.
     */
    private static byte[] LOCK = new byte[0];

    private WeikeEventBus() {
    }

    public static WeikeEventBus getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new WeikeEventBus();
                }
            }
        }

        return instance;
    }

    /**
     * Default schedulers apply; registering the same observer again throws IllegalStateException.
     */
    public void  registerIdPair(MessageObserver<IdPair> messageObserver) {
        register(messageObserver, typeFilter(IdPair.class));
    }

    public void unregisterIdPair(MessageObserver<IdPair> messageObserver) {
        unregister(messageObserver);
    }

    public void publishIdPair(IdPair idPair) {
        publish(new Event(idPair));
    }

    public void registerUpdate(MessageObserver<WeikeUpdateEvent> messageObserver) {
        register(messageObserver, typeFilter(WeikeUpdateEvent.class));
    }

    public void unregisterUpdate(MessageObserver<WeikeUpdateEvent> messageObserver) {
        unregister(messageObserver);
    }

    public void publishUpdate(WeikeUpdateEvent weikeUpdateEvent) {
        publish(new Event(weikeUpdateEvent));
    }
}
