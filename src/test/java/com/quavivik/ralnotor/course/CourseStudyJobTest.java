package com.quavivik.ralnotor.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.activity.SchemeActivity;
import com.quavivik.ralnotor.course.ui.CourseStudyActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.proto.OcsPlayerModel;
import app.proto.PlayerController2;
import app.proto.SchemeConstants;
import stubs.server.StandIn;

import java.util.Collections;

/**
 * A course_study link opened from outside comes to the running (signed-in) home screen, which opens the study page, which lists the course's lessons (course_structs,
 * named by query_lesson_list; CourseDownloadCatalogueJobTest sees downloaded lessons marked there). The
 * course routes and the download service are the ones the start registers (CourseModuleInit, OcsModule).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyJobTest {

    @After
    public void tearDown() {
        LoginPage.forget();
        // the player's lesson model outlives the screens left open (as the other player tests clear it)
        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().setLessonItems(null);
    }

    /**
     * Tapping a lesson of a bought course hands it to the course player heading the page, which
     * shows its OCS player and plays the lesson: its courseware page shows; a lesson of a course not
     * bought stays locked (get_lesson_info refuses it).
     */
    @Test
    public void aTappedLessonPlaysInTheCoursePlayerOnlyWhenBought() throws Exception {
        LoginPage.signInNewUser("+86 13900007031", "Amy");
        home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        StandIn.server().addSoldCourse(7031, "Rock Pool Ecology", 900, "45.00", "2999-01-01T00:00:00+0000", "Tides", "Crabs");
        StandIn.server().addSoldCourse(7032, "Moss Basics", 900, "25.00", null, "Spores");
        StandIn.server().allowCourseDownload(7031);
        StandIn.server().allowCourseDownload(7032);
        StandIn.server().setOcsCoursewareContent(703102, "<lesson id=\"703102\" name=\"Crabs\" totalTime=\"36\">"
                + "<page id=\"p703102\" start=\"0\" end=\"18\"><text id=\"t703102\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Crabs walk sideways</text></page>"
                + "<page id=\"q703102\" start=\"18\" end=\"36\"><text id=\"u703102\" x=\"10\" y=\"20\" width=\"300\" height=\"40\">Crabs moult</text></page></lesson>");

        CourseStudyActivity bought = openStudy(7031);
        View player = bought.findViewById(R.id.course_detail_ocs_player);
        assertEquals(View.GONE, player.getVisibility());
        tapRow(waitForText(bought, "2. Crabs", null));
        for (int i = 0; i < 2000 && player.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.VISIBLE, player.getVisibility());
        // on mobile data (Robolectric's network) the player asks first: the user goes on
        for (int i = 0; i < 2000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // Robolectric runs no started service: the player service gets its commands as the system
        // would hand them; it loads the lesson's stream, and the prepared lesson shows its page.
        View page = null;
        for (int i = 0; i < 300 && (page = find(player, "Crabs walk sideways", null)) == null; i++) {
            GroupTaps.runPlayerCommands();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(page);
        assertTrue(PlayerController2.getInstance().isPlaying());
        // the pane's clock and slide page follow the playback
        TextView clock = player.findViewById(R.id.tv_play_time);
        TextView slide = player.findViewById(R.id.tv_page);
        for (int i = 0; i < 300 && !"Page 2 of 2".equals(slide.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(1);
        }
        assertEquals("Page 2 of 2", slide.getText().toString());
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("00:(1[89]|2\\d)/00:36"));
        assertNotNull(find(player, "Crabs moult", null));
        // its play button pauses (the clock stands) and plays on
        View play = player.findViewById(R.id.iv_play);
        assertTrue(play.isShown());
        play.performClick();
        GroupTaps.runPlayerCommands();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertFalse(PlayerController2.getInstance().isPlaying());
        String stood = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(stood, clock.getText().toString());
        assertTrue(play.isShown());
        play.performClick();
        GroupTaps.runPlayerCommands();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PlayerController2.getInstance().isPlaying());
        for (int i = 0; i < 300 && stood.equals(clock.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(1);
        }
        assertNotEquals(stood, clock.getText().toString());

        CourseStudyActivity unbought = openStudy(7032);
        tapRow(waitForText(unbought, "1. Spores", null));
        String refused = unbought.getString(R.string.cc_pubres_network_error_tip);
        for (int i = 0; i < 2000 && !refused.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unbought.findViewById(R.id.course_detail_ocs_player).getVisibility());
    }

    private ActivityController<IndexActivity> home;

    /** The link comes from outside while the app's task holds the home screen: the home screen opens it. */
    private CourseStudyActivity openStudy(long courseId) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, IndexActivity.class);
        task.numActivities = 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened before the link
        }
        Uri link = Uri.parse(SchemeConstants.SCHEME_PREFIX + "course_study?courseId=" + courseId);
        Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        home.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(CourseStudyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /** Taps the list row holding this view. */
    private static void tapRow(View view) {
        assertNotNull(view);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** The view showing text exactly, or (with a suffix) the first text ending so. */
    private static View waitForText(Activity page, String text, String suffix) throws InterruptedException {
        View root = page.getWindow().getDecorView();
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            View found = find(root, text, suffix);
            if (found != null) {
                return found;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static View find(View view, String text, String suffix) {
        if (view instanceof TextView && view.isShown()) {
            String shown = ((TextView) view).getText().toString();
            if (text != null ? text.equals(shown) : shown.endsWith(suffix)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, suffix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
