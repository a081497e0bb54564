package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.proto.GroupMemberAdapter;
import app.proto.GroupUserCache;
import stubs.im.ImWorld;

/**
 * J23: the group's owner taps the group page's settings, then its members row: the member list
 * asks the group service for the members and lists them with their names; removing a member
 * (the row's manage icon, the action popup, the confirm dialog) goes out as the group's kick and
 * the member stays removed when the list reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMemberJobTest {
    private static final int GROUP = 9501;
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
        GroupUserCache.INSTANCE.reset();
    }

    /** The settings page's members row: the member list, once it shows this many members. */
    private static PullToRefreshPinnedHeaderExpandableListView members(GroupSettingActivity settings, int count) throws Exception {
        GroupMemberActivity screen = GroupTaps.tap(settings.findViewById(R.id.groupMemberView));
        PullToRefreshPinnedHeaderExpandableListView list = screen.findViewById(R.id.lv_group_member_list);
        LoginPage.await(() -> {
            GroupMemberAdapter adapter = (GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter();
            return adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) == count
                    && adapter.getChildItem(0, count - 1).getNickName() != null;
        });
        return list;
    }

    @Test
    public void theListShowsTheMembersAndARemovedMemberStaysOut() throws Exception {
        ImWorld.addGroup(GROUP, "Physics 2A").member(5002, "Student Wang", 0);
        GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 2);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        PullToRefreshPinnedHeaderExpandableListView list = members(settings, 2);
        GroupMemberAdapter adapter = (GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter();
        assertNotNull(GroupTaps.withText(adapter.getChildView(0, 0, false, null, list.getRefreshableView()), "Teacher Li"));
        View row = adapter.getChildView(0, 1, false, null, list.getRefreshableView());
        assertNotNull(GroupTaps.withText(row, "Student Wang"));

        // the owner removes the member: the row's manage icon, the popup's remove, then OK
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_member_manage).getVisibility());
        row.findViewById(R.id.iv_member_manage).performClick();
        LinearLayout actions = (LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView();
        View remove = null;
        for (int i = 0; i < actions.getChildCount(); i++) {
            if (app.getString(R.string.cc_group_member_action_remove).equals(((TextView) actions.getChildAt(i)).getText().toString())) {
                remove = actions.getChildAt(i);
            }
        }
        remove.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> !ImWorld.GROUPS.get(GROUP).members.containsKey(5002L));
        assertFalse(ImWorld.GROUPS.get(GROUP).members.containsKey(5002L));
        assertEquals(1, adapter.getChildrenCount(0));

        // the list opened again: the member is still out
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, members(settings, 1).getRefreshableView().getExpandableListAdapter().getChildrenCount(0));
    }

    /** The owner makes a member a manager (the row's manage icon, the popup, OK): it is said, kept, and shown when the list reopens. */
    @Test
    public void theOwnerMakesAMemberAManager() throws Exception {
        ImWorld.addGroup(GROUP, "Physics 2A").member(5002, "Student Wang", 0);
        GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 2);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        PullToRefreshPinnedHeaderExpandableListView list = members(settings, 2);
        GroupMemberAdapter adapter = (GroupMemberAdapter) list.getRefreshableView().getExpandableListAdapter();
        View row = adapter.getChildView(0, 1, false, null, list.getRefreshableView());
        assertNotNull(GroupTaps.withText(row, "Student Wang"));
        row.findViewById(R.id.iv_member_manage).performClick();
        View make = GroupTaps.withText(shadowOf(app).getLatestPopupWindow().getContentView(), app.getString(R.string.cc_group_member_action_set_manager));
        make.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> "Student Wang is now a manager".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())); // a toast of the sign-in may stand before
        assertEquals("Student Wang is now a manager", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, ImWorld.GROUPS.get(GROUP).members.get(5002L).identity);

        // the list opened again shows the member as a manager
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshPinnedHeaderExpandableListView again = members(settings, 2);
        GroupMemberAdapter rows = (GroupMemberAdapter) again.getRefreshableView().getExpandableListAdapter();
        View wang = null;
        for (int i = 0; i < 2 && wang == null; i++) {
            View child = rows.getChildView(0, i, false, null, again.getRefreshableView());
            wang = GroupTaps.withText(child, "Student Wang") != null ? child : null;
        }
        android.widget.ImageView type = wang.findViewById(R.id.iv_member_type);
        assertEquals(View.VISIBLE, type.getVisibility());
        assertEquals(R.drawable.cc_core_member_type_manager, shadowOf(type.getDrawable()).getCreatedFromResId());
    }
}
