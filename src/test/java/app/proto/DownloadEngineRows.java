package app.proto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.ocs.download.OCSDownloadInfo;

/**
 * The OCS download engine (OCSDownloadManager) is process-wide: it keeps its rows in the database of
 * the test that first made it, and each later start migrates them into that test's download store as
 * old records (whose data complement then asks the server for them). A test that queued lessons takes
 * them out of the engine again, with their slice groups and files, before it ends.
 */
public final class DownloadEngineRows {

    private DownloadEngineRows() {
    }

    public static void deleteAll() throws InterruptedException {
        OCSDownloadInfo[] rows = OCSDownloadManager.getInstance().queryDownloads(new QueryBuilder2());
        if (rows == null || rows.length == 0) {
            return;
        }
        long[] ids = new long[rows.length];
        for (int i = 0; i < rows.length; i++) {
            ids[i] = rows[i].getRowId();
        }
        OCSDownloadManager.getInstance().deleteByIds(null, ids);
        for (int i = 0; i < 2000 && OCSDownloadManager.getInstance().queryDownloads(new QueryBuilder2()).length > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the slice groups' deletion answers on the main thread
            Thread.sleep(10);
        }
    }
}
