package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.core.notify.BaseNotifyAction;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The notify actions (dialogs and prompts a push can raise), one per action class: modules
 * register theirs at start; unregistering or destroy releases them.
 */
public class NotifyActionManager {
    private static final NotifyActionManager INSTANCE = new NotifyActionManager();

    private final Map<Class<?>, BaseNotifyAction> actions = new LinkedHashMap<>();
    private Context context;

    public static NotifyActionManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A later action of the same class replaces and releases the earlier one. */
    public synchronized void register(Class<?> clazz, BaseNotifyAction action) {
        BaseNotifyAction old = actions.put(clazz, action);
        if (old != null && old != action) {
            old.release();
        }
        action.execute();
    }

    public synchronized void unregister(Class<?> clazz) {
        BaseNotifyAction action = actions.remove(clazz);
        if (action != null) {
            action.release();
        }
    }

    public synchronized void destroy() {
        for (BaseNotifyAction action : actions.values()) {
            action.release();
        }
        actions.clear();
    }
}
