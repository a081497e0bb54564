/*
 * Holds the settings for an X5-based web browser screen and assembles them through the nested
 * builder. The builder collects the base settings it inherits plus three X5-specific callbacks.
 * build() hands the builder to the private constructor, where the superclass copies the base
 * fields first and then the callbacks are copied. getWebOptions() turns the result into an
 * X5WebOptions for the web view layer. The builder's copy constructor seeds a builder from
 * existing options, so one setting can be changed and the options rebuilt.
 */
package com.quavivik.browser;

import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.option.X5WebOptions;

import java.util.Map;

/**
 * Adds the lifecycle, web view and back-press callbacks to the base options. Instances can only be
 * created through X5WebBrowserOptionsBuilder.build(), because the constructor is private.
 */
public class X5WebBrowserOptions extends BaseWebBrowserOptions {
    /**
     * Lifecycle callback taken from the builder. getWebOptions() does not pass it on, so it only
     * reaches callers through getWebBrowserLifeCycleCallback().
     */
    private X5WebBrowserLifeCycleCallback mWebBrowserLifeCycleCallback;

    /**
     * Web view and back-press callbacks. getWebOptions() forwards both of them into the
     * X5WebOptions it builds.
     */
    private X5HJWebBrowserSDK.WebViewCallback mWebViewCallback;
    private X5HJWebBrowserSDK.BackPressedCallback mBackPressedCallback;

    /**
     * super(builder) must run first so the base class reads the inherited builder fields. After
     * that, the three X5 callbacks are copied from the builder's nested fields, and any the
     * builder never set stay null.
     */
    private X5WebBrowserOptions(X5WebBrowserOptionsBuilder builder){
        super(builder);
        mWebBrowserLifeCycleCallback = builder.mNestedWebBrowserLifeCycleCallback;
        mWebViewCallback = builder.mNestedWebViewCallback;
        mBackPressedCallback = builder.mNestedBackPressedCallback;
    }

    public X5WebBrowserLifeCycleCallback getWebBrowserLifeCycleCallback() {
        return mWebBrowserLifeCycleCallback;
    }

    public X5HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    public X5HJWebBrowserSDK.BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    /**
     * Builds a new X5WebOptions on every call from a subset of these settings. The loading close
     * button is the inverse of the action bar flag: with isShowActionBar() false the close button
     * is shown, and with it true the button is hidden. The lifecycle callback, title, colors and
     * page texts are not passed. The cast narrows the value returned by build() to X5WebOptions.
     */
    public X5WebOptions getWebOptions(){
        return (X5WebOptions) new X5WebOptions.X5Builder()
                .setBackPressedCallback(getBackPressedCallback())
                .setWebViewCallback(getWebViewCallback())
                .setTag(getTag())
                .setSource(getSource())
                .setDebugPanelVisible(isDebugPanelVisible())
                .setIsPassBack(isPassBack())
                .setIsShowLoadingProgressBar(isShowLoadingProgressBar())
                .setIsSkipAccountLogin(isSkipAccountLogin())
                .setJSEvent(getJSEvent())
                .setIsShowLoadingCloseButton(!isShowActionBar())
                .setIsTransparentBackground(isTransparentBackground())
                .setHeaders(getHeaders())
                .build();
    }

    /**
     * Fluent builder in which each setter stores one value and returns this, so calls can be
     * chained before build(). Fields prefixed mNested or m that are not declared here belong to
     * BaseWebBrowserOptionsBuilder.
     */
    public static class X5WebBrowserOptionsBuilder extends BaseWebBrowserOptionsBuilder {

        /**
         * X5-only callbacks that the private X5WebBrowserOptions constructor reads when build() is
         * called.
         */
        private X5HJWebBrowserSDK.WebViewCallback mNestedWebViewCallback;
        private X5HJWebBrowserSDK.BackPressedCallback mNestedBackPressedCallback;
        private X5WebBrowserLifeCycleCallback mNestedWebBrowserLifeCycleCallback;

        /**
         * Installs a fresh X5WebBrowserJSEvent as the default JS event, so options built without
         * setJSEvent() still carry an X5 event object.
         */
        public X5WebBrowserOptionsBuilder() {
            mNestedJSEvent = new X5WebBrowserJSEvent();
        }

        /**
         * Seeds a builder from existing options by reading each value back through its getter.
         * Only the fields assigned here carry over. Values that only setters such as
         * setInWebKeepHeaders, setAutoPlayMedia, setSkipSslError, the animation types, the back
         * and share resource IDs or setSchemeClassName fill are not taken from options. This
         * constructor does not chain to the no-argument one, so the JS event comes from options
         * rather than from a new X5WebBrowserJSEvent.
         */
        public X5WebBrowserOptionsBuilder(X5WebBrowserOptions options){
            mNestedWebBrowserLifeCycleCallback = options.getWebBrowserLifeCycleCallback();

            mNestedWebViewCallback = options.getWebViewCallback();
            mNestedBackPressedCallback = options.getBackPressedCallback();

            mNestedIsShowShareMenu = options.isShowShareMenu();
            mNestedIsShowActionBar = options.isShowActionBar();
            mNestedIsPassBack = options.isPassBack();
            mNestedWebBrowserTitle = options.getWebBrowserTitle();
            mNestedIsShowLoadingProgressBar = options.isShowLoadingProgressBar();
            mNestedIsSupportFullScreen = options.isSupportFullScreen();
            mNestedIsSkipAccountLogin = options.isSkipAccountLogin();
            mNestedTag = options.getTag();
            mNestedSource = options.getSource();
            mNestedActionBarOptions = options.getActionBarOptions();
            mNestedActionBarIconOptions = options.getActionBarIconOptions();
            mNestedStatusBarColor = options.getStatusBarColor();
            mNestedIsDebugPanelVisible = options.isDebugPanelVisible();
            mNestedShareCallback = options.getShareCallback();
            mNestedMiniProgramShareCallback = options.getMiniProgramShareCallback();
            // Assigns whatever getJSEvent() returns, so the rebuilt options refer to that same
            // event object and no new one is created here.
            mNestedJSEvent = options.getJSEvent();
            mNestedIsTransparentBackground = options.isTransparentBackground();

            // The loading and failure page fields, colors, sizes and orientation use the m prefix
            // rather than mNested, but they are still inherited builder state.
            mRequestedOrientation = options.getRequestedOrientation();
            mLoadingImageResourceID = options.getLoadingImageResourceID();
            mLoadFailImageResourceID = options.getLoadFailImageResourceID();
            mLoadingText = options.getLoadingText();
            mLoadFailText = options.getLoadFailText();
            mLoadFailRetryButtonImageResourceID = options.getLoadFailRetryButtonImageResourceID();
            mLoadFailRetryButtonText = options.getLoadFailRetryButtonText();
            mLoadFailRetryButtonTextColor = options.getLoadFailRetryButtonTextColor();
            mLoadingTextSize = options.getLoadingTextSize();
            mLoadingTextColor = options.getLoadingTextColor();
            mLoadFailTextSize = options.getLoadFailTextSize();
            mLoadFailTextColor = options.getLoadFailTextColor();
            mLoadFailRetryButtonTextSize = options.getLoadFailRetryButtonTextSize();
            mIsSupportLongPress = options.isSupportLongPress();

            mIsShowLoadingPage = options.isShowLoadingPage();
            mIsSetStatusBarDarkMode = options.isSetStatusBarDarkMode();
            mNavigationBarColor = options.getNavigationBarColor();
            mIsSetNavigationBarDarkMode = options.isIsSetNavigationBarDarkMode();
            mIsEnableWebViewDebugable = options.isEnableWebViewDebugable();
            mForbidReloadAfterSyncSameAccount = options.isForbidReloadAfterSyncSameAccount();

            // Takes the map reference returned by getHeaders(), so later changes to that map are
            // seen through both option objects.
            mHeaders = options.getHeaders();
        }

        public X5WebBrowserOptionsBuilder setWebBrowserLifeCycleCallback(X5WebBrowserLifeCycleCallback webBrowserLifeCycleCallback) {
            mNestedWebBrowserLifeCycleCallback = webBrowserLifeCycleCallback;
            return this;
        }

        public X5WebBrowserOptionsBuilder setWebViewCallback(X5HJWebBrowserSDK.WebViewCallback webViewCallback) {
            mNestedWebViewCallback = webViewCallback;
            return this;
        }

        public X5WebBrowserOptionsBuilder setBackPressedCallback(X5HJWebBrowserSDK.BackPressedCallback backPressedCallback) {
            mNestedBackPressedCallback = backPressedCallback;
            return this;
        }

        /** 设置网页接口请求头 **/
        public X5WebBrowserOptionsBuilder setHeaders(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        /** 在WebView内是否保留请求头信息 **/
        public X5WebBrowserOptionsBuilder setInWebKeepHeaders(boolean isInWebKeepHeaders) {
            this.mIsInWebKeepHeaders = isInWebKeepHeaders;
            return this;
        }

        public X5WebBrowserOptionsBuilder setAutoPlayMedia(boolean autoPlay) {
            this.mIsAutoPlayMedia = autoPlay;
            return this;
        }

        public X5WebBrowserOptionsBuilder setSkipSslError(boolean isSkipSslError) {
            this.mIsSkipSslError = isSkipSslError;
            return this;
        }

        /**
         * Like the setters that follow up to setNavigationBarColor, this writes an inherited field
         * directly and returns the builder for chaining.
         */
        public X5WebBrowserOptionsBuilder setIsBackButtonBeCloseStatus(boolean isBackButtonBeCloseStatus) {
            this.mIsBackButtonBeCloseStatus = isBackButtonBeCloseStatus;
            return this;
        }

        public X5WebBrowserOptionsBuilder setIsShowBackShareInWeb(boolean isShow) {
            this.mIsShowBackShareInWeb = isShow;
            return this;
        }

        public X5WebBrowserOptionsBuilder setOpenActivityAnimType(int openActivityAnimType) {
            this.mOpenActivityAnimType = openActivityAnimType;
            return this;
        }

        public X5WebBrowserOptionsBuilder setCloseActivityAnimType(int closeActivityAnimType) {
            this.mCloseActivityAnimType = closeActivityAnimType;
            return this;
        }

        public X5WebBrowserOptionsBuilder setBackInWebResourceID(int resourceID) {
            this.mBackInWebResourceID = resourceID;
            return this;
        }

        public X5WebBrowserOptionsBuilder setShareInWebResourceID(int resourceID) {
            this.mShareInWebResourceID = resourceID;
            return this;
        }

        public X5WebBrowserOptionsBuilder setSchemeClassName(String schemeClassName) {
            this.mSchemeClassName = schemeClassName;
            return this;
        }

        public X5WebBrowserOptionsBuilder setStatusBarDarkMode(boolean isDarkMode) {
            this.mIsSetStatusBarDarkMode = isDarkMode;
            return this;
        }

        /**
         * Writes the same field that the copy constructor reads back through
         * isIsSetNavigationBarDarkMode().
         */
        public X5WebBrowserOptionsBuilder setNavigationBarDarkMode(boolean isDarkMode) {
            this.mIsSetNavigationBarDarkMode = isDarkMode;
            return this;
        }

        public X5WebBrowserOptionsBuilder setNavigationBarColor(int color) {
            this.mNavigationBarColor = color;
            return this;
        }

        /**
         * Despite its name, this sets the share menu flag that isShowShareMenu() later reports, so
         * it is the setter to use for that flag.
         */
        public X5WebBrowserOptionsBuilder setIsShareDefaultMenu(boolean isShareDefaultMenu) {
            mNestedIsShowShareMenu = isShareDefaultMenu;
            return this;
        }

        public X5WebBrowserOptionsBuilder setIsPassBack(boolean isPassBack) {
            mNestedIsPassBack = isPassBack;
            return this;
        }

        /**
         * Besides controlling the action bar, this decides the loading close button in
         * getWebOptions(): passing false makes that button visible.
         */
        public X5WebBrowserOptionsBuilder setIsShowActionBar(boolean isShowActionBar) {
            mNestedIsShowActionBar = isShowActionBar;
            return this;
        }

        public X5WebBrowserOptionsBuilder setWebBrowserTitle(String title) {
            mNestedWebBrowserTitle = title;
            return this;
        }

        /**
         * Forwarded to X5WebOptions by getWebOptions() as the progress bar flag.
         */
        public X5WebBrowserOptionsBuilder setIsShowLoadingProgressBar(boolean isShowLoadingProgressBar) {
            mNestedIsShowLoadingProgressBar = isShowLoadingProgressBar;
            return this;
        }

        public X5WebBrowserOptionsBuilder setIsSupportFullScreen(boolean isSupportFullScreen) {
            mNestedIsSupportFullScreen = isSupportFullScreen;
            return this;
        }

        public X5WebBrowserOptionsBuilder setIsSkipAccountLogin(boolean isSkipAccountLogin) {
            mNestedIsSkipAccountLogin = isSkipAccountLogin;
            return this;
        }

        /**
         * Tag and source are both forwarded by getWebOptions() unchanged.
         */
        public X5WebBrowserOptionsBuilder setTag(String tag) {
            mNestedTag = tag;
            return this;
        }

        public X5WebBrowserOptionsBuilder setSource(String source) {
            mNestedSource = source;
            return this;
        }

        public X5WebBrowserOptionsBuilder setActionBarOptions(ActionBarOptions actionBarOptions) {
            mNestedActionBarOptions = actionBarOptions;
            return this;
        }

        public X5WebBrowserOptionsBuilder setActionBarIconOptions(ActionBarIconOptions actionBarIconOptions) {
            mNestedActionBarIconOptions = actionBarIconOptions;
            return this;
        }

        public X5WebBrowserOptionsBuilder setStatusBarColor(int color) {
            mNestedStatusBarColor = color;
            return this;
        }

        public X5WebBrowserOptionsBuilder setDebugPanelVisible(boolean isDebugPanelVisible) {
            mNestedIsDebugPanelVisible = isDebugPanelVisible;
            return this;
        }

        /**
         * Replaces the default X5WebBrowserJSEvent set by the no-argument constructor. Any
         * BaseWebBrowserJSEvent is accepted, and passing null leaves the options with no event.
         */
        public X5WebBrowserOptionsBuilder setJSEvent(BaseWebBrowserJSEvent JSEvent) {
            mNestedJSEvent = JSEvent;
            return this;
        }

        /**
         * Share callbacks are stored in inherited fields and carried over by the copy constructor,
         * but getWebOptions() does not forward them.
         */
        public X5WebBrowserOptionsBuilder setShareCallback(BaseHJWebBrowserSDK.ShareCallback shareCallback) {
            mNestedShareCallback = shareCallback;
            return this;
        }

        public X5WebBrowserOptionsBuilder setMiniProgramShareCallback(BaseHJWebBrowserSDK.MiniProgramShareCallback miniProgramShareCallback) {
            mNestedMiniProgramShareCallback = miniProgramShareCallback;
            return this;
        }

        /**
         * Sets the transparent background flag, which getWebOptions() forwards and
         * isTransparentBackground() reports.
         */
        public X5WebBrowserOptionsBuilder setIsTransparent(boolean isTransparentBackground) {
            mNestedIsTransparentBackground = isTransparentBackground;
            return this;
        }

        /**
         * The orientation value is stored as given and not checked here.
         */
        public X5WebBrowserOptionsBuilder setRequestedOrientation(int requestedOrientation) {
            this.mRequestedOrientation = requestedOrientation;
            return this;
        }

        /**
         * Resource IDs and colors from here on are plain ints stored as given, with no validation
         * in this builder.
         */
        public X5WebBrowserOptionsBuilder setLoadingImageResourceID(int loadingImageResourceID) {
            this.mLoadingImageResourceID = loadingImageResourceID;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailImageResourceID(int loadFailImageResourceID) {
            this.mLoadFailImageResourceID = loadFailImageResourceID;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadingText(String loadingText) {
            this.mLoadingText = loadingText;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailText(String loadFailText) {
            this.mLoadFailText = loadFailText;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailRetryButtonImageResourceID(int loadFailRetryButtonImageResourceID) {
            this.mLoadFailRetryButtonImageResourceID = loadFailRetryButtonImageResourceID;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailRetryButtonText(String loadFailRetryButtonText) {
            this.mLoadFailRetryButtonText = loadFailRetryButtonText;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailRetryButtonTextColor(int loadFailRetryButtonTextColor) {
            this.mLoadFailRetryButtonTextColor = loadFailRetryButtonTextColor;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadingTextSize(int loadingTextSize) {
            this.mLoadingTextSize = loadingTextSize;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailTextSize(int loadFailTextSize) {
            this.mLoadFailTextSize = loadFailTextSize;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadingTextColor(int loadingTextColor) {
            this.mLoadingTextColor = loadingTextColor;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailTextColor(int loadFailTextColor) {
            this.mLoadFailTextColor = loadFailTextColor;
            return this;
        }

        public X5WebBrowserOptionsBuilder setLoadFailRetryButtonTextSize(int loadFailRetryButtonTextSize) {
            this.mLoadFailRetryButtonTextSize = loadFailRetryButtonTextSize;
            return this;
        }

        public X5WebBrowserOptionsBuilder setSupportLongPress(boolean isSupportLongPress) {
            this.mIsSupportLongPress = isSupportLongPress;
            return this;
        }

        /**
         * Controls the full loading page, which is separate from the progress bar flag set by
         * setIsShowLoadingProgressBar().
         */
        public X5WebBrowserOptionsBuilder setIsShowLoadingPage(boolean isShowLoadingPage){
            this.mIsShowLoadingPage = isShowLoadingPage;
            return this;
        }

        /**
         * Carried over by the copy constructor through isEnableWebViewDebugable().
         */
        public X5WebBrowserOptionsBuilder setIsEnableWebViewDebugable(boolean isEnableWebViewDebugable) {
            mIsEnableWebViewDebugable = isEnableWebViewDebugable;
            return this;
        }

        /**
         * Carried over by the copy constructor through isForbidReloadAfterSyncSameAccount().
         */
        public X5WebBrowserOptionsBuilder setForbidReloadAfterSyncSameAccount(boolean isForbidReload) {
            mForbidReloadAfterSyncSameAccount = isForbidReload;
            return this;
        }

        /**
         * Each call creates new options from the builder's current state, so one builder can
         * produce several options objects. Object-valued settings such as the callbacks, headers
         * and JS event are shared by reference between them.
         */
        public X5WebBrowserOptions build() {
            return new X5WebBrowserOptions(this);
        }
    }
}
