package app.proto;

import android.text.TextUtils;

import com.quavivik.download.model.DownloadInfo;

/**
 * Download engine callback that turns progress, batch and finish events into database and listener
 * work for the manager.
 */
class OcsDownloadEngineListener implements DownloadListener4 {

    /**
     * The OCSDownloadManager instance
     */
    final OCSDownloadManager manager;

    /**
     * Constructor
     *
     * @param manager Referenced to the outer OCSDownloadManager instance.
     */
    OcsDownloadEngineListener(OCSDownloadManager manager) {
        this.manager = manager;
    }

    /**
     * Updates received & total counters for the current downloading task.
     *
     * @param downloadId     The downloadId
     * @param downloadedSize The downloaded bytes.
     * @param fileSize       The total bytes.
     */
    @Override
    public void onProgress(long downloadId, final long downloadedSize, final long fileSize) {
        // Progress is written on the task executor so the callback thread does not wait on the
        // database.
        TaskExecutor.execute(new ProgressUpdateTask(this, downloadedSize, fileSize, downloadId));
    }

    /**
     * Notifies download state change listener for current groups.
     *
     * @param downloads The download info list which need to update.
     */
    @Override
    public void onBatchFinished(DownloadInfo[] downloads) {
        // Only the first entry is logged; an empty or null batch logs no group id.
        Logger.d("OCSDownloadManager", "onDownloadProgress ... " + (CollectionUtils.isEmpty(downloads) ? "" : "  groupId: " + downloads[0].getPlusInfo1()
                + "  status:" + downloads[0].getStatus()));

        TaskExecutor.submitTask(new GroupQueryTask(this, downloads));
    }

    /**
     * Resolves the download host on a new thread and reports it with the given message.
     *
     * @param host The error message to report.
     */
    private void probeHost(String host) {
        new Thread(new HostProbeTask(this, host)).start();
    }

    /**
     * Notifies download state change listener for the current downloading task.
     *
     * @param downloadInfo The DownloadInfo instance which need to update.
     */
    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo) {
        Logger.d("OCSDownloadManager", "onUpdateDownloadStatus ... id: " + downloadInfo.getPlusInfo1()
                + "  status:" + downloadInfo.getStatus()
                + "  downloadedBytes:" + downloadInfo.getDownloadedBytes()
                + "  totalBytes:" + downloadInfo.getTotalBytes());

        // Status 196 is the only case that probes the host and may switch hosts.
        if (downloadInfo.getStatus() == 196) {
            String msg = "onUpdateDownloadStatus ... id: " + downloadInfo.getPlusInfo1()
                    + "  status:" + downloadInfo.getStatus()
                    + "  httpStatus:" + downloadInfo.getHttpStatus()
                    + "  downloadUrl:" + downloadInfo.getTaskUrl()
                    + " storageSize =" + StorageUtils2.getAvailableExternalBytes()
                    + " errorCode =" + downloadInfo.getErrorCode();
            Logger.e("OCSDownloadManager", msg);

            // The probe runs on its own thread, so the DNS lookup does not delay the rest of this
            // callback.
            probeHost(msg);

            // Host switching needs a connection and error code 3 or 2, or an HTTP status below 200
            // (including 0).
            if (NetworkUtils.isNetworkConnected(AppContextHolder2.getInstance().getContext())
                    && (downloadInfo.getErrorCode() == 3 || downloadInfo.getErrorCode() == 2
                    || downloadInfo.getHttpStatus() < 200)) {
                String taskUrl = downloadInfo.getTaskUrl();

                if (TextUtils.isEmpty(taskUrl)) {
                    // Without a task URL the status update below is skipped too, because this
                    // returns.
                    return;
                }

                String bashUrl = OcsHostManager.getBaseUrl(taskUrl);
                String newHost = OcsHostManager.getInstance().findMatchingHost(bashUrl);

                String groupId = downloadInfo.getPlusInfo1();
                // Every task of the group is moved from the current base URL to the matching host.
                SliceDownloadManager.getInstance().relocateGroupTasks(bashUrl, newHost, groupId);

                OcsHostManager.getInstance().reportHostSwitch("" + downloadInfo.getPlusInfo1(), bashUrl, taskUrl);
            }
        }

        // Status is always queued here unless the early return above was taken.
        TaskExecutor.execute(new StatusUpdateTask(this, downloadInfo));
    }
}
