/*
 * Hosts a web page in a fragment that passes each touch to the web view's registered touch
 * listeners and then to an optional extra listener, and can reload its URL. newInstanse registers
 * options and a JS bridge under a fresh key before the fragment exists, and stores the URL and key
 * in the fragment arguments. After the view is created, initWebView installs the touch dispatcher,
 * and onDestroy empties the web view's listener list.
 */
package com.quavivik.browser.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserInstanceManager;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.browser.view.HJWebViewFragment;

import app.proto.JSBridge;
import app.proto.Logger;

/**
 * 此类内部初始化了一些js方法，适用于h5与app交互
 */
@Deprecated
public class JSWebViewFragment extends HJWebViewFragment {
    /**
     * Static, so it is shared by every instance and holds the bridge from the latest newInstanse
     * call.
     */
    protected static JSBridge mJsEvent;
    private WebViewOnOnTouchListener mWebViewOnOnTouchListener;

    /**
     * 启动一个新的webviewFragment
     *
     * @param url     要显示的网址
     * @param jsEvent js相关接口
     */
    public static <T extends JSBridge> JSWebViewFragment newInstanse(String url, T jsEvent) {
        return newInstanse(url, jsEvent, null);
    }

    public static <T extends JSBridge> JSWebViewFragment newInstanse(String url, T jsEvent, WebBrowserOptions options) {
        // A null options argument falls back to the SDK-wide options, so the two-argument factory
        // always uses them.
        if (options == null) {
            options = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }

        JSWebViewFragment fragment = new JSWebViewFragment();
        // The current time in milliseconds keys the options and JS bridge in the instance manager;
        // calls in the same millisecond get the next unused value, so each fragment has its own key.
        String key = nextKey();
        mJsEvent = jsEvent;
        WebBrowserInstanceManager.getInstance().putWebBrowserOption(key, options);
        WebBrowserInstanceManager.getInstance().putJSEvent(key, jsEvent);
        // Android keeps fragment arguments when it recreates the fragment, unlike fields set on
        // the instance.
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
                // Every listener in the web view's list sees the event in list order, but their
                // return values are ignored; only the extra listener, if set, decides whether the
                // event is consumed.
                long size = getWebViewLayout().getWebView().getWebViewOnTouchListenerList().size();
                Logger.d("pooki --> onTouch");
                Logger.i("KKKkk-touch" + event.getX() + event.getY());
                for (int i = 0; i < size; i++) {
                    ((View.OnTouchListener) getWebViewLayout().getWebView().getWebViewOnTouchListenerList().get(i)).onTouch(v, event);
                }
                if (mWebViewOnOnTouchListener != null) {
                    return mWebViewOnOnTouchListener.onTouch(v, event);
                }
                // Returning false leaves the event unconsumed, so the web view still runs its own
                // touch handling, such as scrolling and taps.
                return false;
            }
        });
    }

    /**
     * Reloads mUrl with the helper's headers; nothing happens while the web view is missing or the
     * fragment has no activity.
     */
    public void refreshWebView() throws Throwable {
        if (getWebViewLayout().getWebView() != null && getActivity() != null) {
            WebViewUtils.loadUrlWithHeaders(getActivity(),getWebViewLayout().getWebView(),mUrl,mOnLoadUrlListener);
        }
    }

    private WebViewUtils.OnLoadUrlListener mOnLoadUrlListener = new WebViewUtils.OnLoadUrlListener() {

        @Override
        public void onLoadUrlStart() {
            // Clears any earlier error state as soon as a reload starts.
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
    public WebView getWebView() {
        if (getWebViewLayout() == null) {
            return null;
        }
        return getWebViewLayout().getWebView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getWebViewLayout() != null && getWebViewLayout().getWebView() != null) {
            getWebViewLayout().getWebView().clearWebViewOnTouchListenerList();
        }
    }
}
