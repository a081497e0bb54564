/*
 * Lazily created singleton that submits BaseTask jobs to one shared TrackingThreadPoolExecutor,
 * whose priority queue orders the waiting tasks. cancelAll adjusts the priority of queued tasks,
 * and shutdown cancels both running and queued tasks.
 */
package app.proto;

import com.quavivik.ocs.player.common.task.BaseTask;

import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asynchronously execute background tasks.
 */
public final class TaskExecutor2 {

    private static TaskExecutor2 instance = null;

    private static final int CORE_POOL_SIZE = 2;

    /**
     * The maximum pool size is availableProcessors times this value, e.g. 72 on an eight-core
     * device.
     */
    private static final int THREADS_PER_CORE = 9;

    private static final int KEEP_ALIVE_SECONDS = 10;

    /**
     * This queue is unbounded, so it takes every task beyond the two core threads and the pool
     * does not grow toward its maximum.
     */
    private static final BlockingQueue<Runnable> taskQueue = new PriorityBlockingQueue<Runnable>();

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1, giving names such as Task #1 and Task #2.
            return new Thread(r, "Task #" + threadNumber.getAndIncrement());
        }
    };

    private TrackingThreadPoolExecutor executor = new TrackingThreadPoolExecutor(CORE_POOL_SIZE,
            Runtime.getRuntime().availableProcessors() * THREADS_PER_CORE, KEEP_ALIVE_SECONDS,
            TimeUnit.SECONDS, taskQueue, threadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());

    private TaskExecutor2() {
    }

    public static TaskExecutor2 getInstance() {
        if (instance == null) {
            instance = new TaskExecutor2();
        }
        return instance;
    }

    public final Future<?> submit(BaseTask task) {
        Logger.d("Execute a new task: " + task.getClass().getName());
        return executor.submit(task);
    }

    /**
     * Calls setNormalPriority on each waiting task; nothing is cancelled or removed from the
     * queue.
     */
    public final void cancelAll() {
        Iterator<Runnable> iterator = executor.getQueue().iterator();
        while (iterator.hasNext()) {
            Runnable r = iterator.next();
            HttpTask task = (HttpTask)r;
            task.setNormalPriority();
        }
    }

    public final void shutdown() {
        // Cancels tasks but leaves the executor running, so later submits still work.
        executor.cancelAllTasks();
    }
}
