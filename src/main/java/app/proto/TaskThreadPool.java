/*
 * Runs courseware tasks and keeps track of which ones are running so they can be cancelled.
 * newTaskFor keeps a BaseOCSTask as its own future. beforeExecute adds it to the running list and
 * afterExecute removes it, around each run. stopAll first cancels what it drains from the queue,
 * then what is running. Workers and the caller of stopAll both touch the running list, so it is
 * guarded by its own lock.
 */
package app.proto;

import com.quavivik.ocs.playv5.core.task.BaseOCSTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * TaskExecutor3's pool: a courseware task is queued as itself (so the priority queue orders the
 * tasks and cancelAll can reach them); stopAll cancels the waiting and running tasks and keeps the
 * pool for later ones.
 */
public class TaskThreadPool extends ThreadPoolExecutor {

    /**
     * Tasks now on a worker thread; every access synchronizes on the list, since workers change it
     * while stopAll walks it.
     */
    private final List<BaseOCSTask> running = new ArrayList<>();

    public TaskThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                          BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
                          RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // The task is returned as itself rather than wrapped, so the object queued and handed to
        // beforeExecute is the task, which the instanceof checks rely on.
        if (runnable instanceof BaseOCSTask) {
            return (RunnableFuture<T>) runnable;
        }
        return super.newTaskFor(runnable, value);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof BaseOCSTask) {
            synchronized (running) {
                running.add((BaseOCSTask) r);
            }
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (running) {
            // Runs for every runnable, even when the task threw; for a runnable that was never
            // added, remove finds nothing.
            running.remove(r);
        }
    }

    public void stopAll() {
        List<Runnable> waiting = new ArrayList<>();
        // Draining empties the queue, so these tasks never start; drained runnables that are not
        // courseware tasks are dropped without running.
        getQueue().drainTo(waiting);
        for (Runnable task : waiting) {
            if (task instanceof BaseOCSTask) {
                ((BaseOCSTask) task).cancelTask();
            }
        }
        // Running tasks are only asked to cancel; threads are not interrupted and the pool still
        // accepts new work.
        synchronized (running) {
            for (BaseOCSTask task : running) {
                task.cancelTask();
            }
        }
    }
}
