package app.proto;

/**
 * Download states as the download lists read them.
 */
public final class DownloadStatusHelper {

    private DownloadStatusHelper() {
    }

    /** Whether the engine is moving bytes for the row: connecting (191) or running (192). */
    public static boolean isDownloading(int status) {
        return status == 191 || status == 192;
    }
}
