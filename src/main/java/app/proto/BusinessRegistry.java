/*
 * Process-wide registry that passes each JS emit event to every registered EmitListener, in the
 * order they were added. Listeners live in a CopyOnWriteArrayList, so adding or removing one
 * during emit leaves the loop already running untouched; that loop walks the snapshot taken when
 * it started.
 */
package app.proto;

import com.quavivik.js.model.EventEmitResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @desc 业务交互处理注册器
 */
public class BusinessRegistry {

    private volatile static BusinessRegistry instance;

    private EmitListener listener;

    private List<EmitListener> listeners = new CopyOnWriteArrayList<>();

    public static BusinessRegistry getInstance() {
        if (instance == null) {
            synchronized (BusinessRegistry.class) {
                if (instance == null) {
                    instance = new BusinessRegistry();
                }
            }
        }
        return instance;
    }

    private BusinessRegistry() {
    }


    public void addListener(EmitListener listener) {
        // Duplicates are detected with equals, so a listener added twice is still called once per
        // emit.
        if (listeners != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(EmitListener listener) {
        listeners.remove(listener);
    }

    public void emit(EventEmitResult eventEmitResult, String campaignId, JSCallback jsCallback) {
        for (EmitListener item : listeners) {
            item.onJSEmitEvent(eventEmitResult, campaignId, jsCallback);
        }
    }

    public interface EmitListener {
        void onJSEmitEvent(EventEmitResult eventEmitResult, String campaignId, JSCallback jsCallback);
    }
}
