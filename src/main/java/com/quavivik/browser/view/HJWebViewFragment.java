/*
 * Hosts an HJWebViewLayout inside a support Fragment and relays WebView, share, account and
 * lifecycle events to it and to an optional WebBrowserLifeCycleCallback. The first factory stores
 * the browser options and JS event in WebBrowserInstanceManager under a key from nextKey and puts
 * only the URL and that key in the arguments. onCreate reads them back, and onCreateView builds
 * the layout, starts loading and registers the fragment with WebBrowserManager and ShareInstance.
 * Most WebBrowserManager callbacks go to the layout's proxy methods once it exists.
 * onActivityResult completes pending file-chooser callbacks, and onDestroy clears the layout and
 * undoes the registrations made in onCreate and onCreateView.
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
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.quavivik.browser.BaseWebBrowserJSEvent;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.R;
import com.quavivik.browser.ShareInstance;
import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.WebBrowserInstanceManager;
import com.quavivik.browser.WebBrowserLifeCycleCallback;
import com.quavivik.browser.WebBrowserManager;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.model.ShareInfo;
import com.quavivik.browser.model.ShareMiniProgramInfo;
import com.quavivik.browser.util.ActivityLifecycleStatusManager;
import com.quavivik.browser.util.WebBrowserShareUtils;

import java.util.concurrent.atomic.AtomicLong;

import app.proto.ActivityCallbackManager;
import app.proto.Logger;
import app.proto.ShareManager;

/**
 * Web浏览器Fragment，同时也包含了{@link HJWebViewLayout}
 * 带标题和所有Browser功能
 *
 */

public class HJWebViewFragment extends Fragment implements WebBrowserManager.WebBrowserManagerListener, ShareInstance.ShareCallback, View.OnClickListener, HJWebView.JSWebSettingsCallback, ShareInstance.MiniProgramShareCallback, WebBrowserAccountHelper.WebAccountObserver {
    /**
     * The page's own title, shown by setActionBarTitleFromWebView only while both mAppSettingTitle
     * and mJSSettingTitle are empty.
     */
    String mWebSelfTitle;
    String mAppSettingTitle;
    String mJSSettingTitle;
    /**
     * URL read from the arguments in handleBundleData and loaded by mHjWebViewLayout.start in
     * onCreateView.
     */
    protected String mUrl;

    /**
     * Taken from mOptions in onCreate; stays null when no options were stored under the key, and
     * then every lifecycle hook below is skipped.
     */
    protected WebBrowserLifeCycleCallback mLifeCycleCallback;
    /**
     * Key under which WebBrowserInstanceManager holds this fragment's options and JS event; it is
     * also handed to the HJWebViewLayout.
     */
    private String mTimeOfJSEventKey;
    private BaseWebBrowserJSEvent mJSEvent;
    private WebBrowserOptions mOptions;
    private HJWebViewLayout mHjWebViewLayout;
    private String mSource;
    boolean isFirstLoad;

    private RelativeLayout mFragmentLayout;

    /**
     * Pending file-chooser callbacks; onActivityResult answers at most one of them and sets it
     * back to null so it is answered only once.
     */
    ValueCallback mUploadMessage;
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code matched in onActivityResult and onActivityResultAboveL; results with other
     * codes reach only the lifecycle callback.
     */
    private final int FILECHOOSER_RESULTCODE = 1;
    private HJWebFragmentInitedListener hJWebFragmentInitedListener;

    long mWebViewStartTime;

    /**
     * Last key handed out, shared by every fragment in the process; compareAndSet makes concurrent
     * callers each get a different value.
     */
    private static final AtomicLong sLastKeyTime = new AtomicLong();

    /**
     * The current time in milliseconds, or the next unused value when called again within the same
     * millisecond, so each fragment gets its own key.
     */
    public static String nextKey() {
        // The clock is read once, outside the retry loop, so a retry only compares against the
        // newer stored value.
        long now = System.currentTimeMillis();
        long prev;
        long next;
        do {
            prev = sLastKeyTime.get();
            // Example: now is 1000 and the last key was 1000, so next is 1001; if the last key was
            // 990, next is 1000.
            next = Math.max(now, prev + 1);
        } while (!sLastKeyTime.compareAndSet(prev, next));
        return String.valueOf(next);
    }

    /**
     * @param url   目标URL
     * @param event JS时间绑定类，JS的sdk与本地的绑定等都需要此实例
     * @return {@link HJWebViewFragment}实例
     */
    public static <T extends BaseWebBrowserJSEvent> HJWebViewFragment newInstance(String url, T event) {
        // The current time in milliseconds is the key under which options and the JS event are
        // stored, so it travels in the arguments Bundle instead of the objects themselves.
        String str = nextKey();
        WebBrowserOptions options = HJWebBrowserSDK.getInstance().getWebBrowserOptions();

        // Both objects go under the same key, which handleBundleData later uses to fetch them
        // back.
        WebBrowserInstanceManager.getInstance().putWebBrowserOption(str, options);
        WebBrowserInstanceManager.getInstance().putJSEvent(str, event);

        HJWebViewFragment hjWebViewFragment = new HJWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", url);
        bundle.putString("web_view_js_event_key_of_time", str);
        hjWebViewFragment.setArguments(bundle);
        return hjWebViewFragment;
    }

    /**
     * @param url   目标URL
     * @param time1 用以使用{@link WebBrowserInstanceManager}获取{@link WebBrowserOptions}和{@link BaseWebBrowserJSEvent}子类
     * @return {@link HJWebViewFragment}实例
     */
    public static HJWebViewFragment newInstance(String url, String time1) {
        // Reuses an existing key, so the options and JS event must already be stored under time1;
        // otherwise mOptions and mJSEvent stay null.
        HJWebViewFragment hjWebViewFragment = new HJWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("web_view_url", url);
        bundle.putString("web_view_js_event_key_of_time", time1);
        hjWebViewFragment.setArguments(bundle);
        return hjWebViewFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Logger.d("onCreate");
        super.onCreate(savedInstanceState);
        ActivityLifecycleStatusManager.getInstance().add(getActivity(), "");

        // Must run before the mOptions check below, since it is what fills mOptions from the
        // stored key.
        handleBundleData(getArguments());
        WebBrowserAccountHelper.instance().registerObserver(this);

        // mSource and mLifeCycleCallback stay null when no options were found for the key.
        if (mOptions != null) {
            this.mSource = mOptions.getSource();
            this.mLifeCycleCallback = mOptions.getWebBrowserLifeCycleCallback();
        }
        isFirstLoad = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view is attached by the Fragment machinery after this
        // returns.
        View parentView = inflater.inflate(R.layout.fragment_hj_web_browser, null);
        mFragmentLayout = (RelativeLayout) parentView.findViewById(R.id.fragment_view);

        // onCreateView can run again for the same fragment, so the old layout is cleared and the
        // listener unregistered before a new layout and registration replace them.
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.clear();
        }
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        mHjWebViewLayout = new HJWebViewLayout(getActivity(), mTimeOfJSEventKey);
        mHjWebViewLayout.setFragment(this);
        mFragmentLayout.addView(mHjWebViewLayout);
        // Set before start so JS settings calls from the first page load already reach this
        // fragment.
        mHjWebViewLayout.getWebView().setJSWebSettingsCallback(this);
        // mUrl and mJSEvent can be null when the arguments or stored entries are missing.
        mHjWebViewLayout.start(mUrl, mJSEvent);
        // A listener set after this point is not told about the current view.
        if (null != hJWebFragmentInitedListener) {
            hJWebFragmentInitedListener.onFragmentInited(this);
        }
        if (null != mLifeCycleCallback) {
            mLifeCycleCallback.onWebCreate(getActivity(), getWebViewLayout().getWebView());
        }
        // Must follow the layout's creation, because setWebViewClientCallback dereferences
        // mHjWebViewLayout.
        setWebViewClientCallback();
        // Share callbacks are registered per activity and removed for the same activity in
        // onDestroy.
        ShareInstance.getInstance().setShareCallback(getActivity(), this);
        ShareInstance.getInstance().setMiniProgramShareCallback(getActivity(), this);
        WebBrowserManager.getInstance().registerWebBrowserManagerListener(this);
        return parentView;
    }


    /**
     * 处理从其他页面传入的数据，并整理一些配置项
     */
    private void handleBundleData(Bundle bundle) {
        if (bundle != null) {
            // Reads getArguments() rather than the parameter; they are the same object for the
            // only caller, onCreate.
            mUrl = getArguments().getString("web_view_url");
            mTimeOfJSEventKey = getArguments().getString("web_view_js_event_key_of_time");

            // With a null or empty key, mOptions and mJSEvent stay null.
            if (!TextUtils.isEmpty(mTimeOfJSEventKey)) {
                mOptions = (WebBrowserOptions) WebBrowserInstanceManager.getInstance().getWebBrowserOption(mTimeOfJSEventKey);
                mJSEvent = (BaseWebBrowserJSEvent) WebBrowserInstanceManager.getInstance().getJSEvent(mTimeOfJSEventKey);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // getWebViewLayout() is non-null only after onCreateView, so these lifecycle hooks assume
        // the view was created first.
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebStop(getActivity(), getWebViewLayout().getWebView());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebResume(getActivity(), getWebViewLayout().getWebView());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onSaveInstanceState(getActivity(), getWebViewLayout().getWebView(), outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onWebPause(getActivity(), getWebViewLayout().getWebView());
        }
    }

    /**
     * 设置背景透明
     */
    public void setBackgroundTransparent(boolean transparency) {
        // mFragmentLayout is set in onCreateView, so this must be called after the view exists.
        mFragmentLayout.setBackgroundColor(transparency ? Color.TRANSPARENT : Color.WHITE);
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.setBackgroundTransparent(transparency);
        }
    }

    @Override
    public void onClick(View v) {

    }

    final void setActionBarTitleFromWebView(String titleFromWebView) {
        Logger.d("mAppSettingTitle: " + mAppSettingTitle + " mJSSettingTitle: " + mJSSettingTitle + " mWebSelfTitle: " + mWebSelfTitle);
        // An empty title keeps the previous mWebSelfTitle, so a page that later reports no title
        // does not erase it.
        if (!TextUtils.isEmpty(titleFromWebView)) {
            mWebSelfTitle = titleFromWebView;
        }
        // Example: app title empty, JS title empty, page title "News" sets the activity title to
        // "News"; with a JS title set, "News" is stored but not shown.
        if (TextUtils.isEmpty(mAppSettingTitle) && TextUtils.isEmpty(mJSSettingTitle) && !TextUtils.isEmpty(mWebSelfTitle)) {
            getActivity().setTitle(mWebSelfTitle);
            Logger.i("set action bar title, web self title:" + mWebSelfTitle);
        }
    }

    public void setWebViewClientCallback() {
        mHjWebViewLayout.setWebViewClientCallback(new HJWebViewLayout.SimpleWebViewClientCallback() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Rebuilds the host activity's options menu after each finished page.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onReceiveTitle(WebView view, String title) {
                setActionBarTitleFromWebView(title);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.i("XBQ -> WebBrowser: requestCode: " + requestCode + ",resultCode: " + resultCode);

        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Returning here also skips the lifecycle callback at the end, so it sees no
            // file-chooser result when nothing is pending.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;

            // Null when the picker was cancelled or returned no intent.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();

            // The Uri[] callback is served first, and onActivityResultAboveL reads the intent
            // itself.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                // Cleared so the same callback is never answered twice.
                mUploadMessage = null;
            }
        }

        if (mLifeCycleCallback != null) {
            Logger.d("XBQ -> onWebActivityResult");
            mLifeCycleCallback.onWebActivityResult(getActivity(), mHjWebViewLayout.getWebView(), requestCode, resultCode, intent);
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        // results stays null unless the result is OK with an intent, so the callback receives null
        // on cancel.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // One Uri per clip item, for pickers that return several files.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces the clip-data array with a single-item
                // array; example: three clip items plus a data string give one Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        mUploadCallbackAboveL.onReceiveValue(results);
        // Cleared so the next chooser request starts without a stale callback.
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // The layout is null if onCreateView never ran, so both are checked before the destroy
        // hook.
        if (mLifeCycleCallback != null && mHjWebViewLayout != null) {
            Logger.d("KKK onWebDestroy");
            mLifeCycleCallback.onWebDestroy(getActivity(), mHjWebViewLayout.getWebView());
        }

        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.clear();
        }
        // Each step below undoes a registration from onCreate or onCreateView.
        ActivityLifecycleStatusManager.getInstance().remove(getActivity());
        WebBrowserManager.getInstance().unregisterWebBrowserManagerListener(this);
        WebBrowserAccountHelper.instance().unRegisterObserver(this);
        ShareManager.getInstance(getActivity()).clearListeners();
        ShareInstance.getInstance().removeShareCallback(getActivity());
        ShareInstance.getInstance().removeMiniProgramShareCallback(getActivity());
        ShareInstance.getInstance().removeShareJsCallBack(getActivity());
        // Reported before clearSession below, which would otherwise discard it.
        ActivityCallbackManager.getInstance().reportSession(getActivity());
        // The manager holds a single session, reported just above before it is cleared.
        ActivityCallbackManager.getInstance().clearSession();
    }

    public void back() {
        if (mHjWebViewLayout != null) {
            // A null callback asks the layout to go back without notifying anyone.
            mHjWebViewLayout.back(null);
        }
    }

    public void back(HJWebViewLayout.SimpleWebGoBackCallback callback) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.back(callback);
        }
    }

    public HJWebView webView() {
        // Null before onCreateView has built the layout.
        return mHjWebViewLayout == null ? null : mHjWebViewLayout.getWebView();
    }

    public HJWebViewLayout getWebViewLayout() {
        return mHjWebViewLayout;
    }

    @Override
    public void onNeedCloseWindow() {
        Logger.d("KKK onNeedCloseWindow");
        // getActivity() is null once the fragment is detached, so no finish happens then.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * This and the following WebBrowserManager callbacks forward to the layout's proxy methods and
     * do nothing before the layout exists.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onPageStartedProxy(webView, url, bitmap);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onPageFinishedProxy(webView, s);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String s) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onReceivedTitleProxy(webView, s);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String s) {
        if (mHjWebViewLayout != null) {
            return mHjWebViewLayout.shouldOverrideUrlLoadingProxy(webView, s);
        }
        // With no layout, false is returned and nothing overrides the URL load.
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
        if (mHjWebViewLayout != null) {
            return mHjWebViewLayout.shouldInterceptRequestProxy(webView, s);
        }

        // With no layout, null is returned, so no response replaces the request.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        if (mHjWebViewLayout != null) {
            return mHjWebViewLayout.shouldInterceptRequestProxy(webView, request);
        }

        return null;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onProgressChangedProxy(view, newProgress);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String s, String s2) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onReceivedErrorProxy(webView, i, s, s2);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onReceivedErrorProxy(webView, request, error);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String s, String s2, JsResult jsResult) {
        // This and the next four dialog callbacks return false without touching the JsResult,
        // leaving the handling to the caller.
        return false;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s2, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String s, String s2, String s3, JsPromptResult jsPromptResult) {
        return false;
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String s, String s2, JsResult jsResult) {
        return false;
    }

    @Override
    public boolean onJsTimeout() {
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (mHjWebViewLayout != null) {
            return mHjWebViewLayout.onConsoleMessageProxy(consoleMessage);
        }

        // Without a layout the console message is reported as not handled.
        return false;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onShowCustomViewProxy(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.onHideCustomViewProxy();
        }
    }


    @Override
    public void openFileChooser(ValueCallback valueCallback) {
        // The three older file-chooser overloads forward unchanged and report nothing back.
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback);
        }
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String s) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback, s);
        }
    }

    @Override
    public void openFileChooser(ValueCallback valueCallback, String s, String s2) {
        if (mHjWebViewLayout != null) {
            mHjWebViewLayout.openFileChooserProxy(valueCallback, s, s2);
        }
    }

    @Override
    public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        if (mHjWebViewLayout != null) {
            // False tells the caller no chooser was opened when there is no layout.
            return mHjWebViewLayout.openFileChooserProxy(webView, valueCallback, fileChooserParams);
        }
        return false;
    }

    @Override
    public void onShare(Activity activity, ShareMiniProgramInfo info, String jsCallbackMethodName) {
        // mSource and mOptions are null if no options were stored under the key.
        WebBrowserShareUtils.share(activity, getWebViewLayout().getWebView(), info, mSource, jsCallbackMethodName, mOptions);

    }

    @Override
    public void onShare(Activity activity, ShareInfo info, String jsCallbackMethodName) {
        WebBrowserShareUtils.share(activity, getWebViewLayout().getWebView(), info, mSource, jsCallbackMethodName, mOptions);
    }

    @Override
    public void onLogin() {
        // Account changes from WebBrowserAccountHelper reach the page through the layout, once it
        // exists.
        if (this.mHjWebViewLayout != null) {
            this.mHjWebViewLayout.onLogin();
        }
    }

    @Override
    public void onLogout() {
        if (this.mHjWebViewLayout != null) {
            this.mHjWebViewLayout.onLogout();
        }
    }

    /**
     * Told from onCreateView once the layout is built and loading has started.
     */
    public interface HJWebFragmentInitedListener {
        void onFragmentInited(HJWebViewFragment hjWebViewFragment);
    }

    public void setHJWebFragmentInitedListener(HJWebFragmentInitedListener listener) {
        // Must be set before onCreateView runs to be called for that view.
        hJWebFragmentInitedListener = listener;
    }
}
