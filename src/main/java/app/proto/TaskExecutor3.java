/*
 * Holds one shared task pool that runs BaseOCSTask jobs on named worker threads. The pool is built
 * with 2 core threads, a maximum of nine per processor, a 10 s keep-alive, a shared priority queue
 * and a discard-oldest rejection policy. Tasks go in through submit, cancelAll cancels those still
 * waiting in the queue, and shutdown stops the pool.
 */
package app.proto;

import com.quavivik.ocs.playv5.core.task.BaseOCSTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor3
{
    /**
     * The maximum size scales with the device: 4 processors give 4 × 9 = 36 threads.
     */
    private static final int MAX_POOL_MULTIPLIER = 9;

    private static final int CORE_POOL_SIZE = 2;

    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * A PriorityBlockingQueue orders waiting entries by their natural ordering, so entries that
     * reach it must be Comparable.
     */
    private static final BlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>();

    private static final ThreadFactory threadFactory = new ThreadFactory()
    {
        private final AtomicInteger threadCounter = new AtomicInteger(1);

        public Thread newThread(Runnable r)
        {
            // Threads are named Task #1, Task #2 and so on, counting across the life of the
            // factory.
            return new Thread(r, "Task #" + threadCounter.getAndIncrement());
        }
    };

    private TaskThreadPool executor;

    private static TaskExecutor3 instance;

    private TaskExecutor3()
    {
        executor = new TaskThreadPool(CORE_POOL_SIZE,
                Runtime.getRuntime().availableProcessors() * MAX_POOL_MULTIPLIER,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                taskQueue,
                threadFactory,
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static TaskExecutor3 getInstance()
    {
        if (null == instance)
        {
            instance = new TaskExecutor3();
        }
        return instance;
    }

    public final Future<?> submit(BaseOCSTask newTask)
    {
        Logger.d("Execute a new task: " + newTask.getClass().getName());
        return executor.submit(newTask);
    }

    public final void cancelAll()
    {
        // Only queued entries are cancelled, not running ones. Each entry must be an AsyncTask2,
        // or the cast throws ClassCastException.
        BlockingQueue<Runnable> queue = executor.getQueue();
        for (Runnable task : queue)
        {
            ((AsyncTask2) task).cancelTask();
        }
    }

    public final void shutdown()
    {
        executor.stopAll();
    }
}
