package app.proto;

/**
 * Limits of the file download engine ({@link DownloadCore}): downloads running at once and threads
 * per download.
 */
public class DownloadConfig2 {
    private int maxRunningTasks = 3;
    private int threadsPerTask = 1;

    public int getMaxRunningTasks() {
        return maxRunningTasks;
    }

    public void setMaxRunningTasks(int maxRunningTasks) {
        this.maxRunningTasks = maxRunningTasks;
    }

    public void setThreadsPerTask(int threadsPerTask) {
        this.threadsPerTask = threadsPerTask;
    }
}
