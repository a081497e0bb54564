/*
 * Builds header-carrying page loads for an X5HJWebView and cleans web views up afterwards. Each
 * loadUrlWithHeaders overload gathers a token, user-agent, domain and trace value into a fresh
 * header map, lets the caller's headers override them, stamps the view's user-agent through getUA,
 * then loads. Other helpers clear a static callback field by reflection, invoke a named
 * no-argument method on the view, and detach and destroy a view. All methods are static and keep
 * no state of their own.
 */
package com.quavivik.browser.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.processor.tracet.X5TracetSDK;
import com.quavivik.browser.view.X5HJWebView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import app.proto.AppConfig5;
import app.proto.Logger;

/**
 * WebView辅助工具类.
 *
 */
public class X5WebViewUtils {

    public static final String HJ_USER_AGENT = "HJUserAgent";

    public static final String ACCESS_TOKEN = "access_token";

    public static final String X_USER_DOMAIN =  "X-USER-DOMAIN";
    /**
     * Lets callers act just before the load starts. It is called after the headers and user-agent
     * are set and before loadUrl.
     */
    public interface OnLoadUrlListener {
        void onLoadUrlStart();
    }


    /**
     * 向Webview中添加头信息并加载URL.
     */
    public static void loadUrlWithHeaders(Context context, X5HJWebView webView, String url) {
        // Casting null to Map selects the header overload rather than the listener overload,
        // because a bare null would be ambiguous between them.
        loadUrlWithHeaders(context, webView, url, (Map<String, String>)null);
    }

    /**
     * 向Webview中添加头信息并加载URL.
     */
    public static void loadUrlWithHeaders(Context context, X5HJWebView webView, String url, final Map<String, String> header) {
        if (context == null || webView == null) {
            return;
        }

        try {

            Map<String, String> extraHeaders = new HashMap<>();

            // Default headers go in first, so entries from the caller's map, put afterwards,
            // replace any with the same key. For example, a caller-supplied "access_token" wins.
            extraHeaders.put(ACCESS_TOKEN, AccountIntruder.getInstance().getUserToken());
            extraHeaders.put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent());
            extraHeaders.put(X_USER_DOMAIN, BaseHJWebBrowserSDK.getxUserDomain());
            extraHeaders.put("TracetNo", X5TracetSDK.getTracetEncrypted(context));
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    extraHeaders.put(entry.getKey(), entry.getValue());
                }
            }
            if (webView != null && webView.getSettings() != null) {
                // getUA reads the current user-agent string and appends the app suffix, so the
                // view's setting changes before the request is made.
                webView.getSettings().setUserAgentString(getUA(context, webView));
            }

            // An empty or null url reloads the page the view currently shows, sending the fresh
            // headers.
            webView.loadUrl(TextUtils.isEmpty(url) ? webView.getUrl() : url, extraHeaders);

            if (webView != null && webView.getSettings() != null) {
                Logger.i("new_userAgent: " + webView.getSettings().getUserAgentString());
            }
        } catch (Exception e) {
            // Any exception from the header sources or the load is printed and swallowed, so
            // callers get no signal that it failed.
            e.printStackTrace();
        }
    }


    public static void loadUrlWithHeaders(Context context, X5HJWebView webView, String url, final OnLoadUrlListener listener) {
        loadUrlWithHeaders(context, webView, url, listener, null);
    }

    public static void loadUrlWithHeaders(Context context, X5HJWebView webView, String url, final OnLoadUrlListener listener, final Map<String, String> header) {

        if (context == null || webView == null) {
            return;
        }

        try {

            Map<String, String> extraHeaders = new HashMap<>();

            extraHeaders.put(ACCESS_TOKEN, AccountIntruder.getInstance().getUserToken());
            extraHeaders.put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent());
            // Unlike the overload above, this one takes the domain from X5HJWebBrowserSDK rather
            // than BaseHJWebBrowserSDK.
            extraHeaders.put(X_USER_DOMAIN, X5HJWebBrowserSDK.getxUserDomain());
            extraHeaders.put("TracetNo", X5TracetSDK.getTracetEncrypted(context));
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    extraHeaders.put(entry.getKey(), entry.getValue());
                }
            }
            if (webView != null && webView.getSettings() != null) {
                webView.getSettings().setUserAgentString(getUA(context, webView));
            }

            if (listener != null && webView != null) {
                listener.onLoadUrlStart();
            }

            webView.loadUrl(TextUtils.isEmpty(url) ? webView.getUrl() : url, extraHeaders);
            if (webView != null && webView.getSettings() != null) {
                Logger.i("new_userAgent: " + webView.getSettings().getUserAgentString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void releaseAllWebViewCallback() {
        // Below API 16 the field is reached through a chain of declared fields starting at
        // X5HJWebView. From API 16 on, the class is looked up by name. Either way the static field
        // is set to null, and a missing field or class is ignored silently.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = X5HJWebView.class.getDeclaredField("mWebViewCore");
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
     * 用调用X5的方法解决视频播放的Bug.
     */
    public static void resolveWebViewPlayVideoBug(X5HJWebView webView, String methodName) {
        if (webView != null) {
            Method method = null;

            try {
                // getMethod finds only public methods, inherited ones included, and here only
                // those with no parameters. The view is then called with no arguments.
                method = webView.getClass().getMethod(methodName);
                method.invoke(webView, (Object[]) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放X5WebView.
     */
    public static void releaseWebView(X5HJWebView x5HJWebView) {
        if (null != x5HJWebView) {
            // Removing the view from its parent and clearing its children happen only when it is
            // attached. destroy runs for every non-null view.
            ViewGroup parent = (ViewGroup) x5HJWebView.getParent();

            if (parent != null) {
                parent.removeView(x5HJWebView.getView());
                x5HJWebView.removeAllViews();
            }

            x5HJWebView.destroy();
        }
    }

    public static String getUA(Context context ,X5HJWebView webView) {
        String userAgent;
        if (webView == null || webView.getSettings() == null) {
            return AppConfig5.getInstance().getUserAgent();
        } else {
            userAgent = webView.getSettings().getUserAgentString();
        }
        // For example, for package com.example.app the suffix is "/HJApp 1.0/com.example.app".
        String suffix = "/HJApp" + " 1.0" + "/" + context.getPackageName();
        // The contains check stops repeated loads from appending the suffix again. A null settings
        // string is returned as null.
        if (userAgent != null && !userAgent.contains(suffix)) {
            userAgent += suffix;
        }
        return userAgent;
    }
}
