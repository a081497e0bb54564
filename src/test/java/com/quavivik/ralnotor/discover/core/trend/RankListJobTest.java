/*
 * Robolectric tests of the rankings and the all-categories page, reached from home's Discover tab.
 * setUp gives StandIn.server() a "For you" channel whose recommend floor links to the rankings,
 * plus three ranked contents. Each test enters through fromDiscover, which signs in, opens the
 * Discover tab, waits until the target view is shown, clicks its nearest clickable ancestor and
 * returns the screen that opens. rows then waits for a pager tab's list to lay out a given number
 * of rows. The tests check the free and paid orderings and fields, paging to the last page, and
 * the category groups with a tag opening a channel.
 */
package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.discover.core.ancient.ChannelActivity;
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper;
import com.quavivik.ralnotor.discover.core.trend.fragment.RankListFragment;
import com.quavivik.ralnotor.module.main.ui.IndexActivity;
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import stubs.server.StandIn;

/**
 * The rankings (signed in, home's Discover tab, a link of the recommend feed): the free tab lists
 * the free contents by plays with the medal badges, the paid tab the paid ones by purchases with their
 * price; a list is paged until the server has no more (through the HttpRequester DiscoverModule
 * registers at the app's start); a row opens its content's page. The all-categories page (the Discover
 * tab's categories button) lists the category groups the server has, and a tag named like a channel
 * opens that channel.
 */
@RunWith(RobolectricTestRunner.class)
public class RankListJobTest {

    @Before
    public void setUp() {
        StandIn.server().addChannel("1", "For you"); // the Discover tab's recommend feed, whose floor links to the rankings
        JsonObject link = new JsonObject();
        link.addProperty("title", "Course rankings");
        link.addProperty("subTitle", "");
        // The floor's schemeUrl is taken from SchemeHelper, so tapping the "Course rankings" tile
        // opens the rankings screen.
        link.addProperty("schemeUrl", SchemeHelper.Companion.getRankListDiscoverScheme());
        StandIn.server().addRecommendFloor(link);
        // The free tab is expected to list 12 (900) before 11 (120), so the third argument orders
        // the free rows. Content 21 is the only one expected on the paid tab, and its 99.5 is
        // shown as "¥99.50".
        StandIn.server().addRankedContent(11, "Spoken English", 120, 0, 0);
        StandIn.server().addRankedContent(12, "Daily Japanese", 900, 0, 0);
        StandIn.server().addRankedContent(21, "IELTS writing", 50, 30, 99.5);
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        StandIn.server().reset();
    }

    @Test
    public void theTabsRankFreeByPlaysAndPaidByPurchases() throws Exception {
        // The tile is found by its title, which setUp put on the recommend floor.
        RankListActivity ranks = fromDiscover(root -> GroupTaps.withText(root, "Course rankings"));
        ViewPager pager = ranks.findViewById(R.id.viewpager);
        RecyclerView free = rows(ranks, pager, 0, 2);
        assertEquals("Daily Japanese", text(free.getChildAt(0), R.id.list_item_title));
        // The medal badge is checked only on the top row.
        assertEquals(View.VISIBLE, free.getChildAt(0).findViewById(R.id.rank_sort_image).getVisibility());
        assertEquals("Spoken English", text(free.getChildAt(1), R.id.list_item_title));
        free.getChildAt(0).performClick();
        android.app.Activity content = GroupTaps.next();
        // The content screen's title is filled after it starts, so await polls shownText until it
        // matches.
        LoginPage.await(() -> "Daily Japanese".equals(shownText(content, R.id.content_title_tv)));
        assertEquals("Daily Japanese", shownText(content, R.id.content_title_tv));

        pager.setCurrentItem(1);
        // The paid tab should hold exactly one row, content 21.
        RecyclerView paid = rows(ranks, pager, 1, 1);
        assertEquals("IELTS writing", text(paid.getChildAt(0), R.id.list_item_title));
        assertEquals("¥99.50", text(paid.getChildAt(0), R.id.rank_price));
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLastOne() throws Exception {
        // Nineteen more free contents plus the two from setUp give 21. With pages of 20, the first
        // load shows 20 and one load-more brings the 21st. Their plays run 0 to 18, all below the
        // seeded ones.
        for (int i = 0; i < 19; i++) {
            StandIn.server().addRankedContent(100 + i, "Course " + i, i, 0, 0); // 21 free in all, pages of 20
        }
        RankListActivity ranks = fromDiscover(root -> GroupTaps.withText(root, "Course rankings"));
        ViewPager pager = ranks.findViewById(R.id.viewpager);
        // The free tab's fragment is found by the pager's "android:switcher:<id>:0" tag so its
        // refresh layout can be driven directly.
        RankListFragment free = (RankListFragment) ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":0");
        RecyclerView list = rows(ranks, pager, 0, 20);
        // Asking the refresh layout to load more requests the next page. The loop then waits up to
        // 400 rounds of 50 ms for the 21st item.
        free.getRefreshLayout().setLoadingMore(true);
        for (int i = 0; i < 400 && list.getAdapter().getItemCount() < 21; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(21, list.getAdapter().getItemCount());
        LoadMoreFooter footer = (LoadMoreFooter) free.getRefreshLayout().getFooterView();
        assertEquals(View.VISIBLE, footer.mStatusNoMoreView.getVisibility());
        assertEquals("That is the whole free ranking", text(footer.mStatusNoMoreView, R.id.text));
        // The second request comes after the footer shows "no more", and the count must stay at
        // 21.
        free.getRefreshLayout().setLoadingMore(true); // the last page is in: nothing more is asked
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(21, list.getAdapter().getItemCount());
    }

    @Test
    public void theAllCategoriesPageListsTheAddedGroups() throws Exception {
        // Two groups are expected, in this order. Channel "7" is named "English", so the "English"
        // tag under "Languages" can open it.
        StandIn.server().addDiscoverCategory("Languages", "English", "Japanese");
        StandIn.server().addDiscoverCategory("Exams", "IELTS");
        StandIn.server().addChannel("7", "English");
        CategoriesActivity page = fromDiscover(root -> root.findViewById(R.id.categories));
        RecyclerView list = page.findViewById(R.id.category_recyclerview);
        // The loop waits for both two adapter items and two laid-out children, because getChildAt
        // reads laid-out rows only.
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2 || list.getChildCount() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            View root = page.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Languages", text(list.getChildAt(0), R.id.category_text));
        assertEquals("Exams", text(list.getChildAt(1), R.id.category_text));

        View tag = GroupTaps.withText(list.getChildAt(0), "English");
        // The tag's text view may not handle clicks itself, so the loop climbs to the first
        // ancestor that has a click listener.
        while (!tag.hasOnClickListeners()) {
            tag = (View) tag.getParent();
        }
        tag.performClick();
        ChannelActivity channel = GroupTaps.next();
        assertFalse(channel.isFinishing()); // it has the channel's id
    }

    /** Signed in, the user opens home's Discover tab and taps the view found there once shown: the screen it opens. */
    private static <T extends Activity> T fromDiscover(Function<View, View> find) throws Exception {
        LoginPage.signInNewUser("+86 13900000015", "Amy");
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, LoginPage.home).setup().get();
        ((ViewGroup) home.findViewById(R.id.index_tabs)).getChildAt(1).performClick();
        View view = null;
        for (int i = 0; i < 100 && (view == null || !view.isShown()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            // The 4000-pixel height lays out views far down the feed, so isShown can become true
            // for them.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            view = find.apply(root);
        }
        assertTrue(view.isShown());
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // This waits until a started activity is recorded, so GroupTaps.next has a screen to
        // return.
        LoginPage.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return GroupTaps.next();
    }

    /**
     * rows works like the polling in the other tabs' tests, with a caller-given row count. It ends
     * by asserting that the adapter holds exactly that many items, not just at least.
     */
    private static RecyclerView rows(RankListActivity ranks, ViewPager pager, int page, int count) throws InterruptedException {
        RecyclerView list = null;
        for (int i = 0; i < 100 && (list == null || list.getChildCount() < count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            View root = ranks.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            Fragment tab = ranks.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + page);
            list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.recyclerview);
        }
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /** The text of the view with this id once the screen is laid out, or null. */
    private static String shownText(android.app.Activity screen, int id) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
        TextView view = root.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
