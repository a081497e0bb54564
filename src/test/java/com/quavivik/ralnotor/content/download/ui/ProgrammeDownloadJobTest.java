/*
 * Covers downloading a programme's lessons from its download catalogue, playing them offline and
 * across a user switch, and deleting them. downloadAll subscribes the signed-in user to the
 * programme, opens it from the Me tab, selects all lessons and confirms. It then picks up the
 * monitor service from the application's started-service queue, waits until the store marks both
 * lessons done, and returns the finished-downloads tab of the manager opened from the catalogue.
 * play taps the programme row and then its first lesson, builds the player from the started
 * intent, and runs player commands until the courseware's text shows. The monitor field is shared
 * by downloadAll, which builds it once, and tearDown, which unregisters and destroys it.
 */
package com.quavivik.ralnotor.content.download.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ocs.player.wrapper.OCSPlayerWrapperLandActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.download.service.DownloadMonitorService;
import com.quavivik.ralnotor.content.ocsdownload.R;
import com.quavivik.ralnotor.content.ui.ProgrammeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.proto.AccountDataManager;
import app.proto.DownloadEngineRows;
import app.proto.DownloadStoreFactory;
import app.proto.OCSDownloadManager;
import app.proto.PlayerController2;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * Signed in, a programme with caching on (the programme page's download button) opens its
 * download catalogue; both lessons, selected all, are signed, downloaded by the engine from the
 * stand-in's files one after the other, and show among the finished ones in my downloads (the catalogue's "my downloads").
 */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeDownloadJobTest {

    /**
     * Its shadow supplies the started-activity and started-service queues that the helpers read
     * from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by the first downloadAll in a test and reused by later calls, because the service intent
     * is only popped from the queue once.
     */
    private ServiceController<DownloadMonitorService> monitor;

    @After
    public void tearDown() throws Exception {
        if (monitor != null) {
            // The listener field is private, so it is read by reflection to remove that same
            // instance from the engine singleton; a missing field makes tearDown throw.
            java.lang.reflect.Field listener = DownloadMonitorService.class.getDeclaredField("downloadListener");
            listener.setAccessible(true);
            OCSDownloadManager.getInstance().removeDownloadListener((app.proto.OcsDownloadInfoListener) listener.get(monitor.get()));
            monitor.destroy();
        }
        DownloadEngineRows.deleteAll();
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void aLessonOfACachedProgrammeDownloadsAndShowsInMyDownloads() throws Exception {
        LoginPage.signInNewUser("+86 13900000068", "Amy");
        // the device: storage mounted with room, the user allowed storage, on Wi-Fi
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Free space is registered for both the external storage directory and the root path, so a
        // space check against either one reports room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Two programs, 681 and 682, each have a courseware whose slice directory is named by the
        // courseware id. Only 9681 also gets content and a playlist, because only the first lesson
        // is played.
        StandIn.server().addProgram(681L, "Tides, lesson 1", 79L, true);
        StandIn.server().addOcsCourseware(681L, 9681);
        StandIn.server().addProgram(682L, "Tides, lesson 2", 79L, true);
        StandIn.server().addOcsCourseware(682L, 9682);
        StandIn.server().addFile("ocs/9681/0.ts", new byte[4096]); // the courseware's slice
        StandIn.server().addFile("ocs/9682/0.ts", new byte[4096]);
        // The text element "High water" in this content is what play waits for in the player, as
        // proof that the lesson rendered.
        StandIn.server().setOcsCoursewareContent(9681, "<lesson id=\"9681\" name=\"Tides, lesson 1\" totalTime=\"20\">"
                + "<page id=\"p9681\" start=\"0\" end=\"20\"><text id=\"t9681\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">High water</text></page></lesson>");
        StandIn.server().addFile("ocs/9681.m3u8", "#EXTM3U\n0.ts\n".getBytes()); // its stream
        StandIn.server().addProgramme(68L, "Tides", 79L, 0, true); // caching on
        // Unit 1 of programme 68 holds both programs, so select all in the catalogue queues both
        // of them.
        StandIn.server().addProgrammeUnit(68L, 1, "Unit 1", 681L, 682L);

        View list = downloadAll(); // Me -> My subscriptions -> Tides -> download -> select all, OK -> my downloads

        // offline, the programme's downloads list the lesson, which plays from the device
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        // Both network types are marked disconnected and the active network is cleared, so
        // connectivity checks see no network while the lesson plays from the device.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, off);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
        shadowOf(cm).setActiveNetworkInfo(null);
        CourseDownloadedActivity lessons = play(list);
        View lessonList = lessons.getWindow().getDecorView();

        // the list's header row reads its label and opens the programme's download catalogue
        View more = withText(lessonList, lessons.getString(R.string.cc_content_course_downloaded_header_more));
        assertNotNull(more);
        // The sleep keeps the tap outside the fast-click guard; tapRow delivers a real touch to
        // the enclosing RecyclerView instead of calling performClick.
        Thread.sleep(600);
        tapRow(more);
        Intent again = shadowOf(lessons).getNextStartedActivity();
        assertEquals(ProgramDownloadCatalogueActivity.class.getName(), again.getComponent().getClassName());
        ProgramDownloadCatalogueActivity more2 = Robolectric.buildActivity(ProgramDownloadCatalogueActivity.class, again).setup().get();
        until(() -> more2.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // Offline, the catalogue may show either its content or its network-failure tip. Either
        // one counts as opened, as long as loading has ended.
        assertEquals(true, more2.findViewById(R.id.catalogue_container).isShown() || more2.findViewById(R.id.network_fail_tip).isShown());

        // two users: online again, Amy signs out (Me -> Settings -> Sign out) and Bob signs in on the phone
        NetworkInfo on = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on);
        shadowOf(cm).setActiveNetworkInfo(on);
        Activity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        settings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        // Confirms the sign-out dialog with its positive button.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Any activity being started is taken as the sign-out's signal, and the next user is only
        // signed in after it.
        LoginPage.await(() -> shadowOf(app).peekNextStartedActivity() != null); // signed out: home is started
        LoginPage.signInNewUser("+86 13900000069", "Bob");
        // his downloads (Me -> My downloads) hold nothing of hers
        DownloadManagerActivity his = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_download, "My downloads");
        View empty = his.findViewById(R.id.empty_view);
        // The empty view shows once the second user's list has loaded; none of the shown texts may
        // then be the programme's name.
        until(() -> empty.isShown());
        assertEquals(false, texts(his.getWindow().getDecorView(), new ArrayList<>()).contains("Tides"));
        // he downloads the lesson and plays it from his downloads: its sign is asked with his token, and it plays
        View bobs = downloadAll();
        // Sign requests for program 681 are counted before playing, so the request added by this
        // play is the entry at that index. For example, with 2 earlier requests the new one is
        // index 2, and the size becomes 3. Its sender must equal the current user's token.
        int asked = StandIn.server().ocsSignSenders(681L).size();
        play(bobs);
        assertEquals(asked + 1, StandIn.server().ocsSignSenders(681L).size());
        assertEquals(AccountDataManager.getInstance().getToken(), StandIn.server().ocsSignSenders(681L).get(asked));
    }

    /** The programme's downloads list, edited: all its lessons selected and deleted, they are gone from it once it reloads. */
    @Test
    public void deletedLessonsLeaveTheProgrammesDownloadsList() throws Exception {
        LoginPage.signInNewUser("+86 13900000070", "Amy");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 1000000, 1000000);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StandIn.server().addProgram(681L, "Tides, lesson 1", 79L, true);
        StandIn.server().addOcsCourseware(681L, 9681);
        StandIn.server().addProgram(682L, "Tides, lesson 2", 79L, true);
        StandIn.server().addOcsCourseware(682L, 9682);
        StandIn.server().addFile("ocs/9681/0.ts", new byte[4096]);
        StandIn.server().addFile("ocs/9682/0.ts", new byte[4096]);
        StandIn.server().setOcsCoursewareContent(9681, "<lesson id=\"9681\" name=\"Tides, lesson 1\" totalTime=\"20\">"
                + "<page id=\"p9681\" start=\"0\" end=\"20\"><text id=\"t9681\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">High water</text></page></lesson>");
        StandIn.server().addFile("ocs/9681.m3u8", "#EXTM3U\n0.ts\n".getBytes());
        StandIn.server().addProgramme(68L, "Tides", 79L, 0, true);
        StandIn.server().addProgrammeUnit(68L, 1, "Unit 1", 681L, 682L);
        // Downloading and playing first leaves the programme's lesson list open, ready for
        // editing.
        CourseDownloadedActivity lessons = play(downloadAll());
        View lessonList = lessons.getWindow().getDecorView();

        // Edit, select all and delete all act on the downloaded-course page itself, not on the
        // manager.
        lessons.findViewById(R.id.right).performClick(); // edit
        lessons.findViewById(R.id.ll_allradio).performClick();
        lessons.findViewById(R.id.bt_del).performClick();
        View empty = lessons.findViewById(R.id.course_downloaded_empty_view);
        until(() -> empty.getVisibility() == View.VISIBLE); // the list reloads
        assertEquals(View.VISIBLE, empty.getVisibility());
        // withText returns null when no shown TextView has this exact title, which after the
        // reload means the lesson is gone.
        assertEquals(null, withText(lessonList, "Tides, lesson 1"));
    }

    /** Me -> My subscriptions -> Tides, its download button, all lessons selected, OK; once done, the catalogue's "my downloads": its list of done ones. */
    private View downloadAll() throws Exception {
        // The programme is subscribed under whichever token is current, so this helper works for
        // both users.
        StandIn.server().addSubscribedProgramme(AccountDataManager.getInstance().getToken(), 68L);
        ProgrammeActivity programme = GroupTaps.openSubscribedProgramme("Tides"); // Me -> My subscriptions -> Tides
        View[] download = new View[1]; // on the intro pager's first page, there once the pager has laid it out
        // The button is only clicked once it exists, is visible and is fully opaque (alpha 1),
        // because the pager lays out its first page after the activity is set up.
        until(() -> (download[0] = programme.findViewById(com.quavivik.ralnotor.content.R.id.btn_download)) != null
                && download[0].getVisibility() == View.VISIBLE && download[0].getAlpha() == 1f);
        Thread.sleep(600); // past the fast-click guard
        download[0].performClick();
        Intent open = shadowOf(programme).getNextStartedActivity();
        assertEquals(ProgramDownloadCatalogueActivity.class.getName(), open.getComponent().getClassName());
        ProgramDownloadCatalogueActivity catalogue = Robolectric.buildActivity(ProgramDownloadCatalogueActivity.class, open).setup().get();
        Thread.sleep(1000); // its first page is answered while the page is shown, as on a slow network
        until(() -> catalogue.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // On failure, the message reports the loading, failure and empty views' visibility, to
        // tell which state the catalogue ended in.
        assertEquals("loading " + catalogue.findViewById(R.id.loading_view).getVisibility() + ", failed " + catalogue.findViewById(R.id.network_fail_tip).getVisibility() + ", empty " + catalogue.findViewById(R.id.empty_view).getVisibility(),
                View.VISIBLE, catalogue.findViewById(R.id.catalogue_container).getVisibility());

        Thread.sleep(600);
        catalogue.findViewById(R.id.cb_select_all).performClick();
        Thread.sleep(600);
        catalogue.findViewById(R.id.btn_ok).performClick();
        // the start's OcsModule started the monitor service, which records what the engine finishes
        until(() -> {
            // Each poll drains the started-service queue, skipping other intents, until the
            // monitor's intent turns up. Once the monitor is built, the loop condition stops
            // popping.
            for (Intent s; monitor == null && (s = shadowOf(app).getNextStartedService()) != null; ) {
                if (DownloadMonitorService.class.getName().equals(s.getComponent().getClassName())) {
                    monitor = Robolectric.buildService(DownloadMonitorService.class, s).create();
                }
            }
            return monitor != null;
        });
        assertNotNull("monitor service started", monitor);
        int uid = UserManager.getInstance().getCurrentUid();
        // done checks the store for status 305 under programme id 68, which both lessons share as
        // their third key.
        until(() -> done(uid, "681") && done(uid, "682")); // both selected lessons, one after the other
        assertEquals(true, done(uid, "681"));
        assertEquals(true, done(uid, "682"));

        Thread.sleep(600);
        catalogue.findViewById(R.id.btn_my_cache).performClick();
        Intent mine = shadowOf(catalogue).getNextStartedActivity();
        assertEquals(DownloadManagerActivity.class.getName(), mine.getComponent().getClassName());
        // The manager is built from the catalogue's started intent. The finished tab's view is
        // then taken from the content fragment's children, and if several match, the last one
        // wins.
        DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class, mine).setup().get();
        Fragment content = manager.getSupportFragmentManager().findFragmentById(R.id.content);
        View done = null;
        for (Fragment f : content.getChildFragmentManager().getFragments()) {
            done = f instanceof DownloadResultListFragment ? f.getView() : done;
        }
        View list = done;
        // The finished list shows the programme under its name, Tides, rather than by lesson.
        until(() -> texts(list, new ArrayList<>()).contains("Tides"));
        assertEquals(true, texts(list, new ArrayList<>()).contains("Tides"));
        return list;
    }

    /** Taps the programme's row in the downloads list, then its first lesson: the list of its lessons, once the lesson plays. */
    private CourseDownloadedActivity play(View list) throws Exception {
        // Each row tap is preceded by a sleep that keeps it past the fast-click guard.
        Thread.sleep(600);
        tapRow(withText(list, "Tides"));
        // The downloaded-course page's intent is read from the application's started-activity
        // queue, and the page is built by hand from it.
        CourseDownloadedActivity lessons = Robolectric.buildActivity(CourseDownloadedActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View lessonList = lessons.getWindow().getDecorView();
        until(() -> withText(lessonList, "Tides, lesson 1") != null);
        Thread.sleep(600);
        tapRow(withText(lessonList, "Tides, lesson 1"));
        Intent[] play = new Intent[1];
        // The player intent is polled for, because the lesson row starts it asynchronously.
        until(() -> (play[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(OCSPlayerWrapperLandActivity.class.getName(), play[0].getComponent().getClassName());
        View player = Robolectric.buildActivity(OCSPlayerWrapperLandActivity.class, play[0]).setup().get().getWindow().getDecorView();
        until(() -> { // Robolectric runs no started service: the player service gets its commands here
            GroupTaps.runPlayerCommands();
            // The courseware text only appears after the queued player commands run, so each poll
            // runs them before looking.
            return withText(player, "High water") != null;
        });
        assertNotNull(withText(player, "High water"));
        assertEquals(true, PlayerController2.getInstance().isPlaying());
        return lessons;
    }

    /** Taps (touches) the list row holding this view, as a finger does. */
    private static void tapRow(View view) {
        // Climbs to the direct child of the nearest RecyclerView ancestor, which is the row
        // itself. Precondition: the view is inside a RecyclerView.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        RecyclerView list = (RecyclerView) view.getParent();
        // getLeft and getTop are relative to the list, so this is the row's centre in the list's
        // frame. For example, a row at left 0, top 120, width 480 and height 60 is touched at
        // (240, 150).
        float x = view.getLeft() + view.getWidth() / 2f, y = view.getTop() + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // A down at now and an up 50 ms later at the same point make a tap rather than a long
        // press. The looper is then idled so the click posted by the up event runs before the
        // method returns.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the string; partial
     * matches do not count, and null means there is none.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A fresh store is created on each call; the lesson counts as done only if its row exists and
     * reads status 305.
     */
    private static boolean done(int uid, String lessonId) {
        app.proto.OcsDownloadDao store = DownloadStoreFactory.INSTANCE.createStore();
        return store.queryByIdKeyAndTime(uid, lessonId, 68) != null && store.queryByIdKeyAndTime(uid, lessonId, 68).getStatus() == 305;
    }

    /**
     * Up to 2000 rounds of idling the main looper plus 10 ms each, returning without failure on
     * timeout; the caller's assertion reports the failure.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Texts of shown TextViews, collected depth-first; views under a hidden ancestor are left out
     * because isShown is false for them.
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
