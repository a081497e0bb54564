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
 * J63: a page's goto_wx_mini_program call (JsEventBridge, the bridge of the pages the Me tab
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
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(page.getString(R.string.cc_uikit_space_not_installed_wx), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        bridge.follow_wechat("{}", "cb_follow");
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("亲，你还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
        android.content.Intent next = shadowOf(page.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !com.valrolia.company.wxapi.WXEntryActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
