/*
 * Runs the content module's async start task for a signed-in user and checks which cached course
 * browse records survive the upload. The module is picked from the app's module list, a record is
 * put in the cache, and sync subscribes to the task and waits for it to end. A record whose first
 * field is 0 stays cached after the sync; one with 79 leaves the cache.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavivik.ralnotor.model.record.CourseBrowseVo;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The content module's start task (ContentInitTask.onAsyncTask) uploads a signed-in user's cached
 * course browse records; the server takes a batch only when each record names its group, and
 * only the taken batches leave the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordSyncJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each test starts signed in, since the upload covers a signed-in user's cache.
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        // Clears the cache and signs out so neither the records nor the session carry over to
        // other tests.
        CourseRecordCache.INSTANCE.clearRecords(app);
        LoginPage.forget();
    }

    @Test
    public void onlyTheRecordsTheServerTookLeaveTheCache() throws Exception {
        ContentInitTask content = null;
        // Keeps the last ContentInitTask in the module list; the assert below fails the test if
        // there is none.
        for (ModuleBase module : AppBuildConfig.getInstance().getModules()) {
            if (module instanceof ContentInitTask) {
                content = (ContentInitTask) module;
            }
        }
        assertNotNull(content);
        CourseRecordCache.INSTANCE.addRecord(app, new CourseBrowseVo(0L, "2026-12-14T09:00:00+0800", 0f));
        sync(content);
        // The record with 0 was not taken by the server, so it is still cached.
        assertEquals(1, CourseRecordCache.INSTANCE.getRecords(app).size());

        CourseRecordCache.INSTANCE.clearRecords(app);
        CourseRecordCache.INSTANCE.addRecord(app, new CourseBrowseVo(79L, "2026-12-14T09:00:00+0800", 0f));
        sync(content);
        List<CourseBrowseVo> left = CourseRecordCache.INSTANCE.getRecords(app);
        // getRecords may return null for an emptied cache, which counts here as zero records.
        assertEquals(0, left == null ? 0 : left.size());
    }

    private void sync(ContentInitTask content) throws InterruptedException {
        final boolean[] done = new boolean[1];
        // Either an error or completion ends the wait, and emitted values are ignored. So a failed
        // upload still ends the loop, and the cache check decides the outcome.
        content.onAsyncTask(app).subscribe(ok -> { }, error -> done[0] = true, () -> done[0] = true);
        // Up to 2000 rounds of 10 ms (about 20 s), draining the main looper between waits.
        for (int i = 0; i < 2000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(true, done[0]);
    }
}
