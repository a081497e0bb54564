package app.proto;

import android.content.ContentValues;

/**
 * Writes one progress sample for a single download id into the database.
 */
class ProgressUpdateTask implements Runnable {

    /**
     * The OcsDownloadEngineListener instance.
     */
    final OcsDownloadEngineListener listener;

    /**
     * The downloaded bytes.
     */
    final long downloadedSize;
    /**
     * The total bytes.
     */
    final long fileSize;
    /**
     * The downloadId
     */
    final long downloadId;

    /**
     * Constructor
     *
     * @param listener       The OcsDownloadEngineListener instance
     * @param downloadedSize The downloaded bytes.
     * @param fileSize       The total bytes.
     * @param downloadId     The downloadId
     */
    ProgressUpdateTask(OcsDownloadEngineListener listener, long downloadedSize, long fileSize, long downloadId) {
        this.listener = listener;
        this.downloadedSize = downloadedSize;
        this.fileSize = fileSize;
        this.downloadId = downloadId;
    }

    /**
     * Updates received & total counters for the current downloading task.
     */
    @Override
    public void run() {

        //update db
        ContentValues values = new ContentValues();
        // Both counters are written together so a row never holds a downloaded size from one
        // sample and a total from another.
        values.put(DownloadColumns.DOWNLOADED_SIZE, downloadedSize);
        values.put(DownloadColumns.FILE_SIZE, fileSize);
        // The modify time is stamped on every progress write, not just on status changes.
        values.put(DownloadColumns.MODIFY_TIME, System.currentTimeMillis());
        // Only rows whose download id matches are updated; an unknown id updates nothing.
        listener.manager.dbHelper.updateByCondition(values, new QueryBuilder2().where(new QueryBuilder().whereLong(DownloadColumns.DOWNLOAD_ID, SqlArgs.equal(), downloadId)));
    }
}
