/*
 * Robolectric test that signs a member into group 3501 and seeds eleven series for that group on
 * the StandIn server. It opens the group page and drives its horizontal pager with synthetic
 * swipes until it cannot scroll further, then swipes once more to reach the programmes screen.
 * There it subscribes to the first card, waits for the Subscribed label, and opens My
 * subscriptions from the Me row to check that only the subscribed series is listed. Each wait
 * re-measures the whole window at 720 by 1280 so views are laid out before they are searched.
 */
package com.quavivik.ralnotor.content.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.group.ui.content.widget.recyclerviewpager.GroupContentRecyclerViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.StandIn;

/**
 * A member of a group with more programmes than its page shows (Me -> my groups -> the room ->
 * the group page) swipes past them to the group's programmes, subscribes to the first, and finds it
 * by its name in "my subscriptions" (Me). The school edition hides the programme page's own button.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramSubscribeJobTest {

    @After
    public void tearDown() {
        // Runs after every test with the same group id that signInMember received.
        GroupTaps.forget(3501);
    }

    @Test
    public void aSubscribedProgrammeIsListed() throws Exception {
        GroupTaps.signInMember("+86 13900000035", "Lee", 3501, "Grammar club", 0);
        // Series 31 plus ten more, ids 32 to 41 from the loop below, give the group eleven series
        // in all.
        StandIn.server().addGroupSeries(3501, 31L, "Grammar basics", "Unit 1");
        for (int i = 1; i <= 10; i++) {
            StandIn.server().addGroupSeries(3501, 31L + i, "Series " + i, "Lesson");
        }

        Activity page = GroupTaps.openGroupPage();
        View root = page.getWindow().getDecorView();
        // layout always returns true, so the text lookup alone decides the wait; layout sits in
        // the condition only to lay out the tree again on every poll.
        LoginPage.await(() -> layout(root) && GroupTaps.withText(root, "Grammar basics") != null);
        GroupContentRecyclerViewPager pager = GroupTaps.pager(root);
        // At most 15 swipes; the loop stops as soon as the pager can no longer scroll toward the
        // right, that is, once its last item is in view.
        for (int i = 0; i < 15 && pager.canScrollHorizontally(1); i++) {
            swipe(pager, 600, 100); // to the last programme
        }
        // This extra swipe at the end is the one that leads to the programmes screen, which
        // GroupTaps.next then returns.
        swipe(pager, 600, 100); // past it
        Activity programmes = GroupTaps.next();
        RecyclerView cards = programmes.findViewById(com.quavivik.ralnotor.group.R.id.programRecyclerViewpager);
        LoginPage.await(() -> layout(cards) && GroupTaps.withText(cards, "Grammar basics") != null);
        View card = cards.getChildAt(0);
        Thread.sleep(600); // a user's pause between taps
        card.findViewById(com.quavivik.ralnotor.group.R.id.rl_subscribe).performClick();
        // The label is looked up in whatever view sits at index 0 at each poll, not in the card
        // captured above.
        LoginPage.await(() -> layout(cards) && GroupTaps.withText(cards.getChildAt(0), "Subscribed") != null);
        assertNotNull(GroupTaps.withText(cards.getChildAt(0), "Subscribed"));

        Activity mine = GroupTaps.tapMeRow(R.id.rl_my_subscribe, "My subscriptions");
        View screen = mine.getWindow().getDecorView();
        LoginPage.await(() -> layout(screen) && GroupTaps.withText(screen, "Grammar basics") != null);
        assertTrue(GroupTaps.withText(screen, "Grammar basics").isShown());
        // Series 1 was never subscribed, so its absence shows the screen lists subscriptions and
        // not every series of the group.
        assertNull(GroupTaps.withText(screen, "Series 1"));
    }

    /** A finger drawn right to left across the view. */
    private static void swipe(View view, int fromX, int toX) {
        // Every event shares this down time, as one MotionEvent gesture requires, while the event
        // time of each later event is read afresh.
        long down = SystemClock.uptimeMillis();
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Ten moves, each a tenth of the way: from 600 to 100 the x values run 550, 500, and so on
        // down to 100.
        for (int step = 1; step <= 10; step++) {
            // idleFor advances the simulated clock by 16 ms as well, so uptimeMillis grows between
            // moves and the pager sees a real velocity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * step / 10f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // One second of looper time lets the scroll or page change settle before the next swipe or
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Measures and lays out the root, not just the given view, at a fixed 720 by 1280, and returns
     * true so it can be chained with && inside await conditions.
     */
    private static boolean layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return true;
    }
}
