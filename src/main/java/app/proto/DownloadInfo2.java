package app.proto;

/**
 * What a finished or failed download reports: its url, the HTTP status and the bytes received
 * out of the total (-1 when the server gave no length).
 */
public class DownloadInfo2 {
    private final String downloadUrl;
    private final int httpStatus;
    private final long downloadedBytes;
    private final long totalBytes;

    public DownloadInfo2(String downloadUrl, int httpStatus, long downloadedBytes, long totalBytes) {
        this.downloadUrl = downloadUrl;
        this.httpStatus = httpStatus;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }
}
