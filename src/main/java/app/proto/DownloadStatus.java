/*
 * Static checks that sort an int status into groups. Groups overlap: 197 counts as both queued and
 * finished, and 302 as both paused and stopped.
 */
package app.proto;

public class DownloadStatus extends ErrorCodes2 {

    public static final int STATUS_300 = 300;
    public static final int STATUS_301 = 301;
    public static final int STATUS_302 = 302;
    public static final int STATUS_303 = 303;
    public static final int STATUS_304 = 304;
    public static final int STATUS_305 = 305;
    public static final int STATUS_306 = 306;
    public static final int STATUS_307 = 307;


    public static boolean isQueuedStatus(int status) {
        return status == DownloadStatus.STATUS_300 || status == 197;
    }

    public static boolean isErrorStatus(int status) {
        return status == 188 || status == 190
                || status == 191 || status == 192;
    }

    public static boolean isPausedStatus(int status) {
        return status == DownloadStatus.STATUS_302 || status == DownloadStatus.STATUS_306;
    }

    public static boolean isFinishedStatus(int status) {
        return status == 197 || status == DownloadStatus.STATUS_303;
    }

    public static boolean isStoppedStatus(int status) {
        return status == DownloadStatus.STATUS_307 || status == DownloadStatus.STATUS_302;
    }

    /**
     * Includes -1 alongside 196, 193 and 204.
     */
    public static boolean isRunningStatus(int status) {
        return status == 196 || status == 193 || status == -1 || status == 204;
    }



    /** A lesson whose courseware is downloaded and ready to play offline. */
    public static boolean isDownloaded(int status) {
        // Only 305 qualifies; 197 and 303 count as finished but not as downloaded.
        return status == DownloadStatus.STATUS_305;
    }
}
