package com.quavivik.ralnotor.group.space.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.proto.AccountDataManager;
import stubs.server.StandIn;

/**
 * A student's "my assignments" lists the groups with open assignments and their counts; a
 * group opens its assignments, where one not handed in yet can be hidden and a handed-in one is
 * only deleted after a confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAssignmentJobTest {

    private String token;

    @Before
    public void setUp() throws Exception {
        // as the start does: the hosts, the account's api config and the logged-in user
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        token = AccountDataManager.getInstance().getToken(); // the token the signed-in app sends
        StandIn.server().addAssignment(token, 43, "Reading", 601, "Read chapter 1", 2);
        StandIn.server().handInAssignment(token, 601, 9001);
        StandIn.server().addAssignment(token, 42, "Grammar club", 501, "Write five sentences", 2);
        StandIn.server().addAssignment(token, 42, "Grammar club", 502, "Unit 1 paper", 3);
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void myAssignmentsListTheGroupsAndOpenOne() throws Exception {
        Activity mine = openMyAssignments();
        RecyclerView list = waitForRows(mine, 3); // the header, then one row a group

        View grammar = list.getChildAt(1);
        assertEquals("Grammar club", text(grammar, R.id.text_assignment_content_group_name));
        assertEquals("Not handed in: 2", text(grammar, R.id.text_assignment_wait_commit));
        assertEquals("Handed in: 1", text(list.getChildAt(2), R.id.text_assignment_completely));
        grammar.findViewById(R.id.rl_assignment_content_group_container).performClick();

        Intent toGroup = shadowOf(mine).getNextStartedActivity();
        assertEquals(AllAssignmentActivity.class.getName(), toGroup.getComponent().getClassName());
        Activity group = Robolectric.buildActivity(AllAssignmentActivity.class, toGroup).setup().get();
        assertEquals("Grammar club", ((TextView) group.findViewById(R.id.text_assignment_title)).getText().toString());
        RecyclerView tasks = waitForRows(group, 3); // two assignments and "view all"
        assertEquals("Unit 1 paper", text(tasks.getChildAt(0), R.id.text_assignment_title));
        assertEquals("Not handed in: 2", ((TextView) group.findViewById(R.id.text_assignment_wait_commit)).getText().toString());
        assertFalse("\u521a\u521a".equals(text(tasks.getChildAt(0), R.id.text_assignment_time))); // published on 5 Jan, not "just now"
    }

    @Test
    public void anAssignmentNotHandedInIsHiddenAHandedInOneAsksFirst() throws Exception {
        Activity all = GroupTaps.tap(waitForRows(openMyAssignments(), 3).getChildAt(0)); // the header: all assignments
        RecyclerView tasks = waitForRows(all, 3);

        tasks.getChildAt(0).findViewById(R.id.text_assignment_delete).performClick();
        tasks = waitForRows(all, 2);
        assertEquals("Write five sentences", text(tasks.getChildAt(0), R.id.text_assignment_title));

        tasks.getChildAt(1).findViewById(R.id.text_assignment_delete).performClick(); // handed in
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(2, tasks.getAdapter().getItemCount());
    }

    /** home -> Me -> "My assignments". */
    static Activity openMyAssignments() throws Exception {
        return GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
    }

    /** The activity's list once the server's rows arrived (count of them), laid out. */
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
