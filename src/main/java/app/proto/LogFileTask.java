package app.proto;

/**
 * A log file job that runs in the background once started (cut the file, then upload it).
 */
public interface LogFileTask {
    void start();
}
