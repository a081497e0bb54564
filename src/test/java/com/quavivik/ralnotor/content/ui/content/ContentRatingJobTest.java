package com.quavivik.ralnotor.content.ui.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavivik.hsrating.create.RatingViewDialog;
import com.quavivik.hsrating.detail.RatingItemDetailActivity;
import com.quavivik.hsrating.recyclerview.LoadMoreRecyclerView;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.content.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import app.proto.SchemeConstants;
import stubs.server.StandIn;

/**
 * Signed in, a user rates a replay from its content page's add-rating button; the page, opened again, shows the
 * rating and, under "All ratings", the ratings page that lists it; a link to the rating opens its detail (a link to a
 * rating nobody gave, the detail's error); signed out, a second user rates it with his own user id.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentRatingJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void aRatingIsGivenAndReadBack() throws Exception {
        long amy = LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addProgram(522L, "Reading, lesson 3", 79L, true);
        StandIn.server().addGroup(79L, "Reading club");

        ContentActivity page = open();
        rate(page, 4f, "Clear and well paced");
        waitFor(() -> StandIn.server().programmeRatings("522").size() == 1);
        assertEquals(String.valueOf(amy), StandIn.server().programmeRatings("522").get(0).get("access_token").getAsString()); // sent with her user id, not her token
        // the page's rating summary counts it at once
        View counted = null;
        for (int i = 0; i < 300 && counted == null; i++) {
            idle(page);
            counted = shown(page.getWindow().getDecorView(), "1 ratings");
        }
        assertNotNull(counted);

        ContentActivity again = open();
        View mine = null;
        for (int i = 0; i < 300 && mine == null; i++) {
            idle(again);
            mine = find(again.getWindow().getDecorView(), "Clear and well paced");
        }
        assertNotNull(mine);
        assertEquals(4f, StandIn.server().programmeRatings("522").get(0).get("stars").getAsFloat(), 0f);
        // the page's "All ratings" under its ratings opens the ratings page (its panel), which counts and lists it
        View more = again.findViewById(R.id.content_text_evaluate_more);
        assertTrue(more.isShown() && find(more, "All ratings") != null);
        GroupTaps.pause();
        more.performClick();
        View panel = again.findViewById(R.id.content_evaluate_container);
        View listed = null;
        View item = null;
        for (int i = 0; i < 300 && (listed == null || item == null); i++) {
            idle(again);
            listed = shown(panel, "1 ratings");
            item = shown(panel, "Clear and well paced");
        }
        assertTrue(listed != null && item != null);

        // a link to the rating (ratingDetail) shows it on its detail page; a link to a rating nobody gave shows the page's error
        RatingItemDetailActivity detail = openDetail(amy);
        TextView text = detail.findViewById(com.quavivik.hsrating.R.id.ratingItemContentTV);
        waitFor(() -> "Clear and well paced".equals(text.getText().toString()));
        assertTrue(((TextView) detail.findViewById(com.quavivik.hsrating.R.id.ratingSourceTitle)).getText().toString().endsWith("Reading, lesson 3"));
        assertTrue(!detail.findViewById(com.quavivik.hsrating.R.id.ratingTeacherReplyTV).isShown()); // no reply given, no reply line
        RatingItemDetailActivity none = openDetail(amy + 1);
        waitFor(() -> none.findViewById(com.quavivik.hsrating.R.id.loading_retry_bt).getVisibility() == View.VISIBLE);
        assertEquals("", ((TextView) none.findViewById(com.quavivik.hsrating.R.id.ratingItemContentTV)).getText().toString());

        // two users: Amy signs out (Me -> Settings -> Sign out), Bob signs in and rates it, sent with his own id
        android.app.Activity settings = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_setting, "Settings");
        GroupTaps.pause();
        settings.findViewById(com.quavivik.ralnotor.R.id.btn_logout).performClick();
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginPage.await(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null); // signed out: home or, in this edition, the login page is started
        long bob = LoginPage.signInNewUser("+86 13900000002", "Bob");
        ContentActivity bobs = open();
        rate(bobs, 5f, "Good examples");
        waitFor(() -> StandIn.server().programmeRatings("522").size() == 2);
        assertEquals(String.valueOf(bob), StandIn.server().programmeRatings("522").get(1).get("access_token").getAsString());
        View two = null; // his page counts both ratings
        for (int i = 0; i < 300 && two == null; i++) {
            idle(bobs);
            two = shown(bobs.getWindow().getDecorView(), "2 ratings");
        }
        assertNotNull(two);
    }

    @Test
    public void aFailedFurtherPageOfRatingsKeepsTheLoadedOnesShown() throws Exception {
        LoginPage.signInNewUser("+86 13900000001", "Amy");
        StandIn.server().addProgram(522L, "Reading, lesson 3", 79L, true);
        StandIn.server().addGroup(79L, "Reading club");
        for (int i = 1; i <= 21; i++) {
            StandIn.server().addCourseRating(StandIn.server().tokenOf(StandIn.server().addAccount("+86 13900046" + (100 + i), "secret", "Lee")), 522, 4, "Rating " + i);
        }
        ContentActivity page = open();
        View more = null;
        for (int i = 0; i < 300 && (more == null || !more.isShown()); i++) {
            idle(page);
            more = page.findViewById(R.id.content_text_evaluate_more);
        }
        assertTrue(more.isShown());
        GroupTaps.pause();
        more.performClick();
        View panel = page.findViewById(R.id.content_evaluate_container);
        View first = null;
        for (int i = 0; i < 300 && first == null; i++) {
            idle(page);
            first = shown(panel, "Rating 21");
        }
        assertNotNull(first);

        StandIn.server().setMaintaining(true); // the servers down: the next page fails
        LoadMoreRecyclerView list = panel.findViewById(com.quavivik.hsrating.R.id.ratingRecyclerView);
        View retry = null;
        for (int i = 0; i < 300 && (retry == null || !retry.isShown()); i++) {
            list.scrollToPosition(list.getRecyclerView().getAdapter().getItemCount() - 1);
            idle(page);
            retry = panel.findViewById(com.quavivik.hsrating.R.id.rating_load_more_retry);
        }
        assertTrue(retry.isShown());
        assertTrue("the empty page covers the loaded ratings", !panel.findViewById(com.quavivik.hsrating.R.id.ratingEmpty).isShown());
        assertTrue(list.isShown() && shown(panel, "Rating 2") != null);
    }

    /** The page's add-rating button (shown), then the form: stars, text, submit. */
    private static void rate(ContentActivity page, float stars, String text) throws Exception {
        View add = null;
        for (int i = 0; i < 300 && add == null; i++) {
            idle(page);
            add = page.findViewById(com.quavivik.hsrating.R.id.ratingHeaderViewAddRatingButton);
        }
        assertTrue(add.isShown());
        add.performClick();
        RatingViewDialog dialog = null;
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle(page);
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RatingViewDialog) {
                    dialog = (RatingViewDialog) fragment;
                }
            }
        }
        View form = dialog.getView();
        ((RatingBar) form.findViewById(com.quavivik.hsrating.R.id.ratingBar)).setRating(stars);
        ((EditText) form.findViewById(com.quavivik.hsrating.R.id.ratingContentET)).setText(text);
        form.findViewById(com.quavivik.hsrating.R.id.submit).performClick();
    }

    /** The replay's link (as the "new lookback" push gives it), opened while the app runs: its content page. */
    private ContentActivity open() throws Exception {
        return GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "coursedetail?id=522");
    }

    private RatingItemDetailActivity openDetail(long ratingUserId) throws Exception {
        return GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "ratingDetail?videoId=522&ratingUserId=" + ratingUserId);
    }

    /** Lets the page load and shows the end of its list, where the ratings are. */
    private static void idle(ContentActivity page) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        RecyclerView list = page.findViewById(R.id.content_recycler_view);
        if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        }
        View root = page.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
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
