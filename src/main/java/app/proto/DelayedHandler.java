package app.proto;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Timer of a journal step: numbered tasks fire after a delay (or at once) and handleMessage runs
 * for each on the journal's task queue; a task number that is already waiting is not scheduled
 * twice by callers that check hasPending.
 */
public class DelayedHandler {
    private final TaskExecutor5 executor;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            final Message copy = Message.obtain(msg);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DelayedHandler.this.handleMessage(copy);
                    copy.recycle();
                }
            });
        }
    };

    public DelayedHandler(TaskExecutor5 executor) {
        this.executor = executor;
    }

    public void schedule(int what, long delayMillis) {
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public void sendNow(int what) {
        handler.sendEmptyMessage(what);
    }

    public boolean hasPending(int what) {
        return handler.hasMessages(what);
    }

    protected void handleMessage(Message message) {
    }
}
