/*
 * Hosts a widget page inside a RelativeLayout: init inflates a layout holding a WidgetWebView, a
 * minimize icon, a loading overlay and a refresh overlay. The setters wrap the web view's open and
 * page-load callbacks so that each phase switches which of these views is visible, forwards to the
 * caller's listener and reports a BI event. The manifest stored when opening succeeds decides the
 * page background and whether the minimize icon appears. Window actions run on the UI thread of
 * the Activity context and are passed to the OnWidgetWindowListener, so the context must be an
 * Activity.
 */
package com.quavivik.widget.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavivik.widget.R;
import com.quavivik.widget.WidgetJSInterface;
import com.quavivik.widget.WidgetManifestHelper;
import com.quavivik.widget.bi.BIParameter;
import com.quavivik.widget.bi.WidgetBI;
import com.quavivik.widget.response.WidgetManifest;
import com.quavivik.widget.response.WidgetResponse;

import java.util.Map;

import app.proto.Logger;

/**
 * 小组件显示控件，内含 {@link WidgetWebView} 组件，实现小组件显示功能；
 */
public class WidgetView extends RelativeLayout implements View.OnClickListener {

    /**
     * Callbacks that let the host move, hide or remove the window holding this view; every call
     * comes from a Runnable run on the UI thread.
     */
    public interface OnWidgetWindowListener {
        /**
         * 隐藏小组件
         */
        void onHideWidget();

        /**
         * 显示小组件
         */
        void onShowWidget();

        /**
         * 最小化小组件
         */
        void onMinimizeWidget();

        /**
         * 最大化小组件
         */
        void onMaximizeWidget();

        /**
         * 触发关闭小组件事件
         */
        void onCloseWidget();

        /**
         * 小组件通知事件
         *
         * @param tip 通知内容
         */
        void onNotifyWidget(String tip);
    }

    /**
     * Format for script calls to the page: the first %s sits inside double quotes, the second is
     * pasted raw and must be a JavaScript expression.
     */
    public static final String JS_MESSAGE = "javascript:HJApp.invokeFromNative(\"%s\",%s)";

    /**
     * Argument sent by callJS when the message is null or empty.
     */
    public static final String JS_EMPTY_ARGS = "{}";

    /**
     * Package-visible and set to null by destroyWidget; only some methods check for null.
     */
    WidgetWebView mWidgetWebView;

    private ImageView mMinWidgetImageView;

    private RelativeLayout mRefreshWidgetView;

    private RelativeLayout mLoadingWidgetView;

    /**
     * Holds the manifest from the last successful open; cleared when a new open starts.
     */
    private WidgetManifest mWidgetManifest;

    private OnWidgetWindowListener widgetWindowListener;

    private BIParameter mBIParameter;

    /**
     * Stored by open and copied into the BIParameter only if setBIParameter is called after open.
     */
    private String mWidgetKey;

    public WidgetView(Context context) {
        super(context);
        init(context);
    }

    public WidgetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WidgetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置小组件状态监听器；
     *
     * @param listener 小组件状态监听器
     */
    public void setWidgetStatusListener(final OnWidgetStatusListener listener) {
        // The wrapper always updates the overlays, even when listener is null, so the caller's
        // listener only adds behaviour on top.
        mWidgetWebView.setWidgetStatusListener(new OnWidgetStatusListener() {
            @Override
            public void onLoadStarted(WebView webView, String url, Bitmap favicon) {
                Logger.d("Widget_Log", "OnWidgetStatusListener.onLoadStarted: url = " + url);
                if (listener != null) {
                    listener.onLoadStarted(webView, url, favicon);
                }
                // Shows the loading overlay and hides the refresh overlay, so a reload started
                // after a failure clears the error state.
                mLoadingWidgetView.setVisibility(View.VISIBLE);
                mRefreshWidgetView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSuccess(WebView webView, String url) {
                Logger.d("Widget_Log", "OnWidgetStatusListener.onLoadSuccess: url = " + url);

                if (mWidgetWebView != null) {
                    mWidgetWebView.setVisibility(VISIBLE);
                }

                mLoadingWidgetView.setVisibility(View.GONE);
                mRefreshWidgetView.setVisibility(View.GONE);

                if (listener != null) {
                    listener.onLoadSuccess(webView, url);
                }

                // The success event is reported without error fields; on failure the same key is
                // reported with errCode and errMsg.
                statisticsEvent("widget_app_open");
            }

            @Override
            public void onLoadFailed(WebView webView, int errCode, String errMsg, String faildUrl) {
                Logger.d("Widget_Log", "OnWidgetStatusListener.onLoadFailed: failingUrl = " + faildUrl);

                if (mWidgetWebView != null) {
                    // The web view is hidden and the refresh overlay shown, so the user sees the
                    // retry state instead of a broken page.
                    mWidgetWebView.setVisibility(GONE);
                }

                mLoadingWidgetView.setVisibility(View.GONE);
                mRefreshWidgetView.setVisibility(View.VISIBLE);

                if (listener != null) {
                    listener.onLoadFailed(webView, errCode, errMsg, faildUrl);
                }

                // 上报 BI 接口
                WidgetBI.statisticsEvent("widget_app_open", new String[]{"errCode", "errMsg"}, new String[]{errCode + "", errMsg}, mBIParameter);
            }
        });
    }

    /**
     * 设置刷新 View
     *
     * @param view 刷新 View
     */
    public void setRefreshView(View view) {
        mRefreshWidgetView.removeAllViews();
        mRefreshWidgetView.addView(view);
    }

    /**
     * 设置加载中 View
     *
     * @param view 加载中 View
     */
    public void setLoadingView(View view) {
        mLoadingWidgetView.removeAllViews();
        mLoadingWidgetView.addView(view);
    }

    public void setWidgetOpenListener(final WidgetWebView.OnWidgetOpenListener openListener) {
        mWidgetWebView.setWidgetOpenListener(new WidgetWebView.OnWidgetOpenListener() {
            @Override
            public void onWidgetOpenStarted(String appKey) {
                // Clears the old manifest so that minimize and transparency checks during this
                // open do not use the previous widget's styles.
                mWidgetManifest = null;

                if (openListener != null) {
                    openListener.onWidgetOpenStarted(appKey);
                }

                mLoadingWidgetView.setVisibility(VISIBLE);
                if (mWidgetWebView != null) {
                    mWidgetWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onWidgetOpenSuccess(WidgetManifest manifest) {
                // The manifest is stored before maximizeWidget runs, because that call reads it
                // through isEnableMinimizeBtn.
                mWidgetManifest = manifest;

                // With the TRANSPARENT container style the page gets a transparent background and
                // loadTransparent; otherwise it gets white and loadBlank.
                boolean enableTransparent = WidgetManifestHelper.enableContainerStyle(mWidgetManifest, "TRANSPARENT");
                if (enableTransparent) {
                    if (mWidgetWebView != null) {
                        mWidgetWebView.setBackgroundColor(Color.TRANSPARENT);
                        mWidgetWebView.loadTransparent();
                    }
                } else {
                    if (mWidgetWebView != null) {
                        mWidgetWebView.setBackgroundColor(Color.WHITE);
                        mWidgetWebView.loadBlank();
                    }
                }

                if (mWidgetWebView != null) {
                    mWidgetWebView.setVisibility(VISIBLE);
                }
                // The loading overlay is left as it is here; the page-load callbacks hide it
                // later.
                mRefreshWidgetView.setVisibility(View.GONE);

                maximizeWidget();

                if (openListener != null) {
                    openListener.onWidgetOpenSuccess(manifest);
                }

                statisticsEvent("widget_sdk_get_appinfo");
            }

            @Override
            public void onWidgetOpenFailed(int errCode, WidgetResponse response, Map<String, String> params, boolean hasNetwork, long totalTime, String errMsg) {
                if (mWidgetWebView != null) {
                    mWidgetWebView.setVisibility(View.GONE);
                }

                mLoadingWidgetView.setVisibility(View.GONE);
                mRefreshWidgetView.setVisibility(View.VISIBLE);

                // maximizeWidget posts a task that sets the minimize icon from the container
                // style; the next call posts a later task that forces the icon visible, so a
                // failed widget can still be minimized.
                maximizeWidget();
                showOrHideMinWidgetImageView(true);

                if (openListener != null) {
                    openListener.onWidgetOpenFailed(errCode, response, params, hasNetwork, totalTime, errMsg);
                }

                // 上报 BI 接口
                WidgetBI.statisticsEvent("widget_sdk_get_appinfo", new String[]{"errCode", "errMsg"}, new String[]{errCode + "", errMsg}, mBIParameter);

            }
        });
    }

    /**
     * 设置 {@link android.webkit.WebSettings} 回调接口
     *
     * @param webSettingsCallback 回调接口
     */
    public void setJSWebSettingsCallback(WidgetWebView.SimpleWebViewCallback webSettingsCallback) {
        // Passed straight to the web view without wrapping.
        mWidgetWebView.setJSWebSettingsCallback(webSettingsCallback);
    }

    /**
     * 设置小组件窗口监听器
     *
     * @param widgetWindowListener 监听器
     */
    public void setWidgetWindowListener(OnWidgetWindowListener widgetWindowListener) {
        this.widgetWindowListener = widgetWindowListener;
    }

    /**
     * 设置最小化悬浮小组件图标 Drawable Id
     *
     * @param drawableId Drawable 资源 id
     */
    public void setMinWidgetDrawableId(@DrawableRes int drawableId) {
        mMinWidgetImageView.setImageResource(drawableId);
    }

    /**
     * 开启微件；
     *
     * @param appKey 微件 key
     */
    public void open(Context context, String appKey) {
        // The key is saved before loading so that a later setBIParameter call can tag events with
        // it.
        mWidgetKey = appKey;
        mWidgetWebView.open(context, appKey);
    }

    /**
     * 加载链接；
     *
     * @param url 链接地址；
     */
    public void loadUrl(String url) {
        mWidgetWebView.loadUrl(url);
    }

    /**
     * 重新加载
     */
    public void reload() {
        mWidgetWebView.reload();
        // The reload event is reported when the reload is requested, not when the page finishes
        // loading.
        statisticsEvent("widget_app_tap_reload");
    }

    /**
     * 增加 Javascript 回调接口
     *
     * @param obj           接口
     * @param interfaceName 接口名称
     */
    public void addJavascript(WidgetJSInterface obj, String interfaceName) {
        mWidgetWebView.addJavascriptInterface(obj, interfaceName);
    }

    /**
     * 调用 js
     *
     * @param eventName js 事件名称
     * @param message   消息
     */
    public void callJS(final String eventName, final String message) {
        // Example: eventName "resize" with a null message gives
        // javascript:HJApp.invokeFromNative("resize",{}). The eventName is not escaped, so it must
        // not contain a double quote.
        final String args = TextUtils.isEmpty(message) ? JS_EMPTY_ARGS : message;
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mWidgetWebView != null) {
                    // Checked again inside the Runnable because destroyWidget may have cleared the
                    // field before the task runs.
                    mWidgetWebView.loadUrl(String.format(JS_MESSAGE, eventName, args));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The listener is only registered on the minimize icon in init, but the id check keeps
        // other views from triggering a minimize.
        if (view.getId() == R.id.minWidgetImageView) {
            minimizeWidget();
        }
    }

    /**
     * 隐藏/最小化小组件
     */
    public void minimizeWidget() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (widgetWindowListener != null) {
                    widgetWindowListener.onMinimizeWidget();
                }
                // 最小化时隐藏最小化按钮
                showOrHideMinWidgetImageView(false);
            }
        });
        // Checked on the calling thread after the minimize task is posted. If the container style
        // has no minimize button, minimizing hides the whole view.
        if (!isEnableMinimizeBtn()) {
            hideWidget();
        }
    }

    /**
     * 最大化小组件
     */
    public void maximizeWidget() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (widgetWindowListener != null) {
                    widgetWindowListener.onMaximizeWidget();
                }
                // 最大化时按容器样式决定是否显示最小化按钮
                showOrHideMinWidgetImageView(isEnableMinimizeBtn());
            }
        });
        // Posts its own UI task, so a maximize also makes this view visible and fires
        // onShowWidget.
        showWidget();
    }

    /**
     * 显示小组件
     */
    public void showWidget() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes the visibility of this whole view, overlays included, not only the web
                // view.
                setVisibility(View.VISIBLE);
                if (widgetWindowListener != null) {
                    widgetWindowListener.onShowWidget();
                }
            }
        });
    }

    /**
     * 隐藏小组件
     */
    public void hideWidget() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.GONE);
                if (widgetWindowListener != null) {
                    widgetWindowListener.onHideWidget();
                }
            }
        });
    }

    /**
     * 关闭小组件
     */
    public void closeWidget() {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (widgetWindowListener != null) {
                    widgetWindowListener.onCloseWidget();
                }
            }
        });
    }

    /**
     * 小组件通知
     *
     * @param tip 通知
     */
    public void notifyWidget(final String tip) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (widgetWindowListener != null) {
                    widgetWindowListener.onNotifyWidget(tip);
                }
            }
        });
    }

    /**
     * 销毁小组件
     */
    public void destroyWidget() {
        // The web view is detached from its parent before destroyWebView, and the field is nulled
        // so later null-checked calls skip it.
        if (mWidgetWebView != null) {
            ViewParent viewParent = mWidgetWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWidgetWebView);
            }
            mWidgetWebView.destroyWebView();
            mWidgetWebView = null;
        }
        // Reported even when the web view was already destroyed, so repeated calls report the
        // event more than once.
        statisticsEvent("widget_app_destroy");
    }

    private void init(Context context) {
        // Inflated without a parent and then added with addView, so this view gets default layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_view, null, false);
        mWidgetWebView = (WidgetWebView) view.findViewById(R.id.widgetWebView);
        mMinWidgetImageView = (ImageView) view.findViewById(R.id.minWidgetImageView);
        mRefreshWidgetView = (RelativeLayout) view.findViewById(R.id.refreshWidgetView);
        mLoadingWidgetView = (RelativeLayout) view.findViewById(R.id.loadingWidgetView);

        // All three extra views start hidden; the open and page-load callbacks control them after
        // that.
        mMinWidgetImageView.setVisibility(View.GONE);
        mMinWidgetImageView.setOnClickListener(this);
        mLoadingWidgetView.setVisibility(View.GONE);
        mRefreshWidgetView.setVisibility(View.GONE);

        // 拦截加载中与刷新视图的点击事件
        mLoadingWidgetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Widget_Log", "拦截点击Loading事件");
            }
        });

        mRefreshWidgetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("Widget_Log", "拦截点击Refresh事件");
            }
        });

        addView(view);
    }

    /**
     * 判断容器样式是否启用最小化按钮
     *
     * @return 判断结果
     */
    private boolean isEnableMinimizeBtn() {
        // Reads the manifest from the last successful open, which is null between an open start
        // and its result.
        return WidgetManifestHelper.enableContainerStyle(this.mWidgetManifest, "MINIMIZE_BUTTON");
    }

    /**
     * 设置最小化悬浮小组件图标显示
     *
     * @param show 是否显示
     */
    private void showOrHideMinWidgetImageView(final boolean show) {
        // Logged on the calling thread; the visibility change itself runs on the UI thread.
        Logger.d("Widget_Log", (show ? "显示" : "隐藏") + "最小化按钮");



        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMinWidgetImageView.setVisibility(show ? VISIBLE : GONE);
            }
        });
    }

    /**
     * Lets the host hide the minimize icon without going through minimizeWidget, so no window
     * callback fires.
     */
    public void hideMinWidgetImageView() {
        showOrHideMinWidgetImageView(false);
    }

    /**
     * 设置微件对应的 {@link BIParameter} 参数
     *
     * @param biParameter {@link BIParameter} 参数
     */
    public void setBIParameter(BIParameter biParameter) {
        // A null argument is ignored and the previous parameter is kept.
        if (biParameter == null) {
            return;
        }

        // 如果当前微件 key 不为 null 且不是空字符串，则赋值
        if (!TextUtils.isEmpty(mWidgetKey)) {
            biParameter.setWidgetKey(mWidgetKey);
        }

        // Stored by reference, so setWidgetKey above changes the caller's object as well.
        mBIParameter = biParameter;
    }

    /**
     * 获取当前微件对应的 {@link BIParameter} 参数信息
     *
     * @return {@link BIParameter} 信息
     */
    public BIParameter getBIParameter() {
        return mBIParameter;
    }

    /**
     * BI 统计
     *
     * @param eventKey 事件键值
     */
    public void statisticsEvent(String eventKey) {
        // Every event from this view goes through here with mBIParameter, which stays null until
        // setBIParameter receives a non-null value.
        WidgetBI.statisticsEvent(eventKey, mBIParameter);
    }
}
