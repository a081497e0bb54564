/*
 * Holds the preference keys and fallback domain suffixes that the account helpers share, and tests
 * whether a URL's host falls under the comma-separated domain list saved under
 * JS_WEB_VIEW_DOMAINS. It also declares the callback and listener types that the account flow
 * reports through.
 */
package com.quavivik.browser.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.Locale;

import app.proto.Logger;

public class BaseHJAccountHelper {
    public static final String INVALID_TOKEN_ERROR_URL = "login.portal.example/m/expired.aspx";
    public static final String JS_WEB_VIEW_DOMAINS = "js_web_view_domains";
    public static final String JS_WEB_VIEW_TOKEN = "js_web_view_token";
    public static final String JS_WEB_VIEW_ACCOUNT_COOKIE_VALUE = "js_web_view_account_cookie_value";

    public static final String JS_WEB_VIEW_ACCOUNT_COOKIE_EXPIRE_AT = "js_web_view_account_cookie_expire_at";
    public static final String JS_WEB_VIEW_ACCOUNT_COOKIE_NAME = "js_web_view_account_cookie_name";
    public static final String REGULAR_EXPRESSION_COMMA = ",";
    public static final String HJ_USER_AGENT = "HJUserAgent";

    public static final String[] DOMAINS = {".portal.example", ".courses.example", ".live.example", ".site.example", ".lessons.example"};

    /**
     * Returns false for an empty URL, a URL with no host, or an empty saved list. Otherwise it
     * returns true at the first saved entry that the host matches. HJAccountHelper fills this list
     * when it writes an account cookie.
     */
    public static boolean isDomainOfUser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String host = getUrlHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }

        String webViewDomains = PreferenceHelper.getInstance(context).getString(JS_WEB_VIEW_DOMAINS, "");
        if (!TextUtils.isEmpty(webViewDomains)) {
            String[] domainArray = webViewDomains.split(REGULAR_EXPRESSION_COMMA);
            for (int i = 0; i < domainArray.length; i++) {
                if (hostMatchesDomain(host, domainArray[i])) {
                    Logger.d("kkkk", url + " match domain:" + domainArray[i]);
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * A string without a scheme, such as a bare host and path, parses with no host, so it is
     * parsed again with http prepended. The host is lowercased with Locale.US so that matching
     * does not change with the device locale.
     */
    private static String getUrlHost(String url) {
        String host = Uri.parse(url.trim()).getHost();
        if (host == null && !url.contains("://")) {
            host = Uri.parse("http://" + url.trim()).getHost();
        }
        return host == null ? null : host.toLowerCase(Locale.US);
    }

    /**
     * Each entry is trimmed, lowercased and stripped of one leading dot, then matched exactly or
     * as a parent domain. For example, ".site.example" matches "site.example" and "m.site.example"
     * but not "mysite.example", because the suffix must start at a dot.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (domain == null) {
            return false;
        }
        String d = domain.trim().toLowerCase(Locale.US);
        if (d.startsWith(".")) {
            d = d.substring(1);
        }
        if (d.length() == 0) {
            return false;
        }
        return host.equals(d) || host.endsWith("." + d);
    }

    public interface Callback {
        void finish(boolean result);
        void success();
    }

    /**
     * Gives success an empty body, so callers implement only finish.
     */
    public static abstract class SimpleCallback implements Callback {
        @Override
        public abstract void finish(boolean result);

        @Override
        public void success() {}
    }

    public interface OnRefreshTokenListener {
        void onComplete();
    }
}
