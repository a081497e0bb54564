/*
 * Loads pages in a WebView with the app's request headers and user-agent suffix, and tears
 * WebViews down. Both loadUrlWithHeaders variants build the same four headers from the account,
 * app config, SDK domain and trace sources. They then make sure the user agent carries the "/HJApp
 * 1.0/<package>" suffix and call loadUrl; getUA holds that suffix rule for the map variant.
 * releaseWebView detaches and destroys a view, then calls releaseAllWebViewCallback to clear a
 * static WebView callback by reflection.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.processor.tracet.TracetSDK;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.Logger;

public class WebViewUtils {

    /**
     * Header names sent with each load; their values are filled in on every call.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String HJ_USER_AGENT = "HJUserAgent";
    public static final String X_USER_DOMAIN = "X-USER-DOMAIN";

    public static void loadUrlWithHeaders(Context context, WebView webView, String url){
        // The cast selects the map overload, since a bare null would match both it and the
        // listener overload.
        loadUrlWithHeaders(context, webView, url, (Map<String, String>) null);
    }

    /**
     * Loads the url with the app's headers, plus the page's own headers when given (they win on
     * the same name).
     */
    public static void loadUrlWithHeaders(Context context, WebView webView, String url, Map<String, String> header){
        // Nothing is loaded without both a context and a view; getUA and the trace header need the
        // context.
        if (context == null || webView == null) {
            return;
        }
        try {
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put(ACCESS_TOKEN, AccountIntruder.getInstance().getUserToken());
            extraHeaders.put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent());
            extraHeaders.put(X_USER_DOMAIN, HJWebBrowserSDK.getxUserDomain());
            extraHeaders.put("TracetNo", TracetSDK.getTracetEncrypted(context));
            if (header != null) {
                extraHeaders.putAll(header);
            }
            // The agent is set before loadUrl so this load already goes out with the suffixed
            // value.
            if (webView.getSettings() != null) {
                webView.getSettings().setUserAgentString(getUA(context, webView));
            }
            // A null or empty url reloads whatever the view currently shows, with fresh headers.
            if (TextUtils.isEmpty(url)){
                url = webView.getUrl();
            }
            webView.loadUrl(url, extraHeaders);

            if (webView.getSettings() != null) {
                Logger.i("new_userAgent: " + webView.getSettings().getUserAgentString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same headers as the map variant, without caller-supplied ones; onLoadUrlStart
     * fires after the agent is updated and just before loadUrl.
     */
    public static void loadUrlWithHeaders(Context context, WebView webView, String url, OnLoadUrlListener listener) {
        if (context == null || webView == null) {
            return;
        }
        try {
            String token = AccountIntruder.getInstance().getUserToken();
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put(ACCESS_TOKEN, token);
            String userAgent = AppConfig5.getInstance().getUserAgent();
            extraHeaders.put(HJ_USER_AGENT, userAgent);
            extraHeaders.put(X_USER_DOMAIN, HJWebBrowserSDK.getxUserDomain());
            final String globalTracet = TracetSDK.getTracetEncrypted(context);

            extraHeaders.put("TracetNo", globalTracet);
            if (webView.getSettings() != null) {
                String oldUserAgent = webView.getSettings().getUserAgentString();
                Logger.i("old_userAgent: " + oldUserAgent);
                String x5UAInfo = "/HJApp 1.0/" + context.getPackageName();
                // The suffix is added only if absent, so repeated loads do not stack it:
                // "Mozilla/5.0 ..." becomes "Mozilla/5.0 .../HJApp 1.0/com.example.app" once and
                // then stays so.
                if (null != oldUserAgent && !oldUserAgent.contains(x5UAInfo)) {
                    oldUserAgent = oldUserAgent + x5UAInfo;
                    webView.getSettings().setUserAgentString(oldUserAgent);
                }
            }
            if (listener != null){
                listener.onLoadUrlStart();
            }
            if (TextUtils.isEmpty(url)){
                url = webView.getUrl();
            }
            webView.loadUrl(url, extraHeaders);

            if (webView.getSettings() != null) {
                Logger.i("new_userAgent: " + webView.getSettings().getUserAgentString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the view's current agent with the suffix added when missing. A null current agent
     * comes back as null, and without a view or settings the app config's agent is used instead.
     */
    public static String getUA(Context context, WebView webView) {
        if (webView != null && webView.getSettings() != null) {
            String oldUserAgent = webView.getSettings().getUserAgentString();
            String x5UAInfo = "/HJApp 1.0/" + context.getPackageName();
            if (null != oldUserAgent && !oldUserAgent.contains(x5UAInfo)) {
                return oldUserAgent + x5UAInfo;
            } else {
                return oldUserAgent;
            }
        } else {
            return AppConfig5.getInstance().getUserAgent();
        }
    }

    public interface OnLoadUrlListener{
        void onLoadUrlStart();
    }

    /**
     * Calls the public no-argument method named by methodName on the view, e.g. "onPause" runs
     * webView.onPause(). getMethod also finds inherited methods; a missing method or a throwing
     * call is printed and ignored.
     */
    public static void resolveWebViewPlayVideoBug(WebView webView, String methodName) {
        if (webView != null) {
            try {
                Method method;
                try {
                    method = webView.getClass().getMethod(methodName);
                    method.invoke(webView);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 释放WebView回调函数持有的Activity引用
     */
    public static void releaseAllWebViewCallback() {
        // Below Jelly Bean the field is reached by walking field types from WebView through
        // mWebViewCore and mBrowserFrame. Newer versions look up android.webkit.BrowserFrame by
        // name, and a missing class or field is silently ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {
            } catch (IllegalAccessException e) {
            }
        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * 释放WebView
     */
    public static void releaseWebView(WebView webView) {
        if (webView != null) {
            // The view is removed from its parent before destroy; child views are cleared only
            // when there was a parent.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
                webView.removeAllViews();
            }
            webView.destroy();
        }
        // Runs even for a null view, so the static callback is cleared either way.
        releaseAllWebViewCallback();
    }

}
