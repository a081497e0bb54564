package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quavivik.browser.view.X5HJWebViewActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A page's goto_wx_mini_program call (JsEventBridge, the bridge of the pages the Me tab
 * opens, such as the orders; routed by the core module's JsHandlerRegistry) reaches the WeChat
 * launcher the core module registers; without WeChat installed the launcher says so instead of
 * sending the launch request. The same page's follow_wechat call (the WeChat subscribe request)
 * is refused the same way: the user is told, and the WeChat entry screen does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class WxMiniProgramJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void aPageOpensAMiniProgramAndIsToldWeChatIsMissing() throws Exception {
        LoginPage.signInNewUser("+86 13900000129", "Amy", 1);
        Activity page = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_order, "My orders");
        assertTrue(page instanceof X5HJWebViewActivity);
        assertTrue(ServiceLocator2.getInstance().get(ActivityLauncher.class) instanceof WxMiniProgramLauncher);
        android.webkit.WebView web = (android.webkit.WebView) ((X5HJWebViewActivity) page).getWebView().getView();
        JsEventBridge bridge = (JsEventBridge) shadowOf(web).getJavascriptInterface("HJApp");
        ShadowToast.reset(); // the toasts of the sign-in
        bridge.goto_wx_mini_program("{\"userName\":\"gh_lesson\",\"path\":\"pages/index\"}", "cb_mini");
        for (int i = 0; i < 400 && !page.getString(R.string.cc_uikit_space_not_installed_wx).equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(page.getString(R.string.cc_uikit_space_not_installed_wx), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        bridge.follow_wechat("{}", "cb_follow");
        for (int i = 0; i < 400 && !"亲，你还没有安装微信哦!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("亲，你还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
        android.content.Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !com.valrolia.company.wxapi.WXEntryActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** What WeChat's provider (the SDK's channel to the WeChat app) was asked: the path, then the arguments. */
    private static final java.util.List<String> ASKED = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The installed WeChat app's side of the SDK's channel: keeps what it is asked. */
    public static class WeChatProvider extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            ASKED.add(uri.getLastPathSegment() + java.util.Arrays.toString(args));
            return null;
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    /** With WeChat installed, the page's mini-program and the subscribe request reach WeChat with what the page gave. */
    @Test
    public void aPageOpensAMiniProgramInWeChat() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo(); // WeChat (as recent as the SDK) is installed
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new android.content.pm.ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new android.os.Bundle();
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", com.tencent.mm.opensdk.constants.Build.SDK_INT);
        java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        weChat.signatures = new android.content.pm.Signature[] {new android.content.pm.Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        org.robolectric.Robolectric.setupContentProvider(WeChatProvider.class, "com.tencent.mm.sdk.comm.provider");
        ASKED.clear();
        LoginPage.signInNewUser("+86 13900000135", "Amy", 1);
        Activity page = GroupTaps.tapMeRow(com.quavivik.ralnotor.R.id.rl_order, "My orders");
        android.webkit.WebView web = (android.webkit.WebView) ((X5HJWebViewActivity) page).getWebView().getView();
        JsEventBridge bridge = (JsEventBridge) shadowOf(web).getJavascriptInterface("HJApp");
        bridge.goto_wx_mini_program("{\"userName\":\"gh_lesson\",\"path\":\"pages/index\"}", "cb_mini");
        LoginPage.await(() -> ASKED.toString().contains("launchWXMiniprogram"));
        assertTrue(ASKED.toString(), ASKED.toString().contains("launchWXMiniprogram[null, gh_lesson, pages/index, 0"));

        bridge.follow_wechat("{}", "cb_follow");
        LoginPage.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(GroupTaps.next() instanceof com.valrolia.company.wxapi.WXEntryActivity); // the entry screen sends the subscribe request
        LoginPage.await(() -> ASKED.toString().contains("openTypeWebview"));
        assertTrue(ASKED.toString(), ASKED.toString().contains("openTypeWebview"));
    }
}
