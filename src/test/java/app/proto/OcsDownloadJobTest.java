/*
 * Runs a lesson download end to end under Robolectric. The test fakes mounted storage, free space
 * and a connected Wi-Fi network, registers a listener on the OCSDownloadManager singleton and
 * queues a lesson through ResultMapper. It then polls the listener's updates until status 305
 * appears. The second test calls ResultMapper alone to see how it reports a lesson already stored
 * and a failed insert. tearDown unregisters the listener only when it was added and clears the
 * engine's rows, so each test starts from an empty table.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import kotlin.Pair;
import kotlin.Triple;
import stubs.server.StandIn;

/**
 * A course's lesson queued for download (as the download service queues it, through ResultMapper)
 * is fetched by the download engine from the stand-in server, slice by slice, and ends done (305).
 */
@RunWith(RobolectricTestRunner.class)
public class OcsDownloadJobTest {

    /**
     * This is copy-on-write because the listener may be called from a thread other than the
     * test's, while await iterates the list on the test thread.
     */
    private final List<OCSDownloadInfo> updates = new CopyOnWriteArrayList<>();
    /**
     * The flag is set only once the listener is registered, so tearDown never removes a listener
     * that a test did not add.
     */
    private boolean listening;
    private final OcsDownloadInfoListener listener = new OcsDownloadInfoListener() {
        @Override
        public void onDownloadProgress(Object[] items) {
        }

        @Override
        public void onUpdateDownloadStatus(OCSDownloadInfo info) {
            updates.add(info);
        }
    };

    @After
    public void tearDown() throws InterruptedException {
        if (listening) {
            OCSDownloadManager.getInstance().removeDownloadListener(listener);
        }
        // Clears the engine's stored rows so a later test's queries don't see this test's
        // download.
        DownloadEngineRows.deleteAll();
    }

    @Test
    public void aQueuedLessonIsFetchedThroughTheEngineAndEndsDone() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // registerStats gives the root path 100000 blocks in total, free and available, so a
        // free-space check before downloading passes.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // downloads wait for Wi-Fi by default
        OCSDownloadManager.getInstance().addDownloadListener(listener);
        listening = true;

        OCSDownloadExtraVo vo = new OCSDownloadExtraVo();
        vo.setContentId("31");
        vo.setCourseId(7);
        vo.setOcsId(31);
        // The lesson's extra record is stored first. At the end it is looked up again with
        // queryByIdKeyAndTime(0, "31", 7) to check the download id written back into it.
        OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
        store.insertAll(java.util.Collections.singletonList(vo));
        OCSDownloadInfo info = new OCSDownloadInfo();
        info.setClassId(7);
        info.setLessonId(31);
        info.setLessonName("Lesson 1");
        info.setSliceDownload(true);
        StandIn.server().addFile("ocs/31/0.ts", new byte[4096]); // the lesson's slices, as its publisher put them
        StandIn.server().addFile("ocs/31/1.ts", new byte[4096]);
        info.setDownloadUrl(StandIn.server().baseUrl() + "ocs/31/slices.txt");
        // The extra travels on the info as JSON built from the same vo that the store holds.
        info.setExtra(JsonUtils2.toJson4(vo));
        ArrayList<OCSDownloadInfo> infos = new ArrayList<>();
        infos.add(info);

        List<Triple<Boolean, Integer, List<Long>>> results = new CopyOnWriteArrayList<>();
        // apply emits a Triple for the queued list. Its first and second values are checked once
        // the download is done, and the subscription is disposed at the end of the test.
        Disposable added = ResultMapper.INSTANCE.apply(new Pair<>(true, infos)).subscribe(results::add);

        // Blocks until an update with status 305 arrives. It fails early on 196 or 303.
        OCSDownloadInfo done = await(305);
        assertEquals(Boolean.TRUE, results.get(0).getFirst());
        assertEquals(Integer.valueOf(0), results.get(0).getSecond());
        assertEquals(31, done.getLessonId());
        // The row id the engine reports on the finished info must match the download id stored on
        // the extra record.
        assertEquals(done.getRowId(), store.queryByIdKeyAndTime(0, "31", 7).getDownloadId());
        for (int i = 0; i < 2; i++) {
            String url = StandIn.server().baseUrl();
            File slice = new File(done.getFilePath(), url.substring(url.lastIndexOf(':') + 1) + "files/ocs/31/" + i + ".ts");
            assertTrue(slice.getPath(), slice.isFile());
            // Each slice must be written whole, at the 4096 bytes the server holds for it.
            assertEquals(4096, slice.length());
        }
        added.dispose();
    }

    @Test
    public void lessonsAlreadyStoredAreNotQueuedAgainAndAFailedInsertReportsEveryLesson() {
        OCSDownloadExtraVo vo = new OCSDownloadExtraVo();
        vo.setContentId("32");
        OCSDownloadInfo stored = new OCSDownloadInfo();
        stored.setExtra(new com.google.gson.Gson().toJson(vo));
        // The Triple's second value is expected to equal this stored code, 16, when the same
        // lesson is passed again.
        stored.setErrorCode(16);
        ArrayList<OCSDownloadInfo> infos = new ArrayList<>();
        infos.add(stored);

        // blockingFirst waits for the first emission on the test thread, so no looper idling is
        // needed here.
        Triple<Boolean, Integer, List<Long>> again = ResultMapper.INSTANCE.apply(new Pair<>(true, infos)).blockingFirst();
        assertEquals(Integer.valueOf(16), again.getSecond());

        // With false as the pair's first value the insert counts as failed. The result must report
        // false, a count of 1 and the content id 32 from the extra JSON as a long.
        Triple<Boolean, Integer, List<Long>> failed = ResultMapper.INSTANCE.apply(new Pair<>(false, infos)).blockingFirst();
        assertEquals(Boolean.FALSE, failed.getFirst());
        assertEquals(Integer.valueOf(1), failed.getSecond());
        assertEquals(java.util.Collections.singletonList(32L), failed.getThird());
    }

    /**
     * Polls up to 1000 rounds, about ten seconds in all. Each round idles the main looper so
     * posted listener calls run, then sleeps 10 ms.
     */
    private OCSDownloadInfo await(int status) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (OCSDownloadInfo info : updates) {
                if (info.getDownloadStatus() == status) {
                    return info;
                }
                // A 196 or 303 update ends the wait with its status and error code rather than
                // letting it time out. Each update is checked for the wanted status first.
                if (info.getDownloadStatus() == 196 || info.getDownloadStatus() == 303) {
                    throw new AssertionError("download failed: " + info.getDownloadStatus() + " error " + info.getErrorCode());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no status " + status + " among " + updates.size() + " updates");
    }
}
