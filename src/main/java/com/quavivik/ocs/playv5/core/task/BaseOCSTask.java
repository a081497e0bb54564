package com.quavivik.ocs.playv5.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import app.proto.TaskExecutor3;

/**
 * A courseware player task: doInBackground runs on TaskExecutor3's pool (higher priority first),
 * then onPostExecute (its result) or onError (its failure) runs on the main thread. A cancelled
 * task reports nothing.
 */
public abstract class BaseOCSTask extends FutureTask<Object> implements Comparable<BaseOCSTask> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int priority;

    protected BaseOCSTask() {
        this(new Body());
    }

    private BaseOCSTask(Body body) {
        super(body);
        body.task = this;
    }

    public abstract Object doInBackground() throws Exception;

    public void onPostExecute(Object result) {
    }

    public void onError(int code, String msg) {
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void execute() {
        TaskExecutor3.getInstance().submit(this);
    }

    public void cancelTask() {
        cancel(true);
    }

    @Override
    protected void done() {
        if (isCancelled()) {
            return;
        }
        Object result = null;
        Throwable failure = null;
        try {
            result = get();
        } catch (ExecutionException e) {
            failure = e.getCause() != null ? e.getCause() : e;
        } catch (InterruptedException e) {
            failure = e;
        }
        final Object value = result;
        final Throwable error = failure;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    onPostExecute(value);
                } else {
                    onError(-1, String.valueOf(error.getMessage()));
                }
            }
        });
    }

    @Override
    public int compareTo(BaseOCSTask other) {
        return other.priority - priority;
    }

    private static final class Body implements Callable<Object> {
        BaseOCSTask task;

        @Override
        public Object call() throws Exception {
            return task.doInBackground();
        }
    }
}
