/*
 * Keeps process-wide registries of browser pages: lifecycle callbacks and activity WebViews keyed
 * by tag, fragment WebViews in a separate tag map, and an unkeyed set of WebViews used for
 * broadcasts. One eagerly created instance is shared through getInstance. Each registry is reached
 * through a getter that recreates the collection if its field is null, and all put methods ignore
 * null arguments and keep the first entry for a tag. Removing from one registry leaves the others
 * untouched, so a page must be removed from each one it was added to.
 */
package com.quavivik.browser;

import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.HashSet;

public class X5WebBrowserInstanceManager extends BaseWebBrowserInstanceManager {
    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static X5WebBrowserInstanceManager instance = new X5WebBrowserInstanceManager();

    public static X5WebBrowserInstanceManager getInstance() {
        return instance;
    }

    /************* 生命周期监听 ****************/
    // key : tag  value : callback
    private HashMap<String, X5WebBrowserLifeCycleCallback> mLifeCycleCallback = new HashMap<>();

    public void putLifeCycleCallback(final String tag, final X5WebBrowserLifeCycleCallback callback) {
        if (null == tag || null == callback) {
            return;
        }
        // A second registration under the same tag is ignored: putting A and then B for "t" leaves
        // A until removeLifeCycleCallback("t") is called.
        if (!getLifeCycleCallbackHashMap().containsKey(tag)) {
            getLifeCycleCallbackHashMap().put(tag, callback);
        }
    }

    public X5WebBrowserLifeCycleCallback getLifeCycleCallback(final String tag) {
        return getLifeCycleCallbackHashMap().get(tag);
    }

    private HashMap<String, X5WebBrowserLifeCycleCallback> getLifeCycleCallbackHashMap() {
        if (null == mLifeCycleCallback) {
            mLifeCycleCallback = new HashMap<>();
        }
        return mLifeCycleCallback;
    }

    public void removeLifeCycleCallback(final String tag) {
        if (getLifeCycleCallbackHashMap().get(tag) != null) {
            getLifeCycleCallbackHashMap().remove(tag);
        }
    }

    /************** Tag WebView Map **************/
    public HashMap<String, WebView> mWebViewHashMap = new HashMap<>();

    /**
     * The map field is public and can be replaced or nulled from outside, so each access goes
     * through this getter, which puts an empty map back when it finds null.
     */
    private HashMap<String, WebView> getWebViewHashMap() {
        if (null == mWebViewHashMap) {
            mWebViewHashMap = new HashMap<>();
        }
        return mWebViewHashMap;
    }

    public void putWebView(final String tag, final WebView webView) {
        if (null == tag || null == webView) {
            return;
        }
        if (!getWebViewHashMap().containsKey(tag)) {
            getWebViewHashMap().put(tag, webView);
        }
    }

    public WebView getWebView(final String tag) {
        return getWebViewHashMap().get(tag);
    }

    public void removeWebView(final String tag) {
        if (getWebViewHashMap().get(tag) != null) {
            getWebViewHashMap().remove(tag);
        }
    }

    /********************** WebView Set ******************/

    private HashSet<WebView> mWebViewHashSet = new HashSet<>();
    /**
     * Returns the live set, not a copy; broadcastToJS iterates it directly, so entries must not be
     * added or removed during that loop.
     */
    public HashSet<WebView> getWebViewHashSet(){
        if (null == mWebViewHashSet) {
            mWebViewHashSet = new HashSet<>();
        }
        return mWebViewHashSet;
    }
    /**
     * Adding the same WebView twice leaves one entry, since a HashSet keeps no duplicates.
     */
    public void addWebViewToSet(WebView webView){
        if (null != webView) {
            getWebViewHashSet().add(webView);
        }
    }
    public void removeWebViewFromSet(WebView webView){
        if (null != webView) {
            getWebViewHashSet().remove(webView);
        }
    }

    /**
     * Empties only the set; the tag maps keep their WebViews.
     */
    public void clearWebViewSet(){
        getWebViewHashSet().clear();
    }

    /************* Fragment WebView 管理 ****************/
    private HashMap<String, WebView> mFragmentWebViewMap = new HashMap<>();

    /**
     * Kept apart from the activity tag map, so getWebView and notifyJS never find WebViews
     * registered here.
     */
    private HashMap<String, WebView> getFragmentWebViewHashMap() {
        if (null == mFragmentWebViewMap) {
            mFragmentWebViewMap = new HashMap<>();
        }
        return mFragmentWebViewMap;
    }

    public void putFragmentWebView(final String tag, final WebView webView) {
        if (null == tag || null == webView) {
            return;
        }
        if (!getFragmentWebViewHashMap().containsKey(tag)) {
            getFragmentWebViewHashMap().put(tag, webView);
        }
    }

    public WebView getFragmentWebView(final String tag) {
        return getFragmentWebViewHashMap().get(tag);
    }

    public void removeFragmentWebView(final String tag) {
        if (getFragmentWebViewHashMap().get(tag) != null) {
            getFragmentWebViewHashMap().remove(tag);
        }
    }

}
