package com.quavivik.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.quavivik.browser.view.X5HJWebViewActivity;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.proto.PersonalBrowserRouter;
import stubs.server.StandIn;

/**
 * A page's service_getEnvironment reaches the app's account through the browser's
 * AccountIntruder (set by the start's browser set-up): signed in, it gives the user's token;
 * signed out, none.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserAccountBridgeTest {

    @After
    public void tearDown() {
        LoginPage.forget();
    }

    @Test
    public void signedInAPageGetsTheUsersToken() throws Exception {
        long id = LoginPage.signInNewUser("+86 13900000066", "Lena");
        WebView page = openPage();
        AbsWebBrowserJSEvent bridge = (AbsWebBrowserJSEvent) shadowOf(page).getJavascriptInterface("HJApp");
        assertTrue(environment(page, bridge).contains("\"access_token\":\"" + StandIn.server().tokenOf(id) + "\""));
    }

    @Test
    public void signedOutAPageGetsNoToken() throws Exception {
        WebView page = openPage();
        AbsWebBrowserJSEvent bridge = (AbsWebBrowserJSEvent) shadowOf(page).getJavascriptInterface("HJApp");
        // Signed out, the key is still present with an empty string value; a missing key would
        // fail this check.
        assertTrue(environment(page, bridge).contains("\"access_token\":\"\""));
    }

    /**
     * startBrowser only queues an intent on the host, so the intent is polled for (the one-slot
     * array lets the lambda store it). The web activity is then built from it, and the main looper
     * is idled so work posted during setup runs before the WebView is returned.
     */
    private static WebView openPage() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalBrowserRouter.getInstance().startBrowser(host, "Help", "https://m.learnhub.example/help");
        Intent[] next = new Intent[1];
        LoginPage.await(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null);
        X5HJWebViewActivity web = Robolectric.buildActivity(X5HJWebViewActivity.class, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) web.getWebView().getView();
    }

    /** What the page's service_getEnvironment call answers (the script the bridge runs in the page). */
    private static String environment(WebView page, AbsWebBrowserJSEvent bridge) throws Exception {
        bridge.service_getEnvironment("{}", "cb_env");
        // The bridge answers by loading a script URL that names the callback; String.valueOf turns
        // the null before any load into "null" so contains works safely.
        LoginPage.await(() -> String.valueOf(shadowOf(page).getLastLoadedUrl()).contains("cb_env"));
        return shadowOf(page).getLastLoadedUrl();
    }
}
