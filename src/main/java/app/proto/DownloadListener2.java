/*
 * Callbacks for one download, keyed by url; progress, error and completion also report a thread
 * index and a DownloadInfo2.
 */
package app.proto;

import java.io.File;

public interface DownloadListener2 {
    void onStart(String url);

    void onProgress(String url, long finishedLength, long fullLength, File currentFile, int threadIndex, DownloadInfo2 downloadInfo);

    void onError(String url, Exception e, int threadIndex, DownloadInfo2 downloadInfo);

    void onComplete(String url, File file, int threadIndex, DownloadInfo2 downloadInfo);
}
