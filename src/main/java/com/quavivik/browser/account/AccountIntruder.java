package com.quavivik.browser.account;

import android.content.Context;

/**
 * The browser's way into the app's account: every call goes to the {@link AccountHandler} the
 * host app set. Until one is set the browser runs logged out: no token, refresh and club-auth
 * requests fail, and a login request opens nothing.
 */
public class AccountIntruder {

    /** Failure code reported when no account handler is set. */
    public static final int CODE_NO_ACCOUNT = -1;

    private static final AccountIntruder INSTANCE = new AccountIntruder();

    private volatile AccountHandler mHandler;

    public static AccountIntruder getInstance() {
        return INSTANCE;
    }

    public void setAccountHandler(AccountHandler handler) {
        mHandler = handler;
    }

    public String getUserToken() {
        AccountHandler handler = mHandler;
        String token = handler == null ? null : handler.getUserToken();
        return token == null ? "" : token;
    }

    public boolean isLogin() {
        AccountHandler handler = mHandler;
        return handler != null && handler.isLogin();
    }

    public void closeTrial() {
        AccountHandler handler = mHandler;
        if (handler != null) {
            handler.closeTrial();
        }
    }

    public void startLoginActivity(Context context) {
        AccountHandler handler = mHandler;
        if (handler != null) {
            handler.startLoginActivity(context);
        }
    }

    public int getInvalidAccessTokenCode() {
        AccountHandler handler = mHandler;
        return handler == null ? CODE_NO_ACCOUNT : handler.getInvalidAccessTokenCode();
    }

    public void refreshToken(AccountHandler.Callback callback) {
        AccountHandler handler = mHandler;
        if (handler != null) {
            handler.refreshToken(callback);
        } else if (callback != null) {
            callback.onFailure();
        }
    }

    public void requestClubAuth(AccountHandler.RequestClubAuthCookieCallback callback) {
        AccountHandler handler = mHandler;
        if (handler != null) {
            handler.requestClubAuth(callback);
        } else if (callback != null) {
            callback.onFailure(CODE_NO_ACCOUNT);
        }
    }
}
