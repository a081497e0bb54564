package com.quavivik.ralnotor.module.tgroup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.GroupIntroWebActivity;
import com.quavivik.ralnotor.group.ui.content.GroupContentActivity;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.search.ui.ComplexSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.proto.JsEventBridge;
import app.proto.UserManager;
import stubs.im.ImWorld;
import stubs.server.StandIn;

/**
 * A signed-in pupil opens a group she is not in by its link (ccschool://groupchat?id=..., which
 * home opens: the group page) and taps the bar's Join: the page fetches the group's profile (IM 8,13)
 * and sends the join request with its text to the IM relay; a second tap says it was asked already, but another
 * account signed in on the phone next asks in turn.
 * A pupil on the group's blacklist is told the managers' reason and stays out.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinGroupJobTest {
    private static final int GROUP = 601;

    private static ActivityController<IndexActivity> home;

    @After
    public void tearDown() {
        GroupTaps.forget(GROUP);
        home.destroy();
    }

    /** Home opens the group's link: the group page. */
    private static Activity openByLink(int group) throws Exception {
        home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home.setData(Uri.parse("ccschool://groupchat?id=" + group))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = GroupTaps.next();
        while (!(page instanceof GroupContentActivity)) {
            page = GroupTaps.next();
        }
        return page;
    }

    /** The bar's Join, tapped after a user's pause, until this is so. */
    private static void join(Activity page, java.util.function.BooleanSupplier done) throws InterruptedException {
        Thread.sleep(600);
        ShadowToast.reset();
        page.findViewById(R.id.cc_group_content_join).performClick();
        LoginPage.await(done);
    }

    @Test
    public void aPupilAsksToJoinFromTheGroupPage() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000061", "Amy");
        ImWorld.addGroup(GROUP, "Class 3B").member(pupil + 100, "Teacher Li", 2); // not Bob (pupil + 1) below
        StandIn.server().addGroup(GROUP, "Class 3B"); // free: its base info charges nothing
        Activity page = openByLink(GROUP);
        join(page, () -> ImWorld.GROUPS.get(GROUP).applications.containsKey(pupil));
        assertEquals(page.getString(R.string.cc_group_invite_group_info_text), ImWorld.GROUPS.get(GROUP).applications.get(pupil));

        join(page, () -> page.getString(R.string.cc_group_invite_num_limit6).equals(ShadowToast.getTextOfLatestToast())); // a late toast of the sign-in may come first
        assertEquals(page.getString(R.string.cc_group_invite_num_limit6), ShadowToast.getTextOfLatestToast());

        // She signs out (Me -> Settings -> Sign out), Bob signs in on the phone and asks too
        long bob = StandIn.server().addAccount("+86 13900000067", "Quiet-Harbor-1", "Bob");
        StandIn.server().addSchool(StandIn.server().tokenOf(bob), 77, "North School", true);
        Activity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        settings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        GroupTaps.signInHome("+86 13900000067", () -> UserManager.getInstance().getCurrentUid() == bob);
        home.destroy();
        Activity his = openByLink(GROUP);
        join(his, () -> ImWorld.GROUPS.get(GROUP).applications.containsKey(bob));
        assertTrue(ImWorld.GROUPS.get(GROUP).applications.keySet().containsAll(java.util.Arrays.asList(pupil, bob)));
    }

    /**
     * The numeric invite: a pupil searches a paid group from Discover, and the results page enters it by its
     * number (the page's enter_group): the group's intro page opens, where she pays; she is no member.
     */
    @Test
    public void aPaidGroupsNumberOpensItsIntroPage() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000064", "Amy");
        ImWorld.Group paid = ImWorld.addGroup(GROUP, "Violin Studio").member(pupil + 1, "Teacher Li", 2);
        paid.charge = 1;
        StandIn.server().addGroup(GROUP, "Violin Studio");
        StandIn.server().chargeGroup(GROUP, 60);
        enterFromSearch("Violin", GROUP, "Violin Studio");
        Activity intro = GroupTaps.next();
        assertEquals(GroupIntroWebActivity.class, intro.getClass());
        assertEquals(GROUP, intro.getIntent().getLongExtra(GroupIntroWebActivity.Companion.getGroupIdKey(), 0));
        assertTrue(!paid.members.containsKey(pupil) && paid.applications.isEmpty());
    }

    /** Discover -> the search box -> a search for this word: the results page enters the group by its number (its enter_group). */
    private static void enterFromSearch(String word, int group, String name) throws Exception {
        home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup();
        ((ViewGroup) home.get().findViewById(com.quavivik.ralnotor.R.id.index_tabs)).getChildAt(1).performClick(); // Discover
        LoginPage.await(() -> home.get().findViewById(com.quavivik.ralnotor.R.id.search_edit) != null
                && home.get().findViewById(com.quavivik.ralnotor.R.id.search_edit).isShown());
        ComplexSearchActivity search = GroupTaps.tap(home.get().findViewById(com.quavivik.ralnotor.R.id.search_edit));
        TextView box = search.findViewById(com.quavivik.ralnotor.search.R.id.complex_search_edit);
        box.setText(word);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.Fragment results = search.getSupportFragmentManager().findFragmentById(com.quavivik.ralnotor.search.R.id.web_browser_fragment);
        WebView web = (WebView) ((com.quavivik.browser.view.X5HJWebViewFragment) results).webView().getView();
        LoginPage.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        ShadowToast.reset();
        ((JsEventBridge) shadowOf(web).getJavascriptInterface("HJApp")).enter_group("{\"groupId\":" + group + ",\"groupName\":\"" + name + "\"}", "cb_enter");
    }

    /** A number no group has, entered from the search results: the group does not exist. */
    @Test
    public void aNumberNoGroupHasDoesNotExist() throws Exception {
        LoginPage.signInNewUser("+86 13900000065", "Amy");
        enterFromSearch("6098", 6098, "6098"); // a number no test gives any stand-in
        LoginPage.await(() -> home.get().getString(com.quavivik.ralnotor.live.R.string.live_group_not_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(home.get().getString(com.quavivik.ralnotor.live.R.string.live_group_not_exist), ShadowToast.getTextOfLatestToast());
    }

    /** A link to a group nobody has: the page opens (nothing checks the id first), shows its load error, and Join says the server's answer: no such group. */
    @Test
    public void aLinkToAGroupNobodyHasEndsInTheGroupIsGone() throws Exception {
        LoginPage.signInNewUser("+86 13900000063", "Amy");
        Activity page = openByLink(6099); // an id no test gives any stand-in
        View screen = page.getWindow().getDecorView();
        LoginPage.await(() -> {
            screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 720, 1280);
            View retry = screen.findViewById(R.id.cc_group_content_item_retry_layout);
            return retry != null && retry.isShown();
        });
        assertTrue(screen.findViewById(R.id.cc_group_content_item_retry_layout).isShown()); // the page's error, with its retry
        join(page, () -> "no such group".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such group", ShadowToast.getTextOfLatestToast()); // the server's answer
    }

    @Test
    public void aBlacklistedPupilIsToldWhyAndStaysOut() throws Exception {
        long pupil = LoginPage.signInNewUser("+86 13900000062", "Amy");
        ImWorld.addGroup(GROUP, "Class 3B").member(pupil + 1, "Teacher Li", 2).blacklist.put(pupil, "spam");
        StandIn.server().addGroup(GROUP, "Class 3B");
        join(openByLink(GROUP), () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("spam"));

        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("spam"));
        assertTrue(ImWorld.GROUPS.get(GROUP).applications.isEmpty());
    }
}
