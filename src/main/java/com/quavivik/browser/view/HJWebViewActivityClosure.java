/*
 * Finishes setting up the web activity once its fragment reports it is ready: it copies the web
 * view and layout from the activity's fragment into the activity, registers the activity with the
 * browser manager and account helper singletons, and caches its action bar under the activity's
 * tag. It then builds the action bar, hooks the JS settings callback, and installs a listener that
 * exposes each new bridge to page script. The create lifecycle callback fires last.
 */
package com.quavivik.browser.view;

import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserInstanceManager;
import com.quavivik.browser.WebBrowserManager;

import app.proto.DebugManager;
import app.proto.JSBridge;
import app.proto.Logger;

class HJWebViewActivityClosure implements HJWebViewFragment.HJWebFragmentInitedListener {
    final HJWebViewActivity hjWebViewActivity;
    HJWebViewActivityClosure(HJWebViewActivity activity){
        this.hjWebViewActivity = activity;
    }

    @Override
    public void onFragmentInited(HJWebViewFragment fragment) {
        // 获取 WebView
        hjWebViewActivity.mWebView = hjWebViewActivity.mFragment.webView();
        hjWebViewActivity.mHJWebViewLayout = hjWebViewActivity.mFragment.getWebViewLayout();
        //单例集合注册
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(hjWebViewActivity);

        // 将 ActionBar 缓存
        WebBrowserInstanceManager.getInstance().putActionBar(hjWebViewActivity.mTag, hjWebViewActivity.getHJActionBar());

        //注册登录标识
        WebBrowserAccountHelper.instance().registerObserver(hjWebViewActivity);

        // Runs after the action bar is cached under the tag and the login observer is registered.
        hjWebViewActivity.initActionBar();

        //初始化设置
        hjWebViewActivity.mWebView.setJSWebSettingsCallback(hjWebViewActivity);
        //初始化js
        DebugManager.getInstance().setEventListener(new DebugManager.JSEventAddListener() {
            @Override
            public <T extends JSBridge> void onJSEventAdd(T jsBridge) {
                // A bridge added while the activity has no web view is only logged and then
                // dropped.
                if (hjWebViewActivity.mWebView == null) {
                    Logger.d("KKKKKK mwebview is null");
                    return;
                }
                // Every bridge is exposed under the same name, "HJApp", so a later bridge replaces
                // the earlier one in page script.
                hjWebViewActivity.mWebView.addJavascriptInterface(jsBridge, "HJApp");
                // Lets the bridge send its results back through this web view.
                jsBridge.setJSCallback(hjWebViewActivity.mWebView);
            }
        });
        //页面创建完毕
        if (hjWebViewActivity.mLifeCycleCallback != null) {
            // Fires last, so the callback receives a web view that already has its settings
            // callback and bridge listener in place.
            hjWebViewActivity.mLifeCycleCallback.onWebCreate(hjWebViewActivity, hjWebViewActivity.mWebView);
        }
    }

}
