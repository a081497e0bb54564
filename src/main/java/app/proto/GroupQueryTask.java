package app.proto;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.download.OCSDownloadInfo;

/**
 * Loads stored rows for a batch of downloads in the background, then notifies listeners on the
 * foreground side.
 */
class GroupQueryTask extends BackgroundTask<DownloadInfo[], OCSDownloadInfo[]> {

    /**
     * The OcsDownloadEngineListener instance
     */
    final OcsDownloadEngineListener listener;

    /**
     * Constructor
     *
     * @param listener  The OcsDownloadEngineListener instance.
     * @param downloads The download info list which need to update.
     */
    GroupQueryTask(OcsDownloadEngineListener listener, DownloadInfo[] downloads) {
        super(downloads);
        this.listener = listener;
    }

    /**
     * Queries the database for the given download tasks.
     *
     * @param input The download info list.
     * @return The OCSDownloadInfo list.
     */
    @Override
    protected OCSDownloadInfo[] onDoInBackground(DownloadInfo[] input) {
        return mapToOcsInfos(input);
    }

    /**
     * Notifies download state change listener for current group.
     *
     * @param result The OCSDownloadInfo list which need to update.
     */
    @Override
    protected void onPostExecuteForeground(OCSDownloadInfo[] result) {
        dispatchInfos(result);
    }

    /**
     * Queries database infomations for the given download tasks.
     *
     * @param input The download info list.
     * @return The OCSDownloadInfo list.
     */
    protected OCSDownloadInfo[] mapToOcsInfos(DownloadInfo[] input) {
        // A null input array throws here; an empty one builds an IN list with zero arguments.
        int length = input.length;
        String[] ids = new String[length];
        for (int i = 0; i < length; i++) {
            // The group id (plus info 1) is the key into the download id column, not the
            // download's own id.
            ids[i] = input[i].getPlusInfo1();
        }
        QueryBuilder2 query = new QueryBuilder2()
                .where(new QueryBuilder().whereStrings(DownloadColumns.DOWNLOAD_ID,
                        SqlArgs.inList(length), ids));
        return listener.manager.dbHelper.queryByCondition(query);
    }

    /**
     * Updates download state for current group.
     *
     * @param infos The OCSDownloadInfo array.
     */
    protected void dispatchInfos(OCSDownloadInfo[] infos) {
        // Listeners are notified only when the query returned rows.
        if (!CollectionUtils.isEmpty(infos)) {
            listener.manager.notifyBatchChanged(infos);
        }
    }
}
