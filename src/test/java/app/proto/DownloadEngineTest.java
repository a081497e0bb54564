/*
 * Drives the process-wide DownloadManager engine against files that StandIn.server() serves, and
 * checks each outcome through the status changes it reports. setUp registers an observer that
 * appends every status change to updates. Each test then enqueues a task built by task(), and
 * await polls that list while idling the main looper, so work posted there also runs. tearDown
 * only unregisters the observer and leaves the engine open. The overwrite test switches the
 * engine-wide overwrite flag off and turns it back on in finally, so later tests find it on.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.quavivik.download.model.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.server.StandIn;

/** The download engine fetches a task from the (stand-in) file host into its file, or marks it failed. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {

    /**
     * JUnit makes a new instance per test, so this list holds only the current test's updates;
     * copy-on-write lets await iterate while the observer appends without a
     * ConcurrentModificationException.
     */
    private final List<DownloadInfo> updates = new CopyOnWriteArrayList<>();
    private File dir;
    /**
     * Keeps every status change in arrival order; batch progress is ignored because the tests look
     * only at status.
     */
    private final DownloadObserver observer = new DownloadObserver() {
        @Override
        public void onTaskStatusChanged(DownloadInfo info) {
            updates.add(info);
        }

        @Override
        public void onBatchProgress(DownloadInfo[] infos) {
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Targets go in the app's files dir so the test can read their length and existence
        // afterwards.
        dir = app.getFilesDir();
        // Registered before any enqueue, so no status change of a test's task can be missed.
        DownloadManager.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        // Not close(): the engine is process-wide, and the slice manager (made at start by
        // OcsModule) stays registered on it for the download tests that follow.
        DownloadManager.getInstance().removeObserver(observer);
    }

    @Test
    public void aTaskIsFetchedIntoItsFileAndMarkedDone() throws Exception {
        String path = new File(dir, "lesson1.mp3").getPath();
        // addFile returns the URL that serves 4096 zero bytes.
        DownloadManager.getInstance().enqueueSingleTask(task("t1", StandIn.server().addFile("lesson1.mp3", new byte[4096]), path, "lesson1.mp3"), null);

        DownloadInfo done = await(197);

        assertEquals(path, done.getFilePath());
        // The length matches the served body only if all of it landed at the requested path.
        assertEquals(4096, new File(path).length());
    }

    @Test
    public void aMissingFileMarksTheTaskFailedWithItsHttpStatus() throws Exception {
        // This URL was never added to the server, so the fetch gets a 404, which the update with
        // status 196 carries.
        DownloadManager.getInstance().enqueueSingleTask(task("t2", StandIn.server().baseUrl() + "nothing/here.mp3", new File(dir, "here.mp3").getPath(), "here.mp3"), null);

        assertEquals(404, await(196).getHttpStatus());
    }

    /** A task as the slice manager, which observes the same engine, queues them: its group id in plus_info_1. */
    private static DownloadInfo task(String id, String url, String path, String name) {
        DownloadInfo info = new DownloadInfo();
        info.setTaskId(id);
        info.setTaskUrl(url);
        info.setFilePath(path);
        info.setTargetName(name);
        info.setMimeType("audio/mpeg");
        info.setPlusInfo1("0");
        return info;
    }

    /**
     * Returns the first recorded update whose status equals the argument, scanning in arrival
     * order. It tries 500 times, sleeping 10 ms after each miss (about 5 s plus idle time), then
     * throws AssertionError.
     */
    private DownloadInfo await(int status) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (DownloadInfo info : updates) {
                if (info.getStatus() == status) {
                    return info;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no task reached status " + status);
    }

    @Test
    public void withOverwriteOffAFileAlreadyThereIsKeptAndTheTaskGetsANumberedName() throws Exception {
        // A 3-byte file already sits at the path the task will ask for.
        File mine = new File(dir, "lesson3.mp3");
        java.nio.file.Files.write(mine.toPath(), new byte[] {1, 2, 3});
        // The flag is engine-wide, which is why finally restores it.
        DownloadManager.getInstance().setOverwrite(false);
        try {
            DownloadManager.getInstance().enqueueTask(task("t3", StandIn.server().addFile("lesson3.mp3", new byte[4096]), mine.getPath(), "lesson3.mp3"),
                    new TaskOptions(DownloadManager.MODE_PARALLEL), null);

            // Since the name is taken, the engine inserts a counter before the extension:
            // lesson3.mp3 becomes lesson3_1.mp3.
            assertEquals(new File(dir, "lesson3_1.mp3").getPath(), await(197).getFilePath());
            assertEquals(3, mine.length());
        } finally {
            DownloadManager.getInstance().setOverwrite(true); // as the slice manager set it at start
        }
    }
}
