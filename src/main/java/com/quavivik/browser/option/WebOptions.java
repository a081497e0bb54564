/*
 * Options for a web fragment: the shared web settings plus a WebView callback and a back-press
 * callback. The constructor is private, so instances come only from Builder.build(), which passes
 * the builder's accumulated values in order as arguments.
 */
package com.quavivik.browser.option;

import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.HJWebBrowserSDK;

/**
 * WebFragment参数设置.
 */
public class WebOptions extends BaseWebOptions {

    private HJWebBrowserSDK.WebViewCallback mWebViewCallback;

    private HJWebBrowserSDK.BackPressedCallback mBackPressedCallback;

    /**
     * Arguments are positional and mostly boolean, so swapping two of them still compiles; the
     * order here must match the call in Builder.build().
     */
    private WebOptions(boolean isPassBack, boolean isShowLoadingProgressBar, boolean isSkipAccountLogin,
                       String tag, String source, boolean isDebugPanelVisible, HJWebBrowserSDK.WebViewCallback webViewCallback,
                       HJWebBrowserSDK.BackPressedCallback backPressedCallback, BaseWebBrowserJSEvent jsEvent, boolean isLoadingShowCloseButton, boolean isTransparentBackground) {
        this.mIsPassBack = isPassBack;
        this.mIsShowLoadingProgressBar = isShowLoadingProgressBar;
        this.mIsSkipAccountLogin = isSkipAccountLogin;
        this.mTag = tag;
        this.mSource = source;
        this.mIsDebugPanelVisible = isDebugPanelVisible;
        this.mWebViewCallback = webViewCallback;
        this.mBackPressedCallback = backPressedCallback;
        this.mJSEvent = jsEvent;
        this.mIsLoadingShowCloseButton = isLoadingShowCloseButton;
        this.mIsTransparentBackground = isTransparentBackground;
    }

    /**
     * Null unless set on the builder.
     */
    public HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    public HJWebBrowserSDK.BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    /**
     * WebOptions构造器.
     */
    public static class Builder extends BaseBuilder {
        /**
         * Both callbacks stay null unless set.
         */
        private HJWebBrowserSDK.WebViewCallback mNestedWebViewCallback;
        private HJWebBrowserSDK.BackPressedCallback mNestedBackPressedCallback;

        /**
         * Returns Builder, so it chains with the other subclass setter, while the inherited
         * setters return BaseBuilder.
         */
        public Builder setWebViewCallback(HJWebBrowserSDK.WebViewCallback webViewCallback) {
            this.mNestedWebViewCallback = webViewCallback;
            return this;
        }

        public Builder setBackPressedCallback(HJWebBrowserSDK.BackPressedCallback backPressedCallback) {
            this.mNestedBackPressedCallback = backPressedCallback;
            return this;
        }

        /**
         * 构造WebOptions.
         *
         * @return WebOptions
         */
        @Override
        public WebOptions build() {
            // Reads the inherited builder fields directly; the transparent background value comes
            // from the field spelled mNestedIsTransparentBackgroud.
            return new WebOptions(mNestedIsPassBack, mNestedIsShowLoadingProgressBar, mNestedIsSkipAccountLogin,
                    mNestedTag, mNestedSource, mNestedIsDebugPanelVisible, mNestedWebViewCallback,
                    mNestedBackPressedCallback, mNestedJSEvent, mNestedIsLoadingShowCloseButton, mNestedIsTransparentBackgroud);
        }
    }
}
