package com.quavivik.ralnotor.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.quavivik.browser.view.X5HJWebViewActivity;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.activity.MySettingActivity;
import com.quavivik.ralnotor.activity.UserInfoSettingActivity;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.module.message.ui.GroupDiscussListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.proto.JsEventBridge;
import app.proto.UserManager;
import stubs.server.StandIn;

/**
 * The home screen's "me" tab shows the signed-in user's nick name (and so does Personal info);
 * signed out, the sign-in header.
 * In the school build its "my groups" row opens the group list (LiveRouter, as the live module
 * registers it at start), which shows its empty text to a user in no group.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

    private ActivityController<IndexActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        LoginPage.forget();
    }

    @Test
    public void meTabShowsTheSignedInUsersName() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Lena");

        View page = openMeTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_user).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.header_anonymous).getVisibility());
        assertEquals("Lena", ((TextView) page.findViewById(R.id.text_nickname)).getText().toString());

        // Me → settings → Personal info shows the account's nick name too
        drainStarted();
        page.findViewById(R.id.rl_setting).performClick();
        MySettingActivity settings = Robolectric.buildActivity(MySettingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.item_user_info_setting).performClick();
        UserInfoSettingActivity info = Robolectric.buildActivity(UserInfoSettingActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("Lena", ((TextView) info.findViewById(R.id.nick_name)).getText().toString());
    }

    /**
     * A school of a type that sells courses (not 0) shows the order and coupon rows, which open
     * the order and coupon pages; such a page gets the signed-in user's token from service_getEnvironment
     * and the status bar height.
     */
    @Test
    public void aSellingSchoolShowsOrderAndCouponRowsThatOpenTheirPages() throws Exception {
        long id = StandIn.server().addAccount("+86 13900000002", "Quiet-Harbor-1", "Lena");
        String token = StandIn.server().tokenOf(id);
        StandIn.server().addSchool(token, 78, "South School", true);
        StandIn.server().setSchoolType(token, 78, 1);
        LoginPage.signIn("+86 13900000002");
        LoginPage.await(() -> UserManager.getInstance().getOptionalInfo() != null);
        View page = openMeTab();
        assertTrue(page.findViewById(R.id.rl_order).isShown());
        assertTrue(page.findViewById(R.id.rl_coupon).isShown());

        drainStarted();
        Thread.sleep(600); // the coupon row drops a tap within 500 ms of the one before it
        page.findViewById(R.id.rl_coupon).performClick();
        Intent coupon = awaitPage();
        assertTrue(coupon.getStringExtra("web_view_url").endsWith("/m/u/coupon/"));
        X5HJWebViewActivity web = Robolectric.buildActivity(X5HJWebViewActivity.class, coupon).setup().get();
        WebView view = (WebView) web.getWebView().getView();
        assertEquals(coupon.getStringExtra("web_view_url"), shadowOf(view).getLastLoadedUrl()); // the page loads, with the app's bridge
        JsEventBridge bridge = (JsEventBridge) shadowOf(view).getJavascriptInterface("HJApp");
        bridge.service_getEnvironment("{}", "cb_env");
        LoginPage.await(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_env"));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("\"access_token\":\"" + token + "\""));
        bridge.getStatusBarHeight("", "cb_height"); // a route the group-space module registers at start
        LoginPage.await(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_height"));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("\"height\""));

        page.findViewById(R.id.rl_order).performClick();
        assertTrue(awaitPage().getStringExtra("web_view_url").endsWith("/m/u/order/"));
    }

    /**
     * Help and feedback opens the school's help page (faq/100326) of the help host, which shows its questions;
     * its feedback link opens the feedback screen, whose two feedbacks the feedback host keeps with the user's id,
     * and once the host replies the page's badge request is answered with the badge.
     */
    @Test
    public void helpAndFeedbackOpensTheHelpPage() throws Exception {
        StandIn.server().addFaqPage(100326, "Help", "How do I join my school's class?");
        long id = LoginPage.signInNewUser("+86 13900000003", "Lena");
        View row = openMeTab().findViewById(R.id.rl_help_feedback);
        assertTrue(row.isShown());
        drainStarted();
        row.performClick();
        Intent help = awaitPage();
        String url = help.getStringExtra("web_view_url");
        X5HJWebViewActivity web = Robolectric.buildActivity(X5HJWebViewActivity.class, help).setup().get();
        assertEquals(url, shadowOf((WebView) web.getWebView().getView()).getLastLoadedUrl());
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection(); // as its web view gets it
        assertEquals(200, page.getResponseCode());
        String shown = new java.util.Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(shown, shown.contains("<li>How do I join my school's class?</li>"));

        WebView view = (WebView) web.getWebView().getView();
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"([^\"]*feedback)\"").matcher(shown);
        assertTrue(shown, link.find());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)); // the page's feedback link tapped
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), opened == null ? null : opened.getComponent().getClassName());
        ActivityController<FeedbackActivity> feedback = Robolectric.buildActivity(FeedbackActivity.class, opened).setup();
        View send = GroupTaps.withText(feedback.get().getWindow().getDecorView(), "Send");
        EditText text = (EditText) GroupTaps.firstOf(feedback.get().getWindow().getDecorView(), EditText.class);
        assertTrue(send.isShown());
        for (String sent : new String[] {"The quiz froze", "Please add dark mode"}) {
            text.setText(sent);
            send.performClick();
            LoginPage.await(() -> text.length() == 0); // sent: the screen shows it and empties the field
        }
        assertEquals(2, StandIn.server().feedbacks(String.valueOf(id)).size());
        assertEquals("Please add dark mode", StandIn.server().feedbacks(String.valueOf(id)).get(1).get("content").getAsString());

        StandIn.server().replyToFeedback(String.valueOf(id), "Thanks, dark mode is coming");
        feedback.get().onBackPressed();
        feedback.pause().stop().destroy();
        ((JsEventBridge) shadowOf(view).getJavascriptInterface("HJApp")).get_faq_feedback_badge("{}", "cb_badge");
        LoginPage.await(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("cb_badge"));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("\"badge\":true"));
    }

    private static void drainStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before
        }
    }

    private static Intent awaitPage() throws InterruptedException {
        Intent[] next = new Intent[1];
        LoginPage.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(X5HJWebViewActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** A user signing in with the Me tab open gets its reservation tip, asked once per account notice of the sign-in. */
    @Test
    public void signingInOnTheMeTabAsksForTheReservationTipOnce() throws Exception {
        long id = StandIn.server().addAccount("+86 13900000001", "Quiet-Harbor-1", "Lena");
        StandIn.server().addSchool(StandIn.server().tokenOf(id), 77, "North School", true);
        long now = System.currentTimeMillis();
        StandIn.server().addCourse(StandIn.server().tokenOf(id), 11, "Speaking", now - 600_000L, now + 3_000_000L, 2);
        View tip = openMeTab().findViewById(R.id.tip_reverse_status);

        LoginPage.signIn("+86 13900000001");
        LoginPage.await(() -> StandIn.server().scheduleAlertAsks() >= 2 && tip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // the account SDK's notice and the IM login's: one ask each (an earlier start's observer or screen adds none)
        assertEquals(2, StandIn.server().scheduleAlertAsks());
    }

    @Test
    public void signedOutTheMeTabShowsTheSignInHeader() {
        View page = openMeTab();
        assertEquals(View.VISIBLE, page.findViewById(R.id.header_anonymous).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.header_user).getVisibility());
    }

    @Test
    public void schoolBuildsMyGroupsRowOpensTheGroupList() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Lena");
        View page = openMeTab();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the start opened before the click
        }
        GroupTaps.pause(); // the row drops a tap within 500 ms (wall clock) of any app tap before it
        page.findViewById(R.id.tv_addressbook).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupDiscussListActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GroupDiscussListActivity> list = Robolectric.buildActivity(GroupDiscussListActivity.class, next).setup();
        assertEquals(list.get().getString(R.string.address_book_group),
                ((TextView) list.get().findViewById(R.id.actionbar_title)).getText().toString());
        assertEquals(MessageVo.DOMAIN.Group.getValue(), next.getIntExtra("extra_subject_domain", -1));
        View empty = list.get().findViewById(R.id.emptyDataView); // in no group: the list's empty text
        assertTrue(empty.isShown());
        assertEquals(list.get().getString(R.string.empty_group_list_text), ((TextView) empty.findViewById(R.id.emptyDataTextView)).getText().toString());
        list.destroy();
    }

    private View openMeTab() {
        controller = Robolectric.buildActivity(IndexActivity.class, new Intent().putExtra("extra_select_index", 3));
        IndexActivity home = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment instanceof MeFragment) {
                assertTrue(fragment.getView() != null);
                return fragment.getView();
            }
        }
        throw new AssertionError("no me tab shown");
    }
}
