package app.proto;

/**
 * The download service as other modules see it (ServiceLocator2 key): whether downloads run now.
 */
public interface DownloadService3 {
    boolean isRunning();
}
