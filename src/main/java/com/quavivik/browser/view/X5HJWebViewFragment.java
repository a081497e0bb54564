/*
 * Hosts an X5 web view in a support fragment and ties it to options, a JS event object and a
 * lifecycle callback, all looked up by a string key passed in its arguments. The first newInstance
 * stores the options and event under the key, and onCreate reads them back. onCreateView builds
 * the web view layout, starts loading the URL and registers share, account and browser-manager
 * listeners, which onDestroy removes again. Browser-manager events are forwarded to the layout's
 * proxy methods. File-chooser requests from the page launch a chooser intent, and the picked URIs
 * are handed back in onActivityResult. Received titles set the activity title by priority, and the
 * first one records the white-screen time.
 */
package com.quavivik.browser.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.browser.BaseWebBrowserInstanceManager;
import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserInstanceManager;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.ui.BaseHJWebViewActivity;
import com.quavivik.browser.util.ActivityLifecycleStatusManager;
import com.quavivik.browser.util.X5WebBrowserShareUtils;
import com.quavivik.x5browser.R;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import app.proto.ActivityCallbackManager;
import app.proto.Logger;
import app.proto.ShareManager;

/**
 * Listens for browser-manager events, share requests and account login or logout. Most of these
 * handlers only forward to mHjWebViewLayout and do nothing, or return a default, while it is null.
 */
public class X5HJWebViewFragment extends Fragment implements
        WebBrowserManager.WebBrowserManagerListener, ShareInstance.ShareCallback,
        View.OnClickListener, X5HJWebView.JSWebSettingsCallback, ShareInstance.MiniProgramShareCallback, WebBrowserAccountHelper.WebAccountObserver {
    private RelativeLayout mFragmentLayout;
    private X5HJWebViewLayout mHjWebViewLayout;
    protected String mUrl;
    /**
     * Key read from the arguments. It selects the options and JS event in the instance manager and
     * is also handed to the layout.
     */
    private String mTimeOfJSEventKey;
    private X5WebBrowserOptions mOptions;
    private BaseWebBrowserJSEvent mJSEvent;
    /**
     * Pending single-URI upload callback from the older file-chooser variants. It is cleared once
     * a result is delivered.
     */
    private ValueCallback mUploadMessage;
    /**
     * Pending multi-URI callback from the FileChooserParams variant. onActivityResult checks it
     * before mUploadMessage.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Time of the most recent onPageStarted, used to measure the first-load white-screen time.
     */
    private long mWebViewStartTime;
    private String mSource;
    /**
     * The three title sources are the app setting, the JS setting and the page's own title. Only
     * the page title is applied by setActionBarTitleFromWebView, and only when the other two are
     * empty.
     */
    private String mAppSettingTitle;
    private String mJSSettingTitle;
    private String mWebSelfTitle;
    protected X5WebBrowserLifeCycleCallback mLifeCycleCallback;
    /**
     * True from onCreate until the first title arrives, so white-screen time is recorded once per
     * fragment instance.
     */
    private boolean isFirstLoad;

    private HJWebFragmentInitedListener hJWebFragmentInitedListener;

    @Override
    public void onClick(View view) {

    }

    public static <T extends BaseWebBrowserJSEvent> X5HJWebViewFragment newInstance(
            String url, T jsEvent) {
        // The current time in milliseconds is the key that links these options and the JS event to
        // the fragment. Fragments created in the same millisecond get the next free value, so each
        // key is unique.
        String jsEventKeyOfTime = HJWebViewFragment.nextKey();
        // The global options object is stored under the new key, so the later lookup by key in
        // handleBundleData returns it.
        X5WebBrowserOptions options = X5HJWebBrowserSDK.getInstance()
                .getWebBrowserOptions();
        X5WebBrowserInstanceManager.getInstance().putWebBrowserOption(
                jsEventKeyOfTime, options);
        X5WebBrowserInstanceManager.getInstance().putJSEvent(jsEventKeyOfTime,
                jsEvent);
        X5HJWebViewFragment fragment = new X5HJWebViewFragment();

        Bundle bundle = new Bundle();
        // These argument keys must match the ones read in handleBundleData.
        bundle.putString("web_view_url", url);
        bundle.putString("web_view_js_event_key_of_time",
                jsEventKeyOfTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Expects a key already stored in X5WebBrowserInstanceManager. If nothing is stored under it,
     * mOptions and mJSEvent stay null and no source or lifecycle callback is set.
     */
    public static X5HJWebViewFragment newInstance(String url,
                                                  String jsEventKeyOfTime) {
        X5HJWebViewFragment fragment = new X5HJWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", url);
        bundle.putString("web_view_js_event_key_of_time",
                jsEventKeyOfTime);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebBrowserAccountHelper.instance().registerObserver(this);
        ActivityLifecycleStatusManager.getInstance().add(getActivity(), "");
        WebBrowserAccountHelper.instance().registerObserver(this);
        // Must run before the options check below, since it fills mOptions from the key.
        handleBundleData(getArguments());

        // Without options, mSource and mLifeCycleCallback stay null, and every lifecycle hook
        // below is skipped.
        if(mOptions != null) {
            mSource = mOptions.getSource();
            mLifeCycleCallback = mOptions.getWebBrowserLifeCycleCallback( );
        }
        isFirstLoad = true;//首次打开 用于白屏时间统计
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hj_web_browser,
                null);
        mFragmentLayout = (RelativeLayout) rootView
                .findViewById(R.id.fragment_view);
        // get web view ui
        if (mHjWebViewLayout != null) {
            // When the view is recreated, the old layout is cleared before a new one replaces the
            // reference.
            mHjWebViewLayout.clear();
        }
        // Unregistering first keeps a single registration, since the listener is added again at
        // the end of this method.
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        mHjWebViewLayout = new X5HJWebViewLayout(getActivity(), mTimeOfJSEventKey);
        // The fragment and the settings callback are attached before start, so the layout can
        // reach back to this fragment while the first page loads.
        mHjWebViewLayout.setFragment(this);
        mFragmentLayout.addView(mHjWebViewLayout);
        mHjWebViewLayout.getWebView().setJSWebSettingsCallback(this);
        mHjWebViewLayout.start(mUrl, mJSEvent);
        // The listener must be set before onCreateView to be notified. It runs after loading has
        // started.
        if (hJWebFragmentInitedListener != null) {
            hJWebFragmentInitedListener.onFragmentInited(this);
        }
        if(mLifeCycleCallback != null ) {
            mLifeCycleCallback.onWebCreate(getActivity() , getWebViewLayout().getWebView());
        }
        // Needs mHjWebViewLayout, so this call must stay after the layout is created.
        setWebViewClientCallback();
        // Share callbacks are keyed by the hosting activity and are removed by the same key in
        // onDestroy.
        ShareInstance.getInstance().setShareCallback(getActivity(), this);
        ShareInstance.getInstance().setMiniProgramShareCallback(getActivity(), this);
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(this);
        return rootView;
    }

    private void handleBundleData(Bundle bundle) {
        // The bundle passed in is getArguments() itself, so reading from either gives the same
        // values.
        if (bundle != null) {
            mUrl = getArguments().getString("web_view_url");
            mTimeOfJSEventKey = getArguments().getString(
                    "web_view_js_event_key_of_time");
            // An empty or missing key leaves the options and JS event null.
            if(!TextUtils.isEmpty(mTimeOfJSEventKey)) {
                mOptions = (X5WebBrowserOptions) X5WebBrowserInstanceManager
                        .getInstance().getWebBrowserOption(mTimeOfJSEventKey);
                mJSEvent = (BaseWebBrowserJSEvent) X5WebBrowserInstanceManager
                        .getInstance().getJSEvent(mTimeOfJSEventKey);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mLifeCycleCallback != null ) {
            mLifeCycleCallback.onWebStop(getActivity() , getWebViewLayout().getWebView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mLifeCycleCallback != null ) {
            mLifeCycleCallback.onWebResume(getActivity() , getWebViewLayout().getWebView());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the lifecycle callback add its own state to outState after the fragment's state is
        // saved.
        if(mLifeCycleCallback != null ) {
            mLifeCycleCallback.onSaveInstanceState(getActivity() , getWebViewLayout().getWebView() , outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mLifeCycleCallback != null ) {
            mLifeCycleCallback.onWebPause(getActivity() , getWebViewLayout().getWebView());
        }
    }

    /**
     * Needs onCreateView to have run, because mFragmentLayout is set there. The background is
     * transparent when enabled and white otherwise.
     */
    public void setBackgroundTransparent(boolean enable) {
        mFragmentLayout.setBackgroundColor(enable ? Color.TRANSPARENT : Color.WHITE);
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.setBackgroundTransparent(enable);
        }
    }

    /**
     * A non-empty webTitle overwrites mWebSelfTitle even when a higher-priority title hides it,
     * while an empty one keeps the previous page title. Example: app title empty, JS title "Hi"
     * and web title "Page" leave the activity title unchanged.
     */
    private void setActionBarTitleFromWebView(String webTitle) {
        // 后台配置优先级最高，js配置优先级次之，再次为网页自身title
        if (!TextUtils.isEmpty(webTitle)) {
            mWebSelfTitle = webTitle;
        }
        Logger.d("mAppSettingTitle: " + mAppSettingTitle + " mJSSettingTitle: "
                + mJSSettingTitle + " mWebSelfTitle: " + mWebSelfTitle);
        if (TextUtils.isEmpty(mAppSettingTitle)
                && TextUtils.isEmpty(mJSSettingTitle)
                && !TextUtils.isEmpty(mWebSelfTitle)) {

                getActivity().setTitle(mWebSelfTitle);
                Logger.i("set action bar title, web self title:"
                        + mWebSelfTitle);
        }
    }

    public void setWebViewClientCallback() {
        // Replaces any earlier callback on the layout. Each file-chooser variant stores its upload
        // callback and launches a chooser with request code FILECHOOSER_RESULTCODE.
        mHjWebViewLayout.setWebViewClientCallback(new X5HJWebViewLayout.WebViewClientCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Reset on every page start, but only the first title received after onCreate
                // reads it.
                mWebViewStartTime = System.currentTimeMillis();
                Logger.i("web view life cycle:" + url);
                Logger.d("kkkkkkkk", "onPageStarted");
            }
            // Runs on every received title. It updates the activity title, records the
            // white-screen time once, then injects a script that hides the loading view. An
            // injected listener only runs if DOMContentLoaded has not yet fired in that document.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // For a BaseHJWebViewActivity the title priority rules apply. For any other
                // activity the received title is set directly.
                if (!TextUtils.isEmpty(title) && getActivity() != null) {
                    if (getActivity() instanceof BaseHJWebViewActivity) {
                        // The title fields are reread from the activity each time, so its current
                        // app and JS titles decide whether the web title may show.
                        mAppSettingTitle = ((BaseHJWebViewActivity) getActivity())
                                .getmAppSettingTitle();
                        mJSSettingTitle = ((BaseHJWebViewActivity) getActivity())
                                .getmJSSettingTitle();
                        mWebSelfTitle = ((BaseHJWebViewActivity) getActivity())
                                .getmWebSelfTitle();
                        setActionBarTitleFromWebView(title);

                    } else {
                        if (getActivity() instanceof X5HJWebViewActivity) {
                            Logger.d("title " + title);
                        }
                        getActivity().setTitle(title);
                    }
                }
                Logger.d("kkkkkkkk", "x5fragment ontitle isFirstLoad :" + isFirstLoad);
                if(isFirstLoad == true){
                    // Example: a page started at 10000 ms with its title received at 10420 ms
                    // gives 420, stored as the string "420".
                    long whiteScreenTime =  System.currentTimeMillis() - mWebViewStartTime;
                    Logger.d("kkkkkkkk", "whiteScreenTime : " + whiteScreenTime);
                    isFirstLoad = false;
                    BaseWebBrowserInstanceManager.getInstance().putWebPageBIData("white_screen_time", Long.toString(whiteScreenTime));
                }
                // hide the loading view once the page DOM is ready, unless the page opts out
                view.loadUrl("javascript:"
                        + "window.addEventListener(\"DOMContentLoaded\", function() {\n if (!document.body || document.body.getAttribute('data-auto-hide-loading') !== 'false') {\n  HJApp.service_hideLoading(\"\", \"\")\n }\n}, false);");
            }


            @Override
            public void openFileChooser(ValueCallback uploadMsg) {
                // Kept until onActivityResult delivers a URI. This variant offers images only.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType) {
                // Same flow as the first variant, but the chooser offers any file type.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback uploadMsg,
                                        String acceptType, String capture) {
                // Same flow, and this variant also offers images only.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            // Returning true reports the request as taken, so the stored multi-URI callback must
            // then be answered in onActivityResult.
            @Override
            public boolean openFileChooser(WebView webView,
                                           ValueCallback<Uri[]> uploadMsg,
                                           WebChromeClient.FileChooserParams fileChooserParams) {

                mUploadCallbackAboveL = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
                return true;
            }
        });
    }

    /**
     * Request code shared by every chooser launch. onActivityResult and onActivityResultAboveL
     * both match on it.
     */
    private final int FILECHOOSER_RESULTCODE = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("XBQ: requestCode " + requestCode + " resultCode: " + resultCode);
        if (requestCode == FILECHOOSER_RESULTCODE) {

            // For request code 1 with no pending callback, the method returns here, so the
            // lifecycle callback below is not called for that result.
            if (null == mUploadMessage && null == mUploadCallbackAboveL)
                return;

            // A cancelled pick or a missing intent yields null, which is what the single-URI
            // callback receives.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();

            // The multi-URI callback takes precedence. If both are pending, only it is answered
            // and mUploadMessage stays set.
            if (null != mUploadCallbackAboveL) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(result);
                // Cleared so a later result is not delivered to a callback that was already
                // answered.
                mUploadMessage = null;
            }

        }
        // Every other request code, and each handled upload result, is also passed to the
        // lifecycle callback.
        if(mLifeCycleCallback != null ) {
            Logger.d("onWebActivityResult: requestCode " + requestCode + " resultCode: " + resultCode);
            mLifeCycleCallback.onWebActivityResult(getActivity(), mHjWebViewLayout.getWebView(),  requestCode, resultCode, intent);
        }
    }

    @TargetApi(21)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Returns without answering for any other request code, or when no multi-URI callback is
        // pending.
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // Any result other than RESULT_OK, or a missing intent, leaves results null. The callback
        // is still answered with null and cleared.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData, giving one URI per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string replaces the clip list. Example: two clip items with no data
                // string give two URIs, while a pick with a data string gives an array of one.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so the next chooser request starts with no pending callback.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs before clear so the callback still receives the web view the layout held.
        if(mLifeCycleCallback != null && mHjWebViewLayout != null) {
            Logger.d("KKK onWebDestroy");
            mLifeCycleCallback.onWebDestroy(getActivity() , mHjWebViewLayout.getWebView());
        }
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.clear();
        }
        // Removes what onCreate and onCreateView registered, keyed by the hosting activity.
        ActivityLifecycleStatusManager.getInstance().remove(getActivity());
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
        ShareManager.getInstance(getActivity()).clearListeners();
        ShareInstance.getInstance().removeShareCallback(getActivity());
        ShareInstance.getInstance().removeMiniProgramShareCallback(getActivity());
        ShareInstance.getInstance().removeShareJsCallBack(getActivity());
        // The session is reported before it is cleared.
        ActivityCallbackManager.getInstance().reportSession(getActivity());
        ActivityCallbackManager.getInstance().clearSession();
    }

    /**
     * Goes back with no completion callback.
     */
    public void back() {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.back(null);
        }
    }

    public void back(X5HJWebViewLayout.SimpleWebGoBackCallback callback) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.back(callback);
        }
    }

    /**
     * Returns null until onCreateView has created the layout.
     */
    public X5HJWebView webView() {
        if (mHjWebViewLayout == null) {
            return null;
        }
        return mHjWebViewLayout.getWebView();
    }

    /**
     * Returns null before onCreateView. The lifecycle hooks call getWebView on this result without
     * a check.
     */
    public X5HJWebViewLayout getWebViewLayout() {
        return mHjWebViewLayout;
    }

    @Override
    public void onNeedCloseWindow() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * This and the following browser-manager handlers pass each event to the layout's matching
     * proxy method. With no layout, the boolean handlers return false and the response handlers
     * return null.
     */
    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onPageStartedProxy(webView, s, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onPageFinishedProxy(webView, s);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onReceivedTitleProxy(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (null != mHjWebViewLayout) {
            return mHjWebViewLayout.shouldOverrideUrlLoadingProxy(webView, s);
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        if (null != mHjWebViewLayout) {
            return mHjWebViewLayout.shouldInterceptRequestProxy(webView, s);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (null != mHjWebViewLayout) {
            return mHjWebViewLayout.shouldInterceptRequestProxy(webView, webResourceRequest);
        }
        return null;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onProgressChangedProxy(webView, i);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s1) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onReceivedErrorProxy(webView, i, s, s1);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onReceivedErrorProxy(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (null != mHjWebViewLayout) {
            return mHjWebViewLayout.onConsoleMessageProxy(consoleMessage);
        }
        return false;
    }

    @Override
    public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onShowCustomViewProxy(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.onHideCustomViewProxy();
        }
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback);
        }

    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String s) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback, s);
        }
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String s, String s1) {
        if (null != mHjWebViewLayout) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback, s, s1);
        }
    }

    @Override
    public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (null != mHjWebViewLayout) {
            return mHjWebViewLayout.openFileChooserProxy(webView, valueCallback, fileChooserParams);
        }
        return false;
    }

    /**
     * The JS dialog hooks all return false and never touch the result object.
     */
    @Override
    public boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult) {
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
    public boolean onJsTimeout() {
        return false;
    }

    /**
     * Both share overloads pass the web view, plus mSource and mOptions taken from the key, so
     * they need the layout to exist.
     */
    @Override
    public void onShare(Activity activity, ShareMiniProgramInfo shareMiniProgramInfo, String jsCallback) {
        X5WebBrowserShareUtils.share(activity, getWebViewLayout().getWebView(), shareMiniProgramInfo, mSource, jsCallback, mOptions);
    }

    @Override
    public void onShare(Activity activity, ShareInfo shareInfo, String jsCallback) {
        X5WebBrowserShareUtils.share(activity, getWebViewLayout().getWebView(),
                shareInfo, mSource, jsCallback, mOptions);
    }

    /**
     * Account login and logout are forwarded to the layout while it exists.
     */
    @Override
    public void onLogin() {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onLogin();
        }
    }

    @Override
    public void onLogout() {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onLogout();
        }
    }

    /**
     * Must be set before onCreateView, which is the only place in this class that calls the
     * listener.
     */
    public void setHJWebFragmentInitedListener(HJWebFragmentInitedListener listener) {
        this.hJWebFragmentInitedListener = listener;
    }

    /**
     * Notified once the layout has started loading, and before the lifecycle callback's
     * onWebCreate runs.
     */
    public interface HJWebFragmentInitedListener {
        void onFragmentInited(X5HJWebViewFragment fragment);
    }
}
