package app.proto;

/**
 * The monitor OCSDownloadManager synchronises on when it creates its instance and its download
 * directories.
 */
public final class DownloadLock {

    private DownloadLock() {
    }
}
