package app.proto;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Delayed live-room prompts by key. Type 1 is the course rating prompt: when its delay runs out
 * the task LiveTaskService keeps under the key is handed to the pop-up listener registered for
 * that key (NotifyCenterImpl.handleTextCb). One prompt per key: scheduling again replaces it.
 */
public class LiveTipTimer {
    public static final int TYPE_EVALUATE = 1;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new ConcurrentHashMap<>();

    public static void schedule(final int type, long delayMillis, final String key) {
        cancel(key);
        Runnable tip = new Runnable() {
            @Override
            public void run() {
                PENDING.remove(key);
                if (type == TYPE_EVALUATE) {
                    TaskInfo task = LiveTaskService.getInstance().getTask(key);
                    if (task != null) {
                        ProxyFactory.getInstance().getNotifier().handleTextWith(key, task);
                    }
                }
            }
        };
        PENDING.put(key, tip);
        HANDLER.postDelayed(tip, Math.max(0L, delayMillis));
    }

    public static void cancel(String key) {
        Runnable tip = PENDING.remove(key);
        if (tip != null) {
            HANDLER.removeCallbacks(tip);
        }
    }

    public static void cancelAll() {
        for (String key : PENDING.keySet()) {
            cancel(key);
        }
    }
}
