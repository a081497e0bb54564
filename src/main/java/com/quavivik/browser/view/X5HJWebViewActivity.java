/*
 * Hosts an X5 web view inside a fragment and connects its page, file-chooser, JavaScript-bridge,
 * share and account events to the rest of the browser library. A caller uses one of the static
 * start methods, which stores options (and optionally a JS bridge and a lifecycle callback) in
 * X5WebBrowserInstanceManager under a key made from the current time, and passes that key and the
 * URL as intent extras. setTheme, handleIntentData, onResume and onDestroy look these entries up
 * by that key. The web view and layout references stay null until the fragment reports it is
 * initialised, so most callbacks check the layout for null and forward to it. onDestroy
 * unregisters listeners and removes the keyed entries.
 */
package com.quavivik.browser.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.JSWebViewActivityListener;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserInstanceManager;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.manager.X5HJActionBarHelper;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.ui.BaseHJWebViewActivity;
import com.quavivik.browser.util.ActivityLifecycleStatusManager;
import com.quavivik.browser.util.AnimUtils;
import com.quavivik.browser.util.X5WebBrowserShareUtils;
import com.quavivik.browser.util.X5WebViewUtils;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.x5browser.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.proto.ActivityCallbackManager;
import app.proto.AudioPlayer;
import app.proto.DebugManager;
import app.proto.JSBridge;
import app.proto.Logger;
import app.proto.ShareManager;

/**
 * Activity that owns one X5HJWebViewFragment, tagged "hj_web_view_fragment". It acts as that web
 * view's settings, download and client callback, and as an observer for account, browser-manager,
 * share and debug JS-bridge events.
 */
public class X5HJWebViewActivity extends BaseHJWebViewActivity
        implements WebBrowserAccountHelper.WebAccountObserver,
        WebBrowserManager.WebBrowserManagerListenerExt, DownloadListener,
        X5HJWebView.JSWebSettingsCallback, View.OnClickListener, DebugManager.JSEventAddListener {

    /**
     * FragmentInitedListener
     */
    public interface FragmentInitedListener {
        /**
         * Called with no arguments after the fragment's init callback has finished wiring the web
         * view, so the web view is usable when it runs.
         */
        void onFragmentInited2();
    }

    public static final String HTTP = "http";
    public static final String HTTPS = "https";
    /**
     * Start URL read from the "web_view_url" extra. It is also the fallback for mTag and for the
     * URL passed to the action-bar helper while mWebView is null.
     */
    protected String mUrl;
    /**
     * Stays 0 unless the intent extra or the options give a colour. 0 is treated as "not set" when
     * handleIntentData picks between the two.
     */
    private int mStatusBarColor = 0;
    private boolean mIsTransparentBackground = false;
    /**
     * Key for the action bar in X5WebBrowserInstanceManager. It comes from the options tag, or
     * from mUrl when that tag is empty.
     */
    String mTag;
    private String mSource;
    private X5WebBrowserOptions mWebBrowserOptions;
    protected X5WebBrowserLifeCycleCallback mLifeCycleCallback;
    /**
     * Timestamp string made by start(). It is the lookup key for options, JS event and lifecycle
     * callback, and also the Bundle key for the saved action-bar flag.
     */
    private String mTimeOfJSEventKey;
    /**
     * Null until onCreate finds or adds the fragment. The init callback reassigns it to the
     * instance it reports.
     */
    protected X5HJWebViewFragment mFragment;
    protected X5HJActionBarHelper mHjActionBarHelper;
    private ValueCallback mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private final int FILECHOOSER_RESULTCODE = 1;
    private boolean mIsSetStatusBarDarkMode = false;
    private int mNavigationBarColor = 0;
    private boolean mIsSetNavigationBarDarkMode = false;
    X5HJWebViewLayout mHJWebViewLayout;
    /**
     * Null until the fragment's init callback runs. onResume also refreshes it from mFragment.
     */
    protected X5HJWebView mWebView;
    private boolean mIsBackButtonBeCloseStatus = true;
    private int mBackButtonImageResourceID;


    public static JSWebViewActivityListener sJSWebViewActivityListener;

    FragmentInitedListener fragmentInitedListener;

    /**
     * Replaces any earlier listener; only the latest one is called after fragment init.
     */
    public void setFragmentInitedListener(FragmentInitedListener listener) {
        this.fragmentInitedListener = listener;
    }

    @Override
    public void setTheme(int resid) {
        // Reads the key straight from the intent because handleIntentData has not run yet when the
        // theme is applied before onCreate.
        mTimeOfJSEventKey = getIntent().getStringExtra("web_view_js_event_key_of_time");
        mWebBrowserOptions = (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
        if (mWebBrowserOptions == null) {
            // Falls back to the SDK-wide options and caches them under the key, so later lookups
            // by that key return the same object.
            mWebBrowserOptions = X5HJWebBrowserSDK.getInstance().
                    getWebBrowserOptions();
            X5WebBrowserInstanceManager.getInstance().
                    putWebBrowserOption(mTimeOfJSEventKey, mWebBrowserOptions);
        }
        if (mWebBrowserOptions != null) {
            mIsTransparentBackground = mWebBrowserOptions.isTransparentBackground();
            mIsBackButtonBeCloseStatus = mWebBrowserOptions.isBackButtonBeCloseStatus();
            mBackButtonImageResourceID = mWebBrowserOptions.getBackButtonImageResourceID();
            // mIsShowLoadingPage is an inherited field; it has to be set here, before the base
            // onCreate builds the page.
            mIsShowLoadingPage = mWebBrowserOptions.isShowLoadingPage();
        }
        // A transparent-background option replaces whatever theme resource was requested with a
        // translucent, title-less theme.
        if (mIsTransparentBackground) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        } else {

            super.setTheme(resid);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Action-bar height, intent data, orientation and open animation are all applied before
        // super.onCreate, which builds the base layout.
        setActionBarHeight();
        handleIntentData(this.getIntent());
        Logger.d("k2", "onCreate");
        if (!TextUtils.isEmpty(mTimeOfJSEventKey)) {
            mWebBrowserOptions = (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
            if (mWebBrowserOptions != null) {
                setRequestedOrientation(mWebBrowserOptions.getRequestedOrientation());
            }
        }
        // -1 is the "no animation" value; any other type is passed to AnimUtils.
        if (null != mWebBrowserOptions && mWebBrowserOptions.getOpenActivityAnimType() != -1) {
            AnimUtils.startActivityAnim(this, mWebBrowserOptions.getOpenActivityAnimType());
        }
        super.onCreate(savedInstanceState);
        setBackButtonStatus(mIsBackButtonBeCloseStatus, mBackButtonImageResourceID);

        ActivityLifecycleStatusManager.getInstance().add(this, "");

        setStatusBarColor(this, mStatusBarColor, mIsSetStatusBarDarkMode);
        setNavigationBarColor(this, mNavigationBarColor);
        setNavigationBarTheme(this, X5HJWebBrowserSDK.getInstance().getNavigationCallback(), mIsSetNavigationBarDarkMode);

        mHjActionBarHelper = new X5HJActionBarHelper();
        // After recreation the fragment manager has already restored the tagged fragment during
        // super.onCreate. Looking it up first prevents a second fragment from being added to
        // R.id.root_view.
        mFragment = (X5HJWebViewFragment) getSupportFragmentManager().findFragmentByTag("hj_web_view_fragment");
        if (mFragment == null) {
            mFragment = X5HJWebViewFragment.newInstance(mUrl, mTimeOfJSEventKey);
            // commitAllowingStateLoss lets the add go through even if the activity state was
            // already saved, at the cost of not keeping this transaction in that state.
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.root_view, mFragment, "hj_web_view_fragment")
                    .commitAllowingStateLoss();
        }


        // Everything that needs the real web view or layout waits for this callback, because the
        // fragment builds them after it is attached.
        mFragment.setHJWebFragmentInitedListener(new X5HJWebViewFragment.HJWebFragmentInitedListener() {

            public void onFragmentInited(X5HJWebViewFragment fragment) {
                X5HJWebViewActivity.this.mFragment = fragment;
                mWebView = mFragment.webView();
                mHJWebViewLayout = mFragment.getWebViewLayout();
                ShareInstance.getInstance().setShareCallback(X5HJWebViewActivity.this, X5HJWebViewActivity.this);
                ShareInstance.getInstance().setMiniProgramShareCallback(X5HJWebViewActivity.this, X5HJWebViewActivity.this);
                WebBrowserManager.getInstance().registerWebBrowserManagerListener(X5HJWebViewActivity.this);
                // Stored under mTag so that onDestroy can remove it with removeActionBar(mTag).
                X5WebBrowserInstanceManager.getInstance().putActionBar(mTag, getHJActionBar());
                WebBrowserAccountHelper.instance().registerObserver(X5HJWebViewActivity.this);
                initActionBar();
                //设置fragment的回调
                mWebView.setJSWebSettingsCallback(X5HJWebViewActivity.this);
                // Exposes each added JS bridge to the activity's web view under the name "HJApp".
                DebugManager.getInstance().setEventListener(new DebugManager.JSEventAddListener() {
                    @Override
                    public <T extends JSBridge> void onJSEventAdd(T jsBridge) {
                        if (mWebView == null) {
                            Logger.d("KKKKKK mwebview is null");
                        } else {
                            mWebView.addJavascriptInterface(jsBridge, "HJApp");
                            jsBridge.setJSCallback(mWebView);
                        }
                    }
                });
                // The lifecycle callback receives onWebCreate only here, once mWebView is
                // non-null.
                if (mLifeCycleCallback != null) {
                    mLifeCycleCallback.onWebCreate(X5HJWebViewActivity.this, mWebView);
                }

                // fragmentInitedListener is set only by registerWebViewActivityJSEvent.
                if (fragmentInitedListener != null) {
                    fragmentInitedListener.onFragmentInited2();
                }
            }
        });


    }

    /**
     * 初始化ActionBar
     */
    final void initActionBar() {
        // Falls back to SDK options when no keyed options were found, so isShowActionBar below has
        // an options object to read. Called from the fragment init callback and from
        // onRestoreInstanceState; mFragment must already be set.
        if (null == mWebBrowserOptions) {
            mWebBrowserOptions = X5HJWebBrowserSDK.getInstance().
                    getWebBrowserOptions();
        }
        mHjActionBarHelper.initX5ActionBar(this, mFragment.webView(), mWebBrowserOptions);
        setActionBarEnable(mWebBrowserOptions.isShowActionBar());
    }

    /**
     * 获取Intent数据
     *
     * @param intent
     */
    private void handleIntentData(Intent intent) {
        // A null intent leaves every field unchanged except through handleSchemeUrl and the mTag
        // fallback below.
        if (null != intent) {
            mUrl = intent.getStringExtra("web_view_url");
            mTimeOfJSEventKey = intent.getStringExtra("web_view_js_event_key_of_time");
            mWebBrowserOptions = (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
            mLifeCycleCallback = X5WebBrowserInstanceManager.getInstance().getLifeCycleCallback(mTimeOfJSEventKey);
            // The extra takes precedence. For example, extra 0 and options colour 5 gives
            // mStatusBarColor 5, while extra 7 keeps 7 whatever the options say.
            mStatusBarColor = intent.getIntExtra("web_view_status_bar_color", 0);
            if (null != mWebBrowserOptions) {
                mTag = mWebBrowserOptions.getTag();
                mSource = mWebBrowserOptions.getSource();

                if (mStatusBarColor == 0) {
                    mStatusBarColor = mWebBrowserOptions.getStatusBarColor();
                }
                // A non-empty app title stops JavaScript-set titles from being shown (see
                // onActionBarTitleChanged).
                mAppSettingTitle = mWebBrowserOptions.getWebBrowserTitle();
                mIsSetStatusBarDarkMode = mWebBrowserOptions.isSetStatusBarDarkMode();

                mNavigationBarColor = mWebBrowserOptions.getNavigationBarColor();
                mIsSetNavigationBarDarkMode = mWebBrowserOptions.isIsSetNavigationBarDarkMode();
            }
        }
        // Runs after mWebBrowserOptions is loaded, because it reads the scheme class name from
        // those options. It may start another activity and finish this one.
        handleSchemeUrl();
        // Without an options tag the action-bar key becomes the URL string itself.
        if (TextUtils.isEmpty(mTag)) {
            mTag = mUrl;
        }
    }

    @Override
    public void openFileChooser(ValueCallback uploadFile) {
        // The three openFileChooser overloads without a return value are dropped silently while
        // the layout is still null.
        if (mHJWebViewLayout != null) mHJWebViewLayout.openFileChooserProxy(uploadFile);
    }

    @Override
    public void openFileChooser(ValueCallback uploadFile, String acceptType) {
        if (mHJWebViewLayout != null) mHJWebViewLayout.openFileChooserProxy(uploadFile, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
        if (mHJWebViewLayout != null) mHJWebViewLayout.openFileChooserProxy(uploadFile, acceptType, capture);
    }

    @Override
    public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {

        if (mHJWebViewLayout != null) {
            // Returns the layout's answer. false is returned only when the layout is not yet
            // available.
            return mHJWebViewLayout.openFileChooserProxy( webView,  filePathCallback,  fileChooserParams);
        }
        return false;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Results go only to the fragment; super.onActivityResult is not called.
        Logger.d("XBQ -> WebBrowser: " + "requestCode: " + requestCode + ",resultCode: " + resultCode);
        if (mFragment != null) {
            mFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }


    private void handleSchemeUrl() {
        if (!TextUtils.isEmpty(mUrl) &&
                (!mUrl.startsWith(HTTP) && !mUrl.startsWith(HTTPS))
                && !mUrl.startsWith("file://")
                ) {
            Intent schemeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
            // With a scheme class name in the options, the intent is pinned to that class inside
            // this app's package instead of being resolved system-wide.
            if (null != mWebBrowserOptions && null != mWebBrowserOptions.getSchemeClassName()) {
                schemeIntent.setClassName(this.getPackageName(), mWebBrowserOptions.getSchemeClassName());
            }

            // When nothing can handle the intent, the activity stays open and the fragment
            // receives the URL unchanged.
            if (schemeIntent.resolveActivity(this.getPackageManager()) != null) {
                this.startActivity(schemeIntent);
                finish();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-reads the intent and options on each configuration change so the requested
        // orientation is re-applied from the options.
        handleIntentData(getIntent());
        if (mWebBrowserOptions != null) {
            setRequestedOrientation(mWebBrowserOptions.getRequestedOrientation());
        }
        super.onConfigurationChanged(newConfig);
    }

    public static void start(Context context, String url, X5WebBrowserOptions options) {
        // The key is the launch time in milliseconds. The options must be stored under it before
        // the activity starts, because setTheme and handleIntentData read it back.
        String timeStr = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(context, X5HJWebViewActivity.class);
        intent.putExtra("web_view_js_event_key_of_time", timeStr);
        intent.putExtra("web_view_url", url);
        if (null == options) {
            options = X5HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }
        X5WebBrowserInstanceManager.getInstance().
                putWebBrowserOption(timeStr, options);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike the overload above, this one also stores the JS bridge and the options' lifecycle
     * callback under the same key. handleIntentData then finds a non-null mLifeCycleCallback when
     * the options provide one.
     */
    public static <T extends JSBridge> void start(Context context
            , String url, T event, X5WebBrowserOptions options) {
        if (null == options) {
            options = X5HJWebBrowserSDK.getInstance().getWebBrowserOptions();
        }
        String timeStr = String.valueOf(System.currentTimeMillis());
        Intent intent = new Intent(context, X5HJWebViewActivity.class);
        intent.putExtra("web_view_js_event_key_of_time", timeStr);
        intent.putExtra("web_view_url", url);
        X5WebBrowserInstanceManager.getInstance().
                putJSEvent(timeStr, event);
        X5WebBrowserInstanceManager.getInstance().
                putLifeCycleCallback(timeStr, options.getWebBrowserLifeCycleCallback());
        X5WebBrowserInstanceManager.getInstance().
                putWebBrowserOption(timeStr, options);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Once a fragment exists, back presses go only to it, and the fragment decides whether to
        // go back in history or close.
        if (mFragment != null) {
            mFragment.back();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The lifecycle callback sees the web view before mWebView.onPause() pauses it.
        X5WebViewUtils.resolveWebViewPlayVideoBug(mWebView, "onPause");
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebPause(this, mWebView);
        }
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the keyed options on each resume, falling back to the SDK defaults.
        mWebBrowserOptions = (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
        if (null == mWebBrowserOptions) {
            mWebBrowserOptions = X5HJWebBrowserSDK.getInstance().
                    getWebBrowserOptions();
        }

        // Picks up the web view and layout from the fragment here too, so they are set even if
        // this runs before the init callback assigns them.
        if (mFragment != null) {
            mWebView = mFragment.webView();
            mHJWebViewLayout = mFragment.getWebViewLayout();
        }

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebResume(this, mWebView);
        }
        // The title is recomputed on each resume, after the references above are refreshed.
        setUserDefinedTitle();
        X5WebViewUtils.resolveWebViewPlayVideoBug(mWebView, "onResume");
        mWebView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebStop(this, mWebView);
        }
    }


    /**
     * <p>js设置title</p>
     *
     * @param title
     */
    @Override
    public void onActionBarTitleChanged(final String title) {
        // Posting to the main looper means the title field and action bar change on the UI thread,
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mJSSettingTitle = title;
                // The JS title is always stored, but it is shown only when no app title is
                // configured. For example, with app title "Help", a JS title "Cart" is kept in
                // mJSSettingTitle and not displayed.
                if (TextUtils.isEmpty(mAppSettingTitle) && !TextUtils.isEmpty(mJSSettingTitle)) {
                    setTitle(mJSSettingTitle);
                    Logger.i("set action bar title, js setting title:" + mJSSettingTitle);
                }
            }
        });
    }

    @Override
    public void onActionBarActionChanged(NavigatorActionData navigatorActionData) {
        // Ignored until the fragment has a web view. Exceptions from the action-bar helper are
        // caught and printed instead of propagating.
        if (null != mFragment && null != mFragment.webView()) {
            try {
                mHjActionBarHelper.setJSControlActionItem(this, mWebView, navigatorActionData, mWebBrowserOptions, mWebView != null ? mWebView.getUrl() : mUrl, findViewById(R.id.rl_root));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActionBarDoubleClicked() {
        super.onActionBarDoubleClicked();
        if (null != mWebView) {
            // A double click on the action bar scrolls the page back to its top.
            mWebView.scrollTo(0, 0);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the flag saved by onSaveInstanceState under the same key; a missing entry reads as
        // false. The value is written back into the options before the action bar is rebuilt.
        boolean isShowActionBar = savedInstanceState.getBoolean(mTimeOfJSEventKey);
        mWebBrowserOptions.setmIsShowActionBar(isShowActionBar);
        initActionBar();
        Logger.d("k2","onRestoreInstanceState isShowActionBar : "+isShowActionBar);
    }

    @Override
    public void finish() {
        super.finish();
        // The close animation runs after super.finish(). Type -1 means none, as with the open
        // animation.
        if (null != mWebBrowserOptions && mWebBrowserOptions.getCloseActivityAnimType() != -1) {
            AnimUtils.finishActivityAnim(this, mWebBrowserOptions.getCloseActivityAnimType());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("k2","onDestroy");
        Logger.i("onDestroy time:" + System.currentTimeMillis());
        // The lifecycle callback is told first, while mWebView is still referenced.
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebDestroy(this, mWebView);
        }

        ActivityLifecycleStatusManager.getInstance().remove(this);
        // Stays 0 on API levels below JELLY_BEAN_MR1, so the keyed entries are always removed
        // there.
        int value = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            value = Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        }
        // When the "always finish activities" developer setting is 1, the keyed options, JS event,
        // lifecycle callback and action bar are kept, so an instance recreated from the same
        // intent can still look them up.
        if (value != 1) {
            X5WebBrowserInstanceManager.getInstance().removeJSEvent(mTimeOfJSEventKey);
            X5WebBrowserInstanceManager.getInstance().removeLifeCycleCallback(mTimeOfJSEventKey);
            X5WebBrowserInstanceManager.getInstance().removeActionBar(mTag);
            X5WebBrowserInstanceManager.getInstance().removeWebBrowserOption(mTimeOfJSEventKey);
        }
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
        // Clears the DebugManager listener installed in the fragment init callback, since that
        // listener refers to this activity's web view.
        DebugManager.getInstance().setEventListener(null);
        AudioPlayer.getInstance(this).stop();
        ShareManager.getInstance(this).clearListeners();
        ShareInstance.getInstance().removeShareCallback(this);
        ShareInstance.getInstance().removeMiniProgramShareCallback(this);
        // Reports the session before clearing it; reversing the two calls would leave nothing to
        // report.
        ActivityCallbackManager.getInstance().reportSession(this);
        ActivityCallbackManager.getInstance().clearSession();
    }

    /**
     * 获取WebView
     *
     * @return WebView
     */
    public WebView getWebView() {
        return mWebView;
    }

    /**
     * 初始化ActionBar高度,单位:DP
     */
    private void setActionBarHeight() {
        // The height is in dp and is applied only when it is greater than 0. A missing
        // ActionBarOptions or a height of 0 keeps the base default.
        ActionBarOptions options = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        if (null != options) {
            if (options.getHeight() > 0) {
                setActionBarHeightByDP(options.getHeight());
            }
        }
    }

    @Override
    public void onShare(Activity activity, ShareInfo info, String source) {
        // Passes the options' source (mSource) next to the caller's source. This overload passes
        // null options, while the mini-program overload below passes mWebBrowserOptions.
        X5WebBrowserShareUtils.share(activity, mWebView, info, mSource, source, null);
    }

    @Override
    public void onShare(Activity activity, ShareMiniProgramInfo info, String source) {
        X5WebBrowserShareUtils.share(activity, mWebView, info, mSource, source, mWebBrowserOptions);
    }

    public X5HJWebViewFragment getFragment() {
        return this.mFragment;
    }

    public X5HJWebViewLayout getHJWebViewLayout() {
        return this.mHJWebViewLayout;
    }

    @Override
    public void onLogin() {
        // Login and logout are forwarded to the layout only after the fragment has provided it.
        if (mHJWebViewLayout != null) {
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
        // Goes through the overridden finish(), so the configured close animation is applied.
        finish();
    }

    @Override
    public void onSetActionBarVisible(boolean visible) {
        setActionBarEnable(visible);
    }

    @Override
    public void onSetBackgroundTransparent(boolean isTransparent) {
        if (null != mFragment) {
            mFragment.setBackgroundTransparent(isTransparent);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long value) {
        // Downloads are not handled in the app: the URL is sent out as an ACTION_VIEW intent.
        // Failures such as no matching activity are caught and printed, and the other arguments
        // are ignored.
        try {
            Intent i1 = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            i1.setData(uri);
            startActivity(i1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Each new page clears the JS-set title and resets the page's own title to the default
        // string. The JS title from a previous page therefore does not carry over.
        mJSSettingTitle = "";
        mWebSelfTitle = getString(R.string.web_browser_default_title_name);
        try {
            // Rebuilds the action-bar items with null action data when each page starts, using the
            // current web view URL or mUrl if the view is not yet set.
            mHjActionBarHelper.setJSControlActionItem(this, mWebView, null, mWebBrowserOptions, mWebView != null ? mWebView.getUrl() : mUrl, findViewById(R.id.rl_root));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The calls from here down to onHideCustomView forward to the layout's proxy methods.
        // Until the layout exists they do nothing or return false/null.
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onPageStartedProxy(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onPageFinishedProxy(webView, url);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedTitleProxy(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldOverrideUrlLoadingProxy(webView, s);
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldInterceptRequestProxy(webView, s);
        }
        return null;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            return mHJWebViewLayout.shouldInterceptRequestProxy(webView, webResourceRequest);
        }
        return null;
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
        // The four JS dialog callbacks return false and do not touch the result objects.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s1, String s2, JsPromptResult jsPromptResult) {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s1, JsResult jsResult) {
        return false;
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        Logger.d("");
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onProgressChangedProxy(webView, newProgress);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        Logger.d("kkkkk -> onReceivedError");
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedErrorProxy(webView, i, s, s1);
        }
    }

    @TargetApi((int) Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Logger.d("kkkkk -> onReceivedError");
        if (null != mHJWebViewLayout) {
            mHJWebViewLayout.onReceivedErrorProxy(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (null != mHJWebViewLayout) {
            // Returns the layout's answer, or false while the layout is not yet set.
            return mHJWebViewLayout.onConsoleMessageProxy(consoleMessage);
        }

        return false;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current action-bar visibility under the timestamp key for
        // onRestoreInstanceState. This requires options to still be registered under that key.
        outState.putBoolean(mTimeOfJSEventKey,X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey).isShowActionBar());
        Logger.d("k2","onSaveInstanceState isShowActionBar : " + X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey).isShowActionBar());

        if (null != mLifeCycleCallback) {
            // The lifecycle callback can add its own state to the same Bundle after this
            // activity's entry is written.
            mLifeCycleCallback.onSaveInstanceState(this, mWebView, outState);
        }
    }

    @SuppressLint("AddJavascriptInterface")
    @Override
    public <T extends JSBridge> void onJSEventAdd(T t) {
        // Adds the bridge as "HJApp" but, unlike the listener installed during fragment init, does
        // not call setJSCallback. Calls made before the web view exists are dropped.
        if (null != mWebView) {
            mWebView.addJavascriptInterface(t, "HJApp");
        }
    }

    public <T extends JSBridge> void registerWebViewActivityJSEvent(T event) {
        // Defers notifyEventAdded until fragment init, when the DebugManager listener from the
        // init callback exists and mWebView is set, so the bridge reaches the web view then.
        setFragmentInitedListener(new FragmentInitedListener() {
            @Override
            public void onFragmentInited2() {
                DebugManager.getInstance().notifyEventAdded(event);
            }
        });
    }
}
