package app.proto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Callbacks registered under an int key (9 media info, 14 to 16 relay video open, close and url,
 * ...). notifyMessage hands a result, on the caller's thread, to every callback of its key; a
 * callback registered twice under one key is called once.
 */
public class CallbackManager {
    private static final CallbackManager INSTANCE = new CallbackManager();
    private final Map<Integer, List<Callback3>> callbacks = new ConcurrentHashMap<>();

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(int key, Callback3 callback) {
        List<Callback3> list = callbacks.get(key);
        if (list == null) {
            callbacks.putIfAbsent(key, new CopyOnWriteArrayList<Callback3>());
            list = callbacks.get(key);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public void unregister(int key, Callback3 callback) {
        List<Callback3> list = callbacks.get(key);
        if (list != null) {
            list.remove(callback);
        }
    }

    @SuppressWarnings("unchecked")
    public void notifyMessage(int key, Object data) {
        List<Callback3> list = callbacks.get(key);
        if (list != null) {
            for (Callback3 callback : list) {
                callback.onResult(data);
            }
        }
    }
}
