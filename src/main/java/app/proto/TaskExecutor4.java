package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on a journal task queue and hands the result back on the main thread.
 */
public class TaskExecutor4 {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static <IN, OUT> void runInBackground(TaskExecutor5 executor, final BackgroundTask<IN, OUT> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final OUT result = task.workInBackground(task.mInput);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        task.workInForeground(result);
                    }
                });
            }
        });
    }

    /** Runs task on the queue, then callback on the main thread. */
    public static void executeThen(TaskExecutor5 executor, final Runnable task, final Runnable callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                mainHandler.post(callback);
            }
        });
    }
}
