/*
 * Shows the top bar through the WebBrowserManager singleton when a page asks for it, then replies
 * with code 0 and a localized success message.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

/**
 * 执行TopBar显示与前端交互
 */
public class ShowActionBarDataProcessor extends BaseShowActionBarDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
			// Only a non-null context with an HJWebView callback gets through; otherwise the bar
			// is left unchanged and no reply is sent.
			if (context != null && jsCallback != null && jsCallback instanceof HJWebView) {
			WebBrowserManager.getInstance().setActionBarVisible(true);
			final String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.web_browser_request_success)).build();
			JSBridge.callJSMethod(jsCallback, action, result);
			}
	}
}
