package com.quavivik.browser.account;

import android.content.Context;

import java.util.List;

/**
 * The account side the browser needs, supplied by the host app's account module: the browser
 * SDK itself does not depend on the account SDK ({@link AccountIntruder} holds the handler).
 */
public interface AccountHandler {

    String getUserToken();

    boolean isLogin();

    void closeTrial();

    void startLoginActivity(Context context);

    /** Code the club-auth request fails with when the access token is no longer valid. */
    int getInvalidAccessTokenCode();

    void refreshToken(Callback callback);

    /** Trades the access token for the web login cookie (ClubAuth) of the site's domains. */
    void requestClubAuth(RequestClubAuthCookieCallback callback);

    interface Callback {
        void onSuccess();

        void onFailure();
    }

    interface RequestClubAuthCookieCallback {
        void onSuccess(String cookieName, String cookieValue, List<String> domains, long expireTime);

        void onFailure(int code);
    }
}
