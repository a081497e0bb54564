/*
 * Runs work on an executor and posts the outcome back through a Handler created with the task.
 * execute submits the task to TaskExecutor and keeps the Future. On the worker, run moves the
 * status to RUNNING unless the task was canceled, calls doInBackground, and sends MSG_SUCCESS with
 * the result or MSG_ERROR with the exception message. handleMessage then calls onSuccess or
 * onError on the Handler's thread, and tasks order by priority.
 */
package com.quavivik.ocs.player.common.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.Future;

import app.proto.Logger;
import app.proto.TaskExecutor;

/**
 * 任务
 */
public abstract class BaseTask implements Runnable, Comparable, Handler.Callback {

	/**
	 * 默认的任务优先级
	 */
	public static final int PRIORITY_DEFAULT = 10;
	
	/**
	 * 任务的优先级
	 */
	private int priority;

	/**
	 * 提交执行后返回的任务句柄
	 */
	protected Future<?> future;
	
	/**
	 * 处理任务的不同状态：
	 */
	private volatile Status status = Status.PENDING;

	/**
	 * 消息机制
	 */
	protected Handler handler;
	
	public enum Status {
		
		/**
		 * 等待状态
		 */
		PENDING,
		/**
		 * 运行状态
		 */
		RUNNING,
		/**
		 * 取消执行
		 */
		CANCELED,
		/**
		 * 执行完毕
		 */
		FINISHED,
	}
	
	public static final int MSG_ERROR = -1;
	public static final int MSG_NOOP = 0;
	public static final int MSG_SUCCESS = 1;
	
	public BaseTask() {
		this(PRIORITY_DEFAULT);
	}

	public BaseTask(int priority) {
		this.priority = priority;
		// Handler(Callback) binds to the constructing thread's Looper, so the task must be built
		// on a Looper thread, and the callbacks run there.
		handler = new Handler(this);
	}
	
	/**
	 * 任务需要处理的操作
	 * @throws Exception
	 * @return
	 */
	public abstract Object doInBackground() throws Exception;
	
	/**
	 * 数据处理
	 * @param ret
	 */
	public abstract void onSuccess(Object ret);

	/**
	 * 数据错误返回
	 * @param errCode
	 * @param errMsg
	 */
	public abstract void onError(int errCode, String errMsg);

	@Override
	public final boolean handleMessage(Message msg) {
		// Other codes such as MSG_NOOP are consumed without a callback; a null error message
		// becomes an empty string.
		if (msg.what == MSG_SUCCESS) {
			onSuccess(msg.obj);
		} else if (msg.what == MSG_ERROR) {
			onError(msg.arg1, msg.obj == null? "": msg.obj.toString());
		}
		return true;
	}

	@Override
	public int compareTo(@NonNull Object another) {
		// The argument is cast, so comparing with anything other than a BaseTask throws
		// ClassCastException.
		return comparePriority((BaseTask) another);
	}

	/**
	 * 设置任务的优先级
	 * @param priority
	 */
	protected void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 获取当前任务的优先级
	 * @return
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * 判断任务是否被取消
	 * @return
	 */
	public final boolean isCanceled() {
		return this.status == Status.CANCELED;
	}
	
	/**
	 * 任务是否完成
	 * @return
	 */
	public final boolean isFinished() {
		return this.status == Status.FINISHED;
	}
	
	/**
	 * 任务是否正在运行
	 * @return
	 */
	public final boolean isRunning() {
		return this.status == Status.RUNNING;
	}

	/**
	 * 取消任务
	 * @param mayInterruptIfRunning
	 * @return
	 */
	public boolean cancel(boolean mayInterruptIfRunning) {

		// Without a Future the task was never submitted, and the method returns false. Otherwise
		// CANCELED is set under the same lock that run uses, so a task that has not started skips
		// doInBackground.
		if (future != null) {

			Logger.d("The waiting task, " + future.getClass() + ", will be canceled.");

			synchronized (this) {
				this.status = Status.CANCELED;
			}

			return future.cancel(mayInterruptIfRunning);

		}

		return false;

	}
	
	private void markFinished() {
		this.status = Status.FINISHED;
	}

	public BaseTask execute() {
		// Each call submits again and replaces the stored Future without resetting the status.
		future = TaskExecutor.getInstance().submit(this);
		return this;
	}

	@Override
	public final void run() {

		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		synchronized (this) {
			if (isCanceled()) {
				return;
			}
			status = Status.RUNNING;
		}
		try {

			// If the task is canceled while doInBackground runs, sendMessage drops the result.
			this.sendMessage(MSG_SUCCESS, doInBackground());

		} catch (InterruptedException e) {

			Logger.e("Running task " + getClass().getCanonicalName() + " is interrupted");

			// Both error paths put MSG_ERROR in arg1, so onError receives -1 as its code.
			this.sendMessageWithArg(MSG_ERROR, MSG_ERROR, e.getMessage());

		} catch (Exception e) {

			Logger.e("Error on running the task: " + e.getMessage());

			this.sendMessageWithArg(MSG_ERROR, MSG_ERROR, e.getMessage());

		} finally {

			// Runs on every exit, so FINISHED replaces RUNNING and also any CANCELED set while the
			// work ran.
			this.markFinished();

		}

	}

	protected final void sendEmptyMessage(int what) {
		if (handler == null || isCanceled()) {
			return;
		}
		handler.obtainMessage(what).sendToTarget();
	}

	protected final void sendMessage(int what, Object obj) {
		if (handler == null || isCanceled()) {
			return;
		}
		handler.obtainMessage(what, obj).sendToTarget();
	}

	protected final void sendMessageWithArg(int what, int errCode, Object errMsg) {
		if (handler == null || isCanceled()) {
			return;
		}

		handler.obtainMessage(what, errCode, 0, errMsg).sendToTarget();
	}

	/**
	 * 执行高优先级的任务
	 */
	public final void setHighPriority() {
		setPriority(PRIORITY_DEFAULT + 1);
	}

	/**
	 * 执行低优先级的任务
	 */
	public final void setLowPriority() {
		setPriority(PRIORITY_DEFAULT - 1);
	}

	/**
	 * 设置普通任务
	 */
	public final void setNormalPriority() {
		setPriority(PRIORITY_DEFAULT);
	}

	/**
	 * 比较两个任务的优先级
	 * @param task
	 * task: &gt; 0
	 * 此任务的优先级更高; = 0 两个任务的优先级相同; &lt; 0 另外一个任务的优先级更高
	 */
	public final int comparePriority(@NonNull BaseTask task) {
		// For example, a task raised by setHighPriority (11) compared with a default task (10)
		// gives 1, and equal priorities give 0.
		int oldPriority = task.getPriority();
		int newPriority = this.priority;
		if (newPriority > oldPriority) {
			return 1;
		} else if (newPriority < oldPriority) {
			return -1;
		} else {
			return 0;
		}
	}
}
