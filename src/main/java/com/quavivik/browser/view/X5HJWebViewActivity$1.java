package com.quavivik.browser.view;

import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.X5WebBrowserInstanceManager;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;

import app.proto.DebugManager;

class X5HJWebViewActivity$1 implements X5HJWebViewFragment.HJWebFragmentInitedListener {
    final X5HJWebViewActivity this$0;

    X5HJWebViewActivity$1(X5HJWebViewActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFragmentInited(X5HJWebViewFragment fragment) {
        this.this$0.mWebView = this.this$0.mFragment.webView();
        this.this$0.mHJWebViewLayout = this.this$0.mFragment.getWebViewLayout();
        ShareInstance.getInstance().setShareCallback(this.this$0, this.this$0);
        ShareInstance.getInstance().setMiniProgramShareCallback(this.this$0, this.this$0);
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(this.this$0);
        X5WebBrowserInstanceManager.getInstance().putActionBar(this.this$0.mTag, this.this$0.getHJActionBar());
        WebBrowserAccountHelper.instance().registerObserver(this.this$0);
        this.this$0.initActionBar();
        this.this$0.mWebView.setJSWebSettingsCallback(this.this$0);
        DebugManager.getInstance().addJSEventListener(new X5HJWebViewActivity$1$1(this));
        if (this.this$0.mLifeCycleCallback != null) {
            X5WebBrowserLifeCycleCallback mLifeCycleCallback = this.this$0.mLifeCycleCallback;
            mLifeCycleCallback.onWebCreate(this.this$0, this.this$0.mWebView);
        }

        if(this.this$0.fragmentInitedListener!=null){
          this.this$0.fragmentInitedListener.onFragmentInited2();
        }
    }
}
