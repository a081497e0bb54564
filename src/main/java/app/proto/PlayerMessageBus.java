/*
 * Process-wide bus that publishes PlayerMessage values through the ConcurrentPublisher it extends,
 * wrapping each one in an Event.
 */
package app.proto;

public class PlayerMessageBus extends ConcurrentPublisher<ConcurrentPublisher.Event> {

    private static volatile PlayerMessageBus instance;
    private static byte[] lock = new byte[0];

    private PlayerMessageBus() {

    }

    public static PlayerMessageBus getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field makes a fully built instance visible to
            // threads that skip the lock, and the second check stops two threads that both saw
            // null from each creating one.
            synchronized (lock) {
                if (instance == null) {
                    instance = new PlayerMessageBus();
                }
            }
        }
        return instance;
    }

    public void registerMessageListener(MessageObserver<PlayerMessage> observer) {
        register(observer, typeFilter(PlayerMessage.class));
    }

    public void unregisterMessageListener(MessageObserver<PlayerMessage> observer) {
        unregister(observer);
    }

    public void postMessage(PlayerMessage message) {
        publish(new Event(message));
    }

}
