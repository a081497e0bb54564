/*
 * Runs work off the calling thread and delivers the outcome back through an Android Handler.
 * execute submits the task to the shared TaskExecutor and keeps the returned Future. The pool
 * thread calls run, which calls doInBackground and posts either a MSG_RESULT or a MSG_ERROR
 * message. handleMessage receives that message on the Handler's thread and calls onResult or
 * onError. The volatile status is shared by cancel, run and the post helpers, and once it is
 * CANCELED every post is dropped.
 */
package com.quavivik.ocs.bullethell.task;

import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.Future;

import app.proto.Logger;
import app.proto.TaskExecutor;

/**
 * 用于处理异步任务的父类
 * A parent class for dealing asynchronous tasks
 */

public abstract class BaseTask implements Runnable, Comparable, Handler.Callback {
    public static final int DEFAULT_PRIORITY = 10;
    public static final int MSG_UPDATE = 0;
    public static final int MSG_RESULT = 1;
    public static final int MSG_ERROR = -1;

    /**
     * Volatile, so the isCanceled, isFinished and isRunning checks on any thread read the latest
     * value written by cancel or run.
     */
    private volatile Status status = Status.PENDING;

    /**
     * Null until execute runs, so cancel called before execute returns false and leaves the status
     * unchanged.
     */
    protected Future<?> future;
    protected Handler handler;

    private int priority;

    public BaseTask(int priority) {
        this.priority = priority;
        // Handler(Callback) binds to the constructing thread's Looper, so the task must be built
        // on a Looper thread; onResult and onError then run on that thread.
        handler = new Handler(this);
    }

    public BaseTask() {
        this(DEFAULT_PRIORITY);
    }

    public abstract Object doInBackground() throws Exception;

    public abstract void onResult(Object result);

    public abstract void onError(int errorCode, String message);

    @Override
    public final boolean handleMessage(Message msg) {
        // MSG_UPDATE and any other code fall through to default and are ignored; returning true
        // marks every message as handled.
        switch (msg.what) {
            case MSG_RESULT:
                onResult(msg.obj);
                break;

            case MSG_ERROR:
                // A null error payload becomes "", so onError never receives a null message; the
                // code comes from arg1, which run always sets to -1.
                onError(msg.arg1, msg.obj == null ? "" : msg.obj.toString());
                break;

            default:
                break;
        }
        return true;
    }

    protected void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public final boolean isCanceled() {
        return status == Status.CANCELED;
    }

    public final boolean isFinished() {
        return status == Status.FINISHED;
    }

    public final boolean isRunning() {
        return status == Status.RUNNING;
    }

    /**
     * CANCELED is set before future.cancel, so a run already in progress still skips its result
     * post; the return value is Future.cancel's, which is false if the task is already done.
     */
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (future != null) {
            Logger.d("The waiting task, " + future.getClass() + ", will be canceled.");
            synchronized (this) {
                status = Status.CANCELED;
            }
            return future.cancel(mayInterruptIfRunning);
        }

        return false;
    }

    private void markFinished() {
        status = Status.FINISHED;
    }

    public BaseTask execute() {
        future = TaskExecutor.getInstance().submit(this);
        return this;
    }

    @Override
    public final void run() {
        // Lowers the pool thread's scheduling priority so background work yields to the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        try {
            // A canceled task that still runs keeps its CANCELED status here, so its posts stay
            // dropped.
            synchronized (this) {
                if (status != Status.CANCELED) {
                    status = Status.RUNNING;
                }
            }

            // A null result is still posted, and postMessage drops it if the task was canceled
            // during doInBackground.
            Object result = doInBackground();

            postMessage(MSG_RESULT, result);
        } catch (InterruptedException e) {
            Logger.e("Running task " + getClass().getCanonicalName() + " is interrupted");
            postError(MSG_ERROR, -1, e.getMessage());
        } catch (Exception e) {
            Logger.e("Error on running the task: " + e.getMessage());
            postError(MSG_ERROR, -1, e.getMessage());
        } finally {
            // Runs on success and on failure, and overwrites CANCELED as well, so isCanceled turns
            // false once run ends.
            markFinished();
        }
    }

    protected final void postEmptyMessage(int what) {
        if (handler != null && !isCanceled()) {
            handler.obtainMessage(what).sendToTarget();
        }
    }

    protected final void postMessage(int what, Object obj) {
        if (handler != null && !isCanceled()) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    protected final void postError(int what, int arg1, Object obj) {
        if (handler != null && !isCanceled()) {
            handler.obtainMessage(what, arg1, 0, obj).sendToTarget();
        }
    }

    public final void setHighPriority() {
        // Moves one step from DEFAULT_PRIORITY, for example 10 + 1 = 11; setLowPriority gives 9.
        setPriority(DEFAULT_PRIORITY + 1);
    }

    public final void setLowPriority() {
        setPriority(DEFAULT_PRIORITY - 1);
    }

    public final void setNormalPriority() {
        setPriority(DEFAULT_PRIORITY);
    }

    public final int compareByPriority(@NonNull BaseTask other) {
        int priority = other.getPriority();

        // A higher priority compares greater: a task with 11 against one with 10 returns 1, and
        // equal priorities return 0.
        if (this.priority > priority) {
            return 1;
        } else if (this.priority < priority) {
            return -1;
        }

        return 0;
    }

    @Override
    public int compareTo(@NonNull Object other) {
        // Casts without checking, so a non-BaseTask argument throws ClassCastException.
        return compareByPriority((BaseTask) other);
    }

    public enum Status {
        PENDING, RUNNING, CANCELED, FINISHED
    }

}
