package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * A teacher's "manage assignments" lists the groups with published assignments; a group
 * opens its assignments with how many members handed each in and how many did not. A group's
 * assignment list (My assignments -> the group -> view all) shows its assignments, which open.
 */
@RunWith(RobolectricTestRunner.class)
public class AssignmentManageJobTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        // With 30 and 12 here, the list is expected to show 12 handed in and 30 - 12 = 18 not
        // handed in.
        StandIn.server().addPublishedAssignment(token, 42, "Grammar club", 501, "Write five sentences", 30, 12);
        StandIn.server().addPublishedAssignment(token, 43, "Reading", 601, "Read chapter 1", 0, 0);
        StandIn.server().addPublishedAssignment(token, 42, "Grammar club", 502, "Unit 1 paper", 30, 30);
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theGroupsListTheirPublishedAssignments() throws Exception {
        Activity manage = GroupTaps.openLink("ccschool://assignment_manage");
        assertEquals(AssignmentManageActivity.class, manage.getClass());
        // The three rows are the all-assignments row, then group 42, then group 43.
        RecyclerView groups = waitForRows(manage, 3); // "all assignments", then one row a group
        View grammar = groups.getChildAt(1);
        assertEquals("Grammar club", text(grammar, R.id.text_assignment_group_name));
        // Group 42 holds assignments 501 and 502, hence two.
        assertEquals("2 assignments", text(grammar, R.id.text_assignment_group_count));
        assertTrue(grammar.isShown());
        Activity group = GroupTaps.tap(grammar);
        assertEquals(AssignmentListActivity.class, group.getClass());
        assertEquals("Grammar club", ((TextView) group.findViewById(R.id.actionbar_title)).getText().toString());
        RecyclerView tasks = waitForRows(group, 2);
        // The assignment added last, 502, is listed before 501.
        assertEquals("Unit 1 paper", text(tasks.getChildAt(0), R.id.assignment_name));
        View first = tasks.getChildAt(1);
        assertEquals("Write five sentences", text(first, R.id.assignment_name));
        assertEquals("12 handed in", text(first, R.id.submit_count));
        assertEquals("18 not handed in", text(first, R.id.not_submit_count));
    }

    @Test
    public void theGroupsAssignmentListShowsAndOpensItsAssignments() throws Exception {
        StandIn.server().addAssignment(token, 42, "Grammar club", 501, "Write five sentences", 2); // Amy's own, to hand in
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        // My assignments holds 2 rows here; the group's row is tapped on its content container,
        // not on the row itself.
        Activity group = GroupTaps.tap(waitForRows(mine, 2).getChildAt(1).findViewById(R.id.rl_assignment_content_group_container));
        // The group's screen also holds 2 rows, and the second is view all.
        Activity all = GroupTaps.tap(waitForRows(group, 2).getChildAt(1)); // view all
        assertEquals(AssignmentActivity.class, all.getClass());
        View root = all.getWindow().getDecorView();
        LoginPage.await(() -> GroupTaps.withText(root, "Unit 1 paper") != null);
        // The title counts both of group 42's published assignments.
        assertEquals("Assignments (2)", text(root, R.id.actionbar_title));
        View row = GroupTaps.withText(root, "Write five sentences");
        // The text view may carry no click listener, so the search climbs its parents until it
        // reaches one that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Activity detail = GroupTaps.tap(row);
        LoginPage.await(() -> GroupTaps.withText(detail.getWindow().getDecorView(), "Write five sentences") != null);
        assertTrue(GroupTaps.withText(detail.getWindow().getDecorView(), "Write five sentences") != null);
        // The detail shows the assignment rather than a deleted message.
        assertTrue(GroupTaps.withText(detail.getWindow().getDecorView(), "was deleted") == null);
    }

    /**
     * Up to 2000 rounds of a 10 ms sleep and a main-looper idle, then an assertion, then a fixed
     * 1080x1920 layout so getChildAt returns rows.
     */
    private static RecyclerView waitForRows(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.assignment_recycler_view);
        for (int i = 0; i < 2000 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
