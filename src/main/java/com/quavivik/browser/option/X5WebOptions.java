/*
 * Holds the settings for an X5-based web browser page, and these can be built only through the
 * nested X5Builder because the constructor is private. The builder collects the common settings it
 * inherits from BaseBuilder, plus two X5-specific callbacks. build() passes all of them by
 * position into the constructor. The constructor writes the common settings into fields inherited
 * from BaseWebOptions and keeps the two callbacks in its own fields. After construction, the
 * callbacks are exposed only through getters and there are no setters.
 */
package com.quavivik.browser.option;

import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.X5HJWebBrowserSDK;

import java.util.Map;

public class X5WebOptions extends BaseWebOptions {

    private X5HJWebBrowserSDK.WebViewCallback mWebViewCallback;

    private X5HJWebBrowserSDK.BackPressedCallback mBackPressedCallback;

    /**
     * Arguments are matched by position and eight of them are booleans, so reordering this list or
     * the call in build() still compiles but silently swaps settings.
     */
    private X5WebOptions(boolean nestedIsPassback, boolean nestedIsShowLoadingProgressBar, boolean nestedIsSkipAccountLogin,
                         String nestedTag, String nestedSource, boolean nestedIsDebugPanelVisible, X5HJWebBrowserSDK.WebViewCallback webViewCallback,
                         X5HJWebBrowserSDK.BackPressedCallback mNestedBackPressedCallback,
                         BaseWebBrowserJSEvent mNestedJSEvent, boolean nestedIsLoadingShowCloseButton,
                         boolean nestedIsTransparentBackgroud,Map<String,String> headers) {
        super();
        this.mIsPassBack = nestedIsPassback;
        this.mIsShowLoadingProgressBar = nestedIsShowLoadingProgressBar;
        this.mIsSkipAccountLogin = nestedIsSkipAccountLogin;
        this.mTag = nestedTag;
        this.mSource = nestedSource;
        this.mIsDebugPanelVisible = nestedIsDebugPanelVisible;
        this.mWebViewCallback = webViewCallback;
        this.mBackPressedCallback = mNestedBackPressedCallback;
        this.mJSEvent = mNestedJSEvent;
        this.mIsLoadingShowCloseButton = nestedIsLoadingShowCloseButton;
        this.mIsTransparentBackground = nestedIsTransparentBackgroud;
        // The map is stored as passed, without a copy, so later changes the caller makes to it
        // show through here.
        this.mHeaders = headers;
    }

    public X5HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    public X5HJWebBrowserSDK.BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    public static class X5Builder extends BaseBuilder {

        private X5HJWebBrowserSDK.WebViewCallback mNestedWebViewCallback;

        private X5HJWebBrowserSDK.BackPressedCallback mNestedBackPressedCallback;

        /**
         * Each setter returns the builder so calls can be chained, and a callback that is never
         * set reaches the options as null.
         */
        public X5Builder setWebViewCallback(X5HJWebBrowserSDK.WebViewCallback webViewCallback) {
            mNestedWebViewCallback = webViewCallback;
            return this;
        }

        public X5Builder setBackPressedCallback(X5HJWebBrowserSDK.BackPressedCallback backPressedCallback) {
            mNestedBackPressedCallback = backPressedCallback;
            return this;
        }

        @Override
        public X5WebOptions build() {
            return new X5WebOptions(mNestedIsPassBack, mNestedIsShowLoadingProgressBar, mNestedIsSkipAccountLogin,
                    mNestedTag, mNestedSource, mNestedIsDebugPanelVisible, mNestedWebViewCallback, mNestedBackPressedCallback, mNestedJSEvent,
                    mNestedIsLoadingShowCloseButton, mNestedIsTransparentBackgroud,mHeaders);
        }
    }
}
