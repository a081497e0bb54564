package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.os.Looper;

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;

import stubs.server.StandIn;

/**
 * A video lesson downloaded by an older version of the app has no group or programme in its
 * record; the start asks the server for them (the data complement) and fills them in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON) // the old record is on the device before the app starts
public class DownloadComplementJobTest {

    @After
    public void tearDown() {
        // Clears the seeded server data so later tests do not see group 83 or programme 73.
        StandIn.server().reset();
    }

    @Test
    public void anOldVideoDownloadGetsItsGroupAndProgrammeAtStart() throws Exception {
        StandIn.server().addGroup(83L, "Ocean Club");
        // Program id 731 matches the record's content id "731" below, and the unit links it to
        // programme 73.
        StandIn.server().addProgram(731L, "Tides, lesson 1", 83L, true);
        StandIn.server().addProgramme(73L, "Tides", 83L);
        StandIn.server().addProgrammeUnit(73L, 1, "Unit 1", 731L);
        OCSDownloadExtraVo old = new OCSDownloadExtraVo();
        old.setUserId(5);
        old.setContentId("731");
        old.setContentName("Tides, lesson 1");
        old.setOcsId(9731);
        old.setStatus(305);
        old.setOldVersion(true);
        // The directory is built under the data-dir name the application will use, so the record
        // written here is the one the app reads at start, as the path check after start confirms.
        File databases = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.quavivik.ralnotor-dataDir").toFile(), "databases");
        assertTrue(databases.isDirectory() || databases.mkdirs());
        // Only getDatabasePath is overridden, pointing the DAO at that directory while no
        // Application exists yet; the wrapper has no base context.
        new SqliteOcsDownloadDao(new ContextWrapper(null) {
            @Override
            public File getDatabasePath(String name) {
                return new File(databases, name);
            }
        }, DownloadConfig.storeName).insert(old);

        // Getting the application here is what runs its start, with the old record already in
        // place.
        Application app = RuntimeEnvironment.getApplication(); // the start
        assertEquals(new File(databases, DownloadConfig.storeName), app.getDatabasePath(DownloadConfig.storeName));
        // Polls up to 2000 times at 10 ms intervals, about 20 s in all, idling the main looper on
        // each pass so work posted there can run.
        for (int i = 0; i < 2000 && !DownloadPreferenceStore.INSTANCE.isDataComplemented(app); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("complement done", DownloadPreferenceStore.INSTANCE.isDataComplemented(app));
        // Reads the record back by the keys it was written with: user 5 and content id "731".
        OCSDownloadExtraVo vo = DownloadStoreFactory.INSTANCE.createStore().queryByIdAndKey(5, "731");
        assertTrue(vo.isDataComplement());
        assertEquals(83, vo.getGroupId());
        assertEquals("Ocean Club", vo.getGroupName());
        assertEquals(73, vo.getCourseId());
        assertEquals("Tides", vo.getCourseName());
    }
}
