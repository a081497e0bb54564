/*
 * Hosts a web page inside a fragment and connects it to browser-wide settings, sharing, login and
 * JavaScript bridges. Callers use the static start methods, which store the options, bridge and
 * lifecycle callback in WebBrowserInstanceManager under a millisecond timestamp key; the key
 * travels in the intent and is read back in setTheme, onCreate, onResume and
 * onConfigurationChanged. onCreate adds or reuses the fragment, and each onResume copies its web
 * view and layout into fields that most web callbacks forward to, so those callbacks do nothing
 * until the first resume. onDestroy unregisters the activity and removes the keyed entries.
 */
package com.quavivik.browser.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.JSWebViewActivityListener;
import com.quavivik.browser.R;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserInstanceManager;
import com.quavivik.browser.WebBrowserLifeCycleCallback;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.manager.HJActionBarHelper;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.ui.BaseHJWebViewActivity;
import com.quavivik.browser.util.ActivityLifecycleStatusManager;
import com.quavivik.browser.util.AnimUtils;
import com.quavivik.browser.util.WebBrowserShareUtils;
import com.quavivik.browser.util.WebViewUtils;
import com.quavivik.js.model.NavigatorActionData;

import app.proto.Logger;
import app.proto.JSBridge;
import app.proto.DebugManager;
import app.proto.ActivityCallbackManager;
import app.proto.AudioPlayer;
import app.proto.ShareManager;

public class HJWebViewActivity extends BaseHJWebViewActivity implements WebBrowserAccountHelper.WebAccountObserver,
        WebBrowserManager.WebBrowserManagerListenerExt,
        DownloadListener,
        HJWebView.JSWebSettingsCallback,
        View.OnClickListener, DebugManager.JSEventAddListener {

    /**
     * Scheme prefixes checked in handleSchemeUrl; a URL starting with "http" also passes the
     * "https" test, so both keep the page in the web view.
     */
    public static final String HTTP = "http";
    public static final String HTTPS = "https";

    /**
     * Public static slot shared by every instance of this activity rather than held per window.
     */
    public static JSWebViewActivityListener sJSWebViewActivityListener;

    /**
     * Address from the "web_view_url" extra; it becomes the tag when the options supply none, and
     * the fallback URL for action bar updates.
     */
    protected String mUrl;

    /**
     * Key used in onDestroy to remove this window's action bar entry from
     * WebBrowserInstanceManager.
     */
    protected String mTag;

    /**
     * Cached from the fragment on every onResume and null before the first one; onPause, onStop
     * and onDestroy pass this cached value to the lifecycle callback.
     */
    protected HJWebView mWebView;

    /**
     * Source value from the options, forwarded with each share request.
     */
    private String mSource;

    protected HJWebViewFragment mFragment;
    /**
     * Set together with mWebView in onResume; the file chooser, page, error and console callbacks
     * are forwarded to it only when it is non-null.
     */
    HJWebViewLayout mHJWebViewLayout;
    protected HJActionBarHelper mHjActionBarHelper;
    protected WebBrowserLifeCycleCallback mLifeCycleCallback;
    private ValueCallback mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private WebBrowserOptions mWebBrowserOptions;
    /**
     * Timestamp key from the intent that indexes this window's options, JS event and lifecycle
     * callback in WebBrowserInstanceManager.
     */
    private String mTimeOfJSEventKey;

    /**
     * Image resource for the back button, taken from the options and applied in onCreate after
     * super.onCreate.
     */
    private int mBackButtonImageResourceID;

    /**
     * The theme has to be chosen here, before the window is built, so the options are resolved
     * from the intent key at this point. If nothing is stored under the key, the SDK defaults are
     * stored there, so lookups in onCreate and onResume get the same object. A
     * transparent-background option replaces the requested theme with the platform's translucent
     * no-title theme.
     */
    @Override
    public void setTheme(int resID) {
        mTimeOfJSEventKey = getIntent().getStringExtra("web_view_js_event_key_of_time");
        mWebBrowserOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
        if (mWebBrowserOptions == null) {
            mWebBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
            WebBrowserInstanceManager.getInstance().putWebBrowserOption(mTimeOfJSEventKey, mWebBrowserOptions);
        }
        Logger.d("kkkkkkkk", "mTimeOfJSEventKey --> " + mTimeOfJSEventKey + " HJWebBrowserConstants.WEB_VIEW_JS_EVENT_KEY_OF_TIME --> web_view_js_event_key_of_time mWebBrowserOptions --> " + mWebBrowserOptions);

        if (null != mWebBrowserOptions) {
            mIsTransparentBackground = mWebBrowserOptions.isTransparentBackground();
            mIsBackButtonBeCloseStatus = mWebBrowserOptions.isBackButtonBeCloseStatus();
            mBackButtonImageResourceID = mWebBrowserOptions.getBackButtonImageResourceID();
            mIsShowLoadingPage = mWebBrowserOptions.isShowLoadingPage();
        }

        if (mIsTransparentBackground) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        } else {
            super.setTheme(resID);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Action bar height and intent data are set before super.onCreate so the base class builds
        // its views with them.
        setActionBarHeight();
        handleIntentData(getIntent());

        // Registers this activity for both kinds of share request; onDestroy removes both
        // registrations.
        ShareInstance.getInstance().setShareCallback(this, this);
        ShareInstance.getInstance().setMiniProgramShareCallback(this, this);
        Logger.d("kkkkkkkk", "mTimeOfJSEventKey --> " + mTimeOfJSEventKey + " HJWebBrowserConstants.WEB_VIEW_JS_EVENT_KEY_OF_TIME --> web_view_js_event_key_of_time");

        // Orientation and the opening animation are applied before super.onCreate; an animation
        // type of -1 means no custom animation.
        if (!TextUtils.isEmpty(mTimeOfJSEventKey)) {
            mWebBrowserOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
            if (mWebBrowserOptions != null) {
                setRequestedOrientation(mWebBrowserOptions.getRequestedOrientation());
            }
        }

        if (mWebBrowserOptions != null && mWebBrowserOptions.getOpenActivityAnimType() != -1) {
            AnimUtils.startActivityAnim(this, mWebBrowserOptions.getOpenActivityAnimType());
        }

        super.onCreate(savedInstanceState);

        // Back button state comes from setTheme, whose defaults are a close-style button and the
        // resource ID 0.
        setBackButtonStatus(mIsBackButtonBeCloseStatus, mBackButtonImageResourceID);

        ActivityLifecycleStatusManager.getInstance().add(this, "");


        setStatusBarColor(this, mStatusBarColor, mIsSetStatusBarDarkMode);

        setNavigationBarColor(this, mNavigationBarColor);

        setNavigationBarTheme(this, HJWebBrowserSDK.getInstance().getNavigationCallback(), mIsSetNavigationBarDarkMode);

        mHjActionBarHelper = new HJActionBarHelper();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // A fragment restored from saved state is reused instead of adding a second one.
        mFragment = (HJWebViewFragment) fragmentManager.findFragmentByTag("hj_web_view_fragment");
        // A new fragment gets the URL and the key so it can find the same registered options.
        // commitAllowingStateLoss lets the add go through even if the activity state is already
        // saved.
        if (mFragment == null) {
            mFragment = HJWebViewFragment.newInstance(mUrl, mTimeOfJSEventKey);

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.root_view, mFragment, "hj_web_view_fragment")
                    .commitAllowingStateLoss();
        }

        // Attached on every creation, including when the fragment was restored, so the closure
        // always refers to the current activity.
        mFragment.setHJWebFragmentInitedListener(new HJWebViewActivityClosure(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.i("XBQ -> WebBrowser: requestCode: " + requestCode + ",resultCode: " + resultCode);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.openFileChooserProxy(uploadMsg);
        }
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.openFileChooserProxy(uploadMsg, acceptType);
        }
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.openFileChooserProxy(uploadMsg, acceptType, capture);
        }
    }

    @Override
    public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.openFileChooserProxy(webView, filePathCallback, fileChooserParams);
        }
        return false;
    }

    /**
     * Precondition: onCreate has run, because the helper and the fragment's web view are used
     * directly. The action bar visibility comes from the resolved options.
     */
    final void initActionBar() {
        if (null == mWebBrowserOptions) {
            mWebBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }

        mHjActionBarHelper.initActionBar(this, mFragment.webView(), mWebBrowserOptions);
        setActionBarEnable(mWebBrowserOptions.isShowActionBar());
    }

    /**
     * Reads the URL, the key and the options stored under that key, then takes the display
     * settings from those options. A status bar color extra overrides the options unless it is
     * Color.TRANSPARENT (0): an extra of 0xFF000000 is kept, while a missing extra reads as 0 and
     * falls back to the options color. Called from onCreate and again on each configuration
     * change.
     */
    private void handleIntentData(Intent intent) {
        if (null != intent) {
            mUrl = intent.getStringExtra("web_view_url");
            mTimeOfJSEventKey = intent.getStringExtra("web_view_js_event_key_of_time");

            mWebBrowserOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);

            mLifeCycleCallback = WebBrowserInstanceManager.getInstance().getLifeCycleCallback(mTimeOfJSEventKey);
            mStatusBarColor = intent.getIntExtra("web_view_status_bar_color", Color.TRANSPARENT);

            if (null != mWebBrowserOptions) {
                mTag = mWebBrowserOptions.getTag();
                mSource = mWebBrowserOptions.getSource();
                if (mStatusBarColor == Color.TRANSPARENT) {
                    mStatusBarColor = mWebBrowserOptions.getStatusBarColor();
                }

                mAppSettingTitle = mWebBrowserOptions.getWebBrowserTitle();
                mIsSetStatusBarDarkMode = mWebBrowserOptions.isSetStatusBarDarkMode();

                mNavigationBarColor = mWebBrowserOptions.getNavigationBarColor();
                mIsSetNavigationBarDarkMode = mWebBrowserOptions.isIsSetNavigationBarDarkMode();
            }

        }
        // Runs after the options are loaded so a scheme target class from the options can be
        // applied.
        handleSchemeUrl();
        if (TextUtils.isEmpty(mTag)) {
            mTag = mUrl;
        }
    }

    /**
     * Non-web URLs such as "mailto:x" are handed to ACTION_VIEW; if the options name a scheme
     * class, the intent is aimed at that class in this package. The activity finishes only when
     * something can handle the intent; otherwise it goes on and loads the URL itself.
     */
    private void handleSchemeUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            if (!mUrl.startsWith(HTTP) && !mUrl.startsWith(HTTPS) && !mUrl.startsWith("file://")) {
                //external scheme url
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                if (null != mWebBrowserOptions && mWebBrowserOptions.getSchemeClassName() != null) {
                    intent.setClassName(getPackageName(), mWebBrowserOptions.getSchemeClassName());
                }
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        handleIntentData(getIntent());
        if (null != mWebBrowserOptions) {
            setRequestedOrientation(mWebBrowserOptions.getRequestedOrientation());
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The current time in milliseconds becomes the key that links this intent to the options
     * stored in WebBrowserInstanceManager. Without options, the SDK defaults are stored. A context
     * that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, String url, WebBrowserOptions webBrowserOptions) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(context, HJWebViewActivity.class);
        intent.putExtra("web_view_js_event_key_of_time", timestamp);
        intent.putExtra("web_view_url", url);

        if (webBrowserOptions == null) {
            webBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }
        WebBrowserInstanceManager.getInstance().putWebBrowserOption(timestamp, webBrowserOptions);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    /**
     * Same as the other start, but also stores the JS event and the options' lifecycle callback
     * under the same timestamp key, where handleIntentData and onDestroy find them.
     */
    public static <T extends JSBridge> void start(Context context, String url, T jsEvent,
                                                             WebBrowserOptions webBrowserOptions) {
        if (null == webBrowserOptions) {
            webBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(context, HJWebViewActivity.class);
        intent.putExtra("web_view_js_event_key_of_time", timestamp);
        intent.putExtra("web_view_url", url);

        WebBrowserInstanceManager.getInstance().putJSEvent(timestamp, jsEvent);
        WebBrowserInstanceManager.getInstance().putLifeCycleCallback(timestamp, webBrowserOptions.getWebBrowserLifeCycleCallback());

        WebBrowserInstanceManager.getInstance().putWebBrowserOption(timestamp, webBrowserOptions);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment decides how back is handled; the default behavior is used only when there
        // is no fragment.
        if (null != mFragment) {
            mFragment.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("KKK onPause");
        WebViewUtils.resolveWebViewPlayVideoBug(mWebView, "onPause");

        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onWebPause(this, mWebView);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Options are fetched again on each resume; the SDK defaults are used when none are
        // stored, but unlike setTheme they are not stored.
        mWebBrowserOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
        if (mWebBrowserOptions == null) {
            mWebBrowserOptions = HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }

        // The web view and layout are refreshed before the lifecycle callback so it receives the
        // current web view.
        if (null != mFragment) {
            mWebView = mFragment.webView();
            mHJWebViewLayout = mFragment.getWebViewLayout();
        }

        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onWebResume(this, mWebView);
        }
        setUserDefinedTitle();
        WebViewUtils.resolveWebViewPlayVideoBug(mWebView, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.d("KKK onStop");

        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onWebStop(this, mWebView);
        }
    }

    @Override
    public void onActionBarTitleChanged(final String actionBarTitle) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mJSSettingTitle = actionBarTitle;
                if (TextUtils.isEmpty(mAppSettingTitle) && !TextUtils.isEmpty(mJSSettingTitle)) {
                    setTitle(mJSSettingTitle);
                    Logger.i("set action bar title, js setting title:" + mJSSettingTitle);
                }
            }
        });

    }

    @Override
    public void onActionBarActionChanged(NavigatorActionData action) {
        // Requires a fragment web view, yet passes the cached mWebView; the URL falls back to mUrl
        // while it is null. Any exception from the helper is printed and ignored.
        if (null != mFragment && null != mFragment.webView()) {
            try {
                View rootView = this.findViewById(R.id.rl_root);
                mHjActionBarHelper.setJSControlActionItem(this, mWebView, action, mWebBrowserOptions, mWebView != null ? mWebView.getUrl() : mUrl, rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActionBarDoubleClicked() {
        super.onActionBarDoubleClicked();
        // Double-tapping the action bar scrolls the page back to the top.
        if (null != mWebView) {
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing animation applies to this exit; -1 means no
        // custom animation.
        if (mWebBrowserOptions != null && mWebBrowserOptions.getCloseActivityAnimType() != -1) {
            AnimUtils.finishActivityAnim(this, mWebBrowserOptions.getCloseActivityAnimType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i("onDestroy time:" + System.currentTimeMillis());
        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onWebDestroy(this, mWebView);
        }
        ActivityLifecycleStatusManager.getInstance().remove(this);

        // The keyed registry entries are removed unless the "always finish activities" developer
        // setting is 1. Below API 17 that setting is not read, so they are always removed.
        boolean alwaysFinish = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alwaysFinish = (Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1);
        }

        if (!alwaysFinish) {
            WebBrowserInstanceManager.getInstance().removeJSEvent(mTimeOfJSEventKey);
            WebBrowserInstanceManager.getInstance().removeLifeCycleCallback(mTimeOfJSEventKey);
            // The action bar entry is keyed by mTag, not by the timestamp key.
            WebBrowserInstanceManager.getInstance().removeActionBar(mTag);
            WebBrowserInstanceManager.getInstance().removeWebBrowserOption(mTimeOfJSEventKey);
        }

        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
        DebugManager.getInstance().setEventListener(null);
        AudioPlayer.getInstance(this).stop();

        ShareManager.getInstance(this).clearListeners();

        ShareInstance.getInstance().removeShareCallback(this);
        ShareInstance.getInstance().removeMiniProgramShareCallback(this);

        ActivityCallbackManager.getInstance().reportSession(this);
        ActivityCallbackManager.getInstance().clearSession();
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onShare(Activity context, ShareInfo shareInfo, String channelId) {
        // The plain share passes null for options, while the mini-program share below passes the
        // current options.
        WebBrowserShareUtils.share(context, mWebView, shareInfo, mSource, channelId, null);
    }

    @Override
    public void onShare(Activity context, ShareMiniProgramInfo shareInfo, String channelId) {
        WebBrowserShareUtils.share(context, mWebView, shareInfo, mSource, channelId, mWebBrowserOptions);
    }

    public HJWebViewFragment getFragment() {
        return mFragment;
    }

    public HJWebViewLayout getHJWebViewLayout() {
        return mHJWebViewLayout;
    }

    //login change
    @Override
    public void onLogin() {
        if (mHJWebViewLayout != null) {
            Logger.d("onLogin");
            mHJWebViewLayout.onLogin();
        }
    }

    @Override
    public void onLogout() {
        if (mHJWebViewLayout != null) {
            mHJWebViewLayout.onLogout();
        }
    }

    @Override
    public void onNeedCloseWindow() {
        Logger.d("onNeedCloseWindow");
        finish();
    }

    @Override
    public void onSetActionBarVisible(boolean visible) {
        setActionBarEnable(visible);
    }

    @Override
    public void onSetBackgroundTransparent(boolean isTransparent) {
        if (mFragment != null) {
            mFragment.setBackgroundTransparent(isTransparent);
        }
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Intent downloadUrlIntent = new Intent(Intent.ACTION_VIEW);
            downloadUrlIntent.setData(Uri.parse(url));
            startActivity(downloadUrlIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //interact with web
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        // A new page clears the title set by JS and restores the default title before the layout
        // sees the event.
        mJSSettingTitle = "";
        mWebSelfTitle = getString(R.string.web_browser_default_title_name);
        try {
            // Passing a null action resets the JS-controlled action bar items for the new page.
            View rootView = this.findViewById(R.id.rl_root);
            mHjActionBarHelper.setJSControlActionItem(this, mWebView, null, mWebBrowserOptions, mWebView != null ? mWebView.getUrl() : mUrl, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onPageStartedProxy(webView, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onPageFinishedProxy(webView, url);
        }
    }
    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedTitleProxy(webView, title);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldOverrideUrlLoadingProxy(webView, url);
        } else {
            return false;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldInterceptRequestProxy(webView, url);
        } else {
            return null;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldInterceptRequestProxy(webView, request);
        } else {
            return null;
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onProgressChangedProxy(webView, i);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedErrorProxy(webView, i, s, s1);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedErrorProxy(webView, request, error);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.onConsoleMessageProxy(consoleMessage);
        } else {
            return false;
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onShowCustomViewProxy(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onHideCustomViewProxy();
        }
    }

    /**
     * All five JS dialog callbacks return false, so none of them is marked as handled here.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    /**
     * These initializers run during construction, before setTheme, so the options override them
     * there and in handleIntentData.
     */
    private int mStatusBarColor = 0;
    private boolean mIsTransparentBackground = false;
    private boolean mIsBackButtonBeCloseStatus = true;
    private boolean mIsSetStatusBarDarkMode = false;
    private boolean mIsSetNavigationBarDarkMode = false;
    private int mNavigationBarColor = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onSaveInstanceState(this, mWebView, outState);
        }
    }

    @Override
    @SuppressLint("AddJavascriptInterface")
    public <T extends JSBridge> void onJSEventAdd(T jsBridge) {
        // The bridge is exposed to page scripts as "HJApp"; it is dropped if the web view has not
        // been cached yet by onResume.
        if (null != mWebView) {
            mWebView.addJavascriptInterface(jsBridge, "HJApp");
        }
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 设置ActionBar的高度
     */
    private void setActionBarHeight() {
        // Only a positive height is applied, in dp; zero or a negative value keeps the default
        // height.
        ActionBarOptions actionBarOptions = HJWebBrowserSDK.getInstance().getActionBarOptions();
        if(actionBarOptions != null) {
            int height = actionBarOptions.getHeight();
            if (height > 0) {
                setActionBarHeightByDP(height);
            }
        }
    }

    /**
     * Requires onCreate to have run, since mFragment is used directly. The listener it sets takes
     * the place of the one set in onCreate and only notifies DebugManager of jsEvent once the
     * fragment reports that it is initialized.
     */
    public <T extends JSBridge> void registerWebViewActivityJSEvent(final T jsEvent) {
        mFragment.setHJWebFragmentInitedListener(new HJWebViewFragment.HJWebFragmentInitedListener() {
            @Override
            public void onFragmentInited(HJWebViewFragment fragment) {
                DebugManager.getInstance().notifyEventAdded(jsEvent);
            }
        });
    }
}
