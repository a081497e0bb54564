package com.quavivik.ralnotor.personal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.comment.ui.CommentListActivity;
import com.quavivik.ralnotor.comment.ui.CommentListJobTest;
import com.quavivik.ralnotor.model.personal.FocusFansUserInfoVo;
import com.quavivik.ralnotor.personal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import app.proto.AccountDataManager;
import app.proto.JsEventBridge;
import com.quavivik.browser.view.X5HJWebViewActivity;
import stubs.server.StandIn;

/**
 * A person's card from the (stand-in) follow server (the author of a comment in a lesson's comment
 * list, tapped: see CommentListJobTest), following from it, a fans list and the user's following list.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonCardJobTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    /** Signed in, the user taps the author (this user) of a comment in a lesson's comment list: the author's card. */
    private static Activity openCard(long author) throws Exception {
        StandIn.server().addCommentBy(4201L, "2", author, "Well explained");
        CommentListActivity comments = CommentListJobTest.openComments("+86 13900000001", 42);
        RecyclerView list = comments.findViewById(com.quavivik.ralnotor.comment.R.id.comment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        list.getChildAt(0).findViewById(com.quavivik.ralnotor.comment.R.id.tv_reply_author).performClick();
        Intent card = shadowOf(comments).getNextStartedActivity();
        assertEquals(PersonCardActivity.class.getName(), card.getComponent().getClassName());
        return Robolectric.buildActivity(PersonCardActivity.class, card).setup().get();
    }

    @Test
    public void theCardShowsThePersonAndTheirInfoPage() throws Exception {
        StandIn.server().addPerson(42, "Teacher Li", null);
        StandIn.server().addFollow(42, 7);
        final Activity card = openCard(42);
        final TextView name = card.findViewById(R.id.remarkName);
        waitFor(() -> "Teacher Li".contentEquals(name.getText()));
        assertEquals("1", ((TextView) card.findViewById(R.id.followerCount)).getText().toString());
        assertEquals("0", ((TextView) card.findViewById(R.id.fansCount)).getText().toString());
        // the school edition hides the card's follow (as the first commit does): a follow goes through the
        // fans list or a micro-lesson's page (WeikeStudyJobTest)
        assertFalse(card.findViewById(R.id.btnFollow).isShown());
        assertFalse(moreInfo(card).findViewById(R.id.item_remark_name).isShown()); // no remark row for an unfollowed user
    }

    /** The card's more-menu, "More": the user's info page, loaded. */
    private static Activity moreInfo(Activity card) throws Exception {
        card.findViewById(R.id.btn_more).performClick();
        tapDialogItem(card.getString(R.string.cc_personal_person_card_setting_more));
        Intent open = shadowOf(card).getNextStartedActivity();
        Activity info = Robolectric.buildActivity(UserInfoMoreActivity.class, open).setup().get();
        TextView nick = info.findViewById(R.id.nick_name);
        waitFor(() -> "Teacher Li".contentEquals(nick.getText()));
        return info;
    }

    private static void tapDialogItem(String label) {
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, label, View.FIND_VIEWS_WITH_TEXT);
        items.removeIf(item -> !label.contentEquals(((TextView) item).getText())); // not the title that names it
        assertTrue(items.get(0).isShown());
        items.get(0).performClick();
    }

    @Test
    public void anUnknownPersonShowsTheServerMessage() throws Exception {
        openCard(99);
        waitFor(() -> "the user does not exist".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The fans list, from a signed-in user's page of the app (My orders, enter_fans_page as the web pages
     * ask): a fan not followed back is followed from his row's button, and the following list counts him at once;
     * unfollowed from there, his row in the open fans list shows it at once.
     */
    @Test
    public void theFansListShowsTheFollowersAndFollowsBack() throws Exception {
        long me = StandIn.server().addAccount("+86 13900000143", "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchool(StandIn.server().tokenOf(me), 77, "North School", true);
        StandIn.server().setSchoolType(StandIn.server().tokenOf(me), 77, 1);
        StandIn.server().addPerson(42, "Teacher Li", null);
        StandIn.server().addFollow(42, (int) me);
        StandIn.server().addPerson(8, "Student Wang", null);
        StandIn.server().addFollow(8, (int) me);
        StandIn.server().addFollow((int) StandIn.server().addAccount("+86 13900000144", "Quiet-Harbor-1", "Bob"), (int) me); // an account
        GroupTaps.signInHome("+86 13900000143", () -> true);
        Activity page = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_order, "My orders");
        android.webkit.WebView web = (android.webkit.WebView) ((X5HJWebViewActivity) page).getWebView().getView();
        JsEventBridge bridge = (JsEventBridge) shadowOf(web).getJavascriptInterface("HJApp");
        bridge.enter_fans_page("{\"userId\":" + me + "}", "cb_fans");
        Activity fans = GroupTaps.next();
        assertEquals(FocusFansActivity.class, fans.getClass());
        final ListView list = ((com.handmark.pulltorefresh.cctalk.PullToRefreshListView) fans.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
        int first = list.getHeaderViewsCount();
        assertEquals("Teacher Li", ((FocusFansUserInfoVo) list.getAdapter().getItem(first)).getNickName());
        assertEquals("Student Wang", ((FocusFansUserInfoVo) list.getAdapter().getItem(first + 1)).getNickName());
        assertEquals("Bob", ((FocusFansUserInfoVo) list.getAdapter().getItem(first + 2)).getNickName()); // by his account's nickname

        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(first - list.getFirstVisiblePosition());
        TextView button = row.findViewById(R.id.tv_focus);
        assertEquals("Follow", button.getText().toString()); // not followed back
        View focus = row.findViewById(R.id.focus_view);
        assertTrue(focus.isShown() && focus.getWidth() > 0 && focus.getHeight() > 0);
        focus.performClick();
        waitFor(() -> StandIn.server().isFollowing((int) me, 42)
                && fans.getString(R.string.cc_personal_card_btn_mutual_follow).contentEquals(button.getText()));

        bridge.enter_faverites_page("{\"userId\":" + me + "}", "cb_focus"); // the following list: the new follow at once
        Activity focusList = GroupTaps.next();
        TextView count = focusList.findViewById(R.id.actionbar_subtitle);
        ListView following = focusList.findViewById(R.id.rv_focus);
        waitFor(() -> "1 follows".contentEquals(count.getText())
                && following.getAdapter().getCount() - following.getHeaderViewsCount() - following.getFooterViewsCount() == 1
                && "Teacher Li".equals(((com.quavivik.ralnotor.model.business.FollowUserInfo) following.getAdapter().getItem(following.getHeaderViewsCount())).getNickname()));
        assertTrue(following.isShown());
        assertEquals("Following each other", followLabel(following, "Teacher Li")); // he follows the user: both ways now

        // unfollowed there (confirmed) and Back: the fans list, left open, offers the follow again at once
        following.getChildAt(following.getHeaderViewsCount() - following.getFirstVisiblePosition()).findViewById(R.id.focus_view).performClick();
        tapDialogItem("Unfollow");
        focusList.onBackPressed();
        waitFor(() -> "Follow".equals(followLabel(list, "Teacher Li")));

        // his lesson, by its link: the creator block's followers, tapped, follow him; the block counts it at
        // once, the open fans list shows it, and the next tap offers the unfollow; unfollowed, a tap follows back
        StandIn.server().addProgram(4202L, "Reading, lesson 4", 79L, true, 42);
        StandIn.server().addGroup(79L, "Reading club");
        Activity lesson = GroupTaps.openLink("ccschool://coursedetail?id=4202");
        waitFor(() -> creatorFans(lesson) != null && "0".contentEquals(creatorFans(lesson).getText()));
        assertTrue(creatorFans(lesson).isShown());
        creatorFans(lesson).performClick();
        waitFor(() -> "1".contentEquals(creatorFans(lesson).getText()) && StandIn.server().isFollowing((int) me, 42)
                && "Following each other".equals(followLabel(list, "Teacher Li")));
        creatorFans(lesson).performClick();
        tapDialogItem("Unfollow");
        waitFor(() -> "0".contentEquals(creatorFans(lesson).getText()) && !StandIn.server().isFollowing((int) me, 42)
                && "Follow".equals(followLabel(list, "Teacher Li")));
        creatorFans(lesson).performClick();
        waitFor(() -> "1".contentEquals(creatorFans(lesson).getText()) && StandIn.server().isFollowing((int) me, 42));

        // offline, the fans list pulled down and left at once: its "no network" step, 200 ms later, finds no screen and passes
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        View pull = fans.findViewById(R.id.list);
        pull.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 720, 1280);
        for (int[] step : new int[][] {{android.view.MotionEvent.ACTION_DOWN, 100}, {android.view.MotionEvent.ACTION_MOVE, 600}, {android.view.MotionEvent.ACTION_MOVE, 900}, {android.view.MotionEvent.ACTION_UP, 900}}) {
            pull.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], 360, step[1], 0));
        }
        GroupTaps.close();
        shadowOf(Looper.getMainLooper()).idleFor(200, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** The followers of the content page's creator block (tapped, they follow or unfollow), laid out as shown. */
    private static TextView creatorFans(Activity lesson) {
        View root = lesson.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        return lesson.findViewById(com.quavivik.ralnotor.content.R.id.content_author_fans);
    }

    /**
     * The following list: a signed-in user's page of the app (My orders) asks for the user's own
     * following list (enter_faverites_page, as the web pages do): it counts and lists who the user follows,
     * "Following each other" for who follows back, the plain label for the others.
     */
    @Test
    public void theFollowingListCountsAndListsWhoTheUserFollows() throws Exception {
        long me = StandIn.server().addAccount("+86 13900000143", "Quiet-Harbor-1", "Amy");
        StandIn.server().addSchool(StandIn.server().tokenOf(me), 77, "North School", true);
        StandIn.server().setSchoolType(StandIn.server().tokenOf(me), 77, 1);
        StandIn.server().addPerson(42, "Teacher Li", null);
        StandIn.server().addPerson(43, "Nina", null);
        StandIn.server().addFollow((int) me, 42);
        StandIn.server().addFollow((int) me, 43);
        StandIn.server().addFollow(42, (int) me);
        GroupTaps.signInHome("+86 13900000143", () -> true);
        Activity page = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_order, "My orders");
        android.webkit.WebView web = (android.webkit.WebView) ((X5HJWebViewActivity) page).getWebView().getView();
        JsEventBridge bridge = (JsEventBridge) shadowOf(web).getJavascriptInterface("HJApp");
        bridge.enter_faverites_page("{\"userId\":" + me + "}", "cb_focus");
        Activity focus = GroupTaps.next();
        assertEquals(MyFocusActivity.class, focus.getClass());
        TextView count = focus.findViewById(R.id.actionbar_subtitle);
        ListView list = focus.findViewById(R.id.rv_focus);
        waitFor(() -> "2 follows".contentEquals(count.getText())
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertTrue(list.isShown());
        int first = list.getHeaderViewsCount();
        java.util.Set<String> names = new java.util.HashSet<>();
        names.add(((com.quavivik.ralnotor.model.business.FollowUserInfo) list.getAdapter().getItem(first)).getNickname());
        names.add(((com.quavivik.ralnotor.model.business.FollowUserInfo) list.getAdapter().getItem(first + 1)).getNickname());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("Teacher Li", "Nina")), names);
        assertEquals("Following each other", followLabel(list, "Teacher Li"));
        assertEquals("Unfollow", followLabel(list, "Nina")); // she does not follow back

        // unfollow from a row's button, confirmed: kept by the server, the row leaves and the count drops at once
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View row = list.getChildAt(first - list.getFirstVisiblePosition());
        String gone = ((TextView) row.findViewById(R.id.text_name)).getText().toString();
        View unfollow = row.findViewById(R.id.focus_view);
        assertTrue(unfollow.isShown());
        unfollow.performClick();
        tapDialogItem("Unfollow");
        waitFor(() -> "1 follows".contentEquals(count.getText())
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1
                && !gone.equals(((com.quavivik.ralnotor.model.business.FollowUserInfo) list.getAdapter().getItem(first)).getNickname()));
        assertFalse(StandIn.server().isFollowing((int) me, "Teacher Li".equals(gone) ? 42 : 43));

        // the last one unfollowed too: the list is empty and the count reads 0
        list.layout(0, 0, 720, 1280);
        View last = list.getChildAt(first - list.getFirstVisiblePosition()).findViewById(R.id.focus_view);
        assertTrue(last.isShown());
        last.performClick();
        tapDialogItem("Unfollow");
        waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 0
                && "0 follows".contentEquals(count.getText()));
        assertFalse(StandIn.server().isFollowing((int) me, 42) || StandIn.server().isFollowing((int) me, 43));
    }

    /** The follow button's label on the shown row of this name in the following list. */
    private static String followLabel(ListView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.text_name);
            if (shown != null && shown.isShown() && name.contentEquals(shown.getText())) {
                TextView label = list.getChildAt(i).findViewById(R.id.tv_focus);
                assertTrue(label.isShown());
                return label.getText().toString();
            }
        }
        return null;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
