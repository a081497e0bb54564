/*
 * A process-wide singleton that holds the default settings for the system-WebView browser,
 * launches it, and passes JS events to open pages. init stores the app's options as the defaults
 * and mirrors them into the X5 SDK. Each start either uses the options it is given or copies those
 * defaults, tagging the copy with the URL. Open WebViews and their options are looked up by tag in
 * WebBrowserInstanceManager, which notifyJS, broadcastToJS and loadUrl use. loadUrl runs through
 * WebViewAspect's around advice, with LoadUrlClosure carrying the call until the advice lets it go
 * on.
 */
package com.quavivik.browser;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.WebView;

import com.quavivik.browser.account.AccountIntruder;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.imagerequest.HJImageLoader;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.Logger;
import app.proto.AuthProvider;
import app.proto.AuthManager;
import app.proto.WebViewAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class HJWebBrowserSDK extends BaseHJWebBrowserSDK {
    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile HJWebBrowserSDK sInstance;
    private BackPressedCallback mBackPressedCallback = null;
    private WebViewCallback mWebViewCallback = null;
    /**
     * Built-in defaults, used until init gets non-null options and as the template start copies
     * when no options are given; the callback values are read at construction time, so later
     * setter calls do not reach this object.
     */
    private WebBrowserOptions mWebBrowserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder()
            .setWebViewCallback(mWebViewCallback)
            .setBackPressedCallback(mBackPressedCallback)
            .setWebBrowserTitle("")
            .setIsPassBack(false)
            .setIsShareDefaultMenu(true)
            .setIsShowActionBar(true)
            .setIsShowLoadingProgressBar(true)
            .setActionBarOptions(mActionBarOptions)
            .setStatusBarColor(Color.WHITE)
            .setShareCallback(mShareCallback)
            .setMiniProgramShareCallback(mMiniProgramShareCallback)
            .build();
    /**
     * Written by init and by every start with the options finally used.
     */
    private WebBrowserOptions mLastWebBrowserOptions;

    public static HJWebBrowserSDK getInstance() {
        if (sInstance == null) {
            synchronized (HJWebBrowserSDK.class) {
                if (sInstance == null) {
                    sInstance = new HJWebBrowserSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * Call once before any start so pages use the app's defaults; with null options the built-in
     * defaults stay and the X5 SDK is not initialised from here.
     */
    public void init(Context content, WebBrowserOptions options) {
        //init image loader
        if (!ImageLoader.getInstance().isInited()) {
            // The image loader is set up only if no one has set it up yet, so calling init again
            // does not re-initialise it.
            HJImageLoader.init(content);
        }
        if (null != options) {
            mWebBrowserOptions = options;
            mLastWebBrowserOptions = options;
        }

        if (getIsEnableSonic()) {
            createEngine(content);
        }

        // The shared action bar options are re-read from whichever defaults are now current: the
        // ones passed in or the built-in ones.
        mActionBarOptions = mWebBrowserOptions.getActionBarOptions();

        configXUserDomain();

        // The auth provider reads the user token from AccountIntruder on each call, so the token
        // is never cached here.
        AuthManager.getInstance().setProvider(new AuthProvider() {
            @Override
            public String getUserToken() {
                return AccountIntruder.getInstance().getUserToken();
            }

            @Override
            public String getUploadAppKey() {
                return "YOUR_UPLOAD_APP_KEY";
            }
        });

        // Gets the raw argument rather than mWebBrowserOptions, so a null argument skips X5 setup.
        initX5Browser(content, options);
    }

    /**
     * convert webbrowser options to x5 webbrowser options
     *
     * @param options
     */
    private void initX5Browser(Context context, WebBrowserOptions options) {
        if (null != options) {
            // Only the fields set below are carried over; the share and mini-program share
            // callbacks and the loading and fail text colors and sizes are not. The three
            // callbacks come from the X5-specific getters on the system options.
            X5WebBrowserOptions x5Options = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                    .setWebBrowserTitle(options.getWebBrowserTitle())
                    .setIsPassBack(options.isPassBack())
                    .setIsShareDefaultMenu(options.isShowShareMenu())
                    .setIsShowActionBar(options.isShowActionBar())
                    .setIsShowLoadingProgressBar(options.isShowLoadingProgressBar())
                    .setActionBarOptions(options.getActionBarOptions())
                    .setWebBrowserLifeCycleCallback(options.getX5WebBrowserLifeCycleCallback())
                    .setBackPressedCallback(options.getX5BackPressedCallback())
                    .setWebViewCallback(options.getX5WebViewCallback())
                    .setSource(options.getSource())
                    .setIsSkipAccountLogin(options.isSkipAccountLogin())
                    .setIsSupportFullScreen(options.isSupportFullScreen())
                    .setTag(options.getTag())
                    .setActionBarIconOptions(options.getActionBarIconOptions())
                    .setLoadingText(options.getLoadingText())
                    .setLoadFailText(options.getLoadFailText())
                    .setLoadingImageResourceID(options.getLoadingImageResourceID())
                    .setLoadFailImageResourceID(options.getLoadFailImageResourceID())
                    .setLoadFailRetryButtonText(options.getLoadFailRetryButtonText())
                    .setLoadFailRetryButtonImageResourceID(options.getLoadFailRetryButtonImageResourceID())
                    .setLoadFailRetryButtonTextColor(options.getLoadFailRetryButtonTextColor())
                    .setIsShowLoadingPage(options.isShowLoadingPage())
                    .setStatusBarDarkMode(options.isSetStatusBarDarkMode())
                    .setStatusBarColor(options.getStatusBarColor())
                    .setNavigationBarColor(options.getNavigationBarColor())
                    .setNavigationBarDarkMode(options.isIsSetNavigationBarDarkMode())
                    .setSupportLongPress(options.isSupportLongPress())
                    .setTag(options.getTag())
                    .setJSEvent(options.getJSEvent())
                    .setIsEnableWebViewDebugable(options.isEnableWebViewDebugable())
                    .build();
            X5HJWebBrowserSDK.getInstance().init(context, x5Options);
        }
    }

    public void start(Context context, String url) {
        // A fresh default bridge and null options, so the page gets a copy of the current
        // defaults.
        start(context, url, new WebBrowserJSEvent(), null);
    }

    public void start(Context context, String url, WebBrowserOptions webBrowserOptions) {
        start(context, url, new WebBrowserJSEvent(), webBrowserOptions);
    }

    public <T extends WebBrowserJSEvent> void start(Context context, String url, T jsEvent, WebBrowserOptions webBrowserOptions) {

        // With no options, a new set is copied field by field from the defaults. Full-screen
        // support and the JS event are not in the copy, and the tag is set to the URL, so later
        // lookups by tag use that URL.
        if (null == webBrowserOptions) {
            webBrowserOptions = new WebBrowserOptions.WebBrowserOptionsBuilder()
                    .setWebBrowserLifeCycleCallback(mWebBrowserOptions.getWebBrowserLifeCycleCallback())
                    .setWebViewCallback(mWebBrowserOptions.getWebViewCallback())
                    .setBackPressedCallback(mWebBrowserOptions.getBackPressedCallback())
                    .setShareCallback(mWebBrowserOptions.getShareCallback())
                    .setMiniProgramShareCallback(mWebBrowserOptions.getMiniProgramShareCallback())
                    .setWebBrowserTitle(mWebBrowserOptions.getWebBrowserTitle())
                    .setIsPassBack(mWebBrowserOptions.isPassBack())
                    .setIsShareDefaultMenu(mWebBrowserOptions.isShowShareMenu())
                    .setIsShowActionBar(mWebBrowserOptions.isShowActionBar())
                    .setActionBarOptions(mWebBrowserOptions.getActionBarOptions())
                    .setIsShowLoadingProgressBar(mWebBrowserOptions.isShowLoadingProgressBar())
                    .setActionBarIconOptions(mWebBrowserOptions.getActionBarIconOptions())
                    .setStatusBarColor(mWebBrowserOptions.getStatusBarColor())
                    .setStatusBarDarkMode(mWebBrowserOptions.isSetStatusBarDarkMode())
                    .setNavigationBarColor(mWebBrowserOptions.getNavigationBarColor())
                    .setNavigationBarDarkMode(mWebBrowserOptions.isIsSetNavigationBarDarkMode())
                    .setIsSkipAccountLogin(mWebBrowserOptions.isSkipAccountLogin())
                    .setSource(mWebBrowserOptions.getSource())
                    .setLoadFailRetryButtonTextColor(mWebBrowserOptions.getLoadFailRetryButtonTextColor())
                    .setLoadFailRetryButtonText(mWebBrowserOptions.getLoadFailRetryButtonText())
                    .setLoadingText(mWebBrowserOptions.getLoadingText())
                    .setLoadFailRetryButtonImageResourceID(mWebBrowserOptions.getLoadFailRetryButtonImageResourceID())
                    .setLoadFailImageResourceID(mWebBrowserOptions.getLoadFailImageResourceID())
                    .setLoadFailText(mWebBrowserOptions.getLoadFailText())
                    .setLoadingImageResourceID(mWebBrowserOptions.getLoadingImageResourceID())
                    .setLoadingTextColor(mWebBrowserOptions.getLoadingTextColor())
                    .setLoadingTextSize(mWebBrowserOptions.getLoadingTextSize())
                    .setLoadFailTextColor(mWebBrowserOptions.getLoadFailTextColor())
                    .setLoadFailTextSize(mWebBrowserOptions.getLoadFailTextSize())
                    .setLoadFailRetryButtonTextSize(mWebBrowserOptions.getLoadFailRetryButtonTextSize())
                    .setTag(url)
                    .setIsShowLoadingPage(mWebBrowserOptions.isShowLoadingPage())
                    .setSupportLongPress(mWebBrowserOptions.isSupportLongPress())
                    .setIsEnableWebViewDebugable(mWebBrowserOptions.isEnableWebViewDebugable())
                    .build();
        }
        // Options passed in are stored as they are, not copied, so later changes by the caller
        // reach this field.
        mLastWebBrowserOptions = webBrowserOptions;

        JSWebViewActivity.start(context, url, jsEvent, webBrowserOptions);
    }

    public WebBrowserOptions getWebBrowserOptions() {
        return mWebBrowserOptions;
    }

    /**
     * get last webview options
     *
     * @return
     */
    public WebBrowserOptions getLastWebBrowserOptions() {
        // Comes from WebBrowserInstanceManager, not from mLastWebBrowserOptions; the cast throws
        // ClassCastException if the last options stored there are the X5 type.
        return (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getLastWebBrowserOptions();
    }

    /**
     * get webview options by it's url
     *
     * @param tag
     * @return
     */
    public BaseWebBrowserOptions getWebBrowserOptions(String tag) {
        // The tag is the key the options were stored under; when start copied the defaults, that
        // key is the page URL.
        return WebBrowserInstanceManager.getInstance().getWebBrowserOption(tag);
    }


    public WebBrowserOptions getFragmentWebBrowserOptions() {
        // Same lookup and cast as getLastWebBrowserOptions.
        return (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getLastWebBrowserOptions();
    }

    public WebBrowserOptions getFragmentWebBrowserOptions(String tag) {
        return (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(tag);
    }

    public WebViewCallback getWebViewCallback() {
        return mWebViewCallback;
    }

    public void setWebViewCallback(WebViewCallback webViewCallback) {
        // Only this field changes; the defaults built at construction keep the callback they read
        // then.
        mWebViewCallback = webViewCallback;
    }

    public BackPressedCallback getBackPressedCallback() {
        return mBackPressedCallback;
    }

    public void setBackPressedCallback(BackPressedCallback mBackPressedCallback) {
        this.mBackPressedCallback = mBackPressedCallback;
    }

    /**
     * Static description of the WebView.loadUrl call site, needed to build a JoinPoint for each
     * loadUrl.
     */
    private static JoinPoint.StaticPart loadUrlJoinPoint = null;

    private static void preClinit() {
        // The signature describes public void WebView.loadUrl(String url), the call the advice
        // wraps.
        Factory factory = new Factory("HJWebBrowserSDK.java", HJWebBrowserSDK.class);
        loadUrlJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "loadUrl", "android.webkit.WebView", "java.lang.String", "url", "", "void"), 229);
    }

    static {
        // Runs at class load, so loadUrlJoinPoint is set before any loadUrl can run.
        preClinit();
    }

    /**
     * Finds the WebView by tag and packs this, the view, the URL and a new JoinPoint into a
     * closure in the order LoadUrlClosure.run reads them. WebViewAspect.aroundLoadUrl then decides
     * whether to go on; going on runs the closure and so loadUrlBody, and any Throwable from the
     * advice comes back to the caller.
     */
    public WebView loadUrl(String tag, String url) throws Throwable {
        WebView webView = WebBrowserInstanceManager.getInstance().getWebView(tag);
        LoadUrlClosure closure = new LoadUrlClosure(new Object[]{this, webView, url, Factory.makeJP(loadUrlJoinPoint, this, webView, url)});
        WebViewAspect.getInstance().aroundLoadUrl(closure.linkClosureAndJoinPoint(4112), url);
        return null;
    }

    final static void loadUrlBody(final HJWebBrowserSDK hjWebBrowserSDK, WebView webView, String url, JoinPoint joinPoint) {
        // An unknown tag gives a null WebView, and then nothing is loaded.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void registerBusinessJSEvent(String businessName, WebBrowserJSEvent callback) {
        // Business bridges are kept in HJWBJSEventManager, keyed by business name.
        HJWBJSEventManager.INSTANCE.registerBusinessJSEvent(businessName, callback);
    }

    /**
     * 通知JS事件
     *
     * @param eventName 事件名称
     */
    public void notifyJS(String tag, String eventName) {
        // Sends the event with empty data.
        notifyJS(tag, eventName, "");
    }

    /**
     * 通知JS事件
     *
     * @param eventName 事件名称
     * @param data      携带的数据
     */
    public void notifyJS(String tag, String eventName, String data) {
        if (TextUtils.isEmpty(tag)) {
            // An empty tag fails fast, but a tag with no page, or a page whose WebView is not a
            // JSCallback, is silently ignored.
            throw new IllegalArgumentException("tag can not be null or empty.");
        }
        WebView webView = WebBrowserInstanceManager.getInstance().getWebView(tag);
        if (webView != null && webView instanceof JSCallback) {
            JSBridge.callJSFireEvent((JSCallback) webView, eventName, data);
        }
    }

    /**
     * 向页面广播事件
     *
     * @param eventName 事件名称
     */
    public void broadcastToJS(String eventName) {
        broadcastToJS(eventName, "");
    }

    /**
     * 向页面广播事件
     *
     * @param eventName 事件名称
     * @param data      参数
     */
    public void broadcastToJS(String eventName, String data) {
        Logger.d("broadcastToJS");
        // Fires the event on every WebView the instance manager tracks; views that are not
        // JSCallback are skipped.
        for (WebView webView : WebBrowserInstanceManager.getInstance().getWebViewHashSet()) {
            if (webView != null && webView instanceof JSCallback) {
                JSBridge.callJSFireEvent((JSCallback) webView, eventName, data);
            }
        }
    }

    public ShareCallback getShareCallback() {
        // mShareCallback, mLocale and mActionBarOptions are fields of BaseHJWebBrowserSDK;
        // mActionBarOptions is replaced by init.
        return this.mShareCallback;
    }

    public Locale getLocale() {
        return this.mLocale;
    }

    public ActionBarOptions getActionBarOptions() {
        return this.mActionBarOptions;
    }

    /**
     * 接收URL加载状态的接口回调
     */
    public interface WebViewCallback {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    /**
     * 自定义返回事件
     */
    public interface BackPressedCallback {
        /**
         * @param webView
         * @return 返回TRUE返回受限，FALSE不受限，即按WEBVIEW如何处理
         */
        boolean onBackPressed(WebView webView);
    }
}
