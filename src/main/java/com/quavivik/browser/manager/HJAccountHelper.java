/*
 * Keeps the WebView cookie store in step with the app's login state. syncAccount first blanks the
 * saved account cookie. For a logged-in user, it then either writes the cookie saved in
 * preferences again (when the token is unchanged and the expiry check passes) or requests a new
 * one from AccountIntruder. A logged-out user gets only the user-agent and external cookies on the
 * fallback domains. A successful write sets the cookie on every returned domain, reports through
 * the callback, and saves the token, domains, name, value and expiry for the next sync, for
 * removal and for isDomainOfUser. An invalid-token error refreshes the token and retries, or sends
 * the user to login if the refresh fails.
 */
package com.quavivik.browser.manager;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.commbrowser.R;
import com.quavivik.common.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import app.proto.AppConfig5;
import app.proto.Logger;
import app.proto.ToastUtils;

public class HJAccountHelper extends BaseHJAccountHelper {
    /**
     * removeAccountCookie runs before either branch, so each path writes its cookies over a
     * blanked account cookie.
     */
    public static void syncAccount(Context context, final SimpleCallback callback) {
        Logger.d("KKK -> syncAccount ");
        removeAccountCookie(context);

        if (AccountIntruder.getInstance().isLogin()) {
            String previousDomain = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_DOMAINS, "");
            String previousCookieName = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_ACCOUNT_COOKIE_NAME, "");
            String previousToken = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_TOKEN, "");
            String previousCookieValue = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_ACCOUNT_COOKIE_VALUE, "");
            Long previousExpireAt = PreferenceHelper.getInstance(context).getLong(JS_WEB_VIEW_ACCOUNT_COOKIE_EXPIRE_AT, 0L);

            Logger.d("KKK previousDomain: " + previousDomain + " previousCookieName: " + previousCookieName);

            // The saved comma-joined domains are rebuilt into a list, so the reuse branch can
            // write the saved cookie to the same domains without a request.
            String[] domainArray = previousDomain.split(REGULAR_EXPRESSION_COMMA);
            final ArrayList<String> domains = new ArrayList<String>();
            Collections.addAll(domains, domainArray);

            String currentToken = AccountIntruder.getInstance().getUserToken();
            // The reuse branch below requires equal tokens, so the flag is always false there and
            // the callback receives finish(false). A fresh request goes through the overload that
            // passes true.
            boolean isNeedSyncTokenToWebView = !TextUtils.equals(previousToken, currentToken);
            // The saved values are reused only when checkCookieExpiry returns true and the token
            // is unchanged. Any other combination requests a new cookie.
            if (WebBrowserAccountHelper.instance().checkCookieExpiry("check_in_load_url") && TextUtils.equals(previousToken, currentToken)) {
                handleClubAuthCookieSuccess(context, previousCookieName, previousCookieValue, domains, previousExpireAt, isNeedSyncTokenToWebView, callback);
            } else {
                requestClubAuth(context, callback);
            }
        } else {
            writeCookie(context, callback);
        }
    }

    /**
     * On success, the cookie is written through the overload that reports true. On failure, the
     * call goes to handleInvalidAccessToken, which may refresh the token and come back through
     * handleWebAccountInfoCookie.
     */
    private static void requestClubAuth(final Context context, final SimpleCallback callback) {
        AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCookieCallback() {
            @Override
            public void onSuccess(String clubAuthCookieName,
                                  String clubAuthCookieValue,
                                  List<String> domains,
                                  long expireAt) {
                handleClubAuthCookieSuccess(context, clubAuthCookieName, clubAuthCookieValue, domains, expireAt, callback);
            }

            @Override
            public void onFailure(int errorCode) {
                handleInvalidAccessToken(context, errorCode, callback);
            }
        });
    }

    private static void handleClubAuthCookieSuccess(Context context,
                                                    String clubAuthCookieName,
                                                    String clubAuthCookieValue,
                                                    List<String> domains,
                                                    long expireAt,
                                                    Callback callback) {
        handleClubAuthCookieSuccess(context, clubAuthCookieName, clubAuthCookieValue, domains, expireAt, true, callback);
    }

    /**
     * With a null context this returns without calling the callback, so a caller waiting on finish
     * is never notified.
     */
    private static void handleClubAuthCookieSuccess(Context context,
                                                    String clubAuthCookieName,
                                                    String clubAuthCookieValue,
                                                    List<String> domains,
                                                    long expireAt,
                                                    boolean isNeedSyncTokenToWebView,
                                                    Callback callback) {
        if (context == null) {
            return;
        }

        Logger.d("KKK -> clubauth cookie: " + clubAuthCookieName + ": " + domains + ": " + expireAt);
        // CookieSyncManager must be created before its getInstance is called further down.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        String domainStr = "";

        // Each domain gets the account cookie, the user-agent cookie and any external cookies.
        // domainStr joins the domains with commas, for example [".a", ".b"] becomes ".a,.b". This
        // is the form that removeAccountCookie, syncAccount and isDomainOfUser split on.
        for (int i = 0; i < domains.size(); i++) {
            CookieManager.getInstance().setCookie(domains.get(i), clubAuthCookieName + "=" + clubAuthCookieValue);
            CookieManager.getInstance().setCookie(domains.get(i), "HJUserAgent=" + AppConfig5.getInstance().getUserAgent());
            addExternalCookie(domains.get(i));
            domainStr += domains.get(i);
            if (i < domains.size() - 1) {
                domainStr += ",";
            }
        }

        CookieSyncManager.getInstance().sync();
        // finish runs after the cookie sync but before the preferences below are written, so code
        // inside finish that reads the saved token or domains still sees the previous values.
        if (callback != null) {
            callback.finish(isNeedSyncTokenToWebView);
        }

        WebBrowserAccountHelper.instance().setCookieExpiry(expireAt);
        // The token stored here is what syncAccount compares against to decide whether saved
        // values can be reused.
        PreferenceHelper.getInstance(context).putString(JS_WEB_VIEW_TOKEN, AccountIntruder.getInstance().getUserToken());
        PreferenceHelper.getInstance(context).putString(JS_WEB_VIEW_DOMAINS, domainStr);
        PreferenceHelper.getInstance(context).putString(JS_WEB_VIEW_ACCOUNT_COOKIE_NAME, clubAuthCookieName);
        PreferenceHelper.getInstance(context).putString(JS_WEB_VIEW_ACCOUNT_COOKIE_VALUE, clubAuthCookieValue);
        PreferenceHelper.getInstance(context).putLong(JS_WEB_VIEW_ACCOUNT_COOKIE_EXPIRE_AT, expireAt);
    }

    /**
     * Only an error equal to the invalid-token code leads to a refresh. After a successful refresh
     * the cookie is requested again, and another failure of that request can come back here. Any
     * other code calls finish(true) and writes no cookie.
     */
    public static void handleInvalidAccessToken(final Context context, int errorCode, final Callback callback) {
        if (AccountIntruder.getInstance().getInvalidAccessTokenCode() == errorCode) {
            AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
                @Override
                public void onSuccess() {
                    handleWebAccountInfoCookie(context, callback);
                }

                @Override
                public void onFailure() {
                    // When the refresh fails, the user is sent to login and the account cookie is
                    // blanked. The callback is not called on this path.
                    if (context == null) {
                        return;
                    }
                    ToastUtils.show(context, context.getString(R.string.vaild_token_to_login));
                    AccountIntruder.getInstance().closeTrial();
                    AccountIntruder.getInstance().startLoginActivity(context);
                    removeAccountCookie(context);
                }
            });
        } else {
            if (callback != null) {
                callback.finish(true);
            }
        }
    }

    /**
     * Logged-out path. Every suffix in DOMAINS gets the user-agent cookie and the external
     * cookies, but no account cookie, and finish receives true.
     */
    private static void writeCookie(final Context context, Callback callback) {
        if (context == null) {
            return;
        }
        Logger.d("writeCookie");
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        for (String domain : DOMAINS) {
            CookieManager.getInstance().setCookie(domain, HJ_USER_AGENT + "=" + AppConfig5.getInstance().getUserAgent());
            addExternalCookie(domain);

        }
        CookieSyncManager.getInstance().sync();
        if (callback != null) {
            callback.finish(true);
        }
    }

    /**
     * Rebuilds cookies for the current login state without the saved-value reuse that syncAccount
     * performs. A logged-in user always triggers a new cookie request.
     */
    public static void handleWebAccountInfoCookie(final Context context, final Callback callback) {
        if (AccountIntruder.getInstance().isLogin()) {
            AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCookieCallback() {
                @Override
                public void onSuccess(String clubAuthCookieName,
                                      String clubAuthCookieValue,
                                      List<String> domains,
                                      long expireAt) {
                    handleClubAuthCookieSuccess(context, clubAuthCookieName, clubAuthCookieValue, domains, expireAt, callback);
                }

                @Override
                public void onFailure(int errorCode) {
                    handleInvalidAccessToken(context, errorCode, callback);
                }
            });
        } else {
            writeCookie(context, callback);
        }
    }

    /**
     * Clears session cookies, then blanks the account cookie on each saved domain by writing
     * "name=" with the name and domains from the last successful write. With no saved domains,
     * only the session cookies are cleared.
     */
    public static void removeAccountCookie(Context context) {
        if (context == null) {
            return;
        }
        Logger.d("KKK removeAccountCookie");
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        CookieManager.getInstance().setAcceptCookie(true);

        String cookieDomain = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_DOMAINS, "");
        String cookieName = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_ACCOUNT_COOKIE_NAME, "");

        if (!TextUtils.isEmpty(cookieDomain)) {
            String[] domainArray = cookieDomain.split(REGULAR_EXPRESSION_COMMA);
            for (int i = 0; i < domainArray.length; i++) {
                CookieManager.getInstance().setCookie(domainArray[i], cookieName + "=");
            }
        }
    }

    /**
     * Requests a new cookie only when the user is logged in and checkCookieExpiry fails for
     * checkFrom. The callback here only logs.
     */
    public static void refreshClubAuthForNeed(Context context, String checkFrom) {
        if (AccountIntruder.getInstance().isLogin() && !WebBrowserAccountHelper.instance().checkCookieExpiry(checkFrom)) {
            Logger.d("KKK clubauth invalid");
            requestClubAuth(context, new SimpleCallback() {
                @Override
                public void finish(boolean result) {
                    Logger.d("KKK refresh clubAuth when needed finish");
                }
            });
        }

    }

    /**
     * Posts the check to the context's main looper and returns at once, so handleOverdueTokenPage
     * runs later on the main thread.
     */
    public void interceptUrl(Context context, WebView webView, String url, String originalUrl, OnRefreshTokenListener listener, SimpleCallback callback) {
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleOverdueTokenPage(context, webView, url, originalUrl, listener, callback);
            }
        });
    }

    public static void handleOverdueTokenPage(final Context context, final WebView webView, final String url, final String originalUrl, final OnRefreshTokenListener listener, final SimpleCallback callback) {
        // Acts only when the URL contains INVALID_TOKEN_ERROR_URL. Every other URL, and any null
        // argument, is ignored.
        if (context == null || webView == null || url == null || !url.contains(INVALID_TOKEN_ERROR_URL)) {
            return;
        }
        // the expired-token page carries the page to go back to after the token refresh, used only
        // when it is on an account domain
        String[] urlSplit = url.split("returnurl=");
        // For example, a URL whose "returnurl=" value is on a saved domain keeps that value. With
        // no marker, or a value outside the saved domains, returnUrl is empty and originalUrl is
        // loaded later.
        final String returnUrl = urlSplit.length > 1 && isDomainOfUser(context, urlSplit[1]) ? urlSplit[1] : "";
        AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {

            @Override
            public void onSuccess() {
                // The listener is told to complete as soon as the token refresh succeeds, before
                // the cookie request below finishes.
                if (listener != null) {
                    listener.onComplete();
                }
                // the return page loads on the UI thread once the new cookie is written
                handleWebAccountInfoCookie(context, new SimpleCallback() {
                    @Override
                    public void finish(boolean success) {
                        if (callback != null) {
                            callback.finish(success);
                        }
                        new Handler(context.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The reload happens whatever value finish receives, including
                                // false. It happens only on paths that reach finish, not when a
                                // second refresh fails.
                                WebViewUtils.loadUrlWithHeaders(context
                                        , webView
                                        , TextUtils.isEmpty(returnUrl) ? originalUrl : returnUrl);
                            }
                        });
                    }
                });
            }

            @Override
            public void onFailure() {
                // On failure the user gets a toast and the login screen, and the cookies are
                // rebuilt for the current login state before the account cookie is blanked. The
                // listener is told to complete in both branches.
                ToastUtils.show(context,context.getString(com.quavivik.browser.R.string.vaild_token_to_login));
                AccountIntruder.getInstance().closeTrial();
                AccountIntruder.getInstance().startLoginActivity(context);
                handleWebAccountInfoCookie(context, callback);
                removeAccountCookie(context);
                if (listener != null) {
                    listener.onComplete();
                }
            }

        });
    }

    /**
     * Copies each pair with a non-empty key and value from the SDK's external-cookie map onto the
     * domain. It does nothing when no callback is registered or the map is null or empty. The map
     * is fetched again for every domain.
     */
    private static void addExternalCookie(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        BaseHJWebBrowserSDK.AddExternalCookieCallback cookieCallback = HJWebBrowserSDK.getInstance().getAddExternalCookieCallback();
        if (cookieCallback == null) {
            return;
        }

        HashMap<String, String> map = cookieCallback.getExternalCookie();
        if (map == null || map.size() == 0) {
            return;
        }

        Set<String> keys = map.keySet();
        for (String key : keys) {
            String value = map.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                CookieManager.getInstance().setCookie(domain, key + "=" + value);
            }
        }
    }

}
