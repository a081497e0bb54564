// Stand-in for multithreaddownload's com.aspsine.multithreaddownload.DownloadException: a failed download.
package com.aspsine.multithreaddownload;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
