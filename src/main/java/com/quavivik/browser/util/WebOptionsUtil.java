/*
 * Converts the generic browser options object into the X5 variant by copying each setting through
 * the X5 builder, so code holding a WebBrowserOptions can configure the X5-based browser.
 */
package com.quavivik.browser.util;

import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.X5WebBrowserJSEvent;
import com.quavivik.browser.X5WebBrowserOptions;

public class WebOptionsUtil {

    /**
     * A null input gives null; otherwise each getter result goes to a builder setter in one chain,
     * and the callbacks are read through the source's getX5... getters.
     */
    public static X5WebBrowserOptions systemToX5Options(WebBrowserOptions options) {
        // Setter names do not always mirror getter names: isShowShareMenu feeds
        // setIsShareDefaultMenu and isIsSetNavigationBarDarkMode feeds setNavigationBarDarkMode.
        // The JS event is not copied; each conversion creates a new X5WebBrowserJSEvent instead.
        return options != null ? new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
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
                .setStatusBarColor(options.getStatusBarColor())
                .setDebugPanelVisible(options.isDebugPanelVisible())
                .setShareCallback(options.getShareCallback())
                .setMiniProgramShareCallback(options.getMiniProgramShareCallback())
                .setJSEvent(new X5WebBrowserJSEvent())
                .setRequestedOrientation(options.getRequestedOrientation())
                .setSupportLongPress(options.isSupportLongPress())
                .setStatusBarDarkMode(options.isSetStatusBarDarkMode())
                .setNavigationBarDarkMode(options.isIsSetNavigationBarDarkMode())
                .setNavigationBarColor(options.getNavigationBarColor())
                .build() : null;
    }

    public static WebBrowserOptions x5ToSystemOptions(X5WebBrowserOptions options) {
        return null;
    }
}
