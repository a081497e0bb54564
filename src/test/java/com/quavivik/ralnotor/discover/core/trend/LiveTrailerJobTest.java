/*
 * A Robolectric test of the live lobby, signed in: StandIn.server() holds channel "1" with one
 * programme on air and one announced a year ahead, both by person 61. The lobby is opened through
 * a discover link from a freshly built home screen, and the test reads the first row of each pager
 * tab. Tapping the trailer's action changes its label to "Reserved", and a second lobby reads the
 * same state back from the server. setUp seeds the data before each test, and tearDown closes the
 * screens, forgets the sign-in and resets the server, so each test starts from the same data.
 */
package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import app.proto.SchemeConstants;
import app.proto.SchemeManager;
import stubs.server.StandIn;

/**
 * The live lobby (a discover link from home, signed in): the live tab lists the programmes on air
 * with their audience, the trailer tab the announced ones with the reserve button and their
 * reservations; a tap on Reserve reserves it, which the lobby still shows when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveTrailerJobTest {

    @Before
    public void setUp() {
        StandIn.server().addChannel("1", "Live");
        StandIn.server().addPerson(61, "Mia", null); // the teacher of both
        // The later asserts read "12 watching" for programme 601 and a trailer count starting with
        // "4" for 602, so these arguments carry those numbers.
        StandIn.server().addChannelProgram("1", 601, "Evening reading", 10, 12, 61);
        // The start is set one year from now at 10:30, so the trailer is in the future whenever
        // the test runs. Its label can be checked by the hour and minute alone; the seconds and
        // milliseconds keep the current clock's values.
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.add(java.util.Calendar.YEAR, 1);
        start.set(java.util.Calendar.HOUR_OF_DAY, 10);
        start.set(java.util.Calendar.MINUTE, 30);
        // The end is the start plus 3600000 ms, which is one hour.
        StandIn.server().addChannelProgram("1", 602, "Exam tips", 0, 4, 61, start.getTimeInMillis(), start.getTimeInMillis() + 3600000);
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        // Resetting the server after each test means the next setUp seeds it from empty.
        StandIn.server().reset();
    }

    @Test
    public void theLiveTabListsLivesAndTheTrailerTabTrailers() throws Exception {
        LoginPage.signInNewUser("+86 13900000014", "Amy");
        LiveTrailerActivity lobby = openLobby();
        ViewPager pager = lobby.findViewById(R.id.viewpager);
        // rows waits until page 0's list has laid out a child, so getChildAt(0) is the first
        // programme.
        View live = rows(lobby, pager, 0).getChildAt(0);
        assertEquals("Evening reading", text(live, R.id.list_item_coursename));
        assertEquals("12 watching", text(live, R.id.list_item_partakenumber));
        assertEquals("Mia", text(live, R.id.list_item_teacher_name));

        // Switching the pager is what lets the page 1 fragment be looked up by its tag in rows.
        pager.setCurrentItem(1);
        View trailer = rows(lobby, pager, 1).getChildAt(0);
        assertEquals("Exam tips", text(trailer, R.id.list_item_coursename));
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.list_item_action_tx).getVisibility());
        assertEquals("Reserve", text(trailer, R.id.list_item_action_tx));
        // Only the leading digit is checked, because the label may carry more text after the
        // number; 4 is the count seeded for 602.
        assertTrue(text(trailer, R.id.list_item_partakenumber).startsWith("4"));
        // its time: the forecast start (next year: its date and clock)
        assertTrue(trailer.findViewById(R.id.list_item_time).isShown());
        assertTrue(text(trailer, R.id.list_item_time), text(trailer, R.id.list_item_time).endsWith(" 10:30"));

        trailer.findViewById(R.id.list_item_action_tx).performClick();
        // The new label can arrive after the click returns, so await polls until it reads
        // "Reserved".
        LoginPage.await(() -> "Reserved".equals(text(trailer, R.id.list_item_action_tx)));
        assertEquals("Reserved", text(trailer, R.id.list_item_action_tx));

        LiveTrailerActivity again = openLobby();
        ViewPager pages = again.findViewById(R.id.viewpager);
        pages.setCurrentItem(1);
        View reserved = rows(again, pages, 1).getChildAt(0);
        assertEquals("Reserved", text(reserved, R.id.list_item_action_tx));
        // One reservation added to the seeded 4 gives a count starting with "5". It is read from a
        // new lobby, so the count comes back from the server and not from the old row.
        assertTrue(text(reserved, R.id.list_item_partakenumber).startsWith("5"));
    }

    /** Home opens the lobby through the discover link a live floor carries. */
    private static LiveTrailerActivity openLobby() throws Exception {
        // Each call builds a new home screen from LoginPage.home. GroupTaps.next returns the
        // screen the link started, cast to the caller's type.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        SchemeManager.getInstance().openLink(home, SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/openDiscover?page=livetrailer&params={}", true);
        return GroupTaps.next();
    }

    /**
     * Polls up to 100 times. Each round sleeps 50 ms, runs the main looper 120 ms ahead and lays
     * the window out at 720x1280, because a RecyclerView creates its row views only on layout. The
     * fragment is found by the "android:switcher:<pager id>:<page>" tag that FragmentPagerAdapter
     * gives its pages.
     */
    private static RecyclerView rows(LiveTrailerActivity lobby, ViewPager pager, int page) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() < 1); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = lobby.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Fragment tab = lobby.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerview);
        }
        // This checks the adapter's total, so the tab must list exactly one item and not just show
        // one.
        assertEquals(1, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The view must exist under the row and be a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
