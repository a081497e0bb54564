/*
 * Saves two study records through the value repository found in the service locator, then reads
 * the device database for user 9 until something appears. The two records differ only in the
 * fourth field (7 versus 0) and the batch (42 versus 43). Only batch 42 is expected to be stored.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavivik.ralnotor.model.record.StudyRecord;
import com.quavivik.ralnotor.studyrecord.db.UserStudyRecordDatabase;
import com.quavivik.ralnotor.studyrecord.db.UserStudyRecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A signed-out learner's study record is kept on the device; an empty one is dropped. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordJobTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aSignedOutRecordIsStoredAndAnEmptyOneDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The repository is looked up by raw class, hence the unchecked suppression on the test.
        ValueRepository<StudyRecord> records = ServiceLocator2.getInstance().get(ValueRepository.class);

        records.save(new StudyRecord(100, 160, 60, 7, 600, 1, 60, 42, 0, 9), null);
        records.save(new StudyRecord(100, 160, 60, 0, 600, 1, 60, 43, 0, 9), null);

        List<UserStudyRecordEntity> stored = new ArrayList<>();
        // Runs up to 2000 rounds of 10 ms, draining the main looper each round. The query runs on
        // a separate thread that is joined before the loop checks the list again.
        for (int i = 0; i < 2000 && stored.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            Thread reader = new Thread(() -> stored.addAll(
                    UserStudyRecordDatabase.Companion.getInstance(app).getUserStudyRecordDao().queryUserStudyRecordsById(9)));
            reader.start();
            reader.join();
        }
        // Exactly one stored row shows the record with 0 in the fourth field was dropped.
        assertEquals(1, stored.size());
        assertEquals(42, stored.get(0).getBatchId());
    }
}
