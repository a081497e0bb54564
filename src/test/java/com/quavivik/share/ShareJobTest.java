package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.browser.AbsWebBrowserJSEvent;
import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.share.model.ShareModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.proto.ShareManager;
import app.proto.SharePanelDialog;
import stubs.server.StandIn;

/**
 * J51 share: the share panel hands the pick to the hand-off screen, which asks the channel app;
 * with no QQ client the listener hears of it and the no-client text shows. A Weibo answer that
 * comes back to the hand-off screen reaches the listener as the Weibo channel's outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    private final List<String> events = new ArrayList<>();
    private Activity host;

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    /** A listener of the outcome, as a sharing screen sets (the weibo answer comes with no share before it). */
    private void listen() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ShareManager.getInstance(host).setListener(new ShareManager.ShareListener() {
            @Override
            public void noClientInstalled(Context context, ShareModel shareModel, ShareChannel channel) {
                super.noClientInstalled(context, shareModel, channel);
                events.add("noClient " + channel);
            }

            @Override
            public void onShareStart(ShareModel shareModel, ShareChannel channel) {
                events.add("start " + channel);
            }

            @Override
            public void onShareSuccess(ShareModel shareModel, ShareChannel channel) {
                events.add("success " + channel);
            }

            @Override
            public void onShareFail(ShareModel shareModel, ShareChannel channel) {
                events.add("fail " + channel);
            }

            @Override
            public void onShareCancel(ShareModel shareModel, ShareChannel channel) {
                events.add("cancel " + channel);
            }
        });
    }

    /**
     * A page in the app's system-WebView browser (the web pay page a course's cashier opens) shares
     * itself: the panel's QQ pick, with no QQ client.
     */
    @Test
    public void panelShareToQqWithoutTheClient() throws Exception {
        StandIn.server().addSoldCourse(7102, "Grammar Plus", 900, "99.00", null, "Tenses");
        StandIn.server().addPayChannel(5, "UnionPay", "UnionPay");
        LoginPage.signInNewUser("+86 13900000132", "Amy");
        HJWebViewActivity page = GroupTaps.payForCourse(7102, "UnionPay");
        AbsWebBrowserJSEvent bridge = null;
        for (int i = 0; i < 100 && bridge == null; i++) { // the page's bridge comes with its web view
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.webkit.WebView web = find(page.getWindow().getDecorView());
            bridge = web == null ? null : (AbsWebBrowserJSEvent) shadowOf(web).getJavascriptInterface("HJApp");
            Thread.sleep(bridge == null ? 25 : 0);
        }
        bridge.service_share("{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\"}", "cb_share");
        LoginPage.await(() -> ShadowDialog.getLatestDialog() instanceof SharePanelDialog);
        SharePanelDialog panel = (SharePanelDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        DummyActivity screen = GroupTaps.tap(panel.findViewById(R.id.item_qq_friend)); // the hand-off screen
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void weiboAnswerReachesTheListener() {
        listen();
        Intent answer = new Intent(host, DummyActivity.class).putExtra("_weibo_resp_errcode", 1);
        DummyActivity screen = Robolectric.buildActivity(DummyActivity.class, answer).create().get();

        assertEquals("[cancel CHANNEL_SINA_WEIBO]", events.toString());
        assertTrue(screen.isFinishing());
    }

    private static android.webkit.WebView find(android.view.View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.webkit.WebView found = find(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
