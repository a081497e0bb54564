/*
 * Decides whether a page load counts as timed out for the current network type, and reports a
 * page-monitor event. The event data is put into a shared BI map on the browser instance manager:
 * locale, version, platform and package name. The whole map is sent through BiTracker and then
 * cleared. Any keys already present in that map, such as URL or LOAD_TIME, go out in the same
 * event.
 */
package com.quavivik.browser.util;

import android.content.Context;

import com.quavivik.browser.BaseWebBrowserInstanceManager;

import java.util.Locale;

import app.proto.Logger;
import app.proto.NetworkUtils;
import app.proto.BiTracker;

public class WebBIEventUtils {
    public static final String URL = "url";
    public static final String LOAD_TIME = "load_time";
    public static final String IS_TIME_OUT = "is_time_out";
    public static final String ERROR_CODE = "error_code";
    public static final String WEBVIEW_CORE = "webview_core";
    public static final String WEBVIEW_VERSION = "webview_version";
    public static final String WHITE_SCREEN_TIME = "white_screen_time";
    public static final String LOCALE = "locale";
    public static final String PLATFORM = "platform";
    public static final String PACKAGE_NAME = "package_name";

    public static String WEB_PAGAGE_MONITOR = "web_page_monitor";

    /**
     * Thresholds in milliseconds for each network type; they are public and non-final, so other
     * code can change them at runtime.
     */
    public static long TIME_OUT_UNDER_3G = 3500;
    public static long TIME_OUT_UNDER_4G = 2500;
    public static long TIME_OUT_UNDER_WIFI = 2200;

    private static String mWebViewVersion = "2.2.5";

    /**
     * The comparison is inclusive; e.g. 2200 ms counts as timed out on WiFi but not on 4G, and
     * 2199 ms is not timed out on WiFi.
     */
    public static boolean isTimeOut(Context context, long loadUrlSuccessTime) {
        long timeOutMillis;

        // 网络类型：2 为 3G，3 为 4G，10 为 WiFi，其余按 3G 处理
        int netWorkType = NetworkUtils.getNetworkType(context);
        switch (netWorkType) {
            case 2:
                timeOutMillis = TIME_OUT_UNDER_3G;
                break;
            case 3:
                timeOutMillis = TIME_OUT_UNDER_4G;
                break;
            case 10:
                timeOutMillis = TIME_OUT_UNDER_WIFI;
                break;
            default:
                timeOutMillis = TIME_OUT_UNDER_3G;
                break;
        }

        return loadUrlSuccessTime >= timeOutMillis;
    }

    public static void BIEventForWebPage(Context context, long pageLoadTime) {
        BIEventForWebPage(context);
    }

    public static void BIEventForWebPage(Context context) {
        Locale locale = Locale.getDefault();
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData(LOCALE, locale.toString());
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData(WEBVIEW_VERSION, mWebViewVersion);
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData(PLATFORM, "Android");
        BaseWebBrowserInstanceManager.getInstance().putWebPageBIData(PACKAGE_NAME, context.getPackageName());
        // The map is sent, logged and then cleared in that order, so each event carries only data
        // put into it since the previous call; clearing earlier would send or log an empty map.
        BiTracker.getInstance().trackContextWithParams(context, WEB_PAGAGE_MONITOR, BaseWebBrowserInstanceManager.getInstance().getWebPageBIDataHashMap());
        Logger.d("KKK Web BIData: ---> " + BaseWebBrowserInstanceManager.getInstance().getWebPageBIDataHashMap());
        BaseWebBrowserInstanceManager.getInstance().clearWebPageBIDataHashMap();
    }
}
