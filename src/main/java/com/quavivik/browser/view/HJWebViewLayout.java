package com.quavivik.browser.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavivik.browser.BaseWebBrowserInstanceManager;
import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserInstanceManager;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.manager.BaseHJAccountHelper;
import com.quavivik.browser.manager.HJAccountHelper;
import com.quavivik.browser.manager.HJActionBarHelper;
import com.quavivik.browser.option.WebOptions;
import com.quavivik.browser.util.AssetUtils;
import com.quavivik.browser.util.ClickViewTimesUtil;
import com.quavivik.browser.util.Html5MimeUtil;
import com.quavivik.browser.util.WebBIEventUtils;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.browser.view.loading.FailPage;
import com.quavivik.browser.view.loading.LoadingPage;
import com.quavivik.js.model.HJLogType;
import com.quavivik.browser.R;
import android.webkit.ConsoleMessage;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.proto.AppConfig5;
import app.proto.DebugInfo;
import app.proto.DebugManager;
import app.proto.JSBridge;
import app.proto.LocalResourceParser;
import app.proto.Logger;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;

/**
 * 内置WebView 布局
 * (The system-WebView twin of {@link X5HJWebViewLayout}, without the X5-only Sonic preload.)
 *
 */
public class HJWebViewLayout extends FrameLayout implements WebBrowserAccountHelper.WebAccountObserver, DownloadListener,
        DebugManager.JSEventAddListener {

    /**
     * onReceivedTitleProxy swallows the blank-page title and the not-found title. The web-error
     * title is the one onLoadPageFinished pushes to the host when a load fails on an opaque
     * layout.
     */
    public static final String BLANK_PAGE_TITLE = "about:blank";
    public static final String CAN_NOT_FIND_PAGE_TITLE = "找不到网页";
    public static final String WEB_ERROR_PAGE_TITLE = "网页无法打开";
    /**
     * Checked as plain prefixes in shouldOverrideUrlLoadingProxy, so a string starting with "http"
     * also matches every "https" URL.
     */
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    public static final String FILE_PROTOCOL_PREFIX = "file://";
    public static final String UTF_8 = "UTF-8";
    /**
     * Header name under which the API 21+ interceptor puts the app user agent into each
     * intercepted request's header map.
     */
    public static final String HJ_USER_AGENT = "HJUserAgent";
    /**
     * Substring that marks asset-backed URLs and local paths, checked with contains rather than as
     * a prefix.
     */
    public static final String ANDROID_ASSET = "android_asset";
    /**
     * Synthetic origin that hybrid pages are rewritten onto. Requests containing it are answered
     * from mLocalPath instead of the network, and loadUrl lets them through while offline.
     */
    protected String mLocalUrlPrefix = "http://app-local.example/";
    /**
     * Stays null until start() copies it from mWebBrowserOptions. loadUrl and the account-sync
     * callbacks dereference it, so any load must come after start().
     */
    private WebOptions mWebOptions;
    private boolean mIsShowLoadingPage = true;
    /**
     * The URL actually loaded: the start URL for online pages, or the local prefix plus the file
     * name for hybrid pages.
     */
    private String mUrl;
    /**
     * Directory part of a hybrid start URL, keeping its leading slash. It stays null for online
     * URLs.
     */
    private String mLocalPath;
    private String mOriginalUrl;
    /**
     * Both values are captured when a full-screen custom view is shown and written back when it is
     * hidden.
     */
    private int mOriginalOrientation;
    private int mOriginalSystemUiVisibility;
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private RelativeLayout mLayout;
    private ProgressBar mProgressBar;
    private ImageView ivClose;
    private ImageView ivShare;
    private FailPage mFailPage;
    private LoadingPage mLoadingPage;
    private BaseWebBrowserJSEvent mJSEvent;
    private Context mContext;
    /**
     * Last URL recorded as failing. The retry button acts only when this is non-empty.
     */
    private String mFailingUrl;
    private HJWebView mWebView;
    WebViewClientCallback mWebViewClientCallback;
    /**
     * Set by the error proxies and consumed at the next page finish, which shows the failure page.
     * Each account-synced reload clears it first, so a stale error does not resurface.
     */
    private boolean mIsWebViewError;
    /**
     * Set after the token refresh on the expired-login page. The next onLoadPageFinished clears
     * history once and resets it.
     */
    private boolean mIsNeedClearHistory;
    private HJWebViewDebugPanel mDebugPanel;
    private boolean mIsDebugPanelVisible = false;
    private boolean mIsTransparentBackground = false;
    private WebBrowserOptions mWebBrowserOptions;
    private HJAccountHelper mAccountHelper;
    private String mTag;
    private HJWebViewFragment hjWebViewFragment;
    private ArrayList<DebugInfo> mHJWebViewLogs;
    /**
     * Timestamps in milliseconds: construction time for the init-time log, and page-start time for
     * the load time reported on the first finish.
     */
    private long mInitTime;
    private long mWebViewStartTime;
    private long mPageStartTime;
    /**
     * Only the first onPageFinishedProxy reports load time to BI. The tag-taking init sets this
     * true; the attribute-only init leaves it at its default of false.
     */
    private boolean isFirstLoad;

    /**
     * No-op adapter for OnWebViewGoBackListener, so callers of back() override only the hook they
     * need.
     */
    public abstract static class SimpleWebGoBackCallback implements OnWebViewGoBackListener {

        @Override
        public void onFinish() {

        }


        @Override
        public void onBack(int backStepInt) {

        }
    }

    /**
     * Host touch listener whose return value alone decides whether the WebView's touch events are
     * consumed.
     */
    private WebViewOnOnTouchListener mWebViewOnOnTouchListener;

    /**
     * The attribute-only constructor goes through init(Context), which does no tag lookup, so it
     * uses the SDK-wide options.
     */
    public HJWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Uses the four-argument FrameLayout constructor, which exists from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public HJWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, final String tag) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, tag);
    }

    public HJWebViewLayout(Context context, AttributeSet attrs, int defStyleAttr, final String tag) {
        super(context, attrs, defStyleAttr);
        init(context, tag);
    }

    public HJWebViewLayout(Context context, AttributeSet attrs, final String tag) {
        super(context, attrs);
        init(context, tag);
    }

    public HJWebViewLayout(Context context, final String tag) {
        super(context);
        init(context, tag);
    }

    /**
     * The order matters here. Options must be resolved before initViews reads them, initWebView
     * needs the mWebView that initViews finds, and both callback setters need mWebView and
     * mFailPage to exist.
     */
    private void init(Context context, final String tag) {
        isFirstLoad = true;
        this.mContext = context;
        mInitTime = System.currentTimeMillis();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.web_browser_web_view_layout, this);
        mWebBrowserOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(tag);
        if (mWebBrowserOptions == null) {
            mWebBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }
        initViews();
        initWebView();
        setLoadingViewVisibleCallback();
        setOnLoadingViewClickListener();
    }

    /**
     * mWebBrowserOptions is still null when this runs, so the null check always picks the SDK-wide
     * options.
     */
    private void init(Context context) {
        this.mContext = context;
        mInitTime = System.currentTimeMillis();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.web_browser_web_view_layout, this);
        if (mWebBrowserOptions == null) {
            mWebBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }
        initViews();
        initWebView();
        setLoadingViewVisibleCallback();
        setOnLoadingViewClickListener();
    }

    /**
     * Retry reloads mUrl rather than the failing URL, and only after some failure was recorded.
     * Close finishes the host only when the context is an Activity.
     */
    private void setOnLoadingViewClickListener() {
        mFailPage.setOnLoadingViewClickListener(new FailPage.OnFailViewClickListener() {
            @Override
            public void onRetryClicked() {
                if (!TextUtils.isEmpty(mFailingUrl)) {
                    mIsWebViewError = false;
                    HJWebViewLayout.this.loadUrl(mUrl);
                }
            }

            @Override
            public void onCloseClicked() {
                if (null != mContext && mContext instanceof Activity) {
                    Activity activity = (Activity) mContext;
                    activity.finish();
                }
            }
        });
    }

    /**
     * HJWebView reports when the loading overlay should change. Hiding goes through
     * onLoadPageFinished with no error, which still turns into an error and shows the failure page
     * if the network is down.
     */
    private void setLoadingViewVisibleCallback() {
        mWebView.setLoadingVisibleCallback(new HJWebView.LoadingVisibleCallback() {
            @Override
            public void setLoadingVisible(boolean isVisible) {
                if (isVisible) {
                    onShowLoadingView(getCurrentUrl());
                } else {
                    Logger.i("setLoadingVisibleCallback false");
                    onLoadPageFinished(false, mFailingUrl);
                }
            }
        });
    }

    /**
     * Shows the overlay only when loading pages are enabled and isUrlCanBeUsed accepts the URL.
     * When it is disabled, mLoadingPage was never created, and this guard keeps it from being
     * touched.
     */
    public void onShowLoadingView(String url) {
        if (mIsShowLoadingPage &&
                isUrlCanBeUsed(mContext, url)) {
            mLoadingPage.setIsVisible(true);
        }
    }

    public void setFragment(HJWebViewFragment fragment) {
        this.hjWebViewFragment = fragment;
    }

    public String getCurrentUrl() {
        return mUrl;
    }

    /**
     * Finds the inflated views and applies option flags. A resource ID of 0 keeps the layout's
     * default back and share icons.
     */
    private void initViews() {
        mLayout = (RelativeLayout) findViewById(R.id.root_view);
        mWebView = (HJWebView) findViewById(R.id.web_view);
        mAccountHelper = new HJAccountHelper();

        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        if (mWebBrowserOptions.getBackInWebResourceID() != 0) {
            ivClose.setImageResource(mWebBrowserOptions.getBackInWebResourceID());
        }

        if (mWebBrowserOptions.getShareInWebResourceID() != 0) {
            ivShare.setImageResource(mWebBrowserOptions.getShareInWebResourceID());
        }


        if (!mWebBrowserOptions.isShowBackShareInWeb()) {
            ivClose.setVisibility(GONE);
            ivShare.setVisibility(GONE);
        } else {
            ivClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    back(null);
                }
            });
            // The share action reads hjWebViewFragment, so setFragment must have been called
            // before the button is tapped.
            ivShare.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    HJActionBarHelper.setShareAction(hjWebViewFragment.getActivity(), mUrl, ivShare);

                }
            });
        }

        // Copies the option flags the rest of the layout consults. mTag starts as the option's
        // tag, and handleUrl falls back to the URL if that is empty.
        if (mWebBrowserOptions != null) {
            mIsDebugPanelVisible = mWebBrowserOptions.isDebugPanelVisible();
            mIsTransparentBackground = mWebBrowserOptions.isTransparentBackground();
            mIsShowLoadingPage = mWebBrowserOptions.isShowLoadingPage();
            mWebView.setSupportLongPress(mWebBrowserOptions.isSupportLongPress());
            mWebView.setIsEnableWebViewDebugable(mWebBrowserOptions.isEnableWebViewDebugable());
            mWebView.setIsSkipSslError(mWebBrowserOptions.isSkipSslError());
            mTag = mWebBrowserOptions.getTag();
        }

        if (mIsTransparentBackground) {
            Logger.d("oncreate -> mIsTransparentBackground");
            // An ARGB value of zero makes the WebView fully transparent, so the host window shows
            // through.
            mWebView.setBackgroundColor(0x00000000);
        }

        // The failure page is added before the loading page, so within mLayout the loading overlay
        // draws above it. The progress bar is then brought to the front of its own parent.
        mFailPage = new FailPage(mContext, mWebBrowserOptions);
        mLayout.addView(mFailPage);

        // mLoadingPage exists only when loading pages are enabled. It starts visible, and
        // onLoadPageFinished hides it.
        if (mIsShowLoadingPage) {
            mLoadingPage = new LoadingPage(mContext, mWebBrowserOptions);

            mLayout.addView(mLoadingPage);
            mLoadingPage.setIsVisible(true);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress_bar);
        mProgressBar.setVisibility(mIsTransparentBackground ? GONE : VISIBLE);
        mProgressBar.bringToFront();

        // Records that this layout runs on the system WebView core, for the page BI data.
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("webview_core", "Sys");
    }

    /**
     * Recolors both the WebView and its container, switching between transparent and white. The
     * progress bar's visibility is not touched here.
     */
    public void setBackgroundTransparent(boolean enable) {
        mIsTransparentBackground = enable;
        mWebView.setBackgroundColor(enable ? Color.TRANSPARENT : Color.WHITE);
        mLayout.setBackgroundColor(enable ? Color.TRANSPARENT : Color.WHITE);
    }

    /**
     * Enables JavaScript, DOM storage and databases. Media autoplay is allowed by requiring no
     * user gesture when the autoplay option is on. Setting failures are printed and swallowed, so
     * the touch listener below is still attached.
     */
    private void initWebView() {
        if (mWebView == null) {
            return;
        }
        try {
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            if (mWebBrowserOptions != null) {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(!mWebBrowserOptions.isAutoPlayMedia());
            }
            // mJSEvent has not been set yet at construction. setJSEvent later registers the real
            // bridge under the same "HJApp" name.
            mWebView.addJavascriptInterface(mJSEvent, "HJApp");
            mWebView.setDownloadListener(this);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }


        // In debug-panel mode, ClickViewTimesUtil is fed each touch with a count of 3 and reveals
        // the debug panel when its listener fires. Every listener registered on HJWebView then
        // sees the event with its return value ignored. Only the host listener decides
        // consumption; false lets the WebView handle the event.
        mWebView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                if (mIsDebugPanelVisible) {
                    mDebugPanel = (HJWebViewDebugPanel) findViewById(R.id.web_view_debug_panel);
                    ClickViewTimesUtil.clickView(event, 3, new ClickViewTimesUtil.OnClickTimesListener() {
                        @Override
                        public void onClickTimesComplete() {
                            if (mDebugPanel != null) {
                                mDebugPanel.setVisibility(VISIBLE);
                            }
                        }
                    });
                }

                for (int i = 0, len = mWebView.getWebViewOnTouchListenerList().size(); i < len; i++) {
                    mWebView.getWebViewOnTouchListenerList().get(i).onTouch(v, event);
                }

                if (mWebViewOnOnTouchListener != null) {
                    return mWebViewOnOnTouchListener.onTouch(v, event);
                } else {
                    return false;
                }
            }
        });
    }

    private boolean isUrlCanBeUsed(Context context, final String url) {
        boolean callStrategyAvailable = false, networkUrlAvailable = false, networkHttpsUrlAvailable = false, commonStrategyAvailable = false;
        if (!TextUtils.isEmpty(url) && url.contains(ANDROID_ASSET)) {
            callStrategyAvailable = true;
        }
        if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable(context) && url.contains(HTTP + "://") && url.length() > (HTTP + "://").length()) {
            networkUrlAvailable = true;
        }
        if (!TextUtils.isEmpty(url) && NetworkUtils.isNetworkAvailable(context) && url.contains(HTTPS + "://") && url.length() > (HTTPS + "://").length()) {
            networkHttpsUrlAvailable = true;
        }

        if (!TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mLocalPath)) {
            commonStrategyAvailable = true;
        }

        return callStrategyAvailable || networkUrlAvailable || commonStrategyAvailable || networkHttpsUrlAvailable;
    }

    /**
     * 对webview需要同步的title账户进行同步
     * <p>
     * 该方法为登录状态变化时 要求重新执行一次js的情况
     */
    private void syncAccountInfoOnAccountChange(final Context context, final String url) {
        //先同步到webview
        Logger.d("KKK -> syncAccountInfo ");

        if (mWebView == null) {
            return;
        }

        // Reloads after the sync when the helper asks for it. Otherwise it reloads unless the
        // option forbids reloading after a same-account sync. For example, shouldOverloadUrl false
        // with that option set leaves the page as it is.
        HJAccountHelper.syncAccount(context, new BaseHJAccountHelper.SimpleCallback() {
            @Override
            public void finish(boolean shouldOverloadUrl) {
                mIsWebViewError = false;
                Logger.d("KKK -> syncAccountInfo :: shouldOverloadUrl = " + shouldOverloadUrl);
                Logger.d("KKK -> syncAccountInfo :: ForbidReloadAfterSync = " + ((mWebBrowserOptions != null && mWebBrowserOptions.isForbidReloadAfterSyncSameAccount())));
                if (shouldOverloadUrl) {
                    WebViewUtils.loadUrlWithHeaders(context, mWebView, url, mWebOptions.getHeaders());
                } else {
                    //先同步后加载
                    if (mWebBrowserOptions != null && mWebBrowserOptions.isForbidReloadAfterSyncSameAccount()) {
                        //禁止重新执行该方法
                    } else {
                        WebViewUtils.loadUrlWithHeaders(context, mWebView, url, mWebOptions.getHeaders());
                    }
                }
            }
        });
    }

    /**
     * 对webview需要同步的出path账户信息 对同一个域名内的数据进行同步
     */
    private void syncAccountInfoOnLoadUrl(final Context context, final String url) {
        if (mWebView == null) {
            return;
        }

        // Unlike the account-change path, this always loads after the sync finishes, whatever the
        // helper reports.
        HJAccountHelper.syncAccount(context, new BaseHJAccountHelper.SimpleCallback() {
            @Override
            public void finish(boolean shouldOverloadUrl) {
                mIsWebViewError = false;
                WebViewUtils.loadUrlWithHeaders(context, mWebView, url, mWebOptions.getHeaders());

            }
        });

    }

    /**
     * Drops empty URLs, and drops non-local URLs while offline because onLoadUrl has already shown
     * the failure page. Skip-login pages and local-prefix pages load directly with the option
     * headers; every other URL loads only after an account sync.
     */
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url) || (!NetworkUtils.isNetworkAvailable(mContext) && !url.contains(mLocalUrlPrefix))) {
            return;
        }
        if (mWebOptions.isSkipAccountLogin()) {
            WebViewUtils.loadUrlWithHeaders(mContext, mWebView, url, mWebOptions.getHeaders());
        } else {
            if (mWebView != null && !url.contains(mLocalUrlPrefix)) {
                syncAccountInfoOnLoadUrl(mContext, url);
            } else if (mWebView != null) {
                WebViewUtils.loadUrlWithHeaders(mContext, mWebView, url, mWebOptions.getHeaders());
            }
        }
    }

    /**
     * Registers the bridge with the page as the "HJApp" JavaScript object and points its callbacks
     * at this WebView and context. A null event is still registered, but callback setup is
     * skipped. The layout also becomes the DebugManager listener, so bridges added later reach
     * onJSEventAdd.
     */
    @JavascriptInterface
    @SuppressLint("AddJavascriptInterface")
    public void setJSEvent(BaseWebBrowserJSEvent event) {
        mWebView.addJavascriptInterface(event, "HJApp");

        if (mWebOptions != null) {
            DebugManager.getInstance().setWebDebuggingEnabled(mWebOptions.isDebugPanelVisible());
        }

        mJSEvent = event;
        if (mJSEvent != null) {
            mJSEvent.setJSCallback(mWebView);
            mJSEvent.registerContext(mContext);
        }
        DebugManager.getInstance().setEventListener(this);
    }

    /**
     * Entry point after construction. It fixes mWebOptions, which loadUrl and the sync callbacks
     * require, and then runs the load sequence.
     */
    public void start(String url, BaseWebBrowserJSEvent event) {
        this.mWebOptions = mWebBrowserOptions.getWebOptions();
        init(url, event);
    }

    /**
     * Falls back to the SDK-wide JS event when none is given. handleUrl must run before
     * registration, because it may set mTag from the rewritten URL. clear() later removes the
     * entries under the same mTag and pops the pushed options.
     */
    private void init(String url, BaseWebBrowserJSEvent event) {
        BaseWebBrowserJSEvent jsEvent;
        if (event == null) {
            jsEvent = HJWebBrowserSDK.getInstance().getWebBrowserOptions().getJSEvent();
        } else {
            jsEvent = event;
        }
        setJSEvent(jsEvent);
        handleUrl(url);
        Logger.d("KKKKKK mtag: " + mTag);

        mWebBrowserOptions.setTag(mTag);

        WebBrowserInstanceManager.getInstance().putWebView(mTag, mWebView);
        WebBrowserInstanceManager.getInstance().putWebBrowserOption(mTag, mWebBrowserOptions);

        WebBrowserInstanceManager.getInstance().addWebViewToSet(mWebView);
        WebBrowserInstanceManager.getInstance().pushWebBrowserOptions(mWebBrowserOptions);

        onLoadUrl(mUrl);
        return;
    }

    /**
     * When the URL is rejected or the device is offline, the failure page is shown at once.
     * Otherwise any earlier failure page is hidden. loadUrl is still called either way and goes
     * ahead for local-prefix URLs even when offline.
     */
    private void onLoadUrl(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!isUrlCanBeUsed(mContext, url) || !NetworkUtils.isNetworkAvailable(mContext)) {
            onLoadPageFinished(true, url);
        } else {
            if (mFailPage != null) {
                mFailPage.setIsVisible(false);
            }
        }

        loadUrl(url);

        Logger.d("kkkkkkkk", "webview initTime " + String.valueOf(System.currentTimeMillis() - mInitTime));
    }

    private void handleUrl(String url) {
        mOriginalUrl = url;
        mUrl = url;
        boolean isHybird = !TextUtils.isEmpty(url) && (url.startsWith("data://") || url.startsWith("asset://"));
        // Runs after mUrl is set but before the hybrid rewrite, so the log line carries the URL as
        // passed in.
        addWebviewLog(isHybird);
        if (isHybird) {
            String[] split = url.split("/");
            String fileName = split[split.length - 1];
            // the local path keeps the slash that follows the scheme
            if (url.startsWith("data://")) {
                mLocalPath = url.substring(6, url.length() - fileName.length());
            } else if (url.startsWith("asset://")) {
                mLocalPath = url.substring(7, url.length() - fileName.length());
            }
            mUrl = mLocalUrlPrefix + fileName;
            Logger.i("mLocalPath:" + mLocalPath + ",mUrl:" + mUrl);
        }

        // 如果tag为null，则把url设为tag
        if (TextUtils.isEmpty(mTag)) {
            mTag = mUrl;
        }
    }

    private void addWebviewLog(boolean isHybird) {
        String log = "";
        if (isHybird) {
            log = "load offline path:" + mUrl;
        } else {
            log = "load online url:" + mUrl;
        }
        DebugInfo debugInfo = new DebugInfo(log, HJLogType.DEBUG, 1);
        // A fresh one-entry list replaces any earlier log list on each call.
        mHJWebViewLogs = new ArrayList<DebugInfo>();
        mHJWebViewLogs.add(debugInfo);
    }

    /**
     * WebView 后退逻辑
     */
    public void back(SimpleWebGoBackCallback simpleWebGoBackCallback) {
        // In pass-back mode, the press is handed to the page's onBackPressed JS function and
        // nothing else happens. Otherwise a page-level BackPressedCallback takes priority over the
        // SDK one, and a true return consumes the press.
        if(mWebOptions != null && mWebOptions.isPassBack()){
            JSBridge.callOriginalJSMethod(mWebView, "onBackPressed", "");
            return;
        }
        boolean shouldBack = true;
        HJWebBrowserSDK.BackPressedCallback callback;
        if (mWebOptions != null && mWebOptions.getBackPressedCallback() != null) {
            callback = mWebOptions.getBackPressedCallback();
        } else {
            callback = HJWebBrowserSDK.getInstance().getBackPressedCallback();
        }

        if (callback != null) {
            shouldBack = !callback.onBackPressed(mWebView);
        }

        if (shouldBack) {
            String url = mWebView.getUrl();
            if (mWebView != null && mWebView.canGoBack()) {
                WebBackForwardList backForwardList = mWebView.copyBackForwardList();
                if (backForwardList != null && backForwardList.getCurrentIndex() > 0) {
                    int backStepInt = 0;
                    // Counts how many entries at the end of history equal the current URL,
                    // stopping at the first different one. For example, history [A, B, B] with
                    // current B counts 2, so goBackOrForward(-2) lands on A and onBack gets -2. If
                    // every entry matches, the page finishes instead. A count of 0 falls back to a
                    // plain goBack.
                    for (int i = backForwardList.getSize() - 1; i < backForwardList.getSize(); i--) {
                        WebHistoryItem item = backForwardList.getItemAtIndex(i);
                        String itemUrl = item != null ? item.getUrl() : null;
                        if (TextUtils.equals(itemUrl, url)) {
                            backStepInt++;
                        } else {
                            break;
                        }
                    }
                    if (backStepInt > 0) {
                        if (backStepInt == backForwardList.getSize()) {
                            finish(simpleWebGoBackCallback);
                        } else {
                            mWebView.goBackOrForward(-backStepInt);
                            if (simpleWebGoBackCallback != null) {
                                simpleWebGoBackCallback.onBack(-backStepInt);
                            }
                        }
                    } else {
                        mWebView.goBack();
                    }
                }
            } else {
                // No history to go back into, so the host is closed or told to finish.
                finish(simpleWebGoBackCallback);
            }
        }
    }

    /**
     * A supplied callback's onFinish replaces finishing the Activity. Without a callback, only an
     * Activity context is finished.
     */
    private void finish(SimpleWebGoBackCallback simpleWebGoBackCallback) {
        if (simpleWebGoBackCallback != null) {
            simpleWebGoBackCallback.onFinish();
        } else {
            if (mContext != null && mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        }
    }

    public void setLoadingProgressbar(int progress) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(progress);
        }
    }

    public void setLoadingProgressbarVisible(boolean visible) {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    /**
     * Being offline forces the error case whatever the caller passed. On error, a transparent
     * layout shows a toast and finishes its Activity, while an opaque one sends the error title to
     * the host. The loading overlay is hidden in every case, and the failure page's visibility
     * follows the possibly forced error flag.
     */
    private void onLoadPageFinished(boolean isWebViewError, String failingUrl) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            isWebViewError = true;
        }
        mIsWebViewError = isWebViewError;
        mFailingUrl = failingUrl;
        if (mIsWebViewError) {
            if (mIsTransparentBackground) {
                ToastUtils.show(mContext, R.string.web_browser_loading_fail_transparent);
                if (null != mContext && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } else {
                onReceivedTitleProxy(mWebView, WEB_ERROR_PAGE_TITLE);
            }
        }
        if (mIsShowLoadingPage) {
            mLoadingPage.setIsVisible(false);
        }

        if (isWebViewError) {
            Logger.d("iswebviewError");
        }

        if (mCustomView != null) {
            mCustomView.clearAnimation();
        }
        mFailPage.setIsVisible(isWebViewError);
        // The history clear is deferred to this point after a token refresh. It runs once, then
        // the flag is reset.
        if (mIsNeedClearHistory) {
            mWebView.clearHistory();
            mIsNeedClearHistory = false;
        }
    }

    public void setWebViewOnOnTouchListener(WebViewOnOnTouchListener listener) {
        mWebViewOnOnTouchListener = listener;
    }

    /**
     * Return true to consume the event; the WebView then does not process it.
     */
    public interface WebViewOnOnTouchListener {
        boolean onTouch(View view, MotionEvent event);
    }

    /**
     * Stamps the page start for the load time that onPageFinishedProxy computes, and records the
     * URL for BI.
     */
    public void onPageStartedProxy(WebView view, String url, Bitmap favicon) {
        mPageStartTime = System.currentTimeMillis();
        Logger.i("Onpage start web view life cycle:" + url);
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("url", url);
        setDebugInfo(new DebugInfo("load url:" + url, HJLogType.DEBUG, 0));
        if (mWebViewClientCallback != null) {
            mWebViewClientCallback.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Passes the stored error flag, so an error reported by onReceivedErrorProxy during the load
     * shows the failure page now. Only SimpleWebViewClientCallback subclasses receive
     * onPageFinished, because the interface has no such method.
     */
    public void onPageFinishedProxy(WebView webView, String url) {
        long pageLoadTime = System.currentTimeMillis() - mPageStartTime;
        setDebugInfo(new DebugInfo("load time:" + pageLoadTime, HJLogType.DEBUG, 0));
        Logger.d("kkkkkkkk", "webview url : " + url + " isFirstLoad ： " + isFirstLoad);
        if (isFirstLoad) {
            Logger.d("kkkkkkkk", "webview loadTime : " + pageLoadTime);
            BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("load_time", Long.toString(pageLoadTime));
            WebBIEventUtils.BIEventForWebPage(mContext, pageLoadTime);
            isFirstLoad = false;
        }
        onLoadPageFinished(mIsWebViewError, url);
        if (mWebViewClientCallback instanceof SimpleWebViewClientCallback) {
            ((SimpleWebViewClientCallback) mWebViewClientCallback).onPageFinished(webView, url);
        }
    }

    /**
     * With the bar enabled, it shows while progress is below 100. Values from 40 to 90 are raised
     * to 90: 55 becomes 90, while 30 and 95 pass through unchanged.
     */
    public void onProgressChangedProxy(WebView view, int progress) {
        if (mWebBrowserOptions.isShowLoadingProgressBar()) {
            setLoadingProgressbarVisible(progress < 100);
        } else {
            mProgressBar.setVisibility(GONE);
        }

        if (progress>=40 && progress <= 90) {
            progress = 90;
        }
        setLoadingProgressbar(progress);
    }

    /**
     * A second show while a custom view is active hides the current one instead. Otherwise it
     * saves the system UI flags and orientation, lays the view over the whole decor view, and
     * forces landscape. APIs 16 to 18 get full-screen flags, below 16 only hides navigation, and
     * 19 and up also add immersive mode.
     */
    public void onShowCustomViewProxy(View view, WebChromeClient.CustomViewCallback callback) {
        if (null == mContext || !(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;

        if (mCustomView != null) {
            onHideCustomViewProxy();
            return;
        }

        mCustomView = view;
        mOriginalSystemUiVisibility = activity.getWindow().getDecorView()
                .getSystemUiVisibility();
        mOriginalOrientation = activity.getRequestedOrientation();
        mCustomViewCallback = callback;
        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        if (decor != null && mCustomView != null) {
            decor.addView(mCustomView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (null != activity.getWindow()
                && null != activity.getWindow().getDecorView()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                                        | (View.SYSTEM_UI_FLAG_FULLSCREEN)
                                        | (View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                                        | (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                                        | (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
            } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else {
                activity.getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE));
            }
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Reverses onShowCustomViewProxy by removing the view and restoring the saved UI flags and
     * orientation. It then tells the WebView the view is hidden once and drops the callback.
     */
    public void onHideCustomViewProxy() {
        if (null == mContext || !(mContext instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) mContext;

        FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
        if (decor != null && mCustomView != null)
            decor.removeView(mCustomView);
        mCustomView = null;
        if (null != activity.getWindow()
                && null != activity.getWindow().getDecorView())
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(mOriginalSystemUiVisibility);

        activity.setRequestedOrientation(mOriginalOrientation);

        if (mCustomViewCallback != null) {
            mCustomViewCallback.onCustomViewHidden();
            mCustomViewCallback = null;
        }
    }

    /**
     * The three ValueCallback overloads match the older WebChromeClient file-chooser signatures
     * and are forwarded only when a host callback is set.
     */
    public void openFileChooserProxy(ValueCallback uploadMsg) {
        if (mWebViewClientCallback != null) {
            mWebViewClientCallback.openFileChooser(uploadMsg);
        }
    }

    public void openFileChooserProxy(ValueCallback uploadMsg, String acceptType) {
        if (mWebViewClientCallback != null) {
            mWebViewClientCallback.openFileChooser(uploadMsg, acceptType);
        }
    }

    public void openFileChooserProxy(ValueCallback uploadMsg,
                                     String acceptType, String capture) {
        if (mWebViewClientCallback != null) {
            mWebViewClientCallback.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    /**
     * Without a host callback this returns false, which lets the WebView use its default handling
     * for the request.
     */
    public boolean openFileChooserProxy(WebView webView,
                                        ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mWebViewClientCallback != null) {
            return mWebViewClientCallback.openFileChooser(webView, filePath, fileChooserParams);
        }
        return false;
    }

    /**
     * Blank and not-found titles never reach the host, so an empty or missing page does not
     * overwrite its title.
     */
    public void onReceivedTitleProxy(WebView view, String title) {
        boolean isBlankPage = TextUtils.equals(title, BLANK_PAGE_TITLE) || TextUtils.equals(title, CAN_NOT_FIND_PAGE_TITLE);
        if (mContext == null || isBlankPage) {
            return;
        }
        if (mWebViewClientCallback != null) {
            mWebViewClientCallback.onReceivedTitle(view, title);
        }
    }

    /**
     * Checks run in order: an auth refresh check, then the host callback (page-level over SDK),
     * then non-web schemes, the expired-login page and keep-headers mode. Any of them can take the
     * navigation and return true. False lets the WebView navigate by itself.
     */
    public boolean shouldOverrideUrlLoadingProxy(WebView webView, String s) {
        Logger.d("shouldOverrideUrlLoadingProxy");
        HJAccountHelper.refreshClubAuthForNeed(mContext, "check_in_load_url");
        HJWebBrowserSDK.WebViewCallback callback;
        if (mWebOptions != null && mWebOptions.getWebViewCallback() != null) {
            callback = mWebOptions.getWebViewCallback();
        } else {
            callback = HJWebBrowserSDK.getInstance().getWebViewCallback();
        }
        boolean shouldOverrideUrl = callback != null ? callback.shouldOverrideUrlLoading(mWebView, s) : false;

        if (shouldOverrideUrl) {
            return true;
        }

        // A scheme such as "tel:" is sent to an ACTION_VIEW activity and is consumed even when no
        // activity can handle it.
        if (!(s.startsWith(HTTP) || s.startsWith(HTTPS) || s.startsWith("file:"))) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
            return true;
        }

        // 如果是登录页面,出现错误页的时候需要清除历史
        if (s.contains("account.example/m/expired.aspx")) {
            // On the account-expired page, the helper refreshes the token and then reloads mUrl
            // with headers. The token refresh also marks history to be cleared at the next page
            // finish.
            mAccountHelper.interceptUrl(mContext, mWebView, s, mUrl, new BaseHJAccountHelper.OnRefreshTokenListener() {
                @Override
                public void onComplete() {
                    mIsNeedClearHistory = true;
                }
            }, new BaseHJAccountHelper.SimpleCallback() {
                @Override
                public void finish(boolean shouldOverloadUrl) {
                    WebViewUtils.loadUrlWithHeaders(mContext, mWebView, mUrl, mWebOptions.getHeaders());
                }
            });
            return true;
        }
        // In keep-headers mode, every web link is loaded by hand and returns true. Links in the
        // user's domain get the option headers; other links load plainly.
        if (mWebBrowserOptions != null && mWebBrowserOptions.isInWebKeepHeaders()) {
            if (HJAccountHelper.isDomainOfUser(mContext, s)) {
                Logger.d("kkkk", "命中domain，带headers");
                WebViewUtils.loadUrlWithHeaders(mContext, mWebView, s, mWebBrowserOptions.getHeaders());
            } else {
                Logger.d("kkkk", "未命中domain，不带headers");
                mWebView.loadUrl(TextUtils.isEmpty(s) ? mWebView.getUrl() : s);
            }
            return true;
        }
        return false;
    }

    /**
     * Local-resource URLs are checked first, then the local prefix, both with contains. Null hands
     * the request back to the WebView to fetch normally.
     */
    public WebResourceResponse shouldInterceptRequestProxy(WebView webView,
                                                           String url) {
        if (url.contains("hjlocalresource://")) {
            return handleLocalResourceRequest(url);
        }
        if (url.contains(mLocalUrlPrefix)) {
            return handleLocalUrlRequest(url);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequestProxy(WebView webView,
                                                           WebResourceRequest webResourceRequest) {
        String url = webResourceRequest.getUrl().toString();
        // On API 21 and above, the app user agent is also put into the request's header map under
        // HJ_USER_AGENT before matching.
        webResourceRequest.getRequestHeaders().put(HJ_USER_AGENT, AppConfig5.getInstance().getUserAgent());
        if (url.contains("hjlocalresource://")) {
            return handleLocalResourceRequest(url);
        }
        if (url.contains(mLocalUrlPrefix)) {
            return handleLocalUrlRequest(url);
        }
        return null;
    }


    /**
     * Records the error code for BI and marks the error. The failure page itself appears at the
     * next page finish.
     */
    public void onReceivedErrorProxy(WebView webView, int errorCode,
                                     String description, String failingUrl) {
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("error_code", Integer.toString(errorCode));
        WebBIEventUtils.BIEventForWebPage(mContext);
        Logger.i("OnReceivedErrorProxy: " + failingUrl + " errorCode: " + errorCode);
        mFailingUrl = failingUrl;
        mIsWebViewError = true;
        setDebugInfo(new DebugInfo("On Received Error:" + description + ",error code:" + errorCode + ",failing url:" + failingUrl, HJLogType.DEBUG, 0));
    }

    /**
     * This overload records mUrl as the failing URL rather than the request's own URL, so a retry
     * reloads the main page.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onReceivedErrorProxy(WebView webView,
                                     WebResourceRequest webResourceRequest,
                                     WebResourceError webResourceError) {
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("error_code", Integer.toString(webResourceError.getErrorCode()));
        WebBIEventUtils.BIEventForWebPage(mContext);
        Logger.i("OnReceivedErrorProxy:" + mUrl);
        mFailingUrl = mUrl;
        mIsWebViewError = true;
        setDebugInfo(new DebugInfo("On Received Error:" + webResourceError.getDescription().toString() + ",error code:" + webResourceError.getErrorCode() + ",failing url:" + mUrl, HJLogType.DEBUG, 0));
    }

    public void setIsWebViewError(boolean isError) {
        mIsWebViewError = isError;
    }

    /**
     * Host-side hooks for page events. The layout forwards to them when set through
     * setWebViewClientCallback.
     */
    public interface WebViewClientCallback {
        void onReceivedTitle(WebView webView, String title);

        void openFileChooser(ValueCallback uploadMsg);

        void openFileChooser(ValueCallback uploadMsg, String acceptType);

        void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture);

        boolean openFileChooser(WebView webView,
                                ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    /**
     * A WebViewClientCallback for hosts that only follow the page finishing and its title; file
     * choosing is left to the layout.
     */
    public abstract static class SimpleWebViewClientCallback implements WebViewClientCallback {
        /**
         * Extra hook outside the interface. onPageFinishedProxy calls it only for subclasses of
         * this class.
         */
        public void onPageFinished(WebView view, String url) {
        }

        public void onReceiveTitle(WebView view, String title) {
        }

        /**
         * Routes the interface's onReceivedTitle to the simpler onReceiveTitle hook.
         */
        @Override
        public void onReceivedTitle(WebView webView, String title) {
            onReceiveTitle(webView, title);
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg) {
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        }

        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        }

        @Override
        public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    /**
     * onBack receives the negative step count passed to goBackOrForward; onFinish replaces
     * finishing the Activity.
     */
    public interface OnWebViewGoBackListener {
        void onBack(int backStepInt);

        void onFinish();
    }

    /**
     * Forwards console messages to the debug sender. Returning false leaves the WebView's own
     * console handling in place.
     */
    public boolean onConsoleMessageProxy(ConsoleMessage message) {
        setDebugInfo(new DebugInfo(message.message(), HJLogType.DEBUG, 0));
        return false;
    }

    /**
     * Nothing is sent unless a debug sender is installed; clear() removes it.
     */
    private void setDebugInfo(DebugInfo debugInfo) {
        if (DebugManager.getInstance().getDebugSender() != null) {
            DebugManager.getInstance().getDebugSender().sendDebugInfo(debugInfo);
        }
    }

    /**
     * Relies on mLocalPath and mOriginalUrl set by handleUrl for a hybrid start URL. It strips the
     * prefix, the fragment and the query: the prefix plus "page.html?x=1#top" becomes "page.html".
     */
    private WebResourceResponse handleLocalUrlRequest(String url) {
        Logger.d("handleLocalUrlRequest");
        String fileName = url.substring(mLocalUrlPrefix.length(), url.length()).split("#")[0];
        if (!TextUtils.isEmpty(fileName) && fileName.contains("?")) {
            fileName = fileName.split("\\?")[0];

        }
        Logger.i("handleLocalResourceRequest url:" + url + ",fileName:" + fileName);
        InputStream is = null;
        if (mLocalPath.contains(ANDROID_ASSET + "/") || mOriginalUrl.startsWith("asset://")) {
            if (mOriginalUrl.startsWith("asset://")) {
                fileName = mLocalPath.substring(1, mLocalPath.length()) + fileName;
            }
            is = AssetUtils.getFromAssets(mContext, fileName);
        } else {
            try {
                String localFilePath = "";
                localFilePath = mLocalPath + fileName;
                File localFile = new File(localFilePath);
                // Opens the file only when its canonical path lies under mLocalPath. A name like
                // "../x.txt" that resolves outside leaves the stream null, and null is returned.
                if (isInsideFolder(new File(mLocalPath), localFile)) {
                    is = new FileInputStream(localFile);
                    Logger.i("read offline sdcard file:" + localFilePath);
                }
            } catch (IOException e) {
                setDebugInfo(new DebugInfo("read offline sdcard file:" + e.toString(), HJLogType.DEBUG, 1));
                e.printStackTrace();
            }
        }
        if (is == null) {
            return null;
        }

        // The MIME type is looked up by the text after the last dot in mime.txt: "a.min.js" gives
        // the key "js". A name with no dot uses the whole name as the key. The encoding is set to
        // UTF-8 for every type.
        String pointLastInFileName = ".";
        String[] fileNameParts = fileName.split("\\" + pointLastInFileName);
        String lastFileName = fileNameParts[fileNameParts.length - 1];

        String mimeType = (String) Html5MimeUtil.getMimeContentType(mContext, "mime.txt").get(lastFileName);
        return new WebResourceResponse(mimeType, UTF_8, is);
    }

    /**
     * Canonical paths resolve ".." and links before comparing. The trailing separator stops
     * "/a/web" from matching "/a/web2/x". getCanonicalPath can throw IOException, which the caller
     * catches.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 读取本地静态资源
     * 读取本地csslink标签
     */
    private WebResourceResponse handleLocalResourceRequest(String url) {
        // LocalResourceParser maps the URL to a path; an empty result returns null. Paths under
        // the android_asset file URL are cut to an asset-relative name, and other paths are opened
        // as files. A failed open is logged to the debug sender and yields null.
        String localFilePath = LocalResourceParser.get(url);
        Logger.i("handleLocalResourceRequest url:" + url + ",path:" + localFilePath);

        if (TextUtils.isEmpty(localFilePath)) {
            return null;
        }
        InputStream fis = null;
        try {
            if (localFilePath.contains("file:///android_asset/")) {
                String assetPath = localFilePath.substring("file:///android_asset/".length(), localFilePath.length());

                if (TextUtils.isEmpty(assetPath)) {
                    return null;
                }
                fis = AssetUtils.getFromAssets(mContext, assetPath);
            } else {
                File localFile = new File(localFilePath);
                fis = new FileInputStream(localFile);

                Logger.i("read offline sdcard file:" + localFilePath);
            }
        } catch (Exception e) {
            setDebugInfo(new DebugInfo("read offline sdcard file:" + e.toString(), HJLogType.DEBUG, 1));
            e.printStackTrace();
        }
        if (fis == null) {
            return null;
        }

        String pointLastInFileName = ".";
        // The extension is taken from the whole path, for example "/x/y/style.css" gives "css".
        String[] pathParts = localFilePath.split("\\" + pointLastInFileName);
        String lastFileName = pathParts[pathParts.length - 1];

        String mimeType = (String) Html5MimeUtil.getMimeContentType(mContext, "mime.txt").get(lastFileName);
        return new WebResourceResponse(mimeType, UTF_8, fis);
    }


    @Override
    public void onLogin() {
        // Local-prefix pages are skipped. Other pages re-sync the account and reload the WebView's
        // current URL, depending on the sync result and the option. This reads mUrl, which start()
        // sets.
        if (null != mWebView && !mUrl.contains(mLocalUrlPrefix)) {
            syncAccountInfoOnAccountChange(mContext, mWebView.getUrl());
        }
    }

    @Override
    public void onLogout() {
        if (null != mWebView && !mUrl.contains(mLocalUrlPrefix)) {
            syncAccountInfoOnAccountChange(mContext, mWebView.getUrl());
        }
    }

    /**
     * Downloads are handed to whatever activity views the URL. If starting it fails, the exception
     * is only printed.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String disposition, String mimetype, long length) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tear-down in order: detach the bridge from the WebView and context, drop the fragment and
     * the share references, remove the debug hooks, and unregister under the same mTag used in
     * init. The options stack is popped to match the push in init, and the WebView is destroyed
     * last.
     */
    public void clear() {
        if (mJSEvent != null) {
            mJSEvent.registerContext(null);
            mJSEvent.setJSCallback(null);
        }
        mJSEvent = null;
        hjWebViewFragment = null;

        //移除分享的引用
        ShareInstance.getInstance().removeShareInfo(mContext);
        ShareInstance.getInstance().removeShareJsCallBack(mContext);

        DebugManager.getInstance().setDebugSender(null);
        DebugManager.getInstance().setEventListener(null);
        WebBrowserInstanceManager.getInstance().removeWebView(mTag);
        WebBrowserInstanceManager.getInstance().removeWebBrowserOption(mTag);

        WebBrowserInstanceManager.getInstance().removeWebViewFromSet(mWebView);
        WebBrowserInstanceManager.getInstance().popWebBrowserOptions();
        releaseWebView();
    }

    /**
     * The WebView is detached from its parent and emptied before destroy() is called.
     */
    private void releaseWebView() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
                mWebView.removeAllViews();
            }
            mWebView.destroy();
        }
    }

    /**
     * Each bridge added through DebugManager is registered under the same "HJApp" name, replacing
     * the earlier object under that name, and is pointed at this WebView.
     */
    @Override
    @SuppressLint("AddJavascriptInterface")
    public void onJSEventAdd(JSBridge bridge) {
        mWebView.addJavascriptInterface(bridge, "HJApp");
        bridge.setJSCallback(mWebView);
    }

    /**
     * Account observation is tied to window attachment, so login and logout events reach only
     * attached layouts.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        WebBrowserAccountHelper.instance().registerObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
    }

    public HJWebView getWebView() {
        return mWebView;
    }

    /**
     * Replaces any earlier host callback; null stops the forwarding.
     */
    public void setWebViewClientCallback(WebViewClientCallback callback) {
        this.mWebViewClientCallback = callback;
    }
}
