package com.quavivik.ralnotor.group.space.ui.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.AccountDataManager;
import app.proto.JsEventBridge;
import stubs.server.StandIn;

/**
 * A student opens a test paper assignment (Me -> My assignments -> all -> the paper) and taps
 * it: the paper opens as its H5 page full screen; the page hides its close button while the paper
 * is being answered (its hideCloseBtn, a zone notification of make type 0) and shows it again after.
 */
@RunWith(RobolectricTestRunner.class)
public class TestPaperWebJobTest {

    private static final String PAPER = "https://paper.learnhub.example/paper/77";

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void thePaperPageLoadsAndItsCloseButtonFollowsTheAnswering() throws Exception {
        LoginPage.signInNewUser("+86 13900000054", "Amy");
        StandIn.server().addAssignment(AccountDataManager.getInstance().getToken(), 46, "Maths club", 802, "Fractions test", 3);
        StandIn.server().addPaper(46, 802, PAPER);
        // home -> Me -> "My assignments" -> its header: all assignments -> the test paper
        Activity mine = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_my_assignment, "My assignments");
        Activity all = GroupTaps.tap(rows(mine, 2).getChildAt(0));
        Activity detail = GroupTaps.tap(rows(all, 1).getChildAt(0));
        LoginPage.await(() -> GroupTaps.withText(detail.getWindow().getDecorView(), "Fractions test") != null);
        Thread.sleep(1100); // the page drops taps closer together than its fast-click interval
        Activity page = GroupTaps.tap(detail.findViewById(R.id.content_root));
        assertTrue(page instanceof TestPaperWebActivity);
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        LoginPage.await(() -> PAPER.equals(shadowOf(webView).getLastLoadedUrl()));
        assertEquals(PAPER, shadowOf(webView).getLastLoadedUrl());

        // the paper's page hides the close button while it is answered, and shows it after
        JsEventBridge bridge = (JsEventBridge) shadowOf(webView).getJavascriptInterface("HJApp");
        View close = page.findViewById(R.id.tv_close);
        bridge.hideCloseBtn("{}", "cb_hide");
        LoginPage.await(() -> close.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, close.getVisibility());
        bridge.showCloseBtn("{}", "cb_show");
        LoginPage.await(() -> close.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertTrue(page.isFinishing());
    }

    /** The screen's assignment list once it holds this many rows, laid out. */
    private static RecyclerView rows(Activity screen, int count) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.assignment_recycler_view);
        LoginPage.await(() -> list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void withoutAPaperUrlTheScreenCloses() {
        Activity page = Robolectric.buildActivity(TestPaperWebActivity.class).setup().get();
        assertTrue(page.isFinishing());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
