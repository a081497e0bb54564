package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.proto.GroupInviteNavigator;
import app.proto.GroupMemberAdapter;
import app.proto.MessageDbManager;
import app.proto.ServiceLocator2;
import app.proto.UserManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * Users ask to join groups from the group page (its link, the bar's Join) and sign out; the
 * owner signs in and finds the requests, by the users' nicknames, in his notice list (the core's
 * operation list, opened through the app's group navigator: no tap of the first commit reaches it);
 * agreeing on the row, or agreeing or refusing on the request's own screen (a tap on the row),
 * answers it over the IM group service (SCMD_TGRP_JOIN_PROCESS_REQ): an agreed user is a member of
 * the group, and the row reads as handled, by whom. The owner then opens the group's members (My
 * groups -> the room -> the group page -> settings -> members): the agreed user is named by his
 * nickname in the same session, as the owner is.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupRequestJobTest {
    private static final int GROUP = 9305;
    /** The groups asked to join so far: the app keeps the groups a user id asked for in a run (GroupStatusManager), and each test's users take the same ids. */
    private static int asked;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
    }

    /** A user (this mobile, this nickname) signs in, opens the group by its link, taps its Join and signs out. */
    private static void asksToJoin(String mobile, String nick, int group) throws Exception {
        long user = LoginPage.signInNewUser(mobile, nick);
        GroupTaps.linkHome("ccschool://groupchat?id=" + group);
        Activity page = GroupTaps.next();
        while (!(page instanceof GroupContentActivity)) {
            page = GroupTaps.next();
        }
        GroupTaps.pause();
        page.findViewById(R.id.cc_group_content_join).performClick();
        LoginPage.await(() -> ImWorld.GROUPS.get(group).applications.containsKey(user));
        Activity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        settings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> !UserManager.getInstance().hasLoginToken()); // signed out (a sign-in before this is undone by it)
    }

    /**
     * Users of these nicknames asked to join groups Wu owns ("Readers", "Writers": one each, a group the app has not
     * seen asked before in this run); Wu signs in: the notice list, laid out.
     */
    private static RecyclerView openNotices(String... nicks) throws Exception {
        long wu = StandIn.server().addAccount("+86 13900000038", "Quiet-Harbor-1", "Wu");
        StandIn.server().addSchool(StandIn.server().tokenOf(wu), 77, "North School", true);
        int group = 0;
        for (int i = 0; i < nicks.length; i++) {
            group = GROUP + asked++;
            ImWorld.addGroup(group, i == 0 ? "Readers" : "Writers").member(wu, "Wu", 2);
            StandIn.server().addGroup(group, i == 0 ? "Readers" : "Writers");
            asksToJoin("+86 1390000028" + i, nicks[i], group);
        }
        int last = group;
        GroupTaps.signInHome("+86 13900000038", () -> MessageDbManager.getGroupDao().findById(last) != null);
        ServiceLocator2.getInstance().getService(GroupInviteNavigator.class).openGroupNotice(GroupTaps.openTab(0));
        RecyclerView list = GroupTaps.next().findViewById(R.id.notice_recycler_view);
        LoginPage.await(() -> row(list, nicks.length - 1) != null);
        return list;
    }

    /** The list's row at this position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsAJoinRequestAndAgreeingLetsTheUserIn() throws Exception {
        RecyclerView list = openNotices("Amy");
        View row = row(list, 0);
        assertTrue(text(row, R.id.text_request_name).startsWith("Amy "));
        assertEquals("Readers", text(row, R.id.text_group_name));
        assertEquals(list.getContext().getString(R.string.cc_group_invite_group_info_text), text(row, R.id.text_regards));

        GroupTaps.pause();
        row.findViewById(R.id.text_operate_status).performClick();
        LoginPage.await(() -> "Agreed by Wu".equals(text(row(list, 0), R.id.text_regards)));
        assertEquals("Agreed by Wu", text(row(list, 0), R.id.text_regards));
        assertFalse(row(list, 0).findViewById(R.id.text_operate_status).isShown());
        assertEquals(1, joined("Amy"));
        assertEquals(Arrays.asList("Wu", "Amy"), members("Readers", 2));
    }

    @Test
    public void agreeingAndRefusingOnTheRequestScreenSendTheAnswers() throws Exception {
        RecyclerView list = openNotices("Amy", "Ben");
        String[] answers = {"Agreed by Wu", "Refused by Wu"};
        for (int i = 0; i < 2; i++) {
            GroupRequestActivity page = GroupTaps.tap(row(list, i));
            assertEquals(i == 0 ? "Ben" : "Amy", text(page.getWindow().getDecorView(), R.id.text_nick_name)); // the newest first
            assertEquals(i == 0 ? "Writers" : "Readers", text(page.getWindow().getDecorView(), R.id.text_group_name));
            assertEquals("Refuse", text(page.getWindow().getDecorView(), R.id.text_operate_reject));
            GroupTaps.pause();
            page.findViewById(i == 0 ? R.id.text_operate_agreement : R.id.text_operate_reject).performClick();
            LoginPage.await(page::isFinishing);
            assertTrue(page.isFinishing());
            assertEquals(page.getString(i == 0 ? R.string.cc_group_notice_request_agree : R.string.cc_group_notice_invite_join_reject),
                    ShadowToast.getTextOfLatestToast());
            int shown = i;
            LoginPage.await(() -> answers[shown].equals(text(row(list, shown), R.id.text_regards)));
            assertEquals(answers[i], text(row(list, i), R.id.text_regards));
        }
        assertEquals(1, joined("Ben"));
        assertEquals(0, joined("Amy"));
        assertEquals(Arrays.asList("Wu", "Ben"), members("Writers", 2));
        assertEquals(Arrays.asList("Wu"), members("Readers", 1)); // the refused one is not listed
    }

    /**
     * The signed-in user opens the group's members as a user does (Me -> My groups -> the group's row -> its room's
     * group page -> settings -> members): the names the list shows once it holds this many members, named.
     */
    private static List<String> members(String group, int count) throws Exception {
        ListView groups = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook))
                .findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        int at = 0;
        while (GroupTaps.withText(groups.getAdapter().getView(at, null, groups), group) == null) {
            at++;
        }
        GroupTaps.pause();
        groups.performItemClick(groups.getAdapter().getView(at, null, groups), at, at);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity room = GroupTaps.next();
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage(room).findViewById(R.id.cc_group_content_setting));
        GroupMemberActivity screen = GroupTaps.tap(settings.findViewById(R.id.groupMemberView));
        ExpandableListView list = ((PullToRefreshPinnedHeaderExpandableListView) screen.findViewById(R.id.lv_group_member_list)).getRefreshableView();
        GroupMemberAdapter adapter = (GroupMemberAdapter) list.getExpandableListAdapter();
        LoginPage.await(() -> adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) == count
                && adapter.getChildItem(0, count - 1).getNickName() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(0); i++) {
            names.add(text(adapter.getChildView(0, i, false, null, list), R.id.tv_member_name));
        }
        return names;
    }

    /** How many groups hold a member of this nickname. */
    private static long joined(String nick) {
        return ImWorld.GROUPS.values().stream().filter(g -> g.members.values().stream().anyMatch(m -> m.nick.equals(nick))).count();
    }
}
