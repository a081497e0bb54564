/*
 * Singleton, created on the first getInstance call, that passes count values and reset signals to
 * every registered CountListener in registration order.
 */
package app.proto;

public class CountNotifier extends Observable2<CountListener> {

    private static CountNotifier instance;

    public static CountNotifier getInstance() {
        if (instance == null) {
            instance = new CountNotifier();
        }
        return instance;
    }

    public void notifyCount(int count) {
        for (CountListener listener : observers) {
            listener.onCount(count);
        }
    }

    public void notifyCountReset() {
        for (CountListener listener : observers) {
            listener.onCountReset();
        }
    }

}
