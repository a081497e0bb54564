package com.quavivik.browser.view;

import app.proto.DebugManager;
import app.proto.JSBridge;
import app.proto.Logger;

/**
 * Exposes each added JS bridge to the activity's web view under the name "HJApp".
 */
class X5HJWebViewActivity$1$1 implements DebugManager.JSEventAddListener {
    final X5HJWebViewActivity$1 this$1;

    X5HJWebViewActivity$1$1(X5HJWebViewActivity$1 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public <T extends JSBridge> void onJSEventAdd(T jsBridge) {
        if (this.this$1.this$0.mWebView == null) {
            Logger.d("KKKKKK mwebview is null");
        } else {
            this.this$1.this$0.mWebView.addJavascriptInterface(jsBridge, "HJApp");
            jsBridge.setJSCallback(this.this$1.this$0.mWebView);
        }
    }
}
