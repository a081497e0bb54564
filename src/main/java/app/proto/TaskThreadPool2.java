/*
 * Thread pool that wraps every submitted task in a PriorityTask, whose order in a priority work
 * queue comes from the wrapped task's own compareTo. beforeExecute and afterExecute keep a list of
 * the tasks in progress, guarded by locking on the list. cancelAllTasks uses that list to
 * interrupt running tasks, and also cancels, without removing, the tasks still queued.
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

/**
 * A ThreadPoolExecutor that tracks running tasks and wraps submissions in comparable futures
 *  
 */
public class TaskThreadPool2 extends ThreadPoolExecutor {

	/**
	 * Holds only tasks between beforeExecute and afterExecute; maximumPoolSize is just its
	 * starting capacity.
	 */
	private final List<PriorityTask> runningTasks;
	
	public TaskThreadPool2(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
		runningTasks = new ArrayList<PriorityTask>(maximumPoolSize);
	}

	public TaskThreadPool2(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
		runningTasks = new ArrayList<PriorityTask>(maximumPoolSize);
	}

	public TaskThreadPool2(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
		runningTasks = new ArrayList<PriorityTask>(maximumPoolSize);
	}

	public TaskThreadPool2(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
		runningTasks = new ArrayList<PriorityTask>(maximumPoolSize);
	}
	
	
	/**
	 * Submit a new task to the thread pool
	 * 
	 * @param task the task to run
	 * @return a task been submitted to the thread pool
	 */
	@Override
	public Future<?> submit(Runnable task) {
		return super.submit(task);
	}
	
	/**
	 * submit calls newTaskFor, so each submitted runnable or callable becomes a PriorityTask; this
	 * is what makes queue entries Comparable for a PriorityBlockingQueue.
	 */
	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runAble, T value) {
		return new PriorityTask<T>(runAble, value);
	}
	
	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		return new PriorityTask<T>(callable);
	}
	
	@Override
	protected void beforeExecute(Thread thread, Runnable runnable) {
		super.beforeExecute(thread, runnable);
		synchronized (runningTasks) {
			// Assumes every task reached the queue through submit; a plain Runnable passed to
			// execute would fail this cast.
			runningTasks.add((PriorityTask<?>) runnable);
		}
	}
	
	@Override
	protected void afterExecute(Runnable runnable, Throwable throwable) {
		super.afterExecute(runnable, throwable);
		synchronized (runningTasks) {
			// FutureTask keeps identity equality, so this finds the exact instance added in
			// beforeExecute.
			int idx =runningTasks.indexOf(runnable);
			if (idx >= 0) {
				runningTasks.remove(runnable);
			}
		}
	}
	
	public void cancelAllTasks() {
		
		// Instead of removing the unexecuted tasks
		// We just mark them to be canceled
		Iterator<Runnable> iter = this.getQueue().iterator();

		// Cancel running tasks
		synchronized (runningTasks) {
			for (final PriorityTask<?> task : runningTasks) {
				if (null != task) {
					Logger.d("The executing task: " + task.getClass() + " will be canceled!");
					// Passing true interrupts the worker thread; a task that ignores interruption
					// keeps running, though its future already reports canceled.
					task.cancel(true);
				}
			}
		}
		
		// A canceled queued future stays in the queue; when a worker takes it, FutureTask.run sees
		// it is no longer new and returns without running the task.
		while (iter.hasNext()) {
			Runnable task = iter.next();
			if (task instanceof ResponseTask) {
				((ResponseTask) task).cancel(true);
			} else if (task instanceof PriorityTask<?>) {
				((PriorityTask<?>) task).cancel(true);
			}
		}
	}

	/**
	 * A {@link FutureTask} that compares by its wrapped task
	 */
	protected class PriorityTask<V> extends FutureTask<V> implements Comparable {

		/**
		 * The original runnable or callable, kept so ordering can defer to it.
		 */
		private Object source;

		@Override
		public int compareTo(Object o) {
			return compareSource((PriorityTask<V>) o);
		}

		public PriorityTask(Callable<V> callable) {
			super(callable);
			this.source = callable;
		}

		public PriorityTask(Runnable runnable, V result) {
			super(runnable, result);
			this.source = runnable;
		}

		/**
		 * The same instance gives 0 and null gives -1; otherwise both sources must be of exactly
		 * the same class and Comparable to delegate, so two tasks of different classes, or any
		 * non-Comparable source, compare as 0 and their queue order is unspecified.
		 */
		public int compareSource(PriorityTask<V> task) {
			if (this == task) {
				return 0;
			}
			if (task == null) {
				return -1;
			}
			if (source != null && task.source != null && source.getClass().equals(task.source.getClass())) {
				if (source instanceof Comparable) {
					return ((Comparable) source).compareTo(task.source);
				}
			}
			return 0;
		}
	}
}
