package com.quavivik.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.quavivik.browser.AbsWebBrowserJSEvent;
import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.proto.SharePanelDialog;
import stubs.server.StandIn;

/**
 * Share: the share panel hands the pick to the hand-off screen, which asks the channel app;
 * with no QQ client the listener hears of it and the no-client text shows. A Weibo answer that
 * comes back to the hand-off screen (from the Weibo client the panel's pick opened) is told as
 * the Weibo channel's outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    /**
     * A page in the app's system-WebView browser (the web pay page a course's cashier opens) shares
     * itself: the share panel it opens.
     */
    private SharePanelDialog sharePanel(String mobile) throws Exception {
        return sharePanel(mobile, "{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\"}");
    }

    private SharePanelDialog sharePanel(String mobile, String share) throws Exception {
        StandIn.server().addSoldCourse(7102, "Grammar Plus", 900, "99.00", null, "Tenses");
        StandIn.server().addPayChannel(5, "UnionPay", "UnionPay");
        LoginPage.signInNewUser(mobile, "Amy");
        HJWebViewActivity page = GroupTaps.payForCourse(7102, "UnionPay");
        AbsWebBrowserJSEvent bridge = null;
        for (int i = 0; i < 100 && bridge == null; i++) { // the page's bridge comes with its web view
            shadowOf(android.os.Looper.getMainLooper()).idle();
            web = find(page.getWindow().getDecorView());
            bridge = web == null ? null : (AbsWebBrowserJSEvent) shadowOf(web).getJavascriptInterface("HJApp");
            Thread.sleep(bridge == null ? 25 : 0);
        }
        bridge.service_share(share, "cb_share");
        LoginPage.await(() -> ShadowDialog.getLatestDialog() instanceof SharePanelDialog);
        SharePanelDialog panel = (SharePanelDialog) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        return panel;
    }

    /** The panel's QQ pick, with no QQ client. */
    @Test
    public void panelShareToQqWithoutTheClient() throws Exception {
        SharePanelDialog panel = sharePanel("+86 13900000132");
        DummyActivity screen = GroupTaps.tap(panel.findViewById(R.id.item_qq_friend)); // the hand-off screen
        assertEquals("QQ is not installed", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** The panel's Weibo pick goes to the Weibo client, whose cancel answer comes back to the hand-off screen. */
    @Test
    public void weiboAnswerReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Compose"); // the Weibo client is installed
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weibo, new IntentFilter("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY"));
        SharePanelDialog panel = sharePanel("+86 13900000133");
        GroupTaps.pause();
        panel.findViewById(R.id.item_sina_weibo).performClick();
        ActivityController<DummyActivity> screen = Robolectric.buildActivity(DummyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup(); // the hand-off screen
        Intent[] post = new Intent[1];
        LoginPage.await(() -> (post[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.sina.weibo", post[0].getPackage());
        assertEquals("https://lessons.example/1", post[0].getStringExtra("_weibo_action_url")); // the page's link goes with the post
        screen.pause().stop(); // Weibo in front; its answer: the user cancelled
        screen.newIntent(new Intent(app, DummyActivity.class).putExtra("_weibo_resp_errcode", 1));

        assertEquals(app.getString(R.string.share_result_toast_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
        screen.restart().resume(); // back in front once Weibo closes: the page is not told the post was shared
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(!String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("cb_share"));
    }

    /**
     * The page shares itself as a WeChat mini-program, with no picture of its own: the panel's WeChat
     * pick hands WeChat the mini-program with the app's share picture (WeChat's SDK refuses one without).
     */
    @Test
    public void miniProgramWithoutPictureReachesWeChat() throws Exception {
        GroupTaps.installWeChat();
        SharePanelDialog panel = sharePanel("+86 13900000134", "{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\","
                + "\"miniProgram_UserName\":\"gh_lessons\",\"miniProgram_Path\":\"pages/lesson?id=1\"}");
        assertTrue(panel.findViewById(R.id.item_wx_friend).isShown());
        GroupTaps.tap(panel.findViewById(R.id.item_wx_friend)); // the hand-off screen
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("gh_lessons", message.getString("_wxminiprogram_username"));
        assertEquals("pages/lesson?id=1", message.getString("_wxminiprogram_path"));
        assertTrue(message.getByteArray("_wxobject_thumbdata").length > 0);
    }

    /** The web view of the page that shares, as sharePanel or shareMenu opened it (what its script is told). */
    private static android.webkit.WebView web;

    /** Me -> My orders (the app's own browser) shares itself with the app's share menu: answers the page's bridge. */
    private static AbsWebBrowserJSEvent shareMenu(String mobile, String share) throws Exception {
        LoginPage.signInNewUser(mobile, "Amy", 1);
        com.quavivik.browser.view.X5HJWebViewActivity page = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_order, "My orders");
        web = (android.webkit.WebView) page.getWebView().getView();
        AbsWebBrowserJSEvent bridge = (AbsWebBrowserJSEvent) shadowOf(web).getJavascriptInterface("HJApp");
        bridge.service_share(share, "cb_share");
        return bridge;
    }

    /**
     * The browser page's share menu: "WeChat friends" hands WeChat the page's title, link and picture through the share SDK;
     * WeChat's answer (shared) reaches the page's script.
     */
    @Test
    public void menuSharesThePageToWeChat() throws Exception {
        GroupTaps.installWeChat();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream(); // the page's picture, on the file host
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(300, 100, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        String picture = StandIn.server().addFile("share/lesson.png", png.toByteArray());
        shareMenu("+86 13900000136", "{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\",\"imageUrl\":\"" + picture + "\"}");
        GroupTaps.pickShare("WeChat friends");
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("Lesson 1", message.getString("_wxobject_title"));
        assertEquals("https://lessons.example/1", message.getString("_wxwebpageobject_webpageUrl"));
        byte[] thumb = message.getByteArray("_wxobject_thumbdata");
        android.graphics.Bitmap shown = android.graphics.BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
        assertEquals(3, shown.getWidth() / shown.getHeight()); // the page's picture (300 x 100), not the app's square one
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp shared = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        android.os.Bundle answer = new android.os.Bundle(); // WeChat answers "shared" through the SDK's channel to the app's entry screen
        shared.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = com.valrolia.company.wxapi.WXEntryActivity.class.getName();
        args.bundle = answer;
        assertTrue(com.tencent.mm.opensdk.channel.MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Robolectric.buildActivity(com.valrolia.company.wxapi.WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        LoginPage.await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("cb_share")); // the page's script hears it
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("{\"data\":{\"platform\":\"WXFriends\"},\"message\":\"Shared\",\"status\":0}"));
    }

    /** A page with mini-program fields: "WeChat friends" hands WeChat the mini-program, its user name and path. */
    @Test
    public void menuSharesAMiniProgramToWeChat() throws Exception {
        GroupTaps.installWeChat();
        shareMenu("+86 13900000137", "{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\","
                + "\"miniProgram_UserName\":\"gh_lessons\",\"miniProgram_Path\":\"pages/lesson?id=1\"}");
        GroupTaps.pickShare("WeChat friends");
        android.os.Bundle message = GroupTaps.sentToWeChat();
        assertEquals("gh_lessons", message.getString("_wxminiprogram_username"));
        assertEquals("pages/lesson?id=1", message.getString("_wxminiprogram_path"));
    }

    /** Without WeChat, the menu's "WeChat friends" gives the share SDK's message; its Weibo post carries the page's link. */
    @Test
    public void menuTellsOfAMissingWeChatAndPostsToWeibo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.Compose"); // the Weibo client is installed
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(weibo, new IntentFilter("com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY"));
        String share = "{\"title\":\"Lesson 1\",\"link\":\"https://lessons.example/1\"}";
        AbsWebBrowserJSEvent page = shareMenu("+86 13900000138", share);
        assertTrue(GroupTaps.pickShare("WeChat friends").isFinishing());
        assertEquals(app.getString(R.string.share_toast_no_wx), ShadowToast.getTextOfLatestToast());
        page.service_share(share, "cb_share"); // the page shares again
        GroupTaps.pickShare("Weibo");
        Intent[] post = new Intent[1];
        LoginPage.await(() -> (post[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("com.sina.weibo", post[0].getPackage());
        assertEquals("https://lessons.example/1", post[0].getStringExtra("_weibo_action_url"));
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
