package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.cctalk.PullToRefreshListView;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.ui.SearchFansActivity;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.BoxNavigator;
import app.proto.GroupInviteNavigator;
import app.proto.GroupMemberAdapter;
import app.proto.GroupUserCache;
import app.proto.MessageDbManager;
import app.proto.ServiceLocator2;
import app.proto.UserManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * The group's owner taps the group page's settings, then its members row: the member list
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
        stubs.im.BuddyChats.reset();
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

    /**
     * The owner's invite of fans, then its search: a name finds the two fans it names, a word naming none
     * shows the empty view, and while the servers are down Retry, which finds them once back. The school edition
     * hides every entry of the invite (the member list's add, the settings' invite cell and guide), so the
     * settings open it as their invite does (GroupSettingFragment.openInviteMember).
     */
    @Test
    public void theInviteSearchFindsFansByName() throws Exception {
        long me = GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 2);
        String[] fans = {"Lily Chen", "Wang Li", "Zhang Wei"};
        for (int i = 0; i < fans.length; i++) {
            StandIn.server().addPerson(5101 + i, fans[i], null);
            StandIn.server().addFollow(5101 + i, (int) me);
        }
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        ServiceLocator2.getInstance().getService(BoxNavigator.class).openInviteFans(settings, GROUP, "group");
        View open = GroupTaps.next().findViewById(com.quavivik.ralnotor.personal.R.id.rl_search);
        LoginPage.await(open::isShown); // once the fans are loaded
        assertTrue(open.isShown());
        SearchFansActivity search = GroupTaps.tap(open);
        assertEquals(Arrays.asList("Lily Chen", "Wang Li"), search(search, "li"));
        assertEquals(Arrays.asList(), search(search, "Zhao"));
        View empty = search.findViewById(com.quavivik.ralnotor.personal.R.id.empty_error_page);
        TextView text = search.findViewById(com.quavivik.ralnotor.personal.R.id.empty_error_text);
        View retry = search.findViewById(com.quavivik.ralnotor.personal.R.id.retry_btn);
        assertTrue(empty.isShown() && text.isShown() && !retry.isShown());
        assertEquals("No results", text.getText().toString());

        StandIn.server().setMaintaining(true); // the servers down: the search fails and offers Retry
        assertEquals(Arrays.asList(), search(search, "li"));
        assertTrue(retry.isShown());
        assertEquals("Failed to load, tap to retry", text.getText().toString());
        StandIn.server().setMaintaining(false);
        retry.performClick();
        assertEquals(Arrays.asList("Lily Chen", "Wang Li"), shownFans(search));
    }

    /**
     * The invite of fans, opened as the settings' invite opens it (see above): Done reads Done and is off
     * until a fan is picked. A plain member (no invite power 9) picks two and taps Done: the relay refuses, holds
     * nothing, the page says it failed and stays. Once the group is handed to him (its owner), Done again: the relay
     * holds both as invited by him, the page says they are invited and closes.
     */
    @Test
    public void theInvitePagesDoneInvitesTheTwoFansPicked() throws Exception {
        long me = GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 0);
        String[] fans = {"Lily Chen", "Wang Li", "Zhang Wei"};
        for (int i = 0; i < fans.length; i++) {
            StandIn.server().addPerson(5101 + i, fans[i], null);
            StandIn.server().addFollow(5101 + i, (int) me);
        }
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        ServiceLocator2.getInstance().getService(BoxNavigator.class).openInviteFans(settings, GROUP, "group");
        android.app.Activity invite = GroupTaps.next();
        ListView rows = ((PullToRefreshListView) invite.findViewById(com.quavivik.ralnotor.personal.R.id.list)).getRefreshableView();
        LoginPage.await(() -> rowOf(rows, "Zhang Wei") >= 0); // once the fans are loaded
        android.widget.Button done = invite.findViewById(com.quavivik.ralnotor.personal.R.id.btn_add_member);
        assertTrue(done.isShown() && !done.isEnabled());
        assertEquals("Done", done.getText().toString());
        tapRow(rows, rowOf(rows, "Lily Chen"));
        tapRow(rows, rowOf(rows, "Zhang Wei"));
        assertTrue(done.isShown() && done.isEnabled());
        done.performClick();
        refused(invite);

        ImWorld.GROUPS.get(GROUP).members.get(me).identity = 2; // the group handed to him
        done.performClick();
        LoginPage.await(invite::isFinishing);
        assertEquals(app.getString(com.quavivik.ralnotor.personal.R.string.cc_personal_invite_fans_into_group_success),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(invite.isFinishing());
        assertEquals(Long.valueOf(me), ImWorld.GROUPS.get(GROUP).invites.get(5101L));
        assertEquals(Long.valueOf(me), ImWorld.GROUPS.get(GROUP).invites.get(5103L));
        assertFalse(ImWorld.GROUPS.get(GROUP).invites.containsKey(5102L));
    }

    /**
     * The add-member page (which nothing in the app opens: built by its component, for the group, in its
     * invite mode -1) lists a plain member's friends (he has no invite power 9); two picked and the invite tapped:
     * the relay refuses, holds nothing, the page says it failed and stays. Once the group is handed to him (its
     * owner), the invite again: the relay holds both as invited, the page says so and closes.
     */
    @Test
    public void theAddMemberPagesInviteInvitesTheTwoFriendsPicked() throws Exception {
        long me = GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 0);
        stubs.im.BuddyChats.addBuddyGroup(me, 7401, "Friends");
        stubs.im.BuddyChats.addFriend(me, 5201, "Oskar", 7401);
        stubs.im.BuddyChats.addFriend(me, 5202, "Mia", 7401);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        settings.startActivity(new android.content.Intent(settings, com.quavivik.ralnotor.module.message.ui.AddMemberActivity.class)
                .putExtra("extra_subject_domain", com.quavivik.ralnotor.model.business.MessageVo.DOMAIN.Group.getValue())
                .putExtra("extra_subject_id", (long) GROUP).putExtra("extra_add_member", -1));
        android.app.Activity add = GroupTaps.next();
        android.widget.ExpandableListView rows = add.findViewById(com.quavivik.ralnotor.R.id.lv_member_list);
        LoginPage.await(() -> rows.getExpandableListAdapter().getGroupCount() == 1 && rows.getExpandableListAdapter().getChildrenCount(0) == 2);
        tapRow(rows, rows.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(0)));
        tapRow(rows, rows.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0)));
        tapRow(rows, rows.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 1)));
        View invite = add.findViewById(com.quavivik.ralnotor.R.id.btn_add_member);
        assertTrue(invite.isShown() && invite.isEnabled());
        invite.performClick();
        refused(add);

        ImWorld.GROUPS.get(GROUP).members.get(me).identity = 2; // the group handed to him
        invite.performClick();
        LoginPage.await(add::isFinishing);
        assertEquals(app.getString(com.quavivik.ralnotor.R.string.invite_user_success), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertEquals(Long.valueOf(me), ImWorld.GROUPS.get(GROUP).invites.get(5201L));
        assertEquals(Long.valueOf(me), ImWorld.GROUPS.get(GROUP).invites.get(5202L));
    }

    /**
     * The owner invites two fans from the invite page (as above); each, signed in, finds the invitation (the
     * group, the inviter named once: his nickname and account) in his notice list, opened as the group router opens
     * it (no tap of the first commit reaches it). The second accepts on the row: the row reads Enter, the group is in
     * his groups, and its member list names him by his nickname.
     */
    @Test
    public void anInvitedFanSeesTheInvitationAndAccepts() throws Exception {
        String[] mobiles = {"+86 13900000141", "+86 13900000142"};
        long[] fans = {StandIn.server().addAccount(mobiles[0], "Quiet-Harbor-1", "Lily Chen"),
                StandIn.server().addAccount(mobiles[1], "Quiet-Harbor-1", "Zhang Wei")};
        long me = GroupTaps.signInMember("+86 13900000039", "Teacher Li", GROUP, "Physics 2A", 2);
        for (long fan : fans) {
            StandIn.server().addSchool(StandIn.server().tokenOf(fan), 77, "North School", true);
            StandIn.server().addFollow((int) fan, (int) me);
        }
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        ServiceLocator2.getInstance().getService(BoxNavigator.class).openInviteFans(settings, GROUP, "group");
        android.app.Activity invite = GroupTaps.next();
        ListView rows = ((PullToRefreshListView) invite.findViewById(com.quavivik.ralnotor.personal.R.id.list)).getRefreshableView();
        LoginPage.await(() -> rowOf(rows, "Zhang Wei") >= 0);
        tapRow(rows, rowOf(rows, "Lily Chen"));
        tapRow(rows, rowOf(rows, "Zhang Wei"));
        GroupTaps.pause();
        invite.findViewById(com.quavivik.ralnotor.personal.R.id.btn_add_member).performClick();
        LoginPage.await(invite::isFinishing);

        View list = null;
        for (String mobile : mobiles) {
            android.app.Activity mySettings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
            GroupTaps.pause();
            mySettings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            GroupTaps.signInHome(mobile, () -> UserManager.getInstance().getOptionalInfo() != null);
            ServiceLocator2.getInstance().getService(GroupInviteNavigator.class).openGroupNotice(GroupTaps.openTab(0));
            list = GroupTaps.next().findViewById(R.id.notice_recycler_view);
            View row = firstRow(list);
            assertEquals("Teacher Li " + me, ((TextView) row.findViewById(R.id.text_invite_name)).getText().toString());
            assertEquals("Physics 2A", ((TextView) row.findViewById(R.id.text_group_name)).getText().toString());
            assertEquals("Accept", ((TextView) row.findViewById(R.id.text_operate_status)).getText().toString());
        }
        GroupTaps.pause();
        firstRow(list).findViewById(R.id.text_operate_status).performClick();
        View shown = list;
        LoginPage.await(() -> GroupTaps.withText(firstRow(shown), "Enter") != null);
        assertEquals("Enter", ((TextView) firstRow(list).findViewById(R.id.text_operate_status)).getText().toString());
        LoginPage.await(() -> MessageDbManager.getGroupDao().findById(GROUP) != null); // once his groups are synced
        android.widget.ListView groups = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook))
                .findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        assertEquals(1, groups.getAdapter().getCount());
        assertNotNull(GroupTaps.withText(groups.getAdapter().getView(0, null, groups), "Physics 2A"));
        // his group's member list (its room's group page -> settings -> members) names him by his nickname
        GroupTaps.pause();
        groups.performItemClick(groups.getAdapter().getView(0, null, groups), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.FragmentActivity room = GroupTaps.next();
        PullToRefreshPinnedHeaderExpandableListView members = members(GroupTaps.tap(GroupTaps.openGroupPage(room).findViewById(R.id.cc_group_content_setting)), 2);
        assertNotNull(GroupTaps.withText(members.getRefreshableView().getExpandableListAdapter().getChildView(0, 1, false, null, members.getRefreshableView()), "Zhang Wei"));
    }

    /** The notice list's first row, laid out. */
    private static View firstRow(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return ((android.support.v7.widget.RecyclerView) list).getChildAt(0);
    }

    /** Once the page shows the refusal (the relay's ret 1, "The operation failed"): it stays and the relay holds no invite. */
    private void refused(android.app.Activity page) throws Exception {
        String failed = app.getString(com.quavivik.ralnotor.R.string.errorCode_1);
        LoginPage.await(() -> failed.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(failed, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        assertTrue(ImWorld.GROUPS.get(GROUP).invites.isEmpty());
    }

    /** The flat position of the fan row naming this fan, or -1. */
    private static int rowOf(ListView rows, String name) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof FocusFansUserInfoVo && name.equals(((FocusFansUserInfoVo) rows.getAdapter().getItem(i)).getNickName())) {
                return i;
            }
        }
        return -1;
    }

    /** Lays the list out and taps its row at this flat position (the row shown). */
    private static void tapRow(ListView rows, int flat) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        View row = rows.getChildAt(flat - rows.getFirstVisiblePosition());
        assertTrue(row.isShown());
        rows.performItemClick(row, flat, rows.getItemIdAtPosition(flat));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the word in the search page's field and presses the keyboard's search: the fans the list shows then. */
    private static List<String> search(SearchFansActivity search, String word) throws Exception {
        EditText field = search.findViewById(com.quavivik.ralnotor.personal.R.id.search_fans_edit);
        assertTrue(field.isShown());
        field.setText(word);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shownFans(search);
    }

    /** Once the search's loading is gone: the names of the fans its list shows. */
    private static List<String> shownFans(SearchFansActivity search) throws Exception {
        View loading = search.findViewById(com.quavivik.ralnotor.personal.R.id.search_fans_loading);
        LoginPage.await(() -> !loading.isShown());
        ListView list = ((PullToRefreshListView) search.findViewById(com.quavivik.ralnotor.personal.R.id.search_fans_list)).getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof FocusFansUserInfoVo && ((FocusFansUserInfoVo) list.getAdapter().getItem(i)).getTag() == 0) {
                names.add(((FocusFansUserInfoVo) list.getAdapter().getItem(i)).getNickName());
            }
        }
        return names;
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
