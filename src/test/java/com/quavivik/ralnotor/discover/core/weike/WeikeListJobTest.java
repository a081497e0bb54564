/*
 * A Robolectric test of the weike list. Two courses are put on StandIn.server() and a user signs
 * in. The weikelist link is then opened from outside, and the test polls until the list lays out
 * both rows. It checks the order, the first row's fields, and that tapping that row starts
 * WeikeInfoForStudentActivity with course_id 702.
 */
package com.quavivik.ralnotor.discover.core.weike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.weike.ui.WeikeInfoForStudentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.proto.SchemeConstants;
import stubs.server.StandIn;

/** Browse the weike list: the list screen (the weikelist link opened from outside) shows the server's courses, the most learned
 * first, and a tap on a course opens it (its weike link, through the start's link service). */
@RunWith(RobolectricTestRunner.class)
public class WeikeListJobTest {
    @Before
    public void setUp() {
        // The asserts expect 702 first, with "4 lessons" and a study count starting with "90". So
        // the fifth argument orders the rows (90 before 12) and the sixth is the lesson count.
        StandIn.server().addWeikeListCourse(3, 701, "Phonics in ten days", "Ann", 12, 10);
        StandIn.server().addWeikeListCourse(3, 702, "Business letters", "Bob", 90, 4);
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theListShowsTheCoursesMostLearnedFirst() throws Exception {
        LoginPage.signInNewUser("+86 13900000127", "Amy");
        // %7B%7D is the URL-encoded form of "{}", an empty params object.
        WeikeListActivity screen = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/openDiscover?page=weikelist&params=%7B%7D");
        RecyclerView list = null;
        // Up to 100 rounds of a 50 ms sleep, 120 ms of main-looper time and a 720x1280 layout,
        // until two rows exist as child views.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            list = screen.findViewById(R.id.recyclerview);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("Business letters", text(first, R.id.list_item_title));
        assertEquals("Bob", text(first, R.id.list_item_teacher_name));
        assertEquals("4 lessons", text(first, R.id.list_item_lesson_count));
        assertEquals("Phonics in ten days", text(list.getChildAt(1), R.id.list_item_title));
        assertTrue(text(first, R.id.list_item_count_study).startsWith("90"));

        first.performClick();
        // The tap is checked through the intent recorded on the screen's shadow. course_id is
        // expected as a Long, hence 702L.
        android.content.Intent course = shadowOf(screen).getNextStartedActivity();
        assertEquals(WeikeInfoForStudentActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(702L, course.getExtras().get("course_id"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
