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
            // The queue is read here without the executor's lock, while execute adds under it.
            while (!this.host.tasks.isEmpty()) {
                Runnable runnable = this.host.tasks.get(0);
                this.host.tasks.remove(0);
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
        } finally {
            this.host.worker = null;
        }
    }
}
