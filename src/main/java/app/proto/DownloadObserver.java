/*
 * Observer of DownloadInfo tasks that adds an onProgress hook with an empty body, so subclasses
 * override it only when they want byte counts and speed.
 */
package app.proto;

import com.quavivik.download.model.DownloadInfo;

public abstract class DownloadObserver implements Callbacks.Observer<DownloadInfo> {
    @MethodFlag
    public void onProgress(long downloadedBytes, long totalBytes, long speed) {
    }
}
