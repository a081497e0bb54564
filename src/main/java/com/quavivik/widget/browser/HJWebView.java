/*
 * Configures a WebView subclass and routes its page, resource and JavaScript events to two
 * optional receivers. Each constructor runs init, which sets storage, cache, access and cookie
 * options, tags the user agent and installs the two inner clients. Those clients pass every event
 * to a JSWebSettingsCallback, whose return values decide what the WebView does, and report load
 * start, success and failure to an OnWidgetStatusListener. The clients share the hasLoadFailed
 * flag: page start and reload clear it, an error sets it, and page finish reads it. The
 * needClearHistory flag is consumed only on a history update that happens while a callback is set.
 */
package com.quavivik.widget.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.proto.Logger;

public class HJWebView extends WebView {

    public static final String TRANSPARENT =
            "<!doctype html><html><body " +
                    "style=\"background: transparent; margin: 0; padding: 0;\"></body></html>";
    public static final String BLANK = "about:blank";
    public static final String DATABASES_DIRS = "databases";
    /**
     * 1024 * 1024 * 10 = 10,485,760 bytes, the size limit passed to setAppCacheMaxSize in init.
     */
    public static final int APP_CACHE_MAX_SIZE = 1024 * 1024 * 10;
    public static final String DATA_DATA = "/data/data/";
    public static final String CACHE = "/cache";
    /**
     * When true, the next history update that runs while a callback is set clears the back/forward
     * list and resets this to false; with no callback the flag stays set.
     */
    protected boolean needClearHistory;
    private JSWebSettingsCallback mJSWebSettingsCallback;
    private OnWidgetStatusListener widgetStatusListener;
    /**
     * Suppresses onLoadSuccess when an error arrives between onPageStarted and onPageFinished, so
     * a failed load is reported only through onLoadFailed.
     */
    private boolean hasLoadFailed = false;

    public HJWebView(Context context) {
        super(context);
        init(context);
    }

    public HJWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HJWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void init(Context context) {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        final WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // For a package named com.example.app this builds "/data/data/com.example.app/cache".
        settings.setAppCachePath(DATA_DATA + context.getPackageName() + CACHE);
        settings.setAppCacheMaxSize(APP_CACHE_MAX_SIZE);
        // getDir creates the private directory when it does not exist yet, so the database path is
        // ready before setDatabasePath uses it.
        String databasePath = context.getDir(DATABASES_DIRS, Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(databasePath);
        settings.setBuiltInZoomControls(false);
        settings.setDatabaseEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        HJWebView.setUserAgent(this);
        // On Lollipop and later, JavaScript in file URLs cannot read other file or cross-origin
        // content, and this view accepts third-party cookies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setAllowContentAccess(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setAllowFileAccessFromFileURLs(false);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        // Remote debugging of page contents turns on only when the app is built as debuggable, and
        // only on KitKat or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            setWebContentsDebuggingEnabled(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The clients are installed last, after all settings; replacing either one later stops
        // forwarding to the callback and listener and stops hasLoadFailed tracking.
        setWebViewClient(new JSWebViewClient());
        setWebChromeClient(new JSWebChromeClient());
    }

    /**
     * Appends "/HJApp 1.0/" plus the package name to the current user agent. For example
     * "...Safari/537.36" becomes "...Safari/537.36/HJApp 1.0/com.example.app". The contains check
     * means a second call adds nothing. A null user agent is left unchanged, and any exception is
     * caught and printed, so the method never throws.
     */
    public static void setUserAgent(WebView webView) {
        try {
            if (webView != null && webView.getContext() != null) {
                if (webView.getSettings() != null) {
                    String userAgent = webView.getSettings().getUserAgentString();
                    Logger.i("old_userAgent: " + userAgent);
                    String add = "/HJApp 1.0/" + webView.getContext().getPackageName();
                    if (userAgent != null && !userAgent.contains(add)) {
                        userAgent += add;
                        webView.getSettings().setUserAgentString(userAgent);
                    }
                }
                if (webView.getSettings() != null) {
                    Logger.i("new_userAgent: " + webView.getSettings().getUserAgentString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setWidgetStatusListener(OnWidgetStatusListener widgetStatusListener) {
        this.widgetStatusListener = widgetStatusListener;
    }

    @Override
    public void reload() {
        // The flag is cleared after the reload starts; onPageStarted clears it again when the new
        // load begins.
        super.reload();
        hasLoadFailed = false;
    }

    protected void setJSWebSettingsCallback(JSWebSettingsCallback jsWebSettings) {
        this.mJSWebSettingsCallback = jsWebSettings;
    }

    class JSWebViewClient extends WebViewClient {
        /**
         * The constructor is private, so only HJWebView creates this client.
         */
        private JSWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            // A new load starts with no error recorded, whatever happened on the previous page.
            hasLoadFailed = false;
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageStarted(webView, s, bitmap);
            }
            // Loads of about:blank still reach the callback but never reach the status listener.
            if (widgetStatusListener != null && !BLANK.equals(s)) {
                widgetStatusListener.onLoadStarted(webView, s, bitmap);
            }
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onPageFinished(webView, s);
            }
            // Reports success only when no error was seen since the page started. For example,
            // start, then error, then finish gives one onLoadStarted call and one onLoadFailed
            // call, with no onLoadSuccess.
            if (!hasLoadFailed && widgetStatusListener != null && !BLANK.equals(s)) {
                widgetStatusListener.onLoadSuccess(webView, s);
            }
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // Set before notifying anyone, so a later onPageFinished for the same load skips
            // onLoadSuccess.
            hasLoadFailed = true;
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedError(webView, errorCode, description, failingUrl);
            }
            if (widgetStatusListener != null && !BLANK.equals(failingUrl)) {
                widgetStatusListener.onLoadFailed(webView, errorCode, description, failingUrl);
            }
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // When a callback is set, its answer is final for this overload, including null, which
            // lets the WebView fetch the resource itself.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.shouldInterceptRequest(view, request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (mJSWebSettingsCallback != null) {
                // A null result from the callback falls through to the default handling instead of
                // being returned.
                WebResourceResponse ret = mJSWebSettingsCallback.shouldInterceptRequest(view, url);
                if (ret != null) {
                    return ret;
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // With a callback set, its boolean decides: true keeps the WebView from loading the
            // URL, false lets it load.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.shouldOverrideUrlLoading(webView, s);
            }
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // reject pages whose certificate fails validation
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            if (mJSWebSettingsCallback != null) {
                // History is cleared after super has recorded the entry and before the callback
                // hears of it, so the callback sees the list already cleared.
                if (needClearHistory) {
                    needClearHistory = false;
                    clearHistory();
                }
                mJSWebSettingsCallback.doUpdateVisitedHistory(view, url, isReload);
            }
        }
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

        public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture) {
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.openFileChooser(uploadFile, acceptType, capture);
            }
        }

        /**
         * Without a callback this defers to the default handling, leaving the chooser unclaimed.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.openFileChooser(webView, filePathCallback, fileChooserParams);
            }
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and is forwarded after the default handling.
            super.onProgressChanged(view, newProgress);
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onReceivedTitle(view, title);
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            // Returning true means the callback has taken the dialog and must confirm or cancel
            // the result; false lets the WebView show its own prompt.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsPrompt(view, url, message, defaultValue, result);
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult
                result) {
            if (mJSWebSettingsCallback != null) {
                // The same rule as onJsPrompt applies to the alert and confirm dialogs below: true
                // hands the JsResult to the callback to finish.
                return mJSWebSettingsCallback.onJsAlert(view, url, message, result);
            }
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult
                result) {
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsConfirm(view, url, message, result);
            }
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsTimeout() {
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsTimeout();
            }
            return super.onJsTimeout();
        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onJsBeforeUnload(view, url, message, result);
            }
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @TargetApi(Build.VERSION_CODES.FROYO)
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // A true result marks the console message as handled; false leaves it to the default
            // handling.
            if (mJSWebSettingsCallback != null) {
                return mJSWebSettingsCallback.onConsoleMessage(consoleMessage);
            }
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The default handling runs first and the callback is told second; onHideCustomView
            // keeps the same order.
            super.onShowCustomView(view, callback);
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onShowCustomView(view, callback);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mJSWebSettingsCallback != null) {
                mJSWebSettingsCallback.onHideCustomView();
            }
        }

    }

    /**
     * One implementation receives every forwarded WebView and WebChromeClient event. Whatever its
     * methods return is passed back to the WebView unchanged, so those values decide interception,
     * navigation and dialog handling.
     */
    public interface JSWebSettingsCallback {
        public void openFileChooser(ValueCallback uploadMsg);

        public void openFileChooser(ValueCallback uploadMsg, String acceptType);

        public void openFileChooser(ValueCallback uploadFile, String acceptType, String capture);

        /**
         * Its boolean becomes the return value of onShowFileChooser.
         */
        public boolean openFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                       WebChromeClient.FileChooserParams fileChooserParams);

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedTitle(WebView view, String title);

        boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                           JsPromptResult result);

        boolean onJsAlert(WebView view, String url, String message, JsResult
                result);

        boolean onJsConfirm(WebView view, String url, String message, JsResult
                result);

        public boolean onJsTimeout();

        public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult result);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);

        void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

        void onHideCustomView();

        /**
         * Reached only through the WebResourceRequest overload of the client, whose result it
         * becomes even when null.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request);

        WebResourceResponse shouldInterceptRequest(WebView view, String url);

        boolean shouldOverrideUrlLoading(WebView webView, String s);

        void doUpdateVisitedHistory(WebView view, String url, boolean isReload);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onPageFinished(WebView webView, String s);

        void onPageStarted(WebView webView, String s, Bitmap bitmap);
    }
}
