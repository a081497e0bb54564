/*
 * Shows a page in an X5 web view inside a fragment and routes touches and reloads through it.
 * newInstanse stores options and a JS bridge in the X5 instance manager under a key from
 * HJWebViewFragment.nextKey, then puts the URL and key into the fragment arguments. Once the view
 * exists, initWebView installs a touch dispatcher that feeds each event to the web view's listener
 * list and then to an optional extra listener. onDestroy empties that list.
 */
package com.quavivik.browser.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserInstanceManager;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.util.X5WebViewUtils;
import com.quavivik.browser.view.HJWebViewFragment;
import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.browser.view.X5HJWebViewFragment;

import app.proto.JSBridge;

/**
 * 此类内部初始化了一些js方法，适用于h5与app交互
 */
@Deprecated
public class X5JSWebViewFragment extends X5HJWebViewFragment {
    /**
     * Shared across all instances; each newInstanse call overwrites it with the bridge it was
     * given.
     */
    protected static JSBridge mJsEvent;
    private WebViewOnOnTouchListener mWebViewOnOnTouchListener;

    /**
     * 启动一个新的webviewFragment
     *
     * @param url     要显示的网址
     * @param jsEvent js相关接口
     */
    public static <T extends JSBridge> X5JSWebViewFragment newInstanse(String url, T jsEvent) {
        return newInstanse(url, jsEvent, null);
    }

    public static <T extends JSBridge> X5JSWebViewFragment newInstanse(String url, T jsEvent, X5WebBrowserOptions options) {
        // Without options, the global options from the X5 SDK are used instead.
        if (options == null) {
            options = X5HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }

        X5JSWebViewFragment fragment = new X5JSWebViewFragment();
        // The current time in milliseconds keys the options and JS bridge in the X5 instance
        // manager; calls in the same millisecond get the next unused value, so each key is unique.
        String key = HJWebViewFragment.nextKey();
        mJsEvent = jsEvent;
        X5WebBrowserInstanceManager.getInstance().putWebBrowserOption(key, options);
        X5WebBrowserInstanceManager.getInstance().putJSEvent(key, jsEvent);
        // The URL and key travel as fragment arguments, which Android restores if the fragment is
        // recreated.
        Bundle param = new Bundle();
        param.putString("web_view_url", url);
        param.putString("web_view_js_event_key_of_time", key);
        fragment.setArguments(param);
        return fragment;
    }

    public interface WebViewOnOnTouchListener {
        boolean onTouch(View v, MotionEvent event);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
    }

    private void initWebView() {
        if (null == getWebViewLayout().getWebView()) {
            return;
        }
        getWebViewLayout().getWebView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The list size is read once before the loop, and each listener is called in order
                // with its result dropped, so only mWebViewOnOnTouchListener can consume the
                // event.
                long size = getWebViewLayout().getWebView().getWebViewOnTouchListenerList().size();
                for (int i = 0; i < size; i++) {
                    ((View.OnTouchListener) getWebViewLayout().getWebView().getWebViewOnTouchListenerList().get(i)).onTouch(v, event);
                }
                if (mWebViewOnOnTouchListener != null) {
                    return mWebViewOnOnTouchListener.onTouch(v, event);
                }

                // With no extra listener the event stays unconsumed and still reaches the X5 web
                // view's own touch handling.
                return false;
            }
        });
    }

    /**
     * Reloads mUrl through X5WebViewUtils with its headers, and is skipped when there is no web
     * view or no activity.
     */
    public void refreshWebView() {
        if (getWebViewLayout().getWebView() != null && getActivity() != null) {
            X5WebViewUtils.loadUrlWithHeaders(getActivity(), getWebViewLayout().getWebView(), mUrl, mOnLoadUrlListener);
        }
    }

    private X5WebViewUtils.OnLoadUrlListener mOnLoadUrlListener = new X5WebViewUtils.OnLoadUrlListener() {

        @Override
        public void onLoadUrlStart() {
            // Resets the layout's error flag when the reload begins, so state from an earlier
            // failed load is cleared.
            getWebViewLayout().setIsWebViewError(false);
        }
    };

    public void setWebViewOnOnTouchListener(WebViewOnOnTouchListener onTouchListener) {
        mWebViewOnOnTouchListener = onTouchListener;
    }

    public void onBackPressed() {
        if (getWebViewLayout() == null) {
            return;
        }
        getWebViewLayout().back(null);
    }

    /**
     * 获取WebView
     */
    public X5HJWebView getWebView() {
        if (getWebViewLayout() == null) {
            return null;
        }
        return getWebViewLayout().getWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the list here keeps listeners added to the web view from outliving this
        // fragment.
        if (getWebViewLayout() != null && getWebViewLayout().getWebView() != null) {
            getWebViewLayout().getWebView().clearWebViewOnTouchListenerList();
        }
    }
}
