/*
 * Runs a course download end to end in one test, across the catalogue page, the download start,
 * the engine, the store records and the course's study page. setUp signs in, mounts external
 * storage with free space, grants storage and phone-state permissions, and reports a connected
 * Wi-Fi network. It also registers a listener that collects every status update from the download
 * manager. The test then waits in stages while spinning the main looper: catalogue loaded, monitor
 * service started, store record and first update, both lessons done, both stored as done, and two
 * downloaded marks on the study page. tearDown unregisters both listeners, destroys the monitor
 * and deletes the engine rows.
 */
package com.quavivik.ralnotor.content.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ralnotor.content.download.service.DownloadMonitorService;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.course.ui.CourseStudyActivity;
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.proto.DownloadEngineRows;
import app.proto.DownloadStoreFactory;
import app.proto.OCSDownloadManager;
import app.proto.OcsDownloadInfoListener;
import app.proto.SchemeConstants;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * On a course's download catalogue the learner selects all lessons and confirms; the lessons
 * are signed (batch_user_sign), the download service checks the courseware's bizData and queues them,
 * and the engine downloads both to the end with their store records; the start's monitor service
 * records them done, and the course's study page marks both lessons downloaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadCatalogueJobTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set once the monitor service's start intent is seen; it stays null if the service never
     * starts, and tearDown then skips it.
     */
    private ServiceController<DownloadMonitorService> monitor;
    /**
     * Added to from the engine's callbacks while the test thread iterates it, hence a
     * copy-on-write list.
     */
    private final List<OCSDownloadInfo> updates = new CopyOnWriteArrayList<>();
    private final OcsDownloadInfoListener listener = new OcsDownloadInfoListener() {
        @Override
        public void onDownloadProgress(Object[] items) {
        }

        @Override
        public void onUpdateDownloadStatus(OCSDownloadInfo info) {
            updates.add(info);
        }
    };

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers stats for the root path with 100000 blocks in total, free and available, so
        // free-space checks see room.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype, availability and state: a
        // connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registered before the test runs, so no engine update is missed.
        OCSDownloadManager.getInstance().addDownloadListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        OCSDownloadManager.getInstance().removeDownloadListener(listener);
        if (monitor != null) {
            // The monitor's listener is a private field, so it is read by reflection and removed
            // from the shared download manager; otherwise it would stay registered on the
            // singleton after the service is destroyed.
            java.lang.reflect.Field recorder = DownloadMonitorService.class.getDeclaredField("downloadListener");
            recorder.setAccessible(true);
            OCSDownloadManager.getInstance().removeDownloadListener((OcsDownloadInfoListener) recorder.get(monitor.get()));
            monitor.destroy();
        }
        // Removes the engine's rows so that later store and engine queries start empty.
        DownloadEngineRows.deleteAll();
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void confirmingTheSelectedLessonsQueuesThemOnTheEngine() throws Exception {
        StandIn.server().addWeikeCourse(41, "Download Course", 900, "Ms Lin", "Lesson One", "Lesson Two");
        // Marks course 41 as downloadable on the server.
        StandIn.server().allowCourseDownload(41);
        StandIn.server().addFile("ocs/4101/0.ts", new byte[4096]); // the lessons' slices
        StandIn.server().addFile("ocs/4102/0.ts", new byte[4096]);

        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // start is called on a bare activity so that the intent it starts can be captured and the
        // catalogue built from it.
        CourseDownloadCatalogueActivity.Companion.start(from, 41L, "Download Course", true);
        Intent open = shadowOf(from).getNextStartedActivity();
        ActivityController<CourseDownloadCatalogueActivity> page =
                Robolectric.buildActivity(CourseDownloadCatalogueActivity.class, open).setup();
        CourseDownloadCatalogueActivity catalogue = page.get();
        View loading = catalogue.findViewById(R.id.loading_view);
        // Waits up to about 20 s for the loading view to go away.
        for (int i = 0; i < 2000 && loading.getVisibility() != View.GONE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, loading.getVisibility()); // the lessons' names have come
        assertEquals(View.VISIBLE, catalogue.findViewById(R.id.catalogue_container).getVisibility());

        Thread.sleep(600); // past the fast-click guard
        // Select all picks both lessons; the second sleep keeps the confirm tap past the guard as
        // well.
        catalogue.findViewById(R.id.cb_select_all).performClick();
        Thread.sleep(600);
        catalogue.findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 500 && monitor == null; i++) { // started by the start's OcsModule once its data check is done
            // Drains the started services one at a time until the monitor's intent turns up; any
            // other started service is skipped.
            for (Intent s; monitor == null && (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownloadMonitorService.class.getName().equals(s.getComponent().getClassName())) {
                    monitor = Robolectric.buildService(DownloadMonitorService.class, s).create();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("monitor service started", monitor);

        OCSDownloadExtraVo stored = null;
        int uid = UserManager.getInstance().getCurrentUid();
        // Waits until the store holds the record for lesson "4101" of course 41 and at least one
        // engine update has arrived.
        for (int i = 0; i < 2000 && (stored == null || updates.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            stored = DownloadStoreFactory.INSTANCE.createStore().queryByIdKeyAndTime(uid, "4101", 41);
        }
        assertNotNull(stored);
        assertEquals(4101L, stored.getOcsId());
        assertEquals(5, stored.getLessonVersion());
        // The stored user sign must have this prefix, which shows the signing step filled in the
        // record.
        assertTrue(stored.getUserSign().startsWith("download-sign-"));
        boolean queued = false;
        for (OCSDownloadInfo info : updates) {
            // An update counts as queued only when it is for lesson 4101 and carries the stored
            // record's download id as its row id, which ties the engine row to the store record.
            queued |= info.getLessonId() == 4101L && info.getRowId() == stored.getDownloadId();
        }
        assertTrue("engine updates: " + updates.size(), queued);
        // the engine fetches both lessons' offline slices, one after the other, to the end
        for (int i = 0; i < 2000 && !(done(4101) && done(4102)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message lists every update seen, so a failure shows how far each lesson got.
        assertTrue("engine updates: " + updates, done(4101) && done(4102));
        // The catalogue is torn down before the study page opens.
        page.pause().stop().destroy();

        // the start's monitor service recorded both as downloaded: the course's study page marks them so
        for (int i = 0; i < 2000 && (stored(uid, "4101") != 305 || stored(uid, "4102") != 305); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        CourseStudyActivity study = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "course_study?courseId=41"); // a link to it, opened from outside
        String downloaded = study.getString(com.quavivik.ralnotor.course.R.string.cc_course_lesson_downloaded);
        View root = study.getWindow().getDecorView();
        // Up to 500 rounds; each lays out the decor at 720 by 4000 so the lesson rows exist, then
        // counts shown texts ending with the downloaded string, of which two are needed.
        for (int i = 0; i < 500 && marked(root, downloaded) < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            Thread.sleep(10);
        }
        assertEquals(2, marked(root, downloaded));
    }

    private static int stored(int uid, String lessonId) {
        OCSDownloadExtraVo vo = DownloadStoreFactory.INSTANCE.createStore().queryByIdKeyAndTime(uid, lessonId, 41);
        // A missing record yields 0, so it never equals the awaited status.
        return vo == null ? 0 : vo.getStatus();
    }

    /** How many shown texts end with this mark. */
    private static int marked(View view, String mark) {
        // A text view counts only if it is shown, and the count sums over the whole subtree, so
        // nested rows are included.
        int n = view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().endsWith(mark) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += marked(((ViewGroup) view).getChildAt(i), mark);
        }
        return n;
    }

    private boolean done(long lessonId) {
        for (OCSDownloadInfo info : updates) {
            // True once any update for the lesson has reached status 305; nothing is ever removed
            // from updates, so the result stays true.
            if (info.getLessonId() == lessonId && info.getDownloadStatus() == 305) {
                return true;
            }
        }
        return false;
    }
}
