/*
 * Holds the browser component's settings, and only the nested builder creates them: callers chain
 * setters that store values in builder fields, then build() passes the builder to the private
 * constructor. That constructor hands the builder to the base class and copies the six callbacks.
 * Callbacks come in two parallel sets, one typed on HJWebBrowserSDK and one on X5HJWebBrowserSDK.
 * A builder can also be seeded from an existing options object to derive a modified copy, and
 * getWebOptions repackages a subset of the settings into a WebOptions.
 */
package com.quavivik.browser;

import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.option.WebOptions;

/**
 * 浏览器组件配置项
 */
public class WebBrowserOptions extends BaseWebBrowserOptions {
    /**
     * Callbacks typed on HJWebBrowserSDK, assigned once in the constructor from the builder; any
     * the caller never set on the builder stays null here.
     */
    private WebBrowserLifeCycleCallback mWebBrowserLifeCycleCallback;
    private HJWebBrowserSDK.WebViewCallback mWebViewCallback;
    private HJWebBrowserSDK.BackPressedCallback mBackPressedCallback;
    /**
     * X5 counterparts of the three fields above; getWebOptions passes on only the HJWebBrowserSDK
     * back-press and web view callbacks, none of these.
     */
    private X5WebBrowserLifeCycleCallback mX5WebBrowserLifeCycleCallback;
    private X5HJWebBrowserSDK.WebViewCallback mX5WebViewCallback;
    private X5HJWebBrowserSDK.BackPressedCallback mX5BackPressedCallback;

    /**
     * Private, so build() is the only way to get an instance; it can read the builder's private
     * fields because both classes share one top-level class. The super call must run first, and it
     * receives the whole builder so the base class can take the inherited settings.
     */
    private WebBrowserOptions(WebBrowserOptionsBuilder options) {
        super(options);
        // Each callback is copied by reference at build time, so setter calls made on the builder
        // afterwards do not change these six fields of an already built object.
        mWebBrowserLifeCycleCallback = options.mNestedWebBrowserLifeCycleCallback;
        mWebViewCallback = options.mNestedWebViewCallback;
        mBackPressedCallback = options.mNestedBackPressedCallback;
        mX5WebBrowserLifeCycleCallback = options.mX5NestedWebBrowserLifeCycleCallback;
        mX5WebViewCallback = options.mX5NestedWebViewCallback;
        mX5BackPressedCallback = options.mX5NestedBackPressedCallback;
    }

    /**
     * Returns the stored callback as is; callers must expect null when the builder never received
     * one.
     */
    public WebBrowserLifeCycleCallback getWebBrowserLifeCycleCallback() {
        return mWebBrowserLifeCycleCallback;
    }

    public X5WebBrowserLifeCycleCallback getX5WebBrowserLifeCycleCallback() {
        return mX5WebBrowserLifeCycleCallback;
    }

    public HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    public X5HJWebBrowserSDK.WebViewCallback getX5WebViewCallback() {
        return mX5WebViewCallback;
    }

    public HJWebBrowserSDK.BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    public X5HJWebBrowserSDK.BackPressedCallback getX5BackPressedCallback() {
        return mX5BackPressedCallback;
    }

    /**
     * Builds a WebOptions from the current getter values; the action bar, title, colors, loading
     * texts and X5 callbacks are not part of it.
     */
    public WebOptions getWebOptions() {
        // build() is cast to WebOptions, so a builder that returned another type would throw
        // ClassCastException here. The close-button flag is the inverse of the action bar flag:
        // with isShowActionBar() true the loading close button is off, and with it false the
        // button is on.
        WebOptions options = (WebOptions) new WebOptions.Builder()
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
                .setIsTransparentBackground(isTransparentBackground()).build();
        // A fresh WebOptions.Builder is used on every call, so the result always mirrors the
        // getter values at the moment of the call.
        return options;
    }

    /**
     * Fluent builder: every setter stores one value and returns this, so calls chain and the last
     * call for a field wins. Fields named mNested... or m... that are not declared below are
     * inherited from BaseWebBrowserOptionsBuilder.
     */
    public static class WebBrowserOptionsBuilder extends BaseWebBrowserOptionsBuilder {
        /**
         * Staging fields for the callbacks; the options constructor reads them directly, and they
         * stay null unless a setter or the copy constructor assigns them.
         */
        private HJWebBrowserSDK.WebViewCallback mNestedWebViewCallback;
        private HJWebBrowserSDK.BackPressedCallback mNestedBackPressedCallback;

        private X5WebBrowserLifeCycleCallback mX5NestedWebBrowserLifeCycleCallback;
        private X5HJWebBrowserSDK.WebViewCallback mX5NestedWebViewCallback;
        private X5HJWebBrowserSDK.BackPressedCallback mX5NestedBackPressedCallback;
        private WebBrowserLifeCycleCallback mNestedWebBrowserLifeCycleCallback;

        /**
         * Starts a builder from defaults; the base builder's no-argument constructor runs first,
         * implicitly.
         */
        public WebBrowserOptionsBuilder() {
            // Installs a new WebBrowserJSEvent so that a built options object has a JS event even
            // when setJSEvent is never called; setJSEvent can still replace it, null included.
            mNestedJSEvent = new WebBrowserJSEvent();
        }

        /**
         * Seeds a builder from existing options so a caller can change a few settings and build a
         * new object. Only fields assigned in this body carry over; any other field keeps whatever
         * the base builder's constructor gave it.
         */
        public WebBrowserOptionsBuilder(WebBrowserOptions options) {
            // A null options argument throws NullPointerException on this first read.
            mNestedWebBrowserLifeCycleCallback = options.getWebBrowserLifeCycleCallback();
            mNestedWebViewCallback = options.getWebViewCallback();
            mNestedBackPressedCallback = options.getBackPressedCallback();
            // Fills the same field that setIsShareDefaultMenu writes.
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
            // Stores whatever getJSEvent returns, in place of the new WebBrowserJSEvent that the
            // no-argument constructor creates.
            mNestedJSEvent = options.getJSEvent();
            mNestedIsTransparentBackground = options.isTransparentBackground();
            // From here on the fields lack the mNested prefix but are still inherited builder
            // state, copied one to one from the matching getter.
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
            // The getter's doubled "Is" is its name as declared; it fills the flag that
            // setNavigationBarDarkMode also writes.
            mIsSetNavigationBarDarkMode = options.isIsSetNavigationBarDarkMode();
            mIsEnableWebViewDebugable = options.isEnableWebViewDebugable();
            // Last field copied; a setter called after this constructor overrides any value taken
            // from options.
            mForbidReloadAfterSyncSameAccount = options.isForbidReloadAfterSyncSameAccount();
        }

        /**
         * Passing null clears a callback that was set earlier or copied from options.
         */
        public WebBrowserOptionsBuilder setWebBrowserLifeCycleCallback(WebBrowserLifeCycleCallback webBrowserLifeCycleCallback) {
            mNestedWebBrowserLifeCycleCallback = webBrowserLifeCycleCallback;
            return this;
        }

        public WebBrowserOptionsBuilder setWebViewCallback(HJWebBrowserSDK.WebViewCallback webViewCallback) {
            mNestedWebViewCallback = webViewCallback;
            return this;
        }

        public WebBrowserOptionsBuilder setBackPressedCallback(HJWebBrowserSDK.BackPressedCallback backPressedCallback) {
            mNestedBackPressedCallback = backPressedCallback;
            return this;
        }

        /**
         * The X5 setters fill a separate set of fields; setting one does not touch its
         * HJWebBrowserSDK counterpart, and both sets may be filled at once.
         */
        public WebBrowserOptionsBuilder setX5WebBrowserLifeCycleCallback(X5WebBrowserLifeCycleCallback x5WebBrowserLifeCycleCallback) {
            mX5NestedWebBrowserLifeCycleCallback = x5WebBrowserLifeCycleCallback;
            return this;
        }

        public WebBrowserOptionsBuilder setX5WebViewCallback(X5HJWebBrowserSDK.WebViewCallback webViewCallback) {
            mX5NestedWebViewCallback = webViewCallback;
            return this;
        }

        public WebBrowserOptionsBuilder setX5BackPressedCallback(X5HJWebBrowserSDK.BackPressedCallback backPressedCallback) {
            mX5NestedBackPressedCallback = backPressedCallback;
            return this;
        }

        /**
         * Writes an inherited flag; the value reaches the built object only through the base
         * class's copy in super(options).
         */
        public WebBrowserOptionsBuilder setInWebKeepHeaders(boolean isInWebKeepHeaders) {
            mIsInWebKeepHeaders = isInWebKeepHeaders;
            return this;
        }

        public WebBrowserOptionsBuilder setAutoPlayMedia(boolean isAutoPlayMedia) {
            mIsAutoPlayMedia = isAutoPlayMedia;
            return this;
        }

        public WebBrowserOptionsBuilder setSkipSslError(boolean isSkipSslError) {
            mIsSkipSslError = isSkipSslError;
            return this;
        }

        public WebBrowserOptionsBuilder setIsBackButtonBeCloseStatus(boolean isBackButtonBeCloseStatus) {
            mIsBackButtonBeCloseStatus = isBackButtonBeCloseStatus;
            return this;
        }

        public WebBrowserOptionsBuilder setIsShowBackShareInWeb(boolean isShowBackShareInWeb) {
            mIsShowBackShareInWeb = isShowBackShareInWeb;
            return this;
        }

        /**
         * The animation type is stored as given, with no range check here; the same goes for the
         * close type below.
         */
        public WebBrowserOptionsBuilder setOpenActivityAnimType(int openActivityAnimType) {
            mOpenActivityAnimType = openActivityAnimType;
            return this;
        }

        public WebBrowserOptionsBuilder setCloseActivityAnimType(int closeActivityAnimType) {
            mCloseActivityAnimType = closeActivityAnimType;
            return this;
        }

        /**
         * Resource IDs here and in the later resource setters are plain ints, stored with no
         * lookup or validation.
         */
        public WebBrowserOptionsBuilder setBackInWebResourceID(int backInWebResourceID) {
            mBackInWebResourceID = backInWebResourceID;
            return this;
        }

        public WebBrowserOptionsBuilder setShareInWebResourceID(int shareInWebResourceID) {
            mShareInWebResourceID = shareInWebResourceID;
            return this;
        }

        /**
         * The class name is stored as a String; nothing here checks that such a class exists.
         */
        public WebBrowserOptionsBuilder setSchemeClassName(String schemeClassName) {
            mSchemeClassName = schemeClassName;
            return this;
        }

        public WebBrowserOptionsBuilder setBackButtonImageResourceID(int backButtonImageResourceID) {
            mBackButtonImageResourceID = backButtonImageResourceID;
            return this;
        }

        /**
         * Shares its field with the copy constructor's isSetStatusBarDarkMode value, so calling it
         * after seeding overrides the copied flag.
         */
        public WebBrowserOptionsBuilder setStatusBarDarkMode(boolean isSetStatusBarDarkMode) {
            mIsSetStatusBarDarkMode = isSetStatusBarDarkMode;
            return this;
        }

        public WebBrowserOptionsBuilder setNavigationBarDarkMode(boolean isSetNavigationBarDarkMode) {
            mIsSetNavigationBarDarkMode = isSetNavigationBarDarkMode;
            return this;
        }

        /**
         * Color ints are stored unchanged; no alpha or range handling is done here.
         */
        public WebBrowserOptionsBuilder setNavigationBarColor(int color) {
            mNavigationBarColor = color;
            return this;
        }

        /**
         * Despite the setter's name, it sets the share menu flag that isShowShareMenu reads back.
         */
        public WebBrowserOptionsBuilder setIsShareDefaultMenu(boolean nestedIsShowShareMenu) {
            this.mNestedIsShowShareMenu = nestedIsShowShareMenu;
            return this;
        }

        public WebBrowserOptionsBuilder setIsPassBack(boolean nestedIsPassBack) {
            this.mNestedIsPassBack = nestedIsPassBack;
            return this;
        }

        /**
         * This flag also decides the loading close button in getWebOptions, which turns the button
         * on exactly when the action bar is off.
         */
        public WebBrowserOptionsBuilder setIsShowActionBar(boolean nestedIsShowActionBar) {
            this.mNestedIsShowActionBar = nestedIsShowActionBar;
            return this;
        }

        public WebBrowserOptionsBuilder setWebBrowserTitle(String nestedWebBrowserTitle) {
            this.mNestedWebBrowserTitle = nestedWebBrowserTitle;
            return this;
        }

        /**
         * Forwarded to WebOptions by getWebOptions along with the pass-back and skip-login flags.
         */
        public WebBrowserOptionsBuilder setIsShowLoadingProgressBar(boolean nestedIsShowLoadingProgressBar) {
            this.mNestedIsShowLoadingProgressBar = nestedIsShowLoadingProgressBar;
            return this;
        }

        public WebBrowserOptionsBuilder setIsSupportFullScreen(boolean nestedIsSupportFullScreen) {
            this.mNestedIsSupportFullScreen = nestedIsSupportFullScreen;
            return this;
        }

        public WebBrowserOptionsBuilder setIsSkipAccountLogin(boolean nestedIsSkipAccountLogin) {
            this.mNestedIsSkipAccountLogin = nestedIsSkipAccountLogin;
            return this;
        }


        /**
         * The tag and source strings are stored unchecked and are among the values getWebOptions
         * forwards.
         */
        public WebBrowserOptionsBuilder setTag(String nestedTag) {
            this.mNestedTag = nestedTag;
            return this;
        }

        public WebBrowserOptionsBuilder setSource(String nestedSource) {
            this.mNestedSource = nestedSource;
            return this;
        }

        public WebBrowserOptionsBuilder setActionBarOptions(ActionBarOptions nestedActionBarOptions) {
            this.mNestedActionBarOptions = nestedActionBarOptions;
            return this;
        }

        public WebBrowserOptionsBuilder setActionBarIconOptions(ActionBarIconOptions nestedActionBarIconOptions) {
            this.mNestedActionBarIconOptions = nestedActionBarIconOptions;
            return this;
        }

        public WebBrowserOptionsBuilder setStatusBarColor(int nestedStatusBarColor) {
            this.mNestedStatusBarColor = nestedStatusBarColor;
            return this;
        }

        /**
         * Forwarded to WebOptions as the debug panel visibility.
         */
        public WebBrowserOptionsBuilder setDebugPanelVisible(boolean nestedIsDebugPanelVisible) {
            this.mNestedIsDebugPanelVisible = nestedIsDebugPanelVisible;
            return this;
        }

        /**
         * Replaces the default event object from the no-argument constructor; a null set here is
         * stored as is and forwarded by getWebOptions.
         */
        public WebBrowserOptionsBuilder setJSEvent(BaseWebBrowserJSEvent jsEvent) {
            mNestedJSEvent = jsEvent;
            return this;
        }

        /**
         * Share and mini-program share callbacks use the BaseHJWebBrowserSDK types, so one setter
         * serves both engines.
         */
        public WebBrowserOptionsBuilder setShareCallback(BaseHJWebBrowserSDK.ShareCallback callback) {
            mNestedShareCallback = callback;
            return this;
        }

        public WebBrowserOptionsBuilder setMiniProgramShareCallback(BaseHJWebBrowserSDK.MiniProgramShareCallback callback) {
            mNestedMiniProgramShareCallback = callback;
            return this;
        }

        /**
         * Sets the transparent-background flag that isTransparentBackground reads and
         * getWebOptions forwards.
         */
        public WebBrowserOptionsBuilder setIsTransparent(boolean isTransparent) {
            mNestedIsTransparentBackground = isTransparent;
            return this;
        }

        /**
         * The orientation int is stored with no range check.
         */
        public WebBrowserOptionsBuilder setRequestedOrientation(int requestedOrientation) {
            mRequestedOrientation = requestedOrientation;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadingImageResourceID(int loadingImageResourceID) {
            mLoadingImageResourceID = loadingImageResourceID;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailImageResourceID(int loadFailImageResourceID) {
            mLoadFailImageResourceID = loadFailImageResourceID;
            return this;
        }

        /**
         * Loading and failure texts may be null; this builder does not replace them with defaults.
         */
        public WebBrowserOptionsBuilder setLoadingText(String loadingText) {
            mLoadingText = loadingText;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailText(String loadFailText) {
            mLoadFailText = loadFailText;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailRetryButtonImageResourceID(int loadFailRetryButtonImageResourceID) {
            mLoadFailRetryButtonImageResourceID = loadFailRetryButtonImageResourceID;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailRetryButtonText(String loadFailRetryButtonText) {
            mLoadFailRetryButtonText = loadFailRetryButtonText;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailRetryButtonTextColor(int loadFailRetryButtonTextColor) {
            mLoadFailRetryButtonTextColor = loadFailRetryButtonTextColor;
            return this;
        }

        /**
         * Text sizes are raw ints with no unit conversion or bounds check here.
         */
        public WebBrowserOptionsBuilder setLoadingTextSize(int textSize) {
            mLoadingTextSize = textSize;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailTextSize(int textSize) {
            mLoadFailTextSize = textSize;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadingTextColor(int loadingTextColor) {
            mLoadingTextColor = loadingTextColor;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailTextColor(int loadFailTextColor) {
            mLoadFailTextColor = loadFailTextColor;
            return this;
        }

        public WebBrowserOptionsBuilder setLoadFailRetryButtonTextSize(int loadFailRetryButtonTextSize) {
            mLoadFailRetryButtonTextSize = loadFailRetryButtonTextSize;
            return this;
        }

        /**
         * Long-press support is a plain flag that the copy constructor also carries over.
         */
        public WebBrowserOptionsBuilder setSupportLongPress(boolean supportLongPress) {
            mIsSupportLongPress = supportLongPress;
            return this;
        }

        public WebBrowserOptionsBuilder setIsShowLoadingPage(boolean isShowLoadingPage) {
            mIsShowLoadingPage = isShowLoadingPage;
            return this;
        }

        /**
         * Stored without any check of the platform's web view debugging support.
         */
        public WebBrowserOptionsBuilder setIsEnableWebViewDebugable(boolean isEnableWebViewDebugable) {
            mIsEnableWebViewDebugable = isEnableWebViewDebugable;
            return this;
        }

        /**
         * Another flag copied by the copy constructor, so it survives a round trip through a
         * seeded builder.
         */
        public WebBrowserOptionsBuilder setForbidReloadAfterSyncSameAccount(boolean forbidReloadAfterSyncSameAccount) {
            mForbidReloadAfterSyncSameAccount = forbidReloadAfterSyncSameAccount;
            return this;
        }

        /**
         * Each call creates a new WebBrowserOptions, so one builder can produce several objects,
         * and changes made between calls only affect later ones.
         */
        public WebBrowserOptions build() {
            return new WebBrowserOptions(this);
        }
    }
}
