/*
 * Process-wide singleton holding an ordered list of listeners that receive a template tag plus a
 * width and height. addListener skips null and already-present listeners. notifyListeners calls
 * each non-null listener in insertion order with the same arguments, and removeListener and
 * clearListeners shrink the list.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry {

    private static volatile ListenerRegistry instance;

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that read it outside the lock, so only one instance is created.
     */
    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }

    private ListenerRegistry() {

    }

    private List<Listener> listeners = new ArrayList<>();

    /**
     * 设置回调
     */
    public void addListener(Listener value) {
        if (listeners != null) {
            if (!listeners.contains(value) && value != null) {
                listeners.add(value);
            }
        }
    }

    /**
     * 删除回调
     */
    public void removeListener(Listener value) {
        if (listeners != null) {
            listeners.remove(value);
        }
    }

    /**
     * 清理回调信息
     */
    public void clearListeners() {
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * 回调
     */
    public void notifyListeners(String templateTag, int width, int height) {
        if (listeners != null && listeners.size() > 0) {
            Iterator<Listener> it = listeners.iterator();
            while (it.hasNext()) {
                Listener listener = it.next();
                if (listener != null) {
                    listener.onEvent(templateTag, width, height);
                }
            }
        }
    }

    public interface Listener {
        void onEvent(String templateTag, int width, int height);
    }
}
