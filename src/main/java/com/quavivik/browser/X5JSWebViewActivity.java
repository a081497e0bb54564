package com.quavivik.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.view.X5HJWebView;
import com.quavivik.browser.view.X5HJWebViewActivity;

import app.proto.JSBridge;

/**
 * Deprecated entry point. Every boolean start overload funnels into the seven-argument start, and
 * the options overload funnels into X5HJWebViewActivity.start.
 */
@Deprecated
public class X5JSWebViewActivity extends X5HJWebViewActivity implements X5WebBrowserLifeCycleCallback {
    /**
     * 打开H5页面的URL
     */
    public static final String JS_WEB_VIEW_URL = "web_view_url";
    /**
     * 是否显示ActionBar 如果不显示Android的ActionBar，可能是显示页面内部的Nav
     */
    public static final String JS_WEB_VIEW_IS_SHOW_ACTIONBAR = "web_view_is_show_actionbar";
    /**
     * 是否透传WebView的返回事件
     */
    public static final String JS_WEB_VIEW_IS_PASS_BACK = "web_view_is_pass_back";
    /**
     * 是否支持分享
     */
    public static final String JS_WEB_VIEW_IS_SUPPORT_SHARE = "web_view_is_support_share";
    /**
     * 状态栏的颜色
     */
    public static final String JS_WEB_VIEW_STATUS_BAR_COLOR = "web_view_status_bar_color";
    /**
     * JS事件时间 用来从X5WebBrowserInstanceManager取相应的JsEvent对象
     */
    public static final String JS_WEB_VIEW_JS_EVENT_KEY_OF_TIME = "web_view_js_event_key_of_time";

    /**
     * 打开H5页面的Activity，调用起来更方便
     *
     * @param context Activity或Appllication Context
     * @param url     要打开的url
     */
    @Deprecated
    public static void start(Context context, String url) {
        // Defaults along this chain: system action bar shown, back event not passed through, share
        // supported, no JS event and no listener.
        start(context, url, true);
    }

    /**
     * 打开H5页面的Activity，调用JS事件 调用起来更方便
     *
     * @param context Activity或Appllication Context
     * @param url     要打开的url
     * @param jsEvent 要打开的jsEvent object
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T jsEvent) {
        start(context, url, jsEvent, true);
    }

    /**
     * 打开H5页面的Activity，调起来更方便，可以控字是否显示系统ActionBar
     *
     * @param context             Activity或Appllication Context
     * @param url                 要打开的url
     * @param isShowSacionActionBar 是否显示系统ActionBar，默认为显示
     */
    @Deprecated
    public static void start(Context context, String url, boolean isShowSacionActionBar) {
        start(context, url, null, isShowSacionActionBar);
    }

    /**
     * 打开H5页面的Activity，调起来更方便，可以控字是否显示系统ActionBar
     *
     * @param context             Activity或Application Context
     * @param url                 要打开的url
     * @param jsActionBar           JS Action Bar实现对象
     * @param isShowSacionActionBar 是否显示系统ActionBar
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T jsActionBar,
                                                  boolean isShowSacionActionBar) {
        start(context, url, jsActionBar, isShowSacionActionBar, false);
    }


    /**
     * 打开H5页面的Activity，调起来更方便，可以控字是否显示系统ActionBar
     *
     * @param context             Activity或Application Context
     * @param url                 要打开的url
     * @param jsActionBar           JS Action Bar实现对象
     * @param listener              JS Webview activity的回调类，当前比较单一只提供了页面返回监听
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T jsActionBar,
                                                  JSWebViewActivityListener listener) {
        start(context, url, jsActionBar, true, false, true, listener);
    }

    /**
     * 打开H5页面的Activity，调起来更方便，是否显示Android中的ActionBar，是否透传返回事件
     *
     * @param context                Activity或Application Context
     * @param url                    要打开的url
     * @param jsActionBar              JS Action Bar实现对象
     * @param isShowSacionActionBar    是否显示系统ActionBar
     * @param isPassBack               是否透传返回事件
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T jsActionBar,
                                                  boolean isShowSacionActionBar, boolean isPassBack) {
        start(context, url, jsActionBar, isShowSacionActionBar, isPassBack, true);
    }

    /**
     * 打开H5页面的Activity，调起来更方便，是否显示Android中的ActionBar，是否透传返回事件，是否支持分享
     *
     * @param context                Activity或Application Context
     * @param url                    要打开的url
     * @param jsActionBar            JS Action Bar实现对象
     * @param isShowSacionActionBar  是否显示系统ActionBar
     * @param isPassBack             是否透传返回事件
     * @param isSupportShare         是否支持分享
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T jsActionBar,
                                                  boolean isShowSacionActionBar, boolean isPassBack, boolean isSupportShare) {
        start(context, url, jsActionBar, isShowSacionActionBar, isPassBack, isSupportShare, null);
    }

    /**
     * 打开H5页面的Activity，调起来更方便，是否显示Android中的ActionBar，是否透传返回事件，是否支持分享
     *
     * @param context                Activity或Application Context
     * @param url                    要打开的url
     * @param jsActionBar            JS Action Bar实现对象
     * @param isShowSacionActionBar  是否显示系统ActionBar
     * @param isPassBack             是否透传返回事件
     * @param isSuppotShare          是否支持分享
     */
    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url,
                                                  T jsActionBar, boolean isShowSacionActionBar, boolean isPassBack,
                                                  boolean isSuppotShare, JSWebViewActivityListener listener) {
        // The listener is static, so each launch replaces the one set by the previous launch.
        sJSWebViewActivityListener = listener;

        // 使用SDK全局的ActionBarOption
        ActionBarOptions actionBarOptions = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        // The key is the current time in milliseconds. Two launches within the same millisecond
        // would share one key.
        String eventKey = String.valueOf(System.currentTimeMillis());

        // Registers the JS event and the SDK-wide action bar options under the key, so the opened
        // activity can fetch them through the extra below.
        X5WebBrowserInstanceManager.getInstance().putJSEvent(eventKey, jsActionBar);
        X5WebBrowserInstanceManager.getInstance().putActionBarOption(eventKey, actionBarOptions);

        Intent intent = new Intent(context, X5JSWebViewActivity.class);
        // A non-Activity context such as the Application has no task to start into. Without
        // NEW_TASK, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(JS_WEB_VIEW_URL, url);
        intent.putExtra(JS_WEB_VIEW_IS_SHOW_ACTIONBAR, isShowSacionActionBar);
        intent.putExtra(JS_WEB_VIEW_IS_PASS_BACK, isPassBack);
        intent.putExtra(JS_WEB_VIEW_IS_SUPPORT_SHARE, isSuppotShare);
        // Passes only the key, because the JS event object itself is not put into the intent.
        intent.putExtra(JS_WEB_VIEW_JS_EVENT_KEY_OF_TIME, eventKey);
        context.startActivity(intent);
    }

    @Deprecated
    public static <T extends JSBridge>  void start(Context context, String url, T jsEvent, X5WebBrowserOptions webBrowserOptions) {
        // Options-based launch, delegated to the parent activity's start.
        X5HJWebViewActivity.start(context,url,jsEvent,webBrowserOptions);
    }

    public String getCurrentUrl() {
        return mUrl;
    }

    /**
     * Lifecycle callbacks are empty implementations here.
     */
    @Override
    public void onWebCreate(Context context,X5HJWebView webView) {

    }

    @Override
    public void onWebResume(Context context,X5HJWebView webView) {

    }

    @Override
    public void onWebPause(Context context,X5HJWebView webView) {

    }

    @Override
    public void onWebDestroy(Context context,X5HJWebView webView) {

    }

    @Override
    public void onWebStop(Context context,X5HJWebView webView) {

    }

    @Override
    public void onSaveInstanceState(Context context,X5HJWebView webView, Bundle outState) {

    }

    @Override
    public void onWebActivityResult(Context context,X5HJWebView webView, int requestCode, int resultCode, Intent data) {

    }
}
