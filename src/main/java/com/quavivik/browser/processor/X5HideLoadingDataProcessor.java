/*
 * Hides the loading indicator of the calling X5HJWebView and answers the page with code 0 and a
 * localized success message.
 */
package com.quavivik.browser.processor;

import android.content.Context;

import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.x5browser.R;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.JSResponseBuilder;

/**
 * 执行Loading隐藏与前端交互
 */
public class X5HideLoadingDataProcessor extends BaseHideLoadingDataProcessor {
	@Override
	public <D extends BaseJSModelData> void process(Context context, D data, String action, JSCallback jsCallback) {
		// The callback is also the view being changed; a null context or any other callback type
		// means no change and no reply.
		if (context != null && jsCallback != null && jsCallback instanceof X5HJWebView) {
			((X5HJWebView) jsCallback).setLoadingVisible(false);

			final String result = JSResponseBuilder.create().setCode(0).setMessage(context.getString(R.string.web_browser_request_success)).build();
			JSBridge.callJSMethod(jsCallback, action, result);
		}
	}
}
