package com.quavivik.ralnotor.discover.core.trend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.proto.SchemeConstants;
import stubs.server.StandIn;

/**
 * The latest live list (the hot live link) shows its floor's contents, most studied first, with
 * their authors, and a row opens its content's page; the latest reserve list (a floor link) shows the trailers
 * put on its floor, and one reserved stays reserved when the list opens again and is listed on the
 * My reservations web page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloorListJobTest {

    @Test
    public void theLatestListsShowTheirFloorsContents() throws Exception {
        StandIn.server().addPerson(31, "Ann", null);
        StandIn.server().addPerson(32, "Ben", null);
        StandIn.server().addFloorContent("0", 501, "Morning talk", 31, 12, 0, 0);
        StandIn.server().addFloorContent("0", 502, "Grammar live", 32, 40, 0, 0);
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        StandIn.server().addFloorContent("88", 601, "Exam tips", 31, 3, tomorrow, tomorrow + 3600 * 1000L);
        LoginPage.signInNewUser("+86 13900000124", "Amy");
        Activity lives = GroupTaps.openLink(link("openLamar?bundle=discover&module=hot_live_list"));
        assertEquals(LastedLiveListActivity.class, lives.getClass());
        List<String> names = texts(lives, com.quavivik.ralnotor.R.id.list_item_coursename, 2);
        assertEquals("[Grammar live, Morning talk]", names.toString());
        assertEquals("[Ben, Ann]", texts(lives, com.quavivik.ralnotor.R.id.list_item_teacher_name, 2).toString());
        View row = find(lives.getWindow().getDecorView(), "Grammar live");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(row.isShown());
        Activity content = GroupTaps.tap(row); // a row opens its content's page
        assertEquals(com.quavivik.ralnotor.content.ui.content.ContentActivity.class, content.getClass());
        assertEquals("[Grammar live]", texts(content, com.quavivik.ralnotor.R.id.content_title_tv, 1).toString());

        Activity reserves = GroupTaps.openLink(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{\"floorId\":\"88\"}")));
        assertEquals(LastedReserveListActivity.class, reserves.getClass());
        assertEquals("[Exam tips]", texts(reserves, com.quavivik.ralnotor.R.id.list_item_coursename, 1).toString());
        assertNull(find(reserves.getWindow().getDecorView(), "Morning talk"));
        View reserve = reserves.findViewById(com.quavivik.ralnotor.R.id.list_item_reserve_status_layout);
        assertTrue(reserve.isShown());
        reserve.performClick();
        LoginPage.await(() -> "Reserved".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        Activity again = GroupTaps.openLink(link("openDiscover?page=lastedreservelist&params=" + Uri.encode("{\"floorId\":\"88\"}")));
        assertEquals("[Reserved]", texts(again, com.quavivik.ralnotor.R.id.list_item_reserve_status_tv, 1).toString()); // the reserved state kept
        assertTrue(texts(again, com.quavivik.ralnotor.R.id.list_item_partakenumber, 1).toString(), texts(again, com.quavivik.ralnotor.R.id.list_item_partakenumber, 1).get(0).startsWith("4"));

        // My reservations, the web page of the user's reservations (built: its one opener, the Me tab's row, is hidden in this edition)
        Activity mine = org.robolectric.Robolectric.buildActivity(com.quavivik.ralnotor.module.person.ui.MyReverseActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.webkit.WebView web = webView(mine.getWindow().getDecorView());
        String page = webPage(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.contains("<li>Exam tips</li>"));
    }

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    private static android.webkit.WebView webView(View view) {
        for (int i = 0; !(view instanceof android.webkit.WebView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.webkit.WebView ? (android.webkit.WebView) view : null;
    }

    /** The page at this address as the app's web view gets it (with the cookies the app set for it). */
    private static String webPage(String url) throws java.io.IOException {
        java.net.HttpURLConnection page = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        String cookies = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            page.setRequestProperty("Cookie", cookies);
        }
        try (java.io.InputStream in = page.getResponseCode() < 400 ? page.getInputStream() : page.getErrorStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** A link in the app's scheme, opened from outside while the app runs. */
    private static String link(String path) {
        return SchemeConstants.SCHEME_PREFIX + SchemeConstants.HOST + "/" + path;
    }

    /** The texts of the views with this id on the screen's shown page, once at least count show. */
    private static List<String> texts(Activity screen, int id, int count) throws InterruptedException {
        List<String> found = new ArrayList<>();
        for (int i = 0; i < 300 && found.size() < count; i++) {
            // the pages load 100 ms after they show
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(120));
            Thread.sleep(10);
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 2560);
            found.clear();
            collect(root, id, found);
        }
        return found;
    }

    private static void collect(View view, int id, List<String> into) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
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
}
