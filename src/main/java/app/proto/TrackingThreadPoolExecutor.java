/*
 * A ThreadPoolExecutor that wraps each submitted task in a PriorityFuture and keeps a list of the
 * futures that are currently running. newTaskFor does the wrapping, which lets a priority queue
 * order the waiting futures through their Comparable tasks. beforeExecute and afterExecute add
 * each future to the list and drop it again around its run. cancelAllTasks uses that list to
 * interrupt running work and then cancels whatever is still queued.
 */
package app.proto;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrackingThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * Changed from worker threads; every access holds the list's own lock.
     */
    private final List<PriorityFuture> activeTasks;

    public TrackingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        // Sized to the maximum pool, since no more tasks than threads can run at once.
        this.activeTasks = new ArrayList<PriorityFuture>(maximumPoolSize);
    }

    public TrackingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
        this.activeTasks = new ArrayList<PriorityFuture>(maximumPoolSize);
    }

    public TrackingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.activeTasks = new ArrayList<PriorityFuture>(maximumPoolSize);
    }

    public TrackingThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.activeTasks = new ArrayList<PriorityFuture>(maximumPoolSize);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return super.submit(task);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new PriorityFuture<T>(runnable, value);
    }

    @Override
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        return new PriorityFuture<T>(callable);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        synchronized (this.activeTasks) {
            // The cast assumes the Runnable came through submit and is therefore a PriorityFuture.
            this.activeTasks.add((PriorityFuture) r);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (this.activeTasks) {
            // Runs after completion, failure or cancellation alike, so the list holds only futures
            // that are still executing.
            if (this.activeTasks.indexOf(r) >= 0) {
                this.activeTasks.remove(r);
            }
        }
    }

    public void cancelAllTasks() {
        Iterator<Runnable> iterator = this.getQueue().iterator();
        synchronized (this.activeTasks) {
            for (PriorityFuture task : this.activeTasks) {
                if (task != null) {
                    Logger.d("The executing task: " + task.getClass() + " will be canceled!");
                    // cancel(true) interrupts the worker thread running the future; the entry
                    // stays in the list until afterExecute removes it.
                    task.cancel(true);
                }
            }
        }

        while (iterator.hasNext()) {
            Runnable r = iterator.next();
            if (r instanceof HttpTask) {
                HttpTask task = (HttpTask)r;
                task.cancel(true);
            } else if (r instanceof PriorityFuture){
                PriorityFuture task = (PriorityFuture)r;
                // Cancelled futures stay in the queue; when a worker later takes one,
                // FutureTask.run returns at once without running the task.
                task.cancel(true);
            }
        }
    }

    /**
     * Orders queued futures by their wrapped tasks, so the priority queue first runs the task that
     * its compareTo ranks lowest.
     */
    protected class PriorityFuture<V> extends FutureTask<V> implements Comparable {
        /**
         * The wrapped Runnable or Callable, kept here because FutureTask offers no getter for what
         * it wraps.
         */
        private Object task;

        @Override
        public int compareTo(Object another) {
            return compareByPriority((PriorityFuture)another);
        }

        public PriorityFuture(Callable<V> callable) {
            super(callable);
            this.task = callable;
        }

        public PriorityFuture(Runnable runnable, V result) {
            super(runnable, result);
            this.task = runnable;
        }

        public int compareByPriority(PriorityFuture<V> what) {
            if (this == what) {
                return 0;
            } else if (what == null) {
                // A null future sorts after this one.
                return -1;
            } else {
                // Only tasks of the same class that implement Comparable are compared. Any other
                // pair ties at 0; for example, tasks of two different classes compare equal, which
                // leaves their order to the heap.
                if (this.task != null && what.task != null
                        && this.task.getClass().equals(what.task.getClass())
                        && this.task instanceof Comparable) {
                    Comparable myTask = (Comparable)this.task;
                    return myTask.compareTo(what.task);
                } else {
                    return 0;
                }
            }
        }
    }
}
