/*
 * Opens a web page in one of two browser activities, a system WebView one or an X5 one, chosen by
 * the core mode fixed when the object is made through create. The many start overloads fill in
 * defaults and funnel into one of three worker methods. Each worker adapts the given JS bridge and
 * options to the chosen core: when their type does not match, it builds a new object of the right
 * type from the few values the two share. Calls must go create(mode) then start(...), and the mode
 * cannot change afterwards.
 */
package com.quavivik.browser;

import android.content.Context;

import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.util.WebOptionsUtil;
import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.browser.view.X5HJWebViewActivity;

import app.proto.JSBridge;
import app.proto.Logger;

/**
 * 用于统一外层打开网页的入口
 * 调用 start方法前需要通过create()方法创建当前对象，用以声明使用的内核类型
 */
public class HJWebBrowserFactory {

    /**
     * Core mode values compared in every start worker; any other int passed to create makes those
     * workers open nothing.
     */
    public static final int HJ_WEB_CORE_SYS = 0;
    public static final int HJ_WEB_CORE_X5 = 1;

    /**
     * 当前使用的内核类型
     */
    private int curCoreMode = HJ_WEB_CORE_SYS;

    /**
     * 注意，外部只能通过调用create方法创建当前对象
     *
     * @param mode
     */
    private HJWebBrowserFactory(int mode) {
        // The mode is not checked here, so an unknown value only shows up later as a start call
        // that does nothing.
        curCoreMode = mode;
    }

    /**
     * 创建当前对象
     *
     * @param mode 当前使用的内核类型
     * @return
     */
    public static HJWebBrowserFactory create(int mode) {
        return new HJWebBrowserFactory(mode);
    }

    public void start(Context context, String url) {
        // Same as start(context, url, null, true): no bridge and back pass-through on.
        start(context, url, true);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent) {
        start(context, url, jsEvent, true);
    }

    public void start(Context context, String url, boolean isPassBack) {
        start(context, url, null, isPassBack);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent, boolean isPassBack) {
        // Share default menu defaults to false on this path.
        start(context, url, jsEvent, isPassBack, false);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent, JSWebViewActivityListener jsWebViewActivityListener) {
        // Defaults here are back pass-through on, share menu off and action bar shown, plus the
        // given activity listener.
        start(context, url, jsEvent, true, false, true, jsWebViewActivityListener);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent, boolean isPassBack, boolean isShareDefaultMenu) {
        start(context, url, jsEvent, isPassBack, isShareDefaultMenu, true);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent, boolean isPassBack, boolean isShareDefaultMenu, boolean showActionBar) {
        // Action bar shown by default and no activity listener.
        start(context, url, jsEvent, isPassBack, isShareDefaultMenu, showActionBar, null);
    }

    public <T extends JSBridge> void start(Context context, String url, T jsEvent, boolean isPassBack, boolean isShareDefaultMenu, boolean showActionBar, JSWebViewActivityListener jwalListener) {

        // Mode SYS goes to JSWebViewActivity and mode X5 to X5JSWebViewActivity; a mode other than
        // 0 or 1 matches neither branch and nothing is launched.
        if (curCoreMode == HJ_WEB_CORE_SYS) {
            // 判断jsEvent的类型，如果非当前内核支持的类型，强制转换
            WebBrowserJSEvent workJSEvent = null;
            // A bridge already of the system type is passed through unchanged with all its state.
            if (jsEvent instanceof WebBrowserJSEvent) {
                JSWebViewActivity.start(context, url, (WebBrowserJSEvent) jsEvent, isPassBack, isShareDefaultMenu, showActionBar, jwalListener);
            } else {
                // For null or an X5 bridge a fresh system bridge is made; only the change-title
                // and change-bar-action flags are copied, so other state on a foreign bridge is
                // lost, and null leaves the new bridge's defaults.
                workJSEvent = new WebBrowserJSEvent();
                if (null != jsEvent) {
                    workJSEvent.setChangeCurrentTitle(jsEvent.isChangeCurrentTitle());
                    workJSEvent.setChangeCurrentBarAction(jsEvent.isChangeCurrentBarAction());
                }

                Logger.d("kkkkkkkk", "指定了系统内核，jsEvent为空或传了X5的jsevent，强制转换 jsEvent：" + jsEvent);
                JSWebViewActivity.start(context, url, workJSEvent, isPassBack, isShareDefaultMenu, showActionBar, jwalListener);
            }

        } else if (curCoreMode == HJ_WEB_CORE_X5) {
            // 判断jsEvent的类型，如果非当前内核支持的类型，强制转换
            X5WebBrowserJSEvent workJSEvent = null;
            // Mirror of the system branch: an X5 bridge passes through, anything else is rebuilt
            // keeping only the two flags.
            if (jsEvent instanceof X5WebBrowserJSEvent) {
                X5JSWebViewActivity.start(context, url, (X5WebBrowserJSEvent) jsEvent, isPassBack, isShareDefaultMenu, showActionBar, jwalListener);
            } else {
                Logger.d("kkkkkkkk", "指定了X5内核，jsEvent为空或传了系统的jsevent，强制转换 jsEvent：" + jsEvent);
                workJSEvent = new X5WebBrowserJSEvent();
                if (null != jsEvent) {
                    workJSEvent.setChangeCurrentTitle(jsEvent.isChangeCurrentTitle());
                    workJSEvent.setChangeCurrentBarAction(jsEvent.isChangeCurrentBarAction());
                }
                X5JSWebViewActivity.start(context, url, workJSEvent, isPassBack, isShareDefaultMenu, showActionBar, jwalListener);
            }
        }
    }

    /**
     * Options-based worker: it adapts both the bridge and the options to the core, then launches
     * HJWebViewActivity or X5HJWebViewActivity.
     */
    public <T extends JSBridge, V extends BaseWebBrowserOptions> void start(Context context, String url, T jsEvent, V options) {
        // 判断jsEvent的类型，如果非当前内核支持的类型，强制转换
        if (curCoreMode == HJ_WEB_CORE_SYS) {
            WebBrowserJSEvent workJSEvent = null;
            if (jsEvent instanceof WebBrowserJSEvent) {
                // Unlike the flag-based worker, the bridge is first settled into workJSEvent and
                // the launch happens once at the end.
                workJSEvent = (WebBrowserJSEvent) jsEvent;
            } else {
                Logger.d("kkkkkkkk", "指定了系统内核，jsEvent为空或传了X5的jsevent，强制转换 jsEvent：" + jsEvent);
                workJSEvent = new WebBrowserJSEvent();
                if (null != jsEvent) {
                    workJSEvent.setChangeCurrentTitle(jsEvent.isChangeCurrentTitle());
                    workJSEvent.setChangeCurrentBarAction(jsEvent.isChangeCurrentBarAction());
                }
            }

            WebBrowserOptions workOptions = null;
            // 判断options的类型，如果非当前内核支持的类型，强制转换
            if (options instanceof WebBrowserOptions) {
                workOptions = (WebBrowserOptions) options;
            } else {
                Logger.d("kkkkkkkk", "指定了系统内核，Options类型错误，强制转换");
                // Anything that is not WebBrowserOptions is cast to X5WebBrowserOptions, so
                // options must be one of these two types or null; any other BaseWebBrowserOptions
                // subclass makes the cast throw ClassCastException.
                workOptions = WebOptionsUtil.x5ToSystemOptions((X5WebBrowserOptions) options);
            }
            HJWebViewActivity.start(context, url, workJSEvent, workOptions);
        } else if (curCoreMode == HJ_WEB_CORE_X5) {
            X5WebBrowserJSEvent workJSEvent = null;
            if (jsEvent instanceof X5WebBrowserJSEvent) {
                workJSEvent = (X5WebBrowserJSEvent) jsEvent;
            } else {
                Logger.d("kkkkkkkk", "指定了X5内核，jsEvent为空或传了系统的jsevent，强制转换 jsEvent：" + jsEvent);
                workJSEvent = new X5WebBrowserJSEvent();
                if (null != jsEvent) {
                    workJSEvent.setChangeCurrentTitle(jsEvent.isChangeCurrentTitle());
                    workJSEvent.setChangeCurrentBarAction(jsEvent.isChangeCurrentBarAction());
                }
            }

            X5WebBrowserOptions workOptions = null;
            // 判断options的类型，如果非当前内核支持的类型，强制转换
            if (options instanceof X5WebBrowserOptions) {
                workOptions = (X5WebBrowserOptions) options;
            } else {
                Logger.d("kkkkkkkk", "指定了X5内核，Options类型错误，强制转换");
                // Same rule in reverse: options must be X5WebBrowserOptions, WebBrowserOptions or
                // null, or the cast throws.
                workOptions = WebOptionsUtil.systemToX5Options((WebBrowserOptions) options);
            }
            X5HJWebViewActivity.start(context, url, workJSEvent, workOptions);
        }
    }

    /**
     * No bridge is given here; the work goes to the matching SDK singleton, whose start supplies a
     * default bridge.
     */
    public void start(Context context, String url, BaseWebBrowserOptions options) {
        // 判断options的类型，如果非当前内核支持的类型，强制转换
        if (curCoreMode == HJ_WEB_CORE_SYS) {

            WebBrowserOptions workOptions = null;
            // 判断options的类型，如果非当前内核支持的类型，强制转换
            if (options instanceof WebBrowserOptions) {
                workOptions = (WebBrowserOptions) options;
            } else {
                Logger.d("kkkkkkkk", "指定了系统内核，Options类型错误，强制转换");
                workOptions = WebOptionsUtil.x5ToSystemOptions((X5WebBrowserOptions) options);
            }
            // HJWebBrowserSDK.start copies its defaults only when the options are null, so options
            // passed here replace the defaults entirely.
            HJWebBrowserSDK.getInstance().start(context, url, workOptions);
        } else if (curCoreMode == HJ_WEB_CORE_X5) {
            X5WebBrowserOptions workOptions = null;
            // 判断options的类型，如果非当前内核支持的类型，强制转换
            if (options instanceof X5WebBrowserOptions) {
                workOptions = (X5WebBrowserOptions) options;
            } else {
                Logger.d("kkkkkkkk", "指定了X5内核，Options类型错误，强制转换");
                workOptions = WebOptionsUtil.systemToX5Options((WebBrowserOptions) options);
            }
            X5HJWebBrowserSDK.getInstance().start(context, url, workOptions);
        }
    }
}
