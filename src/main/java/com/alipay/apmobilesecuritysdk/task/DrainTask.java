package com.alipay.apmobilesecuritysdk.task;

/**
 * Drains the executor's queue in FIFO order, then clears the worker.
 */
final class DrainTask implements Runnable {
    final TaskExecutor host;

    DrainTask(TaskExecutor taskExecutor) {
        this.host = taskExecutor;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            // The queue is read under the executor's lock, and the worker is cleared in the same
            // lock once it is empty, so a task that execute adds is never left without a worker.
            while (true) {
                Runnable runnable;
                synchronized (this.host) {
                    if (this.host.tasks.isEmpty()) {
                        this.host.worker = null;
                        return;
                    }
                    runnable = this.host.tasks.remove(0);
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            synchronized (this.host) {
                if (this.host.worker == Thread.currentThread()) {
                    this.host.worker = null;
                }
            }
        }
    }
}
