/*
 * Offers the same static calls as TaskExecutor, but on an eight-thread ThreadPool, so static tasks
 * may run at the same time and finish out of order. Results and callbacks still come back on the
 * main thread. Each instance also owns a pool, created lazily by submit and ended by shutdown;
 * both methods are synchronized on the instance.
 */
package app.proto;

import android.os.Handler;
import android.os.Looper;

/**
 * 提供异步任务调度算子，使用线程池
 */
public class TaskScheduler {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static ThreadPool executorService = new ThreadPool("task_scheduler");

    /**
     * Null tasks are ignored here; ThreadPool would otherwise throw IllegalArgumentException.
     */
    public static void execute(final Runnable task) {
        if (task != null) {
            executorService.execute(task);
        }
    }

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
     * If onDoInBackground throws, nothing is posted to the main thread.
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

    /** An instance's own pool (ProgramEditIntroActivity: the intro's image uploads), made on the first submit. */
    private ThreadPool ownPool;

    /**
     * After shutdown, ownPool stays set and shut down, so a later submit throws
     * IllegalStateException from ThreadPool.
     */
    public synchronized void submit(Runnable task) {
        if (ownPool == null) {
            ownPool = new ThreadPool("task_scheduler_own");
        }
        ownPool.submitRunnable(task);
    }

    /** Takes no new tasks; those already running end on their own. */
    public synchronized void shutdown() {
        // Blocks the caller for up to ten seconds while queued and running tasks finish. If the
        // wait is interrupted, the interrupt flag is restored instead of propagated.
        if (ownPool != null) {
            try {
                ownPool.shutdownAndAwait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
