package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, for work a view or screen runs later (hiding a hint, resetting an
 * animation).
 */
public class DelayedTask extends Handler {

    public DelayedTask() {
        super(Looper.getMainLooper());
    }

    public boolean postDelayedInMainThread(Runnable task, long delayMillis) {
        return postDelayed(task, delayMillis);
    }
}
