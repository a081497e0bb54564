/*
 * Runs work off the main thread in two ways. Static calls share one single-thread executor, so
 * tasks run one at a time in submission order, and callbacks or results are posted to the main
 * thread through a main-looper Handler. The singleton instance instead offers a fixed pool of
 * three threads plus a counter that callers move up and down.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread serves all static calls, so a slow task delays every task queued after it.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static void execute(final Runnable task) {
        if (task != null) {
            executorService.execute(task);
        }
    }

    /**
     * The callback is posted after task finishes, even when task is null. If task throws, the
     * callback is never posted.
     */
    public static void executeThen(final Runnable task, final Runnable callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                if (task != null) {
                    task.run();
                }

                if (callback != null) {
                    mainHandler.post(callback);
                }
            }
        });
    }

    @Deprecated
    public static <IN, OUT> void runLegacyTask(final LegacyTask<IN, OUT> task) {
        runTaskInBackground(task);
    }

    public static <IN, OUT> void submitTask(BackgroundTask<IN, OUT> task) {
        runTaskInBackground(task);
    }

    /**
     * onDoInBackground runs on the executor thread, then its result is handed to
     * onPostExecuteForeground on the main thread.
     */
    private static <IN, OUT> void runTaskInBackground(final BackgroundTask<IN, OUT> task) {
        if (task != null) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    final OUT result = task.onDoInBackground(task.mInput);

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onPostExecuteForeground(result);
                        }
                    });
                }
            });
        }
    }

    @Deprecated
    public static abstract class LegacyTask<Input, Output> extends BackgroundTask<Input, Output> {

        public LegacyTask(Input input) {
            super(input);
        }

    }

    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Three threads serve submit; further tasks wait in the executor's unbounded queue.
     */
    private final ExecutorService taskPool = Executors.newFixedThreadPool(3);

    /** The pool the courseware and danmaku tasks (BaseTask) run in, several at a time. */
    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    /**
     * The returned Future lets the caller wait for or cancel the task.
     */
    public java.util.concurrent.Future<?> submit(Runnable task) {
        return taskPool.submit(task);
    }

    private volatile int count;

    public int getCount() {
        return count;
    }

    @Deprecated
    public void retain() {
        increment();
    }

    @Deprecated
    public void release() {
        decrement();
    }

    public void increment() {
        count++;
    }

    public void decrement() {
        count--;
    }
}
