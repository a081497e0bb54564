package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandIn;

/**
 * In the school edition (MainApplication's product) a teacher with no group, from the assignment
 * management link's "Publish", picks the school's private group type, names the group and creates it;
 * paid groups are not offered there. The success dialog says so; at once the group is one of his
 * groups (Me -> my groups), its room shows the welcome message and its member list names him, its owner.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupJobTest {

    @Before
    public void setUp() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
    }

    @After
    public void tearDown() {
        GroupTaps.forget(50001);
    }

    @Test
    public void aTeacherCreatesThePrivateGroupOfHisSchool() throws Exception {
        // ccschool://assignment_manage -> Publish -> (no group yet) Create a group
        Activity manage = GroupTaps.openLink("ccschool://assignment_manage");
        Activity picker = GroupTaps.tap(manage.findViewById(com.quavivik.ralnotor.group.space.R.id.btn_add_assignment));
        View create = picker.findViewById(com.quavivik.ralnotor.group.space.R.id.tip_action_btn);
        LoginPage.await(create::isShown);
        assertEquals("Create a group", ((TextView) create).getText().toString());
        SelectGroupTypeActivity types = GroupTaps.tap(create);
        assertEquals(View.GONE, types.findViewById(R.id.group_fee_type).getVisibility());

        CreateEditGroupActivity editor = GroupTaps.tap(types.findViewById(R.id.group_school_private_type));
        assertEquals(2, editor.getIntent().getIntExtra("extra_group_type", 0));
        assertEquals(View.GONE, editor.findViewById(R.id.et_group_price).getVisibility());
        GroupTaps.pause();
        editor.findViewById(R.id.tv_group_submit).performClick();
        assertEquals("Enter a group name", ShadowToast.getTextOfLatestToast());

        ((EditText) editor.findViewById(R.id.et_group_name)).setText("Class 3B");
        GroupTaps.pause();
        editor.findViewById(R.id.tv_group_submit).performClick();
        LoginPage.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        JsonObject created = StandIn.server().createdGroup(50001);
        assertNotNull(created);
        assertEquals("Class 3B", created.get("groupName").getAsString());
        assertEquals(2, created.get("openType").getAsInt());
        assertFalse(created.get("isPublic").getAsBoolean());
        // the success dialog says so and its button closes the editor
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(GroupTaps.withText(done.getWindow().getDecorView(), "Group created"));
        Button know = done.findViewById(R.id.btn_know);
        assertTrue(know.isShown());
        assertEquals("OK", know.getText().toString());
        know.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());

        // at once, Me -> my groups lists it, and its room opens with the welcome
        Activity mine = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook));
        ListView rows = mine.findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        LoginPage.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertNotNull(GroupTaps.withText(row, "Class 3B"));
        GroupTaps.pause();
        rows.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Activity room = GroupTaps.next();
        View screen = room.getWindow().getDecorView();
        LoginPage.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            View welcome = GroupTaps.withText(screen, "Group created");
            return welcome != null && welcome.isShown();
        });
        assertTrue(GroupTaps.withText(screen, "Group created").isShown());
        // its settings (the room's group page -> settings) show its id
        Activity settings = GroupTaps.tap(GroupTaps.openGroupPage((android.support.v4.app.FragmentActivity) room).findViewById(R.id.cc_group_content_setting));
        TextView id = settings.findViewById(R.id.group_setting_header_group_number);
        LoginPage.await(() -> "Group ID: 50001".equals(id.getText().toString()));
        assertEquals("Group ID: 50001", id.getText().toString());
        // and its member list (the settings' members row) names him, its owner, by his nickname
        android.widget.ExpandableListView members = ((com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView) GroupTaps.tap(
                settings.findViewById(R.id.groupMemberView)).findViewById(R.id.lv_group_member_list)).getRefreshableView();
        LoginPage.await(() -> members.getExpandableListAdapter().getGroupCount() > 0 && members.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertNotNull(GroupTaps.withText(members.getExpandableListAdapter().getChildView(0, 0, false, null, members), "Amy"));
    }
}
