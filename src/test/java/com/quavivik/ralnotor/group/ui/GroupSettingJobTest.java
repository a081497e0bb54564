package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.space.ui.GroupNoticeListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.proto.MessageDbManager;
import stubs.server.StandIn;

/**
 * The settings screen of a group (by taps, from the group page's bar) shows the
 * group's name, and turning its search switch off sets the group's public flag on the server
 * (im/v1.1/group/{id}/set, "ispublic"), for its signed-in owner; its members row counts the group's members.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingJobTest {
    private static final long GROUP = 9501;

    @After
    public void tearDown() {
        GroupTaps.forget((int) GROUP);
        MessageDbManager.getTaskService().deleteByGroup(9502);
        StandIn.server().reset();
    }

    /** The group's owner taps Me -> my groups -> the group's room -> the group page -> its settings. */
    private static GroupSettingActivity openSettings() throws Exception {
        GroupTaps.signInMember("+86 13900000022", "Owner", (int) GROUP, "Physics 2A", 2);
        return GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
    }

    /** The notice row (it shows the latest notice's title) opens the group's notice list, the members row the member list. */
    @Test
    public void theNoticeAndMemberRowsOpenTheirLists() throws Exception {
        // the group also has a manager and a plain member, none of whom the app knows an avatar of
        stubs.im.ImWorld.addGroup((int) GROUP, "Physics 2A").member(5002, "Student Wang", 0).member(5003, "Teacher Li", 1);
        GroupSettingActivity settings = openSettings();
        // the members row counts the group's members
        TextView count = settings.findViewById(R.id.groupMemberTextView);
        String shown = stubs.im.ImWorld.GROUPS.get((int) GROUP).members.size() + " members";
        LoginPage.await(() -> shown.equals(count.getText().toString()));
        assertTrue(count.isShown());
        assertEquals(shown, count.getText().toString());
        // and its grid shows them (up to five)
        android.widget.GridView grid = settings.findViewById(R.id.groupGridView);
        int cells = Math.min(5, stubs.im.ImWorld.GROUPS.get((int) GROUP).members.size());
        LoginPage.await(() -> grid.getAdapter().getCount() == cells);
        assertTrue(grid.isShown());
        assertEquals(cells, grid.getAdapter().getCount());
        // each cell shows: the plain avatar placeholder, and a badge for the owner and the manager (sorted first)
        LoginPage.await(() -> grid.getChildCount() == cells);
        assertEquals(cells, grid.getChildCount());
        for (int i = 0; i < cells; i++) {
            android.view.View cell = grid.getChildAt(i);
            android.widget.ImageView avatar = cell.findViewById(R.id.userAvatarImageView);
            assertTrue(avatar.isShown() && avatar.getWidth() > 0 && avatar.getHeight() > 0);
            assertNotNull("cell " + i, avatar.getDrawable());
            assertEquals(R.drawable.cc_core_avatar_default_icon, shadowOf(avatar.getDrawable()).getCreatedFromResId());
            android.view.View badge = cell.findViewById(R.id.identity);
            assertEquals("cell " + i, i < 2, badge.isShown() && badge.getWidth() > 0 && badge.getHeight() > 0);
        }
        assertEquals(R.drawable.cc_core_member_type_owner, shadowOf(grid.getChildAt(0).findViewById(R.id.identity).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.cc_core_member_type_manager, shadowOf(grid.getChildAt(1).findViewById(R.id.identity).getBackground()).getCreatedFromResId());
        // its rows show their labels
        android.view.View screen = settings.getWindow().getDecorView();
        for (String label : new String[] {"Group members", "Group notice", "Mute notifications", "Pin the chat", "Members may chat"}) {
            assertTrue(label, GroupTaps.withText(screen, label).isShown());
        }
        settings.findViewById(R.id.groupCommentView).performClick();
        Intent list = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupNoticeListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(GROUP, list.getLongExtra("groupId", 0));
        settings.findViewById(R.id.groupMemberView).performClick();
        Intent members = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals((int) GROUP, members.getIntExtra("extra_group_id", 0));
        // a tap on a member's cell opens the member list too
        grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
        members = shadowOf(settings).getNextStartedActivity();
        assertEquals(GroupMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals((int) GROUP, members.getIntExtra("extra_group_id", 0));
    }

    @Test
    public void theSearchSwitchSetsThePublicFlag() throws Exception {
        GroupSettingActivity settings = openSettings();
        assertEquals("Physics 2A", ((TextView) settings.findViewById(R.id.group_setting_toolbar_title)).getText().toString());

        settings.findViewById(R.id.iv_can_search).performClick();
        JsonObject property = null;
        for (int i = 0; i < 2000 && (property == null || !property.has("isPublic")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            property = StandIn.server().groupProperty(GROUP);
        }
        assertNotNull(property);
        assertEquals(0, property.get("isPublic").getAsInt());
        for (int i = 0; i < 2000 && settings.findViewById(R.id.iv_can_search).isSelected(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(settings.findViewById(R.id.iv_can_search).isSelected());
    }

    /** The settings' Share -> "WeChat friends": WeChat gets the group's title and link through the share SDK. */
    @Test
    public void theShareReachesWeChat() throws Exception {
        GroupTaps.installWeChat();
        GroupSettingActivity settings = openSettings();
        android.view.View bar = settings.findViewById(R.id.group_setting_toolbar_share);
        android.view.View header = settings.findViewById(R.id.group_setting_header_bar_share);
        LoginPage.await(() -> bar.isShown() || header.isShown()); // Share shows once the group's promote state came
        android.view.View share = bar.isShown() ? bar : header;
        assertTrue(share.isShown());
        GroupTaps.pause();
        share.performClick();
        GroupTaps.pickShare("WeChat friends");
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("Join the group Physics 2A", message.getString("_wxobject_title"));
        assertTrue(message.getString("_wxwebpageobject_webpageUrl"), message.getString("_wxwebpageobject_webpageUrl").endsWith("m/group/" + GROUP));
    }

    /** A manager (not the owner; a plain member has no More: its power, 95, is the kick of members) taps the settings' More and confirms the quit: the settings and the room close, and the group is no longer in My groups. */
    @Test
    public void aManagerQuitsTheGroup() throws Exception {
        GroupTaps.signInMember("+86 13900000023", "Amy", (int) GROUP, "Physics 2A", 1);
        android.support.v4.app.FragmentActivity room = GroupTaps.openRoom();
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage(room).findViewById(R.id.cc_group_content_setting));
        TextView more = settings.findViewById(R.id.group_setting_header_bar_more);
        assertTrue(more.isShown());
        assertEquals("More", more.getText().toString());
        GroupTaps.pause();
        more.performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        android.widget.Button quit = confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE);
        assertTrue(quit.isShown());
        quit.performClick();
        LoginPage.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        assertTrue(room.isFinishing());
        android.widget.ListView groups = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook))
                .findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        assertEquals(0, groups.getAdapter().getCount());
    }

    /** The owner taps More and confirms Dissolve in the alert: the settings close and the group is no longer in My groups. */
    @Test
    public void theOwnerDissolvesTheGroup() throws Exception {
        GroupSettingActivity settings = openSettings();
        android.view.View more = settings.findViewById(R.id.group_setting_header_bar_more);
        assertTrue(more.isShown());
        GroupTaps.pause();
        more.performClick();
        TextView dissolve = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.quavivik.ralnotor.dialog.R.id.cancelButton);
        assertTrue(dissolve.isShown());
        assertEquals("Dissolve", dissolve.getText().toString());
        dissolve.performClick();
        LoginPage.await(settings::isFinishing);
        assertTrue(settings.isFinishing());
        android.widget.ListView groups = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook))
                .findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        assertEquals(0, groups.getAdapter().getCount());
    }

    /** The owner renames the group in its editor (header info -> the intro page's edit link): the settings, My groups and the group page show the new name. */
    @Test
    public void aRenameShowsOnEveryScreen() throws Exception {
        GroupSettingActivity settings = openSettings();
        android.view.View info = settings.findViewById(R.id.group_setting_header_info_view);
        assertTrue(info.isShown());
        android.app.Activity intro = GroupTaps.tap(info);
        android.webkit.WebView web = (android.webkit.WebView) GroupTaps.firstOf(intro.getWindow().getDecorView(), android.webkit.WebView.class);
        String page = new java.util.Scanner(new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*group_edit[^\"]*)\"").matcher(page);
        assertTrue(page, link.find());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)); // the page's edit link tapped
        CreateEditGroupActivity editor = GroupTaps.next();
        TextView ok = editor.findViewById(R.id.tv_group_submit);
        assertTrue(ok.isShown());
        assertEquals("Done", ok.getText().toString());
        ((android.widget.EditText) editor.findViewById(R.id.et_group_name)).setText("Star Gazers");
        GroupTaps.pause();
        ok.performClick();
        LoginPage.await(editor::isFinishing);
        assertTrue(editor.isFinishing());
        TextView name = settings.findViewById(R.id.group_setting_toolbar_title);
        LoginPage.await(() -> "Star Gazers".equals(name.getText().toString()));
        assertEquals("Star Gazers", name.getText().toString());
        assertTrue(GroupTaps.withText(settings.findViewById(R.id.group_setting_header_group_name), "Star Gazers").isShown());
        assertNotNull(GroupTaps.withText(myGroupsRow(), "Star Gazers"));
        android.support.v4.app.FragmentActivity room = GroupTaps.openRoom();
        LoginPage.await(() -> GroupTaps.withText(room.getWindow().getDecorView(), "Star Gazers") != null); // its title, once the room opened
        assertTrue(GroupTaps.withText(room.getWindow().getDecorView(), "Star Gazers").isShown());
        assertTrue(GroupTaps.withText(GroupTaps.openGroupPage(room).getWindow().getDecorView(), "Star Gazers").isShown());
        // signed out (Me -> Settings -> Sign out) and in again: My groups reads the new name
        android.app.Activity mySettings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        mySettings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        GroupTaps.signInHome("+86 13900000022", () -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        assertNotNull(GroupTaps.withText(myGroupsRow(), "Star Gazers"));
    }

    /**
     * The owner turns "Members may chat" off: a member who enters the room next reads that the teacher
     * turned student chat off; the owner turns it on again: the member gets the chat input.
     */
    @Test
    public void theAllowChatSwitchTurnsStudentChatOffAndOn() throws Exception {
        long bo = StandIn.server().addAccount("+86 13900000024", "Quiet-Harbor-1", "Bo");
        StandIn.server().addSchool(StandIn.server().tokenOf(bo), 77, "North School", true);
        stubs.im.ImWorld.addGroup((int) GROUP, "Physics 2A").member(bo, "Bo", 0);
        tapAllowChat(openSettings(), R.drawable.cc_pubres_switch_off);
        android.view.View chat = chatPane(enterTheRoomAs("+86 13900000024"));
        TextView tip = chat.findViewById(com.quavivik.ralnotor.live.R.id.edit_mute);
        assertTrue(tip.isShown());
        assertEquals("The teacher turned off student chat", tip.getText().toString());

        tapAllowChat(GroupTaps.tap(GroupTaps.openGroupPage(enterTheRoomAs("+86 13900000022")).findViewById(R.id.cc_group_content_setting)),
                R.drawable.cc_pubres_switch_on);
        chat = chatPane(enterTheRoomAs("+86 13900000024"));
        assertTrue(chat.findViewById(com.quavivik.ralnotor.live.R.id.edittext_mymessage).isShown());
        assertFalse(chat.findViewById(com.quavivik.ralnotor.live.R.id.edit_mute).isShown());
    }

    /** The settings' allow-chat switch tapped: it shows the state the relay kept. */
    private static void tapAllowChat(GroupSettingActivity settings, int shown) throws Exception {
        android.widget.ImageView allow = settings.findViewById(R.id.iv_allow_chat);
        assertTrue(allow.isShown());
        allow.performClick();
        LoginPage.await(() -> shadowOf(allow.getDrawable()).getCreatedFromResId() == shown);
        assertEquals(shown, shadowOf(allow.getDrawable()).getCreatedFromResId());
    }

    /** Signed out (Me -> Settings -> Sign out), the user of this mobile signs in and opens the group's room. */
    private static android.support.v4.app.FragmentActivity enterTheRoomAs(String mobile) throws Exception {
        android.app.Activity mySettings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        mySettings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        GroupTaps.signInHome(mobile, () -> MessageDbManager.getGroupDao().findById(GROUP) != null);
        return GroupTaps.openRoom();
    }

    /** The room's chat pane. */
    private static android.view.View chatPane(android.support.v4.app.FragmentActivity room) {
        shadowOf(Looper.getMainLooper()).idle();
        return room.getSupportFragmentManager().findFragmentById(android.R.id.content + 1).getView();
    }

    /** Me -> My groups: its first row. */
    private static android.view.View myGroupsRow() throws Exception {
        android.widget.ListView groups = GroupTaps.tap(GroupTaps.openMe().findViewById(com.quavivik.ralnotor.R.id.tv_addressbook))
                .findViewById(com.quavivik.ralnotor.R.id.lv_discuss_group);
        return groups.getAdapter().getView(0, null, groups);
    }

    /** The owner of a private group the server does not know opens its settings: its refused property leaves them open. */
    @Test
    public void aPrivateGroupsSettingsStayOpenWhenItsPropertyIsRefused() throws Exception {
        stubs.im.ImWorld.addGroup(9502, "Gone").openType = 1;
        GroupTaps.signInImMember("+86 13900000022", "Owner", 9502, "Gone", 2);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        for (int i = 0; i < 200; i++) { // the property's refusal comes
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertFalse(settings.isFinishing());
        assertEquals("Gone", ((TextView) settings.findViewById(R.id.group_setting_toolbar_title)).getText().toString());
    }

    /** A refused change (the server knows no such group, the IM relay does) leaves the switch as it was and says why. */
    @Test
    public void aRefusedChangeKeepsTheSwitch() throws Exception {
        GroupTaps.signInImMember("+86 13900000022", "Owner", 9502, "Gone", 2);
        GroupSettingActivity settings = GroupTaps.tap(GroupTaps.openGroupPage().findViewById(R.id.cc_group_content_setting));
        settings.findViewById(R.id.iv_can_search).performClick();
        for (int i = 0; i < 2000 && !"no such group".equals(ShadowToast.getTextOfLatestToast()); i++) { // a toast of the sign-in may stand before
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("no such group", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.findViewById(R.id.iv_can_search).isSelected());
        assertNull(StandIn.server().groupProperty(9502));
    }
}
