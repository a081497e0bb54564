package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout;
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * An assignment's leader board (opened with the assignment's id, as the router's dismissNotice
 * does) lists the hand-ins from the server, the marked ones by mark with the top three medalled,
 * the unmarked ones last; the handed-in list (the router's gotoNoticeUrl) lists them in hand-in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentLeaderBoardJobTest {

    @Before
    public void setUp() throws Exception {
        // Every test starts signed in; theHandedInListShowsWhoHandedIn also reads this sign-in's
        // token from AccountDataManager.
        LoginPage.signInNewUser("+86 13900000042", "Lee");
    }

    /** Three members hand in an assignment, Amy three hours ago (the server keeps hand-ins, so each test has its own). */
    private static void handIns(long taskId) {
        // Hand-in ids are the task id times ten plus one to three, so assignment 701 gets 7011 to
        // 7013 and tests on other ids never clash; 3 * 3600_000 ms is 10,800,000 ms.
        StandIn.server().addHandIn(taskId, taskId * 10 + 1, 11, "Amy", 78.0, System.currentTimeMillis() - 3 * 3600_000L);
        // A null mark makes this the unmarked hand-in, which the board lists last and the
        // not-marked filter keeps.
        StandIn.server().addHandIn(taskId, taskId * 10 + 2, 12, "Ben", null, System.currentTimeMillis());
        StandIn.server().addHandIn(taskId, taskId * 10 + 3, 13, "Cal", 92.5, System.currentTimeMillis());
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theLeaderBoardRanksTheHandIns() throws Exception {
        handIns(701);
        // The board reads the assignment id from the "threadId" extra; 701L makes it a long extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignmentLeaderBoardActivity.class)
                .putExtra("threadId", 701L);
        // setup() runs create, start and resume, so the board has begun loading when this returns.
        Activity board = Robolectric.buildActivity(AssignmentLeaderBoardActivity.class, intent).setup().get();
        RecyclerView list = board.findViewById(R.id.assignment_recycler_view);
        // Rows arrive asynchronously, so nothing is read until all three are in the adapter.
        waitForCount(list, 3);
        // RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(board.getString(R.string.cc_group_space_assignment_total_format_people, 3),
                ((TextView) board.findViewById(R.id.assignment_total_tv)).getText().toString());
        // Ranked by mark, the 92.5 hand-in tops the board and is expected as "93%", the 78.0 one
        // follows at rank "2", and the unmarked one comes third.
        assertEquals("Cal", text(list.getChildAt(0), R.id.tv_name));
        assertEquals("93%", text(list.getChildAt(0), R.id.tv_score));
        assertEquals(1, list.getAdapter().getItemViewType(0)); // medal row
        assertEquals("Amy", text(list.getChildAt(1), R.id.tv_name));
        assertEquals("2", text(list.getChildAt(1), R.id.tv_ranking));
        assertEquals("3小时前", text(list.getChildAt(1), R.id.tv_time)); // handed in three hours ago
        assertEquals("Ben", text(list.getChildAt(2), R.id.tv_name));
        // An unmarked hand-in shows the no-marker string instead of a percentage.
        assertEquals(board.getString(R.string.cc_group_space_assignment_no_marker), text(list.getChildAt(2), R.id.tv_score));
        assertTrue(board.findViewById(R.id.iv_sort).isEnabled()); // some hand-in is marked
    }

    @Test
    public void choosingNotMarkedListsOnlyTheUnmarkedAndTurnsSortingOff() throws Exception {
        handIns(703);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignmentLeaderBoardActivity.class)
                .putExtra("threadId", 703L);
        Activity board = Robolectric.buildActivity(AssignmentLeaderBoardActivity.class, intent).setup().get();
        RecyclerView list = board.findViewById(R.id.assignment_recycler_view);
        waitForCount(list, 3);

        // The status filter opens a dialog, and the option is picked by its exact text among the
        // latest dialog's views.
        board.findViewById(R.id.iv_status_filter).performClick();
        String notMarked = board.getString(R.string.cc_group_space_complete_assignment_evaluate_no_status_text);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), notMarked).performClick();
        // Only the hand-in with a null mark remains, so the count drops from 3 to 1 and the total
        // switches to the no-marker format.
        waitForCount(list, 1);
        assertEquals(board.getString(R.string.cc_group_space_assignment_total_format_people_no_marker, 1),
                ((TextView) board.findViewById(R.id.assignment_total_tv)).getText().toString());
        // With no marked hand-in left, the sort button is disabled.
        assertFalse(board.findViewById(R.id.iv_sort).isEnabled());
    }

    @Test
    public void aRefreshAfterTheSecondPageShowsTheFirstPageAgain() throws Exception {
        // 25 unmarked hand-ins under assignment 704, with ids 7041 to 7065, fill a first page of
        // 20 and a second page of 5.
        for (int i = 1; i <= 25; i++) {
            StandIn.server().addHandIn(704, 7040 + i, 100 + i, "Pupil " + i, null, System.currentTimeMillis());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AssignmentLeaderBoardActivity.class)
                .putExtra("threadId", 704L);
        Activity board = Robolectric.buildActivity(AssignmentLeaderBoardActivity.class, intent).setup().get();
        RecyclerView list = board.findViewById(R.id.assignment_recycler_view);
        waitForCount(list, 20);
        PullRefreshLayout pull = board.findViewById(R.id.assignment_pull_refresh_layout);
        // The second page adds the remaining 5 rows, for 25.
        pull.setLoadingMore(true); // the end of the list is reached
        waitForCount(list, 25);

        pull.setRefreshing(true); // pulled down
        // idleFor advances the main looper's clock by one second and runs every task that comes
        // due in that time, including any posted with a delay.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // A refresh reloads from the first page and replaces the 25 rows with 20 rather than
        // adding to them.
        waitForCount(list, 20);
    }

    /**
     * Polls up to 2000 times: each round sleeps 10 ms so other threads can deliver data, then runs
     * the main looper's queued tasks; after about 20 seconds it asserts the count, so a timeout
     * fails with the last count seen.
     */
    private static void waitForCount(RecyclerView list, int count) throws InterruptedException {
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
    }

    /**
     * Depth-first search for a TextView whose whole text equals the string; returns the first
     * match in child order, or null if none matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    @Test
    public void theHandedInListShowsWhoHandedIn() throws Exception {
        // Me -> My assignments -> all -> the assignment -> its hand-ins
        StandIn.server().addAssignment(AccountDataManager.getInstance().getToken(), 45, "Essay club", 702, "Describe your street", 2);
        handIns(702);
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        // The "My assignments" list must reach 2 rows, and its first row opens all assignments;
        // that screen's single row opens assignment 702.
        Activity all = GroupTaps.tap(laidOut(mine, 2).getChildAt(0));
        Activity detail = GroupTaps.tap(laidOut(all, 1).getChildAt(0));
        // Waits until the hand-ins row exists and is shown before tapping it.
        LoginPage.await(() -> detail.findViewById(R.id.rl_home_group) != null && detail.findViewById(R.id.rl_home_group).isShown());
        View handInsRow = detail.findViewById(R.id.rl_home_group);
        Activity handedIn = GroupTaps.tap(handInsRow);
        assertEquals(CompleteAssignmentListActivity.class, handedIn.getClass());
        // This screen wraps its RecyclerView in a LoadMoreRecyclerView, so the list is fetched
        // through getRecyclerView.
        RecyclerView list = ((LoadMoreRecyclerView) handedIn.findViewById(R.id.load_more_recycler_view)).getRecyclerView();
        // The adapter may not be set yet, so it is checked for null, and the loop stops once three
        // or more rows are present.
        for (int i = 0; i < 2000 && (list.getAdapter() == null || list.getAdapter().getItemCount() < 3); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Unlike the leader board's order by mark, this list keeps hand-in order, so the hand-in
        // made three hours ago comes first.
        assertEquals("Amy", text(list.getChildAt(0), R.id.tv_name)); // in hand-in order
        assertEquals("Cal", text(list.getChildAt(2), R.id.tv_name));
        // Here the count is passed to the format as the string "3".
        assertEquals(handedIn.getString(R.string.cc_group_space_assignment_total_format_people, "3"),
                ((TextView) handedIn.findViewById(R.id.assignment_total_tv)).getText().toString());
    }

    /** The screen's assignment list once it holds this many rows, laid out. */
    private static RecyclerView laidOut(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.assignment_recycler_view);
        // Uses the same polling as waitForCount, then lays the list out so its rows exist as
        // children.
        waitForCount(list, count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Throws if the row has no view with that id, or if that view is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
