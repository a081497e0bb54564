package app.proto;

/**
 * Per-call options of an enqueue: the mode (DownloadManager.MODE_SERIAL or MODE_PARALLEL) that
 * overrides the manager-wide one for that call.
 */
public class TaskOptions {

    private final int mode;

    public TaskOptions(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
