package com.quavivik.ralnotor.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.group.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.StandIn;

/**
 * A group's programmes page (a member drags past the series on the group's page: more than
 * the page shows) shows the group's series one per page with its newest videos; subscribing counts
 * the user in, unsubscribing counts the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProgramJobTest {

    @Before
    public void setUp() throws Exception {
        GroupTaps.signInMember("+86 13900000001", "Amy", 601, "Grammar club", 0);
        // Series 41 gets three videos and 42 none, so the pager's first card can show a cut-down
        // video list.
        StandIn.server().addGroupSeries(601, 41, "Grammar", "Lesson 3", "Lesson 2", "Lesson 1");
        StandIn.server().addGroupSeries(601, 42, "Listening");
        // Nine more series, ids 43 to 51 with one video each, bring the total to 2 + 9 = 11, the
        // count asserted below.
        for (int i = 0; i < 9; i++) {
            StandIn.server().addGroupSeries(601, 43 + i, "Series " + i, "Lesson");
        }
    }

    @After
    public void tearDown() {
        GroupTaps.forget(601);
        StandIn.server().reset();
    }

    @Test
    public void theSeriesArePagedWithTheirNewestVideosAndCanBeSubscribed() throws Exception {
        Activity group = GroupTaps.openGroupPage();
        // The programmes page is opened only once the group page shows the "Listening" series, so
        // its series have loaded.
        LoginPage.await(() -> GroupTaps.withText(group.getWindow().getDecorView(), "Listening") != null);
        GroupProgramActivity page = GroupTaps.openAllProgrammes(group);
        RecyclerView pager = page.findViewById(R.id.programRecyclerViewpager);
        // Both the first card and its newest-video list must be populated before the card is read.
        waitUntil(page, () -> pager.getChildCount() > 0
                && ((ViewGroup) pager.getChildAt(0).findViewById(R.id.ll_latestProgram)).getChildCount() > 0);

        View card = pager.getChildAt(0);
        assertEquals(11, pager.getAdapter().getItemCount());
        assertEquals("/11", text(page.findViewById(R.id.tv_total_page)));
        assertEquals("Grammar", text(card.findViewById(R.id.tv_program_name)));
        // Only the shape of the date is checked; the assertion message is the actual text.
        assertTrue(text(card.findViewById(R.id.tv_date)), text(card.findViewById(R.id.tv_date)).matches("Updated \\d{4}-\\d{2}-\\d{2}"));
        ViewGroup latest = card.findViewById(R.id.ll_latestProgram);
        assertEquals(2, latest.getChildCount()); // the two newest of three
        assertEquals("Lesson 3", text(latest.getChildAt(0).findViewById(R.id.tv_lastest_program)));
        assertEquals("Subscribe", text(card.findViewById(R.id.tv_subscribe)));

        GroupTaps.pause();
        card.findViewById(R.id.rl_subscribe).performClick();
        // Each poll re-reads the child at position 0 rather than reusing card, so a rebound view
        // is still found.
        waitUntil(page, () -> "Subscribed".equals(text(pager.getChildAt(0).findViewById(R.id.tv_subscribe))));
        assertEquals("1 subscribers", text(pager.getChildAt(0).findViewById(R.id.tv_subscribe_num)));

        // a second tap asks first, and "Unsubscribe" reaches the server and counts the user out
        GroupTaps.pause();
        pager.getChildAt(0).findViewById(R.id.rl_subscribe).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<View> items = new java.util.ArrayList<>();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(items, "Unsubscribe", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also returns views whose text merely contains the word, so an exact
        // match is picked out.
        View unsubscribe = items.stream().filter(v -> "Unsubscribe".equals(text(v))).findFirst().get();
        assertTrue(unsubscribe.isShown());
        GroupTaps.pause();
        unsubscribe.performClick();
        waitUntil(page, () -> "Subscribe".equals(text(pager.getChildAt(0).findViewById(R.id.tv_subscribe))));
        assertEquals("No subscribers yet", text(pager.getChildAt(0).findViewById(R.id.tv_subscribe_num)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void waitUntil(GroupProgramActivity page, BooleanSupplier done) throws InterruptedException {
        // Polls at most 2000 times with a 10 ms sleep, about 20 seconds, then fails through the
        // assertion below.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            View root = page.getWindow().getDecorView();
            // A fixed 720x1280 measure and layout is needed so the RecyclerView creates and binds
            // its child views.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertTrue(done.getAsBoolean());
    }
}
