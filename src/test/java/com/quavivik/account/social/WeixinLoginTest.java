/*
 * Two Robolectric checks of WeChat sign-in. The first takes the login page's bridge object, which
 * is registered on its WebView under "HJApp", calls it directly and reads the script the bridge
 * sends back to the page. The second builds the WeChat entry activity and feeds it the same empty
 * auth answer twice. Listener callbacks are recorded in the shared events list, so the outcome is
 * checked as one string.
 */
package com.quavivik.account.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.quavivik.account.R;
import com.quavivik.account.html5.X5LoginJSEvent;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.social.sdk.wx.BaseWXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Social sign-in through WeChat: without the WeChat app the login page's WeChat sign-in
 * (account_getSocialInfo) does not start (a toast says so, the page is told it failed), and a
 * WeChat answer that carries no auth code is reported as a cancel, once.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginTest {

    /**
     * Each callback appends its name in order; comparing against "[cancel]" through List.toString
     * means exactly one event, so the repeated answer must add nothing.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * The caller does not keep the result: the test expects that constructing the login is enough
     * to route the entry activity's answers to this listener.
     */
    private WeixinLogin newLogin(Activity activity) {
        return new WeixinLogin(activity, new OnSocialLoginListener() {
            @Override
            public void onSuccess(SocialLoginInfo socialLoginInfo) {
                events.add("success");
            }

            @Override
            public void onFail(String error) {
                events.add("fail");
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        });
    }

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void withoutWeChatTheSignInDoesNotStart() throws Exception {
        LoginPage page = LoginPage.open();
        X5LoginJSEvent bridge = (X5LoginJSEvent) shadowOf((WebView) page.page.getWebView().getView()).getJavascriptInterface("HJApp");

        // "cb_social" is the callback name the answer script must carry for the page to match it
        // to this call.
        bridge.account_getSocialInfo("{\"platform\":\"wechat\"}", "cb_social");
        // The answer is not in place when the bridge call returns, so this polls until the first
        // script has been sent to the page.
        LoginPage.await(() -> !page.scripts.isEmpty());

        // The expected text is read from the app's no_webchat string resource, so rewording that
        // resource does not break the test.
        assertEquals(page.page.getString(R.string.no_webchat), ShadowToast.getTextOfLatestToast());
        assertTrue(page.scripts.toString(), page.scripts.get(0).contains("cb_social") && page.scripts.get(0).contains("\"status\":-1"));
    }

    @Test
    public void anAnswerWithoutCodeIsACancel() {
        BaseWXEntryActivity entry = Robolectric.buildActivity(BaseWXEntryActivity.class).create().get();
        newLogin(entry);
        SendAuth.Resp resp = new SendAuth.Resp();
        // A freshly built SendAuth.Resp carries no auth code; passing the same answer a second
        // time checks that a duplicate answer is ignored.
        entry.onResp(resp);
        entry.onResp(resp);
        assertEquals("[cancel]", events.toString());
    }
}
