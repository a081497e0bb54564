package com.quavivik.browser;

import android.content.Context;

import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.model.ServiceRefreshToken;
import com.quavivik.browser.processor.ServiceRefreshTokenDataProcessor;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * J66: a page's service_refreshToken call reaches the app's account through the browser's
 * AccountIntruder; with no account set the browser stays logged out and the refresh fails.
 */
public class BrowserAccountBridgeTest {

    @After
    public void tearDown() {
        AccountIntruder.getInstance().setAccountHandler(null);
    }

    @Test
    public void refreshTokenCallGoesToTheAppAccount() {
        final List<String> calls = new ArrayList<>();
        AccountIntruder.getInstance().setAccountHandler(new AccountHandler() {
            public String getUserToken() { return "token-1"; }
            public boolean isLogin() { return true; }
            public void closeTrial() { }
            public void startLoginActivity(Context context) { }
            public int getInvalidAccessTokenCode() { return 50000; }
            public void refreshToken(Callback callback) { calls.add("refresh"); callback.onSuccess(); }
            public void requestClubAuth(RequestClubAuthCookieCallback callback) { }
        });

        new ServiceRefreshTokenDataProcessor().process(null, new ServiceRefreshToken(), "service_refreshToken", null);

        assertEquals(1, calls.size());
        assertEquals("token-1", AccountIntruder.getInstance().getUserToken());
    }

    @Test
    public void withoutAnAccountTheBrowserIsLoggedOutAndRefreshFails() {
        final List<String> results = new ArrayList<>();
        AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
            public void onSuccess() { results.add("success"); }
            public void onFailure() { results.add("failure"); }
        });

        assertFalse(AccountIntruder.getInstance().isLogin());
        assertEquals("", AccountIntruder.getInstance().getUserToken());
        assertEquals("[failure]", results.toString());
    }
}
