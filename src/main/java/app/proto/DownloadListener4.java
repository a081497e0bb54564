/*
 * Listener for download events: sizes and speed while downloading, then each finished item, then
 * the whole batch.
 */
package app.proto;

import com.quavivik.download.model.DownloadInfo;

public interface DownloadListener4 {

    // 下载中回调
    void onProgress(long currentSize, long totalSize, long speed);

    // 每个下载项下载结束回调
    void onDownloadFinished(DownloadInfo downloadInfo);

    // 全部下载完成回调
    void onBatchFinished(DownloadInfo[] downloadInfos);
}
