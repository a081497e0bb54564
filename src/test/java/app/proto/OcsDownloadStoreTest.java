/*
 * Checks DownloadDbQueries against a real OCSDownloadDBHelper. Rows are inserted, then updated so
 * each keeps the add time given to the row helper. The queries' user filter, ordering and status
 * change are then read back.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.ocs.download.OCSDownloadDBHelper;
import com.quavivik.ocs.download.OCSDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offline-download store lists a user's lessons with the shared rows, and a restart stops running rows. */
@RunWith(RobolectricTestRunner.class)
public class OcsDownloadStoreTest {

    private static OCSDownloadInfo row(String userId, long lessonId, long addTime, int status) {
        OCSDownloadInfo info = new OCSDownloadInfo();
        info.setUserId(userId);
        info.setLessonId(lessonId);
        info.setAddTime(addTime);
        info.setDownloadStatus(status);
        return info;
    }

    @Test
    public void userDownloadsIncludeSharedRowsOldestFirst() {
        OCSDownloadDBHelper db = new OCSDownloadDBHelper(RuntimeEnvironment.getApplication());
        // insert stamps the current time; the update stores each row's own add time
        db.updateInfos(db.insertInfos(row("7", 2, 200, 197), row("9", 3, 50, 197), row(DownloadDbQueries.DEFAULT_USER_ID, 1, 100, 197)));

        // User 7 must get lesson 2 and the DEFAULT_USER_ID row with lesson 1, ordered by add time
        // (100 before 200). User 9's row is left out.
        OCSDownloadInfo[] rows = DownloadDbQueries.queryUserDownloads(db, "7");

        assertEquals(2, rows.length);
        assertEquals(1, rows[0].getLessonId());
        assertEquals(2, rows[1].getLessonId());
    }

    @Test
    public void runningAndFailedRowsAreStoppedOnRestart() {
        OCSDownloadDBHelper db = new OCSDownloadDBHelper(RuntimeEnvironment.getApplication());
        db.updateInfos(db.insertInfos(row("7", 1, 1, 192), row("7", 2, 2, 197)));

        DownloadDbQueries.markErrorsFinished(db);

        OCSDownloadInfo[] rows = DownloadDbQueries.queryUserDownloads(db, "7");
        // Rows come back in add-time order. rows[0] is lesson 1, stored at 192 and expected at
        // 193. rows[1], stored at 197, keeps its status.
        assertEquals(193, rows[0].getDownloadStatus());
        assertEquals(197, rows[1].getDownloadStatus());
    }
}
