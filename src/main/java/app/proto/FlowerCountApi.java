package app.proto;

/**
 * The flowers the user has left to give in the live room, as the chat bar's flower button
 * follows them: one listener hears each new count.
 */
public class FlowerCountApi {
    private static final FlowerCountApi INSTANCE = new FlowerCountApi();

    private ResultCallback5<Integer> listener;

    public static FlowerCountApi getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(ResultCallback5<Integer> listener) {
        this.listener = listener;
    }

    public synchronized void removeListener() {
        listener = null;
    }

    /** incCount flowers came in and leftCount are left: the listener shows what is left. */
    public void updateCount(int incCount, int leftCount) {
        ResultCallback5<Integer> l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onResult(leftCount);
        }
    }
}
