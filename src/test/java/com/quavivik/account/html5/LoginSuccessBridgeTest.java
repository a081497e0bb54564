package com.quavivik.account.html5;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.google.gson.JsonParser;
import com.quavivik.account.AccountManager;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.AppConfig5;
import stubs.server.StandIn;

/**
 * The app's X5 login page (from the launcher) hands its login cookie to its bridge's (X5LoginJSEvent)
 * account_loginSuccess, which converts it to the user's token on the account host
 * (AccountAPI.getNormalURL). A cookie no sign-in on the stand-in server issued is refused, so the
 * page is told the login failed and nobody is signed in. The page's trial login (account_trialLogin) creates a guest
 * on the pass host (AccountSDKAPI) and signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginSuccessBridgeTest {

    @Test
    public void anUnknownLoginCookieFailsAndSignsNobodyIn() throws Exception {
        LoginPage page = LoginPage.open();

        String answer = page.loginSuccess(JsonParser.parseString("{\"data\":{\"club_auth_cookie\":\"club-auth-of-amy\"}}").getAsJsonObject());

        assertTrue(page.scripts.toString(), page.scripts.size() == 1 && answer.contains("cb_login")
                && answer.contains("\"status\":-1"));
        assertFalse(AccountManager.instance().isLogin());
    }

    @Test
    public void trialLoginSignsInAGuest() throws Exception {
        LoginPage page = LoginPage.open();
        X5LoginJSEvent event = (X5LoginJSEvent) shadowOf((WebView) page.page.getWebView().getView()).getJavascriptInterface("HJApp");

        event.account_trialLogin("{}", "cb_trial");
        LoginPage.await(() -> !page.scripts.isEmpty());

        assertTrue(page.scripts.toString(), page.scripts.size() == 1 && page.scripts.get(0).contains("\"status\":0"));
        assertTrue(AccountManager.instance().isLogin());
        assertTrue(AccountManager.instance().getUserInfo().isGuest());
        assertTrue(StandIn.server().isGuest(AppConfig5.getInstance().getAccessToken()));
    }

    @After
    public void tearDown() {
        LoginPage.forget();
        StandIn.server().reset();
    }
}
