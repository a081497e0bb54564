/*
 * Runs submitted tasks one at a time, in FIFO order, on a worker thread. execute queues each task
 * under the instance lock and starts a draining worker only when none is set.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

public final class TaskExecutor {
    private static TaskExecutor instance = new TaskExecutor();
    Thread worker;
    LinkedList<Runnable> tasks = new LinkedList<>();

    public static TaskExecutor getInstance() {
        return instance;
    }

    public final synchronized void execute(Runnable task) {
        this.tasks.add(task);
        if (this.worker == null) {
            this.worker = new Thread(new DrainTask(this));
            this.worker.start();
        }
    }

    {
        this.worker = null;
    }
}
