package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import stubs.server.StandIn;

/**
 * The discover feed: the recommend feed, the discover tab's recommend channel (id 1), shows the server's banner and the programmes of its
 * first floor as cards; a tap on a programme opens its link in the
 * app's browser.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFeedJobTest {
    @Before
    public void setUp() {
        StandIn.server().addChannel("1", "Recommended");
        StandIn.server().addRecommendBanner("", "https://m.example/banner/1");
        // The floor's programmes become list rows 1 and 2 in this order, after the banner's row 0.
        StandIn.server().addRecommendFloor(programme("Spoken English", "hujiangcctalk://hjcctalk.quavivik.com/program?videoId=601"),
                programme("Grammar basics", "hujiangcctalk://hjcctalk.quavivik.com/program?videoId=602"));
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
        // The server stub is shared between tests, so it is reset to keep these channels out of
        // the next test.
        StandIn.server().reset();
    }

    @Test
    public void theFeedShowsTheBannerAndTheFloorsProgrammesAndATapOpensOne() throws Exception {
        LoginPage.signInNewUser("+86 13900000122", "Amy");
        FragmentActivity home = GroupTaps.openTab(1);
        // Three rows: the banner plus the floor's two programmes.
        RecyclerView list = rows(home, 3);
        assertEquals("Spoken English", text(list.getChildAt(1), R.id.text_title));
        assertEquals("Grammar basics", text(list.getChildAt(2), R.id.text_title));

        list.getChildAt(2).performClick();
        Intent opened = nextPage(home);
        // The programme's schemeUrl is expected to reach the browser screen unchanged as this
        // extra.
        assertEquals("hujiangcctalk://hjcctalk.quavivik.com/program?videoId=602", opened.getStringExtra("web_view_url"));
    }

    private static JsonObject programme(String title, String link) {
        // Sets the three fields a floor item is given here: title, subTitle and schemeUrl.
        JsonObject p = new JsonObject();
        p.addProperty("title", title);
        p.addProperty("subTitle", "");
        p.addProperty("schemeUrl", link);
        return p;
    }

    private static RecyclerView rows(FragmentActivity home, int count) throws InterruptedException {
        RecyclerView list = null;
        // At most 100 rounds; the loop ends once the shown list has at least count children.
        for (int i = 0; i < 100 && (list == null || list.getChildCount() < count); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(120, TimeUnit.MILLISECONDS);
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 4000);
            // Only a shown view with the id counts, so a hidden view that shares the id is passed
            // over.
            list = (RecyclerView) shown(root, R.id.recyclerview);
        }
        // The loop can run out without finding a list, so this fails plainly rather than with a
        // null dereference.
        assertTrue(list != null);
        // Checks the adapter's total exactly, so an extra row fails even though the loop only
        // waits for at least count.
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    private static View shown(View view, int id) {
        // Pre-order, depth-first: the view itself is checked before its children, and the first
        // match wins.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        // The instanceof test in the condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = shown(((android.view.ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The app's browser page a tap opens (through DiscoverModule's CellActionListener, after a while). */
    private static Intent nextPage(android.app.Activity host) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            // Runs the queued main-thread tasks first, since the tap's start may be posted rather
            // than done at once.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(host).getNextStartedActivity();
            // Sleeps only while nothing has started, giving background work time to finish.
            Thread.sleep(next == null ? 50 : 0);
        }
        // Null after 100 empty rounds; the caller then fails on its getStringExtra call.
        return next;
    }
}
