/*
 * Makes the loading indicator of the calling HJWebView visible and answers the page with code 0
 * and a localized success message.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.R;
import com.quavivik.browser.view.HJWebView;
import com.quavivik.js.BaseJSModelData;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

/**
 * 执行Loading显示与前端交互
 */
public class ShowLoadingDataProcessor extends BaseShowLoadingDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {

		// The callback is itself the web view being changed, so a null context or any callback
		// that is not an HJWebView means no change and no reply.
		if (context != null && jsCallback != null && jsCallback instanceof HJWebView) {
			((HJWebView) jsCallback).setLoadingVisible(true);

			final String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.web_browser_request_success)).build();
			JSBridge.callJSMethod(jsCallback, action, result);
		}
	}
}
