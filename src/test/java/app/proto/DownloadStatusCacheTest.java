/*
 * Checks that OCSDownloadCacheCenter reads a course's lesson states from the download store and
 * reports them as an event rather than a return value. The test inserts one record (course 5,
 * content 11, status 305) for the current user, asks about lessons 11 and 12, and takes the
 * DownloadStatusNotifyVo that the center posts on AppEventBus. An observer feeds those events into
 * a blocking queue that the test waits on. reset clears the center's cache after each test so
 * later tests don't read entries left from this one.
 */
package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A course's lesson download states come from the download records store; a lesson never stored reads -1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStatusCacheTest {

    @After
    public void reset() {
        OCSDownloadCacheCenter.INSTANCE.clearCache();
    }

    @Test
    public void lessonStatesOfACourseComeFromTheStore() throws Exception {
        AppContext2.getInstance().init(RuntimeEnvironment.getApplication(), "1");
        OCSDownloadExtraVo stored = new OCSDownloadExtraVo();
        // The record carries the uid of the current user, the same user the query runs under.
        stored.setUserId(UserManager.getInstance().getCurrentUid());
        stored.setContentId("11");
        stored.setCourseId(5);
        stored.setStatus(305);
        DownloadStoreFactory.INSTANCE.createStore().insertAll(Collections.singletonList(stored));

        // A blocking queue lets the test wait for an event that may be posted from another thread;
        // poll returns null after 10 s, which fails assertNotNull.
        final BlockingQueue<DownloadStatusNotifyVo> posted = new LinkedBlockingQueue<>();
        Observer observer = (source, event) -> {
            if (event instanceof DownloadStatusNotifyVo) {
                posted.add((DownloadStatusNotifyVo) event);
            }
        };
        AppEventBus.getInstance().addObserver(observer);
        try {
            OCSDownloadCacheCenter.INSTANCE.queryLessonsDownloadStatus(5, Arrays.asList(11L, 12L));
            DownloadStatusNotifyVo states = posted.poll(10, TimeUnit.SECONDS);
            assertNotNull(states);
            // Keyed by video id so the checks don't depend on the order of the entries.
            Map<Long, Integer> byLesson = new HashMap<>();
            for (DownloadCacheEntry entry : states.getData()) {
                byLesson.put(entry.getVideoId(), entry.getStatus());
            }
            assertEquals(Integer.valueOf(305), byLesson.get(11L));
            assertEquals(Integer.valueOf(-1), byLesson.get(12L));
        } finally {
            // Removed in finally so that the shared bus stops calling this observer after the
            // test, even if an assertion failed.
            AppEventBus.getInstance().deleteObserver(observer);
        }
    }
}
