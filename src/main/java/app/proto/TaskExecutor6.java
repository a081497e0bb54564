/*
 * Lazily created single entry point that hands tasks to a TaskThreadPool2 fed by a shared priority
 * queue, so waiting tasks leave the queue in the order their own compareTo gives; cancelAll stops
 * running and queued tasks alike.
 */
package app.proto;

import com.quavivik.ocs.bullethell.task.BaseTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor6 {

    private static TaskExecutor6 INSTANCE;

    private static final int CORE_POOL_SIZE = 2;
    private static final int CORE_MULTIPLIER = 9;
    private static final int MAX_POOL_SIZE = 10;

    /**
     * Unbounded, so offers never fail: the pool keeps to its two core threads, and no extra
     * threads up to the maximum are started by a full queue.
     */
    private static final BlockingQueue<Runnable> TASK_QUEUE = new PriorityBlockingQueue<Runnable>();

    private TaskThreadPool2 executor;

    /**
     * Numbers threads from 1 across the pool's life: "Task #1", "Task #2", and so on.
     */
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Task #" + mCount.getAndIncrement());
        }
    };

    private TaskExecutor6() {
        // The maximum is processors times 9, e.g. 36 on four cores; idle threads above the core
        // size exit after 10 seconds.
        executor = new TaskThreadPool2(
                CORE_POOL_SIZE,
                Runtime.getRuntime()
                        .availableProcessors() * CORE_MULTIPLIER, 10, TimeUnit.SECONDS,
                TASK_QUEUE, THREAD_FACTORY,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static TaskExecutor6 getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new TaskExecutor6();
        }
        return INSTANCE;
    }

    /**
     * Submit a new task to the thread pool
     */
    public final Future<?> submit(BaseTask task) {
        Logger.d("Execute a new task: " + task.getClass().getName());
        return executor.submit(task);
    }

    public final void stopQueued() {
        BlockingQueue<Runnable> queuedTasks = executor.getQueue();
        for (ResponseTask task : (BlockingQueue<ResponseTask>) (BlockingQueue<?>) queuedTasks) {
            task.setNormalPriority();
        }
    }

    public final void cancelAll() {
        executor.cancelAllTasks();
    }
}
