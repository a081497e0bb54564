/*
 * Drives the download feature end to end under Robolectric against the StandIn server. setUp signs
 * in a fresh user and fakes the device conditions the download engine looks at. Each test then
 * picks up the monitor service that the application start launched, and queues a course's lesson
 * through its download catalogue. Progress is read two ways: from the per-user store built by
 * DownloadStoreFactory, and from the engine's own rows in OCSDownloadManager. The UI is checked by
 * tapping through the Me tab into the download manager. tearDown undoes this in reverse: it
 * detaches and destroys the monitor, restores the network policy, clears engine rows, closes the
 * taps and forgets the user, so the next test starts from nothing.
 */
package com.quavivik.ralnotor.content.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.download.service.DownloadMonitorService;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ocs.download.OCSDownloadInfo;
import com.quavivik.ocs.download.OCSDownloadInfo;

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

import java.util.ArrayList;
import java.util.List;

import app.proto.DownloadEngineRows;
import app.proto.DownloadStoreFactory;
import app.proto.OCSDownloadManager;
import app.proto.OcsDownloadDao;
import app.proto.QueryBuilder2;
import app.proto.QueryBuilder2;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * "my downloads" (the Me tab's row, through the navigator OcsModule registers at start)
 * lists a lesson queued from its course's download catalogue, which the engine fetched and the
 * monitor service recorded as done; deleting it removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerJobTest {

    /**
     * Its shadow holds the started-service and started-activity queues, which are where the
     * monitor service and the catalogue page are picked up.
     */
    private final Application app = RuntimeEnvironment.getApplication(); // MainApplication: its start ran OcsModule
    /**
     * Stays null until startMonitor finds the service's start intent; tearDown only cleans up
     * after a monitor that was actually built.
     */
    private ServiceController<DownloadMonitorService> monitor;

    /**
     * Fakes the device conditions before any download starts: external storage mounted, StatFs on
     * "/" reporting free blocks, storage and phone-state permissions granted, and an active
     * connected Wi-Fi network.
     */
    @Before
    public void setUp() throws Exception {
        // Each test gets a newly created account, which tearDown forgets again.
        LoginPage.signInNewUser("+86 13900000047", "Lee");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        network(ConnectivityManager.TYPE_WIFI);
        OCSDownloadManager.getInstance().setNetworkPolicy(1); // any network (a start may have set Wi-Fi only)
    }

    @After
    public void tearDown() throws InterruptedException {
        // The engine is a singleton that persists across tests, so the monitor's listener is read
        // by reflection and removed from it before the service is destroyed.
        if (monitor != null) {
            OCSDownloadManager.getInstance().removeDownloadListener(monitorListener());
            monitor.destroy();
        }
        // Restored even if a test changed it, so the next test's engine starts with the
        // any-network policy.
        OCSDownloadManager.getInstance().setNetworkPolicy(1);
        // Clears the engine's rows, so that a later engineStatus lookup cannot find this test's
        // lessons.
        DownloadEngineRows.deleteAll();
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theManagerListsADoneLessonAndDeletesIt() throws Exception {
        // The monitor must exist before the download is queued, because it is what writes the done
        // status into the store that the test polls.
        startMonitor();

        // Store rows are looked up by this uid, a lesson key and the course id; the key 6101
        // matches the slice directory served below, and 61 is the id passed to download.
        int uid = UserManager.getInstance().getCurrentUid();
        OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
        StandIn.server().addFile("ocs/6101/0.ts", new byte[4096]); // the lesson's slice
        download(61, "Offline Course");
        // The null check comes first because the row only appears once the catalogue has queued
        // the lesson; until returns silently on timeout, which leaves the failure to the assertion
        // that follows.
        until(() -> store.queryByIdKeyAndTime(uid, "6101", 61) != null && store.queryByIdKeyAndTime(uid, "6101", 61).getStatus() == 305);
        assertEquals(305, store.queryByIdKeyAndTime(uid, "6101", 61).getStatus()); // the monitor recorded it done

        DownloadManagerActivity manager = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_download, "My downloads");
        // The finished tab is found among the manager's child fragments, and the lesson is listed
        // there under its course name.
        Fragment done = tab(manager, DownloadResultListFragment.class);
        await(done.getView(), "Offline Course", true);

        // The order matters: edit mode first, then select all, then delete. The edit toggle sits
        // on the activity, while select-all and delete sit in the tab's own view.
        manager.findViewById(R.id.right).performClick(); // edit
        done.getView().findViewById(R.id.ll_allradio).performClick();
        done.getView().findViewById(R.id.bt_del).performClick();
        // The store row is removed asynchronously after the delete tap, so the test waits for it
        // to vanish before checking the list.
        until(() -> store.queryByIdKeyAndTime(uid, "6101", 61) == null);
        assertNull(store.queryByIdKeyAndTime(uid, "6101", 61));
        View empty = done.getView().findViewById(R.id.empty_view);
        until(() -> empty.getVisibility() == View.VISIBLE); // the list reloads
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Absence is checked by waiting until the course name is no longer among the shown texts.
        await(done.getView(), "Offline Course", false);
    }

    /** A user who joined a second school switches to it (settings' switch row) while a lesson downloads: the download pauses. */
    @Test
    public void switchingSchoolPausesTheRunningDownload() throws Exception {
        // The monitor is started first here too, so the store sees the downloading status below.
        startMonitor();
        int uid = UserManager.getInstance().getCurrentUid();
        // Adds a second school to this user's token; the later step switches back by the name of
        // the other school.
        StandIn.server().addSchool(StandIn.server().tokenOf(uid), 78, "South School", true);
        View south = schoolRow("South School");
        OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
        // Slices 000 to 399 of 4096 bytes each keep the download running long enough for the
        // school switch to land mid-download.
        for (int i = 0; i < 400; i++) { // a long lesson: 400 slices
            StandIn.server().addFile(String.format("ocs/6201/%03d.ts", i), new byte[4096]);
        }
        download(62, "Long Course");
        // Waits for status 192 rather than done, so that the switch below hits a running download.
        until(() -> store.queryByIdKeyAndTime(uid, "6201", 62) != null && store.queryByIdKeyAndTime(uid, "6201", 62).getStatus() == 192);
        assertEquals(192, store.queryByIdKeyAndTime(uid, "6201", 62).getStatus()); // downloading

        pick(south, "South School");
        // The engine's row is read here, not the store's. engineStatus returns 0 when no row
        // matches, which also ends this wait but then fails the assertion against 193.
        until(() -> engineStatus(6201) != 192);
        assertEquals(193, engineStatus(6201)); // the engine paused, not finished
        pick(schoolRow("North School"), "North School"); // back: each school lists its own downloads
        DownloadManagerActivity manager = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_download, "My downloads");
        GroupTaps.pause();
        // Switches the manager to its downloading tab by tapping the tab's label.
        GroupTaps.withText(manager.getWindow().getDecorView(), "Downloading").performClick(); // its downloading tab
        await(tab(manager, DownloadingResultListFragment.class).getView(), "Paused", true);
    }

    /** Settings' switch row: the school list's row of this school. */
    private static View schoolRow(String name) throws Exception {
        // Opens Me, then Settings, then the switch-company item, each through GroupTaps, and then
        // waits for the named school to appear in the list.
        android.app.Activity settings = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.rl_setting));
        android.app.Activity schools = GroupTaps.tap(settings.findViewById(com.quavivik.ralnotor.R.id.item_switch_company));
        // A one-element array lets the lambda store the view it found, since a lambda cannot
        // assign a captured local variable.
        View[] row = new View[1];
        until(() -> (row[0] = GroupTaps.withText(schools.getWindow().getDecorView(), name)) != null);
        // Climbs from the matching TextView up to its row container, which is the view that takes
        // the click. Precondition: the text sits inside a view with id linear_container.
        while (row[0].getId() != com.quavivik.ralnotor.R.id.linear_container) {
            row[0] = (View) row[0].getParent();
        }
        return row[0];
    }

    /**
     * Scans every row of an unfiltered engine query and returns the status of the first row with
     * this lesson id; 0 means no row was found, which differs from both 192 and 193.
     */
    private static int engineStatus(long lessonId) {
        for (OCSDownloadInfo row : OCSDownloadManager.getInstance().queryDownloads(new QueryBuilder2())) {
            if (row.getLessonId() == lessonId) {
                return row.getDownloadStatus();
            }
        }
        return 0;
    }

    private static void pick(View row, String name) throws InterruptedException {
        // The sleep keeps this click outside the fast-click guard window that follows the previous
        // tap.
        Thread.sleep(600);
        row.performClick();
        // The switch completes asynchronously; the current company name changing to the picked
        // school is the signal that it went through.
        until(() -> name.equals(UserManager.getInstance().getCompanyName()));
        assertEquals(name, UserManager.getInstance().getCompanyName());
    }

    private void startMonitor() throws InterruptedException {
        // Polls up to 500 rounds of idling plus 10 ms each, draining the application's
        // started-service queue; any other service intent popped along the way is skipped and
        // lost.
        for (int i = 0; i < 500 && (monitor == null); i++) { // OcsModule starts the monitor once its data check is done
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedService();
            if (started != null && DownloadMonitorService.class.getName().equals(started.getComponent().getClassName())) {
                // Built from the real start intent so the service sees whatever extras it was
                // started with; it is only created here, and onStartCommand is not run.
                monitor = Robolectric.buildService(DownloadMonitorService.class, started).create();
            }
            Thread.sleep(10);
        }
        assertNotNull("monitor service started", monitor);
    }

    /** Downloads the one lesson ("Tides") of a new course through its download catalogue (select all, OK). */
    private void download(long courseId, String courseName) throws Exception {
        StandIn.server().addWeikeCourse(courseId, courseName, 900, "Ms Lin", "Tides");
        StandIn.server().allowCourseDownload(courseId);
        // A throwaway host activity: start launches the catalogue from it, and the host's next
        // started activity is the catalogue intent, which the test then builds by hand.
        android.app.Activity from = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CourseDownloadCatalogueActivity.Companion.start(from, courseId, courseName, true);
        ActivityController<CourseDownloadCatalogueActivity> page =
                Robolectric.buildActivity(CourseDownloadCatalogueActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        // This first wait covers the catalogue's initial load; the second one, after OK, covers
        // the request that queues the selection.
        until(() -> page.get().findViewById(R.id.loading_view).getVisibility() == View.GONE);
        Thread.sleep(600); // past the fast-click guard
        page.get().findViewById(R.id.cb_select_all).performClick();
        Thread.sleep(600);
        page.get().findViewById(R.id.btn_ok).performClick();
        until(() -> page.get().findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The page is torn down through pause, stop and destroy in order, so its lifecycle
        // callbacks run as they would on a device.
        page.pause().stop().destroy();
    }

    /**
     * Makes a connected network of the given type the active one; the 0 is its subtype.
     */
    private void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * The field is private, so reflection reads the exact listener instance the service holds,
     * letting tearDown unregister it. A missing field fails the test as an AssertionError.
     */
    private app.proto.OcsDownloadInfoListener monitorListener() {
        try {
            java.lang.reflect.Field f = DownloadMonitorService.class.getDeclaredField("downloadListener");
            f.setAccessible(true);
            return (app.proto.OcsDownloadInfoListener) f.get(monitor.get());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The manager's content fragment hosts the tabs as its child fragments. Returns the first one
     * of the wanted class, and fails if none is attached.
     */
    private static Fragment tab(DownloadManagerActivity manager, Class<?> type) {
        Fragment content = manager.getSupportFragmentManager().findFragmentById(R.id.content);
        for (Fragment f : content.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Waits up to 2000 rounds of idling the main looper plus 10 ms, about 20 seconds in all, and
     * returns without failing on timeout.
     */
    private static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The assertion message is the full list of shown texts, so a failure shows what the screen
     * actually held.
     */
    private static void await(View root, String text, boolean shown) throws InterruptedException {
        until(() -> texts(root, new ArrayList<String>()).contains(text) == shown);
        assertEquals(texts(root, new ArrayList<String>()).toString(), shown, texts(root, new ArrayList<String>()).contains(text));
    }

    /**
     * Collects the texts of shown TextViews depth-first; a TextView is treated as a leaf, and
     * isShown also skips views inside hidden ancestors.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
