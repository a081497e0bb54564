/*
 * Declares the settings that web option types share, plus a builder base that carries their
 * defaults. Apart from the headers map, the fields here start unset; a subclass such as WebOptions
 * assigns them in its constructor from the values that its concrete build() collects. Each builder
 * setter stores one value and returns the builder typed as BaseBuilder, so a chain continues only
 * with methods declared in this base.
 */
package com.quavivik.browser.option;

import com.quavivik.browser.BaseWebBrowserJSEvent;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseWebOptions {
    protected boolean mIsPassBack;
    protected boolean mIsShowLoadingProgressBar;
    protected boolean mIsSkipAccountLogin;
    protected String mTag;
    protected String mSource;
    protected boolean mIsDebugPanelVisible;
    protected BaseWebBrowserJSEvent mJSEvent;
    protected boolean mIsLoadingShowCloseButton;
    protected boolean mIsTransparentBackground;
    /**
     * The only field with an initializer; the others keep Java defaults (false or null) until a
     * subclass assigns them.
     */
    protected Map<String, String> mHeaders = new HashMap<>();


    public boolean isPassBack() {
        return mIsPassBack;
    }

    public boolean isShowLoadingProgressBar() {
        return mIsShowLoadingProgressBar;
    }

    public boolean isSkipAccountLogin() {
        return mIsSkipAccountLogin;
    }

    public String getTag() {
        return mTag;
    }

    public String getSource() {
        return mSource;
    }

    public boolean isDebugPanelVisible() {
        return mIsDebugPanelVisible;
    }

    public BaseWebBrowserJSEvent getJSEvent() {
        return mJSEvent;
    }

    public boolean isLoadingShowCloseButton() {
        return mIsLoadingShowCloseButton;
    }

    public boolean isTransparentBackground() {
        return mIsTransparentBackground;
    }


    /**
     * 获取自定义header信息
     */
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Defaults: pass-back off, progress bar on, login not skipped, close button and transparency
     * off, tag and source null, and a new JS event object.
     */
    public abstract static class BaseBuilder {
        protected boolean mNestedIsPassBack = false;
        protected boolean mNestedIsShowLoadingProgressBar = true;
        protected boolean mNestedIsSkipAccountLogin = false;
        protected String mNestedTag;
        protected String mNestedSource;
        protected boolean mNestedIsDebugPanelVisible;
        /**
         * Created for each builder, so two builders never start by sharing an event instance.
         */
        protected BaseWebBrowserJSEvent mNestedJSEvent = new BaseWebBrowserJSEvent();
        protected boolean mNestedIsLoadingShowCloseButton = false;
        protected boolean mNestedIsTransparentBackgroud = false;

        protected Map<String, String> mHeaders = new HashMap<>();

        /**
         * Every setter here returns BaseBuilder rather than the subclass, so after one of these
         * calls a subclass-only setter such as WebOptions.Builder.setWebViewCallback needs a cast
         * or must be called earlier in the chain.
         */
        public BaseBuilder setIsPassBack(boolean isPassBack) {
            this.mNestedIsPassBack = isPassBack;
            return this;
        }

        public BaseBuilder setIsShowLoadingProgressBar(boolean isShowLoadingProgressBar) {
            this.mNestedIsShowLoadingProgressBar = isShowLoadingProgressBar;
            return this;
        }

        public BaseBuilder setIsSkipAccountLogin(boolean isSkipAccountLogin) {
            this.mNestedIsSkipAccountLogin = isSkipAccountLogin;
            return this;
        }

        public BaseBuilder setTag(String tag) {
            this.mNestedTag = tag;
            return this;
        }

        public BaseBuilder setSource(String source) {
            this.mNestedSource = source;
            return this;
        }

        public BaseBuilder setDebugPanelVisible(boolean isDebugPanelVisible) {
            this.mNestedIsDebugPanelVisible = isDebugPanelVisible;
            return this;
        }

        public BaseBuilder setJSEvent(BaseWebBrowserJSEvent jsEvent) {
            this.mNestedJSEvent = jsEvent;
            return this;
        }

        public BaseBuilder setIsShowLoadingCloseButton(boolean isLoadingShowCloseButton) {
            this.mNestedIsLoadingShowCloseButton = isLoadingShowCloseButton;
            return this;
        }

        public BaseBuilder setIsTransparentBackground(boolean isTransparentBackgroud) {
            this.mNestedIsTransparentBackgroud = isTransparentBackgroud;
            return this;
        }



        //设置自定义header
        public BaseBuilder setHeaders(Map<String,String> headers) {
            // Keeps the caller's map by reference; a second call replaces it instead of merging.
            this.mHeaders = headers;
            return this;
        }

        /**
         * Declared as returning Object; a subclass narrows the type with a covariant override, as
         * WebOptions.Builder does.
         */
        public abstract Object build();
    }
}
