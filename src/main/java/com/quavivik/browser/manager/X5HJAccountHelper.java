/*
 * Keeps the account cookie of X5 WebViews in line with the app's login state. When signed in, the
 * cookie name, value, domain list and expiry come from a club auth request, or are reused from
 * preferences. They are written to every listed domain, together with a user agent cookie and any
 * external cookies the SDK supplies. When signed out, only the user agent and external cookies go
 * to a fixed domain set. Preferences record each write so later syncs can reuse it and
 * removeAccountCookie can blank the same cookie, while expired-token pages trigger a token refresh
 * and a reload.
 */
package com.quavivik.browser.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.util.X5WebViewUtils;
import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.commbrowser.R;
import com.quavivik.common.preference.PreferenceHelper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.proto.AppConfig5;
import app.proto.Logger;
import app.proto.ToastUtils;

public class X5HJAccountHelper extends BaseHJAccountHelper {

    /**
     * Always blanks the previous account cookie first. It then writes either the stored cookie, a
     * freshly requested one, or the signed-out set.
     */
    public static void syncAccount(final Context context, final SimpleCallback callback) {
        Logger.d("KKK -> syncAccount ");
        removeAccountCookie(context);

        if (AccountIntruder.getInstance().isLogin()) {
            final String previousDomain = PreferenceHelper.getInstance(context).getString("js_web_view_domains", "");
            final String previousCookieName = PreferenceHelper.getInstance(context).getString("js_web_view_account_cookie_name", "");
            final String previousToken = PreferenceHelper.getInstance(context).getString("js_web_view_token", "");
            final String previousCookieValue = PreferenceHelper.getInstance(context).getString("js_web_view_account_cookie_value", "");
            final Long previousExpireAt = PreferenceHelper.getInstance(context).getLong("js_web_view_account_cookie_expire_at", 0L);
            Logger.d("KKK previousDomain: " + previousDomain + " previousCookieName: " + previousCookieName);
            // An empty stored domain string splits into a single empty string, which
            // addExternalCookie skips.
            final String[] domains = previousDomain.split(",");
            List<String> previousDomainList = new ArrayList<>();
            Collections.addAll(previousDomainList, domains);
            // The cached path below is taken only when the tokens match, so isUpdateToken is
            // always false there and the callback receives finish(false).
            boolean isUpdateToken = !TextUtils.equals(previousToken, AccountIntruder.getInstance().getUserToken());
            // Stored values are reused only while the expiry check passes and the token is the
            // same one saved with them. Otherwise a new club auth cookie is requested.
            if (WebBrowserAccountHelper.instance().checkCookieExpiry("check_in_load_url")
                    && TextUtils.equals(previousToken, AccountIntruder.getInstance().getUserToken())) {
                handleClubAuthCookieSuccess(context, previousCookieName, previousCookieValue,
                        previousDomainList, previousExpireAt, isUpdateToken, callback);
            } else {
                requestClubAuth(context, callback);
            }
            return;
        } else {
            writeCookie(context, callback);
        }

    }

    /**
     * Asks the account layer for fresh cookie data. Success writes it with finish(true), and a
     * failure code goes to handleInvalidAccessToken.
     */
    private static void requestClubAuth(final Context context, final SimpleCallback callback) {
        AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCookieCallback() {
            @Override
            public void onSuccess(String cookieName, String cookieValue, List<String> domains, long expireTime) {
                handleClubAuthCookieSuccess(context, cookieName, cookieValue, domains, expireTime, callback);
            }

            @Override
            public void onFailure(int code) {
                handleInvalidAccessToken(context, code, callback);
            }
        });
    }


    private static void handleClubAuthCookieSuccess(Context context, String cookieName, String cookieValue, List<String> domains, long expireTime, Callback callback) {
        handleClubAuthCookieSuccess(context, cookieName, cookieValue, domains, expireTime, true, callback);
    }

    /**
     * Writes the cookies, syncs, calls the callback, and then saves the expiry and preference
     * values. A null context returns at once without calling the callback.
     */
    private static void handleClubAuthCookieSuccess(Context context, String cookieName, String cookieValue, List<String> domains, long expireTime, boolean finish, Callback callback) {
        if (context == null) {
            return;
        }
        Logger.d("KKK -> clubauth cookie: " + cookieName + ": " + domains + ": " + expireTime);

        CookieSyncManager.createInstance(context);

        CookieManager.getInstance().setAcceptCookie(true);
        // domainStr joins the domains with commas, so [a.example, b.example] becomes
        // a.example,b.example. This is the form that syncAccount and removeAccountCookie split
        // again.
        String domainStr = "";
        for (int i = 0; i < domains.size(); i++) {
            String cookie = cookieName + "=" + cookieValue;
            CookieManager.getInstance().setCookie(domains.get(i), cookie);
            CookieManager.getInstance().setCookie(domains.get(i), "HJUserAgent=" + AppConfig5.getInstance().getUserAgent());
            addExternalCookie(domains.get(i));
            domainStr += domains.get(i);
            if (i < domains.size() - 1) {
                domainStr += ",";
            }
        }
        // The sync pushes the cookies written above before the callback tells callers to go on.
        CookieSyncManager.getInstance().sync();

        // The callback runs before the new expiry and preference values are saved, so code reading
        // them inside it sees the previous write.
        if (callback != null) {
            callback.finish(finish);
        }
        WebBrowserAccountHelper.instance().setCookieExpiry(expireTime);

        // The saved token is the current one, which syncAccount later compares to decide whether
        // the stored cookie can be reused.
        PreferenceHelper.getInstance(context).putString("js_web_view_token", AccountIntruder.getInstance().getUserToken());
        PreferenceHelper.getInstance(context).putString("js_web_view_domains", domainStr);
        PreferenceHelper.getInstance(context).putString("js_web_view_account_cookie_name", cookieName);
        PreferenceHelper.getInstance(context).putString("js_web_view_account_cookie_value", cookieValue);
        PreferenceHelper.getInstance(context).putLong("js_web_view_account_cookie_expire_at", expireTime);

    }

    public static void handleInvalidAccessToken(final Context context, int code, final Callback callback) {
        // Only the account layer's invalid-token code triggers a refresh. Any other failure code
        // finishes the callback with true and writes no account cookie.
        if (AccountIntruder.getInstance().getInvalidAccessTokenCode() == code) {
            AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
                @Override
                public void onSuccess() {
                    // After a successful refresh, the whole cookie request runs again with the new
                    // token.
                    handleWebAccountInfoCookie(context, callback);
                }

                @Override
                public void onFailure() {
                    // A failed refresh sends the user to login and blanks the account cookie, and
                    // the callback is not called on this path.
                    if (context == null) {
                        return;
                    }
                    ToastUtils.showToast(context, context.getString(R.string.vaild_token_to_login));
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


    private static void writeCookie(Context context, Callback callback) {
        if (context == null) {
            return;
        }
        Logger.d("writeCookie");
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        // When signed out, only the user agent and external cookies are set, on the fixed DOMAINS
        // list rather than on the stored domains.
        for (String domain : DOMAINS) {
            CookieManager.getInstance().setCookie(domain, "HJUserAgent=" + AppConfig5.getInstance().getUserAgent());
            addExternalCookie(domain);
        }
        CookieSyncManager.getInstance().sync();
        if (callback != null) {
            callback.finish(true);
        }
    }

    /**
     * 写入用户cookie
     */
    public static void handleWebAccountInfoCookie(final Context context, final Callback callback) {
        // Unlike syncAccount, this never reuses stored values and does not blank the old cookie
        // first.
        if (AccountIntruder.getInstance().isLogin()) {
            AccountIntruder.getInstance().requestClubAuth(new AccountHandler.RequestClubAuthCookieCallback() {
                @Override
                public void onSuccess(String cookieName, String cookieValue, List<String> domains, long expireTime) {
                    handleClubAuthCookieSuccess(context, cookieName, cookieValue, domains, expireTime, true, callback);
                }

                @Override
                public void onFailure(int code) {
                    handleInvalidAccessToken(context, code, callback);
                }
            });
        } else {
            writeCookie(context, callback);
        }
    }

    /**
     * 清空账号 cookie
     */
    public static void removeAccountCookie(Context context) {

        if (context == null) {
            return;
        }

        Logger.d("KKK removeAccountCookie");

        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        // Session cookies are dropped for every site, not only for the account domains.
        CookieManager.getInstance().removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        CookieManager.getInstance().setAcceptCookie(true);
        // The stored name and domains come from the last successful write. They are read here but
        // not cleared, so a later call blanks the same cookie again.
        final String previousDomain = PreferenceHelper.getInstance(context).getString("js_web_view_domains", "");
        final String previousCookieName = PreferenceHelper.getInstance(context).getString("js_web_view_account_cookie_name", "");
        if (!TextUtils.isEmpty(previousDomain)) {
            final String[] domains = previousDomain.split(",");
            for (int i = 0, len = domains.length; i < len; i++) {
                // Setting the stored name with an empty value replaces the account cookie on each
                // stored domain.
                CookieManager.getInstance().setCookie(domains[i], previousCookieName + "=");
            }
        }
    }

    /**
     * 当业务需要clubauth时使用
     */
    public static void refreshClubAuthForNeed(final Context context, String key) {
        Logger.d("KKK refreshClubAuthForNeed");
        // A new cookie is requested only when the user is signed in and the expiry check for key
        // fails. The completion callback only logs.
        if (AccountIntruder.getInstance().isLogin() && !WebBrowserAccountHelper.instance().checkCookieExpiry(key)) {
            Logger.d("KKK clubauth invalid");
            requestClubAuth(context, new SimpleCallback() {
                @Override
                public void finish(boolean success) {
                    Logger.d("KKK refresh clubAuth when needed finish");
                }
            });
        }
    }

    public void interceptUrl(final Context activity, final X5HJWebView webView, final String loadUrl, final String orgUrl, final OnRefreshTokenListener onRefreshTokenListener, final SimpleCallback callback) {
        // The context's main looper is read here, so the context must be non-null. Handling is
        // posted to that looper, so this method returns before any check or refresh runs.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                handleOverdueTokenPage(activity, webView, loadUrl, orgUrl, onRefreshTokenListener, callback);
            }
        });
    }

    /**
     * 刷新token
     */
    private static void handleOverdueTokenPage(final Context activity, final X5HJWebView webView, final String loadUrl, final String orgUrl, final OnRefreshTokenListener onRefreshTokenListener, final SimpleCallback callback) {
        if (activity == null || webView == null) {
            return;
        }
        if (loadUrl == null) {
            return;
        }
        if (isOverdueTokenUrl(loadUrl)) {
            String returnUrl = "";
            // Everything after the first "returnurl=" is taken as-is, with no URL decoding. When
            // it is missing or not on an account domain, the original URL is loaded again after a
            // refresh.
            String[] returnUrlArr = loadUrl.split("returnurl=");
            returnUrl = returnUrlArr.length > 1 && isDomainOfUser(activity, returnUrlArr[1]) ? returnUrlArr[1] : "";
            final String finalReturnUrl = returnUrl;
            AccountIntruder.getInstance().refreshToken(new AccountHandler.Callback() {
                @Override
                public void onSuccess() {
                    // The listener hears of the refresh before the cookie is rewritten and before
                    // the page reloads.
                    if (onRefreshTokenListener != null) {
                        onRefreshTokenListener.onComplete();
                    }
                    // The return page loads on the UI thread once the new cookie is written.
                    handleWebAccountInfoCookie(activity, new SimpleCallback() {
                        @Override
                        public void finish(boolean success) {
                            // The caller's callback runs before the reload is posted, and it
                            // receives the cookie write's result.
                            if (callback != null) {
                                callback.finish(success);
                            }
                            new Handler(activity.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    X5WebViewUtils.loadUrlWithHeaders(activity, webView, TextUtils.isEmpty(finalReturnUrl) ? orgUrl : finalReturnUrl);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure() {
                    // A failed refresh sends the user to login and does not reload the WebView.
                    // The listener is told last.
                    ToastUtils.showToast(activity, activity.getString(com.quavivik.x5browser.R.string.vaild_token_to_login));
                    AccountIntruder.getInstance().closeTrial();
                    AccountIntruder.getInstance().startLoginActivity(activity);
                    handleWebAccountInfoCookie(activity, callback);
                    removeAccountCookie(activity);
                    if (onRefreshTokenListener != null) {
                        onRefreshTokenListener.onComplete();
                    }
                }
            });
        }
    }

    private static boolean isOverdueTokenUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null) {
            return false;
        }
        scheme = scheme.toLowerCase(Locale.US);
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        boolean hostMatches = host.equals("pass.portal.example") || host.endsWith(".pass.portal.example");
        return hostMatches && "/m/expired.aspx".equals(uri.getPath());
    }

    /**
     * Writes the SDK's external cookies to one domain. An empty domain, a missing callback or an
     * empty map means nothing is written.
     */
    private static void addExternalCookie(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return;
        }
        BaseHJWebBrowserSDK.AddExternalCookieCallback addExternalCookieCallback = X5HJWebBrowserSDK.getInstance().getAddExternalCookieCallback();
        if (addExternalCookieCallback == null) {
            return;
        }
        HashMap<String, String> map = addExternalCookieCallback.getExternalCookie();
        if (map == null || map.size() == 0) {
            return;
        }
        for (String key : map.keySet()) {
            String value = map.get(key);
            // Entries with an empty key or value are skipped, and each other entry is set as
            // key=value on the domain.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            String cookie = key + "=" + value;
            CookieManager.getInstance().setCookie(domain, cookie);
        }
    }
}
