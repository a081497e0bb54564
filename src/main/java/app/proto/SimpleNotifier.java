/*
 * Singleton, created on the first getInstance call, that calls onReady on every registered
 * SimpleListener in registration order.
 */
package app.proto;

public class SimpleNotifier extends Observable2<SimpleListener> {

    private static SimpleNotifier instance;

    public static SimpleNotifier getInstance() {
        if (instance == null) {
            instance = new SimpleNotifier();
        }
        return instance;
    }

    public void notifyReady() {
        for (SimpleListener simpleListener : observers) {
            simpleListener.onReady();
        }
    }
}
