package app.proto;

/**
 * Posted on the app's event bus when the user starts caching a whole programme (batch is true).
 */
public class DownloadEvent {

    private final boolean batch;

    public DownloadEvent(boolean batch) {
        this.batch = batch;
    }

    public boolean isBatch() {
        return batch;
    }
}
