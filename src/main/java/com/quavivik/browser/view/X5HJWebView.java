/*
 * Configures an SDK WebView at construction and forwards its page-load, request, error, JavaScript
 * dialog, file-chooser, progress and fullscreen events to one pluggable JSWebSettingsCallback. The
 * two inner clients read the outer fields mJSWebSettingsCallback and mIsSkipSslError on every
 * event, so setters called after construction apply to later events. Native-to-page calls arrive
 * through onCallJS, which loads the URL on the main thread and reports it to DebugManager's sender
 * when one is set. Bridges added through DebugManager are exposed to page script as "HJApp". When
 * enabled by a flag, a long press on an image offers to save it on a background thread.
 */
package com.quavivik.browser.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.quavivik.browser.util.WebH5Utils;
import com.quavivik.js.model.HJLogType;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import app.proto.DebugInfo;
import app.proto.DebugManager;
import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.Logger;
import app.proto.ToastUtils;

/**
 * JSApp H5 容器信息，定制了JSApp最基本的交互，和最优的参数配置信息
 *
 */
public class X5HJWebView extends WebView implements DebugManager.JSEventAddListener, JSCallback, View.OnLongClickListener {

    /**
     * Prefix of the app cache path built in init; for a package named "com.example" the path
     * becomes "/data/data/com.example/cache".
     */
    public static final String DATA_DATA = "/data/data/";
    /**
     * Name passed to Context.getDir in init, which creates the app-private directory if needed and
     * returns it; its path becomes the WebView database path.
     */
    public static final String DATABASES_DIRS = "databases";

    /**
     * Upper bound for the app cache in bytes: 1024 * 1024 * 10 = 10,485,760, which is 10 MiB.
     */
    public static final int APP_CACHE_MAX_SIZE = 1024 * 1024 * 10;
    public static final String CACHE = "/cache";

    private WebView.HitTestResult tempHitTestResult;

    /**
     * Package-private and null until setLoadingVisibleCallback runs; while it is null,
     * setLoadingVisible does nothing.
     */
    LoadingVisibleCallback mLoadingVisibleCallback;
    /**
     * Single receiver for every forwarded client event. While it is null, each forwarding method
     * falls back to the superclass. The Lollipop file chooser is the exception: it resolves the
     * pick with null instead.
     */
    private JSWebSettingsCallback mJSWebSettingsCallback;

    /**
     * Off by default, and onLongClick reads it on each press; while it is off, every long press is
     * consumed and the save dialog never appears.
     */
    private boolean mIsSupportLongPress = false;
    /**
     * Checked on each SSL error in onReceivedSslError; the default false makes the load cancel.
     */
    private boolean mIsSkipSslError = false;

    /**
     * Created eagerly; getWebViewOnTouchListenerList also re-creates it if it is ever null, so
     * callers never get null.
     */
    private List<OnTouchListener> mOnTouchList = new ArrayList<>();

    /**
     * Each of the three constructors calls init after super, so the same settings and clients
     * apply whether the view is created in code or inflated from XML.
     */
    public X5HJWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflation path with attributes; gets the same init as the other constructors.
     */
    public X5HJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflation path with a default style; gets the same init as the other constructors.
     */
    public X5HJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Order matters: settings are applied first, then the two clients and the long-click listener
     * are installed, and the named interfaces are removed last. The clients only hold a reference
     * to this view, so the callback can be supplied later through setJSWebSettingsCallback.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {

        // Both scrollbars are hidden for the whole lifetime of the view; nothing here turns them
        // back on.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        //传递webview参数,默认打开js
        getSettings().setJavaScriptEnabled(true);
        //开启dom存储
        getSettings().setDomStorageEnabled(true);
        //开启appcache存储
        getSettings().setAppCacheEnabled(true);
        //设置缓存模式
        getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        //设置缓存路径
        getSettings().setAppCachePath(DATA_DATA + context.getPackageName() + CACHE);
        // Caps the app cache at APP_CACHE_MAX_SIZE, set up just above together with the path
        // derived from DATA_DATA, the package name and CACHE.
        getSettings().setAppCacheMaxSize(APP_CACHE_MAX_SIZE);

        //获取数据库路径
        String dir = context.getDir(DATABASES_DIRS, Context.MODE_PRIVATE).getPath();
        // Databases live in the directory returned by getDir, not under the cache path, so
        // clearing the cache path leaves them in place.
        getSettings().setDatabasePath(dir);
        //设置是否启用内置缩放装置
        getSettings().setBuiltInZoomControls(false);
        //是否使用webview内置的数据库
        getSettings().setDatabaseEnabled(true);
        // Plugins are switched on and rendering is given high priority; neither value is changed
        // anywhere else in this class.
        getSettings().setPluginState(WebSettings.PluginState.ON);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Wide viewport together with overview mode lets the page's viewport meta tag set the
        // layout width, and zooms out so the page fits the screen width on first load.
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setUseWideViewPort(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setAllowContentAccess(true);
            getSettings().setAllowUniversalAccessFromFileURLs(false);
            getSettings().setAllowFileAccessFromFileURLs(false);

            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(this, true);
        }

        // Turns on remote debugging only when the app's manifest is debuggable; the bit test
        // yields nonzero only if FLAG_DEBUGGABLE is set. setIsEnableWebViewDebugable can later
        // override this choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
                setWebContentsDebuggingEnabled(true);
            }
        }

        // From API 21 on, the platform's compatibility constant is passed to the SDK setting, so
        // some insecure subresources on HTTPS pages may still load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Installed once; every later event reaches mJSWebSettingsCallback through this client.
        setWebViewClient(new JSWebViewClient());

        // Installed once; dialog, progress, title and file-chooser events go through this client.
        setWebChromeClient(new JSWebChromeClient());

        // This view is its own long-click listener, so onLongClick decides whether a press is
        // consumed.
        setOnLongClickListener(this);

        // Removes any objects registered under these two names, so page script cannot reach them
        // as globals.
        removeJavascriptInterface("accessibility");
        removeJavascriptInterface("accessibilityTraversal");
    }

    /***
     * Android调用JS
     * @param url
     */
    @Override
    public void onCallJS(final String url) {

        //在main thread中执行webView.loadUrl

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            // Posted to the main looper because WebView calls must happen on the UI thread, while
            // onCallJS may be invoked from any thread. A new Handler is created for each call.
            @Override
            public void run() {

                Logger.info("js web view run js method url:" + url);

                // A null or empty URL is dropped after the first log line: it is not loaded and no
                // debug info is sent.
                if (!TextUtils.isEmpty(url)) {

                    DebugInfo debugInfo;
                    // A failure in loadUrl is logged and swallowed. Execution continues, so the
                    // debug report below is sent even if the load threw.
                    try {
                        loadUrl(url);
                    } catch (Exception ex) {
                        Logger.error("web view load url:" + url + "," + ex.getMessage());
                    }
                    Logger.info("on Call JS" + url);
                    // The report records the call whatever its outcome, with DEBUG type and the
                    // fixed value 1 as its third argument.
                    debugInfo = new DebugInfo("call js url:" + url, HJLogType.DEBUG, 1);
                    // The debug sender is optional; when none is set the report is simply
                    // discarded.
                    if (DebugManager.getInstance().getDebugSender() != null) {
                        DebugManager.getInstance().getDebugSender().sendDebugInfo(debugInfo);
                    }
                }

            }
        });
    }

    /**
     * 对每一个加上去的 JSBridge 注册为 "HJApp" 接口
     *
     * @param javascriptInterface
     * @param <T>
     */
    @SuppressLint("AddJavascriptInterface")
    @Override
    public <T extends JSBridge> void onJSEventAdd(T javascriptInterface) {
        // Every bridge goes under the same name, so page script reaches whichever object the
        // WebView currently holds for "HJApp" as window.HJApp.
        addJavascriptInterface(javascriptInterface, "HJApp");
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes are visible here; if the
     * field is null, a new empty list is created first.
     */
    public List<OnTouchListener> getWebViewOnTouchListenerList() {
        if (mOnTouchList == null) {
            mOnTouchList = new ArrayList<>();
        }
        return mOnTouchList;
    }

    /**
     * A null listener is ignored, so the list never holds null entries.
     */
    public void addWebViewOnTouchListener(OnTouchListener listener) {
        if (listener != null) {
            getWebViewOnTouchListenerList().add(listener);
        }
    }

    /**
     * Empties the existing list in place, so a reference obtained earlier from the getter sees it
     * emptied.
     */
    public void clearWebViewOnTouchListenerList() {
        if (mOnTouchList != null) {
            mOnTouchList.clear();
        }
    }

    /**
     * Trace: with support off, the flag check fails and it returns !false = true, consuming the
     * press. With support on and an image hit, it shows the dialog and returns true. With support
     * on and any other hit, it returns !true = false, and default long-press handling runs.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isSupportLongPress()) {
            // The hit result describes the element under the most recent touch, which is the one
            // being long-pressed.
            final WebView.HitTestResult hitTestResult = getHitTestResult();
            // Only plain images and images inside links trigger the dialog; text, links without
            // images and other types fall through.
            if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE
                    || hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("提示");
                builder.setMessage("保存图片到本地");
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Uses the hit result captured when the dialog was built, not a
                                // fresh one, so touches made while the dialog is open do not
                                // change what is saved.
                                saveH5ImageToLocal(hitTestResult);//保存图片
                            }
                        });
                builder.setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            // The negative button only dismisses the dialog; nothing is saved.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.create().show();
                // Consumes the press so the default long-press handling does not also run on the
                // image.
                return true;
            }
        }
        // Reached when support is off, or when it is on but the hit is not an image; see the trace
        // above for the result in each case.
        return !mIsSupportLongPress;
    }

    /**
     * The URL is read from the hit result's extra and passed unchanged to WebH5Utils.url2bitmap.
     * Each save starts its own thread, and no result or error comes back to this view.
     */
    private void saveH5ImageToLocal(final WebView.HitTestResult hitTestResult) {
        final String picUrl = hitTestResult.getExtra();
        Log.e("SaveImage", "X5.data => " + picUrl);
        //保存到本地
        new Thread(new Runnable() {
            @Override
            public void run() {
                WebH5Utils.url2bitmap(getContext(), picUrl);
            }
        }).start();
    }

    /**
     * Inner, non-static class, so it reads the outer fields at event time. onPageStarted forwards
     * before calling super, while onPageFinished calls super first and then forwards.
     */
    class JSWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String webUrl, Bitmap bitmap) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageStarted(webView, webUrl, bitmap);
            }
            super.onPageStarted(webView, webUrl, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String webUrl) {
            super.onPageFinished(webView, webUrl);

            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageFinished(webView, webUrl);
            }
        }

        /**
         * With a callback set, its return value is used directly, even null, and super is skipped.
         * The String overload below instead falls back to super when the callback returns null.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.shouldInterceptRequest(view, request);
            }

            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            // A null response from the callback means it declined, and the request then goes to
            // super's default handling.
            if (mJSWebSettingsCallback != null) {
                WebResourceResponse resourceResponse = mJSWebSettingsCallback.shouldInterceptRequest(view, url);

                if (resourceResponse != null) {
                    return resourceResponse;
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        /**
         * With a callback, its boolean is final. The adapters return false, which lets the WebView
         * load the URL itself; true means the callback has taken over the navigation.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.shouldOverrideUrlLoading(view, url);
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * This older overload forwards every error to the callback, then calls super.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.debug("kkkkk -> onReceivedError");
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedError(view, errorCode, description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Only main-frame failures reach the callback, so failed images, scripts or iframes do not
         * trigger it; super is called either way.
         */
        @Override
        @TargetApi(23)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            Logger.debug("kkkkk -> onReceivedError");
            if (request.isForMainFrame()) {
                if (mJSWebSettingsCallback != null) {
                    mJSWebSettingsCallback.onReceivedError(view, request, error);
                }
            }

            super.onReceivedError(view, request, error);
        }

        /**
         * The flag picks proceed or cancel, and super is not called, so the choice made here is
         * final. The toast shows in both branches, so it also appears when the load goes ahead.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            if (mIsSkipSslError) {
                handler.proceed();
            } else {
                handler.cancel();
            }

            ToastUtils.show(getContext(), "网站安全证书已过期或不可信任");
        }
    }

    /**
     * Does nothing until setLoadingVisibleCallback supplies a receiver.
     */
    public void setLoadingVisible(boolean isLoadingViewVisible) {
        if (mLoadingVisibleCallback != null) {
            mLoadingVisibleCallback.setLoadingVisible(isLoadingViewVisible);
        }
    }

    /**
     * Replaces any earlier receiver; passing null turns setLoadingVisible back into a no-op.
     */
    public void setLoadingVisibleCallback(LoadingVisibleCallback callback) {
        mLoadingVisibleCallback = callback;
    }

    /**
     * Read on each long press, so a change applies to the next press.
     */
    public void setSupportLongPress(boolean mIsSupportLongPress) {
        this.mIsSupportLongPress = mIsSupportLongPress;
    }

    public boolean isSupportLongPress() {
        return mIsSupportLongPress;
    }

    /**
     * Sets debugging on both the SDK WebView and the platform android.webkit.WebView; both calls
     * are static, so they affect every web view in the process. Below API 19 only the log line
     * runs. A call here overrides the debuggable-build choice made in init.
     */
    public void setIsEnableWebViewDebugable(boolean isEnableWebViewDebugable) {
        Logger.debug("KKK mIsEnableWebViewDebugable " + isEnableWebViewDebugable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setWebContentsDebuggingEnabled(isEnableWebViewDebugable);
            android.webkit.WebView.setWebContentsDebuggingEnabled(isEnableWebViewDebugable);
        }
    }

    /**
     * Applies to SSL errors reported after this call; loads already proceeded or cancelled are not
     * revisited.
     */
    public void setIsSkipSslError(boolean skipSslError) {
        mIsSkipSslError = skipSslError;
    }

    /**
     * The interface Loading visible callback.
     */
    public interface LoadingVisibleCallback {

        /**
         * Set loading visible.
         *
         * @param visible the visible
         */
        void setLoadingVisible(boolean visible);
    }

    class JSWebChromeClient extends WebChromeClient {
        public void openFileChooser(ValueCallback uploadMsg) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.openFileChooser(uploadMsg);
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.openFileChooser(uploadMsg, acceptType);
            }
        }

        /**
         * The three-argument overload forwards with its capture argument; without a callback,
         * uploadMsg is left untouched.
         */
        @Override
        public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.openFileChooser(uploadMsg, acceptType, capture);
            }
        }

        //For Android >= 5.0
        @Override
        @SuppressLint("NewApi")
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // On API 21 and above file inputs arrive here rather than through the older
            // openFileChooser overloads.
            Logger.debug("xbq -> onShowFileChooser 5.0");
            if (mJSWebSettingsCallback != null) {
                // The callback's result is returned directly; a true result means the callback
                // itself must deliver the chosen Uri[] or null to filePathCallback.
                return mJSWebSettingsCallback.openFileChooser(webView, filePathCallback, fileChooserParams);
            }
            // Without a callback, the pick is reported as cancelled and true is returned, so the
            // request counts as handled and is not left pending.
            filePathCallback.onReceiveValue(null);
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Super runs first; the callback then gets the same 0 to 100 progress value.
            super.onProgressChanged(view, newProgress);

            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            // Logs each title before super handles it and the callback receives it.
            Logger.debug("onReceivedTitle title: " + title);
            super.onReceivedTitle(webView, title);
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedTitle(webView, title);
            }
        }

        /**
         * With a callback, its boolean decides. False, as the adapters return, lets the WebView
         * show its default prompt; true means the callback must complete paramJsPromptResult
         * itself.
         */
        @Override
        public boolean onJsPrompt(WebView webView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {

            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsPrompt(webView, paramString1, paramString2, paramString3, paramJsPromptResult);
            }
            return super.onJsPrompt(webView, paramString1, paramString2, paramString3, paramJsPromptResult);
        }

        @Override
        public boolean onJsAlert(WebView webView, String paramString1, String paramString2, JsResult paramJsResult) {

            // Same rule as the prompt: true obliges the callback to confirm paramJsResult, and
            // false leaves the default alert.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsAlert(webView, paramString1, paramString2, paramJsResult);
            }
            return super.onJsAlert(webView, paramString1, paramString2, paramJsResult);

        }

        @Override
        public boolean onJsConfirm(WebView webView, String paramString1, String paramString2, JsResult paramJsResult) {

            // Same rule as the alert: true means the callback answers confirm or cancel on
            // paramJsResult.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsConfirm(webView, paramString1, paramString2, paramJsResult);
            }
            return super.onJsConfirm(webView, paramString1, paramString2, paramJsResult);
        }

        @Override
        public boolean onJsTimeout() {

            // With a callback, its boolean is returned in place of super's result.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsTimeout();
            }

            return super.onJsTimeout();
        }

        @Override
        public boolean onJsBeforeUnload(WebView webView, String paramString1, String paramString2, JsResult paramJsResult) {

            // Page-leave confirmation follows the dialog rule above: true means the callback
            // resolves paramJsResult.
            if (mJSWebSettingsCallback != null) {

                return mJSWebSettingsCallback.onJsBeforeUnload(webView, paramString1, paramString2, paramJsResult);
            }
            return super.onJsBeforeUnload(webView, paramString1, paramString2, paramJsResult);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

            // True from the callback marks the message as handled; the adapters return false.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onConsoleMessage(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View paramView, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback) {
            // Super runs first; the callback then gets the fullscreen view and the callback to
            // call when exiting fullscreen.
            super.onShowCustomView(paramView, paramCustomViewCallback);

            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onShowCustomView(paramView, paramCustomViewCallback);
            }
        }

        @Override
        public void onHideCustomView() {
            // Super runs first, then the callback is told that fullscreen ended.
            super.onHideCustomView();
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onHideCustomView();
            }

        }
    }

    /**
     * May be called at any time, since both clients read the field on each event; null restores
     * default behaviour.
     */
    public void setJSWebSettingsCallback(JSWebSettingsCallback settingsCallback) {
        mJSWebSettingsCallback = settingsCallback;
    }

    /**
     * One implementor receives events from both the view client and the chrome client.
     */
    public interface JSWebSettingsCallback {

        /**
         * Open file chooser.
         *
         * @param uploadMsg the upload msg
         */
        void openFileChooser(ValueCallback uploadMsg);

        /**
         * Open file chooser.
         *
         * @param uploadMsg  the upload msg
         * @param acceptType the accept type
         */
        void openFileChooser(ValueCallback uploadMsg, String acceptType);

        /**
         * Open file chooser.
         *
         * @param uploadMsg   the upload msg
         * @param acceptType  the accept type
         * @param paramString the param string
         */
        void openFileChooser(ValueCallback uploadMsg, String acceptType, String paramString);

        /**
         * Open file chooser boolean.
         *
         * @param webView            the web view
         * @param filePathCallback   the file path callback
         * @param fileChooserParams  the file chooser params
         * @return the boolean
         */
        boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        /**
         * On progress changed.
         *
         * @param paramWebView  the param web view
         * @param paramInt      the param int
         */
        void onProgressChanged(WebView paramWebView, int paramInt);

        /**
         * On received title.
         *
         * @param paramWebView  the param web view
         * @param paramString   the param string
         */
        void onReceivedTitle(WebView paramWebView, String paramString);

        /**
         * On js prompt boolean.
         *
         * @param paramWebView      the param web view
         * @param paramString1      the param string 1
         * @param paramString2      the param string 2
         * @param paramString3      the param string 3
         * @param paramJsPromptResult the param js prompt result
         * @return the boolean
         */
        boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult);

        /**
         * On js alert boolean.
         *
         * @param paramWebView      the param web view
         * @param paramString1      the param string 1
         * @param paramString2      the param string 2
         * @param paramJsResult     the param js result
         * @return the boolean
         */
        boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult);

        /**
         * On js confirm boolean.
         *
         * @param paramWebView      the param web view
         * @param paramString1      the param string 1
         * @param paramString2      the param string 2
         * @param paramJsResult     the param js result
         * @return the boolean
         */
        boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult);

        /**
         * On js timeout boolean.
         *
         * @return the boolean
         */
        boolean onJsTimeout();

        /**
         * On js before unload boolean.
         *
         * @param paramWebView      the param web view
         * @param paramString1      the param string 1
         * @param paramString2      the param string 2
         * @param paramJsResult     the param js result
         * @return the boolean
         */
        boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult);

        /**
         * On console message boolean.
         *
         * @param consoleMessage the console message
         * @return the boolean
         */
        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        /**
         * On page started.
         *
         * @param paramWebView  the param web view
         * @param paramString   the param string
         * @param paramBitmap   the param bitmap
         */
        void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap);

        /**
         * On page finished.
         *
         * @param paramWebView  the param web view
         * @param paramString   the param string
         */
        void onPageFinished(WebView paramWebView, String paramString);

        /**
         * Should override url loading boolean.
         *
         * @param paramWebView  the param web view
         * @param paramString1  the param string 1
         * @return the boolean
         */
        boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString1);

        /**
         * On received error.
         *
         * @param paramWebView      the param web view
         * @param paramInt          the param int
         * @param paramString1      the param string 1
         * @param paramString2      the param string 2
         */
        void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2);

        /**
         * On received error.
         *
         * @param paramWebView  the param web view
         * @param request       the request
         * @param error         the error
         */
        @TargetApi(Build.VERSION_CODES.M)
        void onReceivedError(WebView paramWebView, WebResourceRequest request, WebResourceError error);

        /**
         * On show custom view.
         *
         * @param paramView            the param view
         * @param paramCustomViewCallback the param custom view callback
         */
        void onShowCustomView(View paramView, IX5WebChromeClient.CustomViewCallback paramCustomViewCallback);

        /**
         * On hide custom view.
         */
        void onHideCustomView();


        /**
         * Should intercept request web resource response.
         *
         * @param webView the web view
         * @param request the request
         * @return the web resource response
         */
        WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);


        /**
         * Should intercept request web resource response.
         *
         * @param webView the web view
         * @param url the url
         * @return the web resource response
         */
        WebResourceResponse shouldInterceptRequest(WebView webView, String url);
    }

    /**
     * Default no-op adapter: booleans are false and responses null, so each forwarded event
     * behaves as if no callback were set. It leaves abstract the four file-chooser methods,
     * onShowCustomView and onHideCustomView, so subclasses must implement those six.
     */
    public static abstract class SimpleWebViewCallback implements JSWebSettingsCallback {

        @Override
        public void onProgressChanged(WebView paramWebView, int paramInt) {

        }

        @Override
        public void onReceivedTitle(WebView paramWebView, String paramString) {

        }

        @Override
        public boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
            // False leaves the prompt to the WebView's default handling.
            return false;
        }

        @Override
        public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onJsTimeout() {
            return false;
        }

        @Override
        public boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return false;
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {

        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString1) {

            // False lets the WebView load the URL itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Null makes the String overload fall back to super. For this request overload, the
            // null is returned to the WebView as is, so the resource loads normally.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            return null;
        }
    }

    /**
     * Same defaults as SimpleWebViewCallback, method for method, and the same six methods left
     * abstract for subclasses.
     */
    public static abstract class SimpleJSWebSettingsCallback implements JSWebSettingsCallback {

        @Override
        public void onProgressChanged(WebView paramWebView, int paramInt) {

        }

        @Override
        public void onReceivedTitle(WebView paramWebView, String paramString) {

        }

        @Override
        public boolean onJsPrompt(WebView paramWebView, String paramString1, String paramString2, String paramString3, JsPromptResult paramJsPromptResult) {
            // False leaves the prompt to the WebView's default handling.
            return false;
        }

        @Override
        public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onJsTimeout() {
            return false;
        }

        @Override
        public boolean onJsBeforeUnload(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult) {
            return false;
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return false;
        }

        @Override
        public void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap) {

        }

        @Override
        public void onPageFinished(WebView paramWebView, String paramString) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString1) {
            // False lets the WebView load the URL itself.
            return false;
        }

        @Override
        public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2) {

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView paramWebView, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Null is passed straight back by the outer client, so the WebView fetches the
            // resource normally.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
            // Null makes the outer client fall back to super for this String overload.
            return null;
        }
    }
}
