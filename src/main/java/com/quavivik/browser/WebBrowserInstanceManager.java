/*
 * Eager singleton registry, extending BaseWebBrowserInstanceManager, that keeps lifecycle
 * callbacks and WebView objects by string key, plus an unkeyed set of WebViews. putJSEvent and
 * putActionBarOption, which JSWebViewActivity.start calls, are inherited from the base class. Each
 * keyed map has put-if-absent behaviour: a second put under an existing key is ignored, so the key
 * must be removed before it can be replaced. Every collection is reached through a getter that
 * recreates it if null, and it holds strong references until the entry is removed.
 */
package com.quavivik.browser;

import android.webkit.WebView;

import java.util.HashMap;
import java.util.HashSet;

public class WebBrowserInstanceManager extends BaseWebBrowserInstanceManager
{

    private static WebBrowserInstanceManager instance = new WebBrowserInstanceManager();

    public static WebBrowserInstanceManager getInstance()
    {
        return instance;
    }

    private HashMap<String, WebBrowserLifeCycleCallback> mLifeCycleCallback = new HashMap<>();

    public void putLifeCycleCallback(String id, WebBrowserLifeCycleCallback event)
    {
        // A null id or callback is ignored, and an existing id keeps its first callback. Example:
        // put("a", c1) then put("a", c2) leaves c1.
        if (id != null && event != null && !getLifeCycleCallbackHashMap().containsKey(id))
        {
            getLifeCycleCallbackHashMap().put(id, event);
        }
    }

    public WebBrowserLifeCycleCallback getLifeCycleCallback(String key)
    {
        // Returns null for an unknown key.
        return (WebBrowserLifeCycleCallback) getLifeCycleCallbackHashMap().get(key);
    }

    private HashMap<String, WebBrowserLifeCycleCallback> getLifeCycleCallbackHashMap()
    {
        if (mLifeCycleCallback == null)
        {
            mLifeCycleCallback = new HashMap<>();
        }
        return mLifeCycleCallback;
    }

    public void removeLifeCycleCallback(String key)
    {
        // Null values are never stored, so this check is false exactly when the key is absent.
        if (getLifeCycleCallbackHashMap().get(key) != null)
        {
            getLifeCycleCallbackHashMap().remove(key);
        }
    }

    // 按key存储的webview对象
    private HashMap<String, WebView> mWebViewHashMap = new HashMap<>();

    private HashMap<String, WebView> getWebViewHashMap()
    {
        if (mWebViewHashMap == null)
        {
            mWebViewHashMap = new HashMap<>();
        }
        return mWebViewHashMap;
    }

    public void putWebView(String key, WebView webView)
    {
        if (key != null && webView != null && !getWebViewHashMap().containsKey(key))
        {
            getWebViewHashMap().put(key, webView);
        }
    }

    public WebView getWebView(String key)
    {
        return (WebView) getWebViewHashMap().get(key);
    }

    public void removeWebView(String key)
    {
        if (getWebViewHashMap().get(key) != null)
        {
            getWebViewHashMap().remove(key);
        }
    }

    // 存储webview引用的集合
    private HashSet<WebView> mWebViewHashSet = new HashSet<>();

    /**
     * Returns the live set rather than a copy, so changes made by callers affect the stored set.
     */
    public HashSet<WebView> getWebViewHashSet()
    {
        if (mWebViewHashSet == null)
        {
            mWebViewHashSet = new HashSet<>();
        }
        return mWebViewHashSet;
    }

    /**
     * Adding the same WebView instance again leaves a single entry.
     */
    public void addWebViewToSet(WebView webView)
    {
        if (webView != null)
        {
            getWebViewHashSet().add(webView);
        }
    }

    public void removeWebViewFromSet(WebView webView)
    {
        if (webView != null)
        {
            getWebViewHashSet().remove(webView);
        }
    }

    /**
     * Empties only the set; the two keyed WebView maps are left as they are.
     */
    public void clearWebViewSet()
    {
        getWebViewHashSet().clear();
    }

    // 存储fragment使用的webview对象
    private HashMap<String, WebView> mFragmentWebViewMap = new HashMap<>();

    private HashMap<String, WebView> getFragmentWebViewHashMap()
    {
        if (mFragmentWebViewMap == null)
        {
            mFragmentWebViewMap = new HashMap<>();
        }
        return mFragmentWebViewMap;
    }

    /**
     * Separate from putWebView, so the same key can refer to different WebViews in the two maps.
     */
    public void putFragmentWebView(String key, WebView webView)
    {
        if (key != null && webView != null && !getFragmentWebViewHashMap().containsKey(key))
        {
            getFragmentWebViewHashMap().put(key, webView);
        }
    }

    public WebView getFragmentWebView(String key)
    {
        return (WebView) getFragmentWebViewHashMap().get(key);
    }

    public void removeFragmentWebView(String key)
    {
        if (getFragmentWebViewHashMap().get(key) != null)
        {
            getFragmentWebViewHashMap().remove(key);
        }
    }

}
