package app.proto;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.download.OCSDownloadInfo;

/**
 * Copies one download's latest state onto every stored row of its group and reacts to completion
 * or failure.
 */
class StatusUpdateTask implements Runnable {

    /**
     * The OcsDownloadEngineListener insatance
     */
    final OcsDownloadEngineListener listener;

    /**
     * The DownloadInfo instance
     */
    final DownloadInfo downloadInfo;

    /**
     * Constructor
     *
     * @param listener The OcsDownloadEngineListener instance
     * @param info     The DownloadInfo instance
     */
    StatusUpdateTask(OcsDownloadEngineListener listener, DownloadInfo info) {
        this.listener = listener;
        this.downloadInfo = info;
    }

    /**
     * Update download state for current group.
     */
    @Override
    public void run() {
        // Error code 3 with 2 MiB (2,097,152 bytes) or less free storage is reported as a full
        // card and recoded to 9 before it is copied below.
        if (downloadInfo.getErrorCode() == 3 && StorageUtils2.getAvailableExternalBytes() <= 2 * 1024 * 1024 && listener.manager.isNetworkAllowed()) {
            OCSDownloadManager.access$12800(listener.manager, "ioexception, sdcard full");
            downloadInfo.setErrorCode(9);
        }

        QueryBuilder2 selector = new QueryBuilder2()
                .where(new QueryBuilder().whereString(DownloadColumns.DOWNLOAD_ID,
                        SqlArgs.equal(), downloadInfo.getPlusInfo1()));
        OCSDownloadInfo[] infos = listener.manager.dbHelper.queryByCondition(selector);
        if (!CollectionUtils.isEmpty(infos)) {
            for (OCSDownloadInfo info : infos) {
                // Status, error, HTTP status and sizes are copied onto each row before notifying,
                // so listeners see the new values.
                info.setDownloadStatus(downloadInfo.getStatus());
                info.setErrorCode(downloadInfo.getErrorCode());
                info.setHttpStatus(downloadInfo.getHttpStatus());
                info.setDownloadedSize(downloadInfo.getDownloadedBytes());
                info.setFileSize(downloadInfo.getTotalBytes());

                listener.manager.notifyUpdateStatus(info);

                // Status 196 triggers a content report for each row's lesson.
                if (downloadInfo.getStatus() == 196) {
                    OcsConfig.getInstance().reportContent("" + info.getLessonId(), OcsConfig.ServerPreparseCodes.PREPARSE.getPreparseModule(), "");
                }
            }

            // Rows are persisted only after every row has been updated in memory.
            listener.manager.dbHelper.updateInfos(infos);

            OCSDownloadInfo info = OCSDownloadManager.access$12400(listener.manager, infos);
            if (info != null) {
                int status = info.getDownloadStatus();
                // Status 197 on the group leads to unzip and decode for whole files, or marks
                // sliced downloads as STATUS_305.
                if (status == 197) {
                    if (!listener.manager.isSliced(info)) {

                        Logger.d("OCSDownloadManager", "onUpdateStatusComplete:" + info.getLessonName());

                        // The downloaded size is forced equal to the file size before
                        // post-processing.
                        info.setDownloadedSize(info.getFileSize());
                        OCSDownloadManager.access$12800(listener.manager, "onUpdateDownloadStatus onPostExecuteForeground ");

                        listener.manager.processUnzipAndDecode(info);
                    } else {
                        OCSDownloadManager.access$14300(listener.manager, info, DownloadStatus.STATUS_305, 0);
                    }
                } else if (status > 190) {
                    listener.manager.notifyChanged(info);
                }
            }
        }
    }
}
