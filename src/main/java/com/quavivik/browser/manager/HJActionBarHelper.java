/*
 * Sets up the web browser screen's action bar and handles its back action. initActionBar colours
 * the bar and fills its icon slots through setAppSettingAction. It also wires the back button
 * either to finish the activity or to back. back first offers the press to the page script or a
 * back-pressed callback, and otherwise walks the WebView history. setJSControlActionItem rebuilds
 * the icon slots from navigator actions sent by the page, and falls back to the option-driven
 * layout when none are sent.
 */
package com.quavivik.browser.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ActionBarIconOptions;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.JSWebViewActivity;
import com.quavivik.browser.R;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.util.BaseWebBrowserShareUtils;
import com.quavivik.browser.util.HJImageUtil;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.js.model.NavigatorInfo;

import java.util.List;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;

/**
 * actionbar 辅助类
 *
 */
public class HJActionBarHelper extends BaseHJActionBarHelper {
    /**
     * init actionbar
     *
     * @param activity activity
     * @param webView  webView
     * @param options  options
     */
    public void initActionBar(final ActionBarActivity activity, final WebView webView, final WebBrowserOptions options) {
        ActionBarOptions actionOptions = options.getActionBarOptions();
        // The per-screen action bar options win, and the SDK-wide instance is used only when the
        // screen sets none.
        if (actionOptions == null) {
            actionOptions = HJWebBrowserSDK.getInstance().getActionBarOptions();
        }
        if (options.isShowActionBar()) {
            // A null WebView gives an empty URL, which setAppSettingAction passes on to the share
            // handler.
            String mUrl = webView != null ? webView.getUrl() : "";
            setAppSettingAction(activity, mUrl, options);
            activity.getHJActionBar().getTitleText().setTextColor(actionOptions.getTitleColor());
            activity.getHJActionBar().getTitleText().setVisibility(View.VISIBLE);
            activity.getHJActionBar().getRootView().setBackgroundColor(actionOptions.getBackgroundColor());
            HJImageUtil.setImageColor(activity.getHJActionBar().getBackButton(), actionOptions.getIconColor());
            // The choice between close and back is read from options on each click, not when the
            // listener is set.
            activity.getHJActionBar().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (options.isBackButtonBeCloseStatus()) {
                        activity.finish();
                    } else {
                        back(activity, webView, options);
                    }
                }
            });
        }
    }


    /**
     * 点击back 触发
     */
    public void back(Context context, WebView webView, WebBrowserOptions options) {

        // 需要传递到JS端
        if (options != null && options.isPassBack()) {
            // The WebView is cast to JSCallback without a check, so it must implement it. The
            // page's onBackPressed handler then decides what back means, and no native navigation
            // happens.
            JSBridge.callOriginalJSMethod((JSCallback) webView, "onBackPressed", "");
        } else {
            //通过外部接入
            HJWebBrowserSDK.BackPressedCallback mCallback = null;

            // A callback set on these options takes precedence over the SDK-wide one.
            if (options != null && options.getBackPressedCallback() != null) {
                mCallback = options.getBackPressedCallback();
            } else {
                mCallback = HJWebBrowserSDK.getInstance().getBackPressedCallback();
            }

            boolean isHandled = false;
            if (mCallback != null) {
                // A callback that returns true consumes the press and skips the history walk
                // below.
                isHandled = mCallback.onBackPressed(webView);
            }
            if (!isHandled) {
                String url = webView.getUrl();
                if (webView.canGoBack()) {
                    WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                    // When the current index is 0, this branch leaves the page and the screen as
                    // they are.
                    if (webBackForwardList != null && webBackForwardList.getCurrentIndex() > 0) {
                        // Counts how many entries at the end of the history share the current URL.
                        // The scan starts at the last entry and stops at the first different one.
                        // For history [A, B, B] showing B, count is 2, so goBackOrForward(-2)
                        // lands on A and skips the duplicate. If the last entry differs from the
                        // current URL, as in [A, B, C] while showing B, count is 0 and a plain
                        // goBack is used.
                        int count = 0;
                        for (int i = webBackForwardList.getSize() - 1; i >= 0; i--) {
                            WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
                            String itemUrl = null;
                            if (item != null) {
                                itemUrl = item.getUrl();
                            }
                            if (TextUtils.equals(itemUrl, url)) {
                                count++;
                            } else {
                                break;
                            }
                        }
                        if (count > 0) {
                            // Every history entry has the current URL, so there is no distinct
                            // page to return to and the screen closes instead.
                            if (count == webBackForwardList.getSize()) {
                                if (context != null && context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                            } else {
                                webView.goBackOrForward(-count);
                            }
                        } else {
                            webView.goBack();
                        }
                    }
                } else {
                    // With no history to go back to, the press closes the screen when the context
                    // is an Activity. Any other context leaves the screen as it is.
                    if (context != null && context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            }
        }
    }

    /**
     * 设置appsetting 中的内容
     *
     * @param activity activity
     * @param currentUrl 当前url
     * @param options options
     */
    public static void setAppSettingAction(ActionBarActivity activity, String currentUrl, WebBrowserOptions options) {

        ActionBarOptions actionBarOptions = options.getActionBarOptions();
        final ActionBarIconOptions iconOptions = options.getActionBarIconOptions();
        // The SDK-wide action bar options are the fallback. Without either, the icons keep
        // whatever state they already had.
        if (actionBarOptions == null) {
            actionBarOptions = HJWebBrowserSDK.getInstance().getActionBarOptions();
        }
        // Without options from either source, the icon slots keep whatever state they already had.
        if (actionBarOptions == null) {
            return;
        }
        // All three icon slots share the action bar icon colour.
        int iconColor = actionBarOptions.getIconColor();
        ImageView actionIconView = activity.getHJActionBar().getActionIcon();
        // Each slot is shown only when its click listener is set. An unused first slot becomes
        // INVISIBLE, so it still holds its space, while unused second and third slots become GONE.
        if (iconOptions != null && iconOptions.getActionOnClickListener() != null) {
            actionIconView.setImageResource(iconOptions.getActionID());
            actionIconView.setOnClickListener(iconOptions.getActionOnClickListener());
            HJImageUtil.setImageColor(actionIconView, iconColor);
            actionIconView.setVisibility(View.VISIBLE);
        } else {
            actionIconView.setVisibility(View.INVISIBLE);
        }
        ImageView secondIconView = activity.getHJActionBar().getSecondActionIcon();
        if (iconOptions != null && iconOptions.getSecondActionOnClickListener() != null) {
            secondIconView.setImageResource(iconOptions.getSecondActionID());
            secondIconView.setOnClickListener(iconOptions.getSecondActionOnClickListener());
            HJImageUtil.setImageColor(secondIconView, iconColor);
            secondIconView.setVisibility(View.VISIBLE);
        } else {
            secondIconView.setVisibility(View.GONE);
        }
        ImageView thirdIconView = activity.getHJActionBar().getThirdActionIcon();
        if (iconOptions != null && iconOptions.getThirdActionOnClickListener() != null) {
            thirdIconView.setImageResource(iconOptions.getThirdActionID());
            thirdIconView.setOnClickListener(iconOptions.getThirdActionOnClickListener());
            HJImageUtil.setImageColor(thirdIconView, iconColor);
            thirdIconView.setVisibility(View.VISIBLE);
        } else {
            thirdIconView.setVisibility(View.GONE);
        }

        // 设置分享按钮的占位
        if (options.isShowShareMenu()) {
            // The share button reuses the first slot, replacing any image and listener set for it
            // just above and making it visible.
            setShareAction(activity, currentUrl, iconColor, actionIconView);
        }
    }

    /**
     * 设置JS 操作按钮
     *
     * @param activity 当前activity
     * @param data     JSJSONData
     * @param options  options
     */
    public void setJSControlActionItem(final ActionBarActivity activity, JSCallback mCallback, NavigatorActionData data, WebBrowserOptions options, String currentUrl, View overFlowView) {
        // Without an activity there is no action bar to change, so the call does nothing.
        if (activity == null) {
            return;
        }

        ActionBarOptions actionBarOptions = options.getActionBarOptions();

        ImageView actionIconView = activity.getHJActionBar().getActionIcon();
        ImageView secondIconView = activity.getHJActionBar().getSecondActionIcon();
        ImageView thirdIconView = activity.getHJActionBar().getThirdActionIcon();
        TextView overflowTextView = activity.getHJActionBar().getActionText();
        // 清空现在actionbar 上的消息
        clear(data, actionIconView, secondIconView, thirdIconView);
        // The overflow text is hidden and loses its listener, and stays that way unless a later
        // step shows it again.
        if (overflowTextView != null) {
            overflowTextView.setVisibility(View.GONE);
            overflowTextView.setOnClickListener(null);
        }
        ActionBarOptions actionOptions = null;
        if (actionBarOptions != null) {
            actionOptions = actionBarOptions;
        } else {
            actionOptions = HJWebBrowserSDK.getInstance().getActionBarOptions();
        }
        // The icon colour is resolved once here and passed to every helper below.
        int iconColor = actionOptions.getIconColor();
        // When the page sends no actions, the option-driven icons and the share button are
        // restored.
        if (data == null) {
            setAppSettingAction(activity, currentUrl, options);
            if (options.isShowShareMenu()) {
                setShareAction(activity, currentUrl, iconColor, actionIconView);
            }
        } else {
            List<NavigatorInfo> actionList = data.getNavigatorInfoList();
            List<List<NavigatorInfo>> newActionList = data.getNewActionList();
            // The grouped newActionList takes precedence over the flat navigator list whenever it
            // has at least one group.
            if (newActionList != null && newActionList.size() > 0) {
                setNewAction(activity, mCallback, actionOptions, overFlowView, iconColor, actionIconView, secondIconView, thirdIconView, newActionList);
            } else {
                if (actionList != null) {
                    int actionListSize = actionList.size();
                    // An empty flat list leaves the bar in its cleared state, with no icons
                    // restored.
                    if (actionListSize == 0) {
                        return;
                    }
                    if (actionListSize == 1) {
                        // A single action gets the first icon slot and the text item.
                        setOneJSAction(activity, mCallback, actionList.get(0), actionOptions, iconColor, actionIconView, activity.getHJActionBar().getActionText());
                    } else if (actionListSize > 1) {
                        // With two or more actions, the first slot is made visible and the text
                        // item hidden. The slot, the list and the overflow view then go to
                        // setMoreJSAction.
                        actionIconView.setVisibility(View.VISIBLE);
                        activity.getHJActionBar().getActionText().setVisibility(View.GONE);
                        setMoreJSAction(activity, mCallback, actionList, overFlowView, iconColor, actionIconView);
                    }
                }
            }
        }
    }

    /**
     * 设置分享点击事件
     *
     * @param activity   activity
     * @param mUrl       mUrl
     * @param shareIcon shareIcon
     */
    private static void setShareAction(final ActionBarActivity activity, final String mUrl, int iconColor, final ImageView shareIcon) {
        // A one-element array lets the anonymous callbacks change the flag. Each call to
        // setShareAction creates its own flag for its own listener.
        final boolean[] isScreenShotSharing = {false};
        shareIcon.setVisibility(View.VISIBLE);
        shareIcon.setImageResource(R.drawable.web_browser_share);
        HJImageUtil.setImageColor(shareIcon, iconColor);
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored between onScreenShotStart and onScreenShotFinish, so this
                // button runs one screenshot share at a time.
                if (!isScreenShotSharing[0]) {
                    String currentUrl = mUrl;
                    // The live WebView URL is preferred over the URL captured when the listener
                    // was set, so the share follows in-page navigation.
                    if (activity instanceof JSWebViewActivity && ((JSWebViewActivity) activity).getWebView() != null) {
                        currentUrl = ((JSWebViewActivity) activity).getWebView().getUrl();
                    }
                    // Without a network connection, only a toast is shown and no screenshot is
                    // taken.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.showToast(activity, "没有网络，请检查网络设置");
                    } else {
                        BaseWebBrowserShareUtils.handleScreenShot(activity, currentUrl, new BaseWebBrowserShareUtils.ShareScreenShotCallback() {
                            @Override
                            public void onScreenShotStart() {
                                isScreenShotSharing[0] = true;
                            }

                            @Override
                            public void onScreenShotFinish() {
                                isScreenShotSharing[0] = false;
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 只设置分享点击事件，不修改图标
     *
     * @param activity   activity
     * @param currentUrl 当前url
     * @param shareIcon  shareIcon
     */
    public static void setShareAction(final Activity activity, final String currentUrl, ImageView shareIcon) {
        // Uses the same busy flag as the other overload, but always shares the URL captured here.
        // The icon's image, colour and visibility are left as they are.
        final boolean[] isScreenShotSharing = {false};
        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isScreenShotSharing[0]) {
                    String currentUrlTemp = currentUrl;
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.showToast(activity, "没有网络，请检查网络设置");
                    } else {
                        BaseWebBrowserShareUtils.handleScreenShot((Activity)activity, currentUrlTemp, new BaseWebBrowserShareUtils.ShareScreenShotCallback() {
                            @Override
                            public void onScreenShotStart() {
                                isScreenShotSharing[0] = true;
                            }

                            @Override
                            public void onScreenShotFinish() {
                                isScreenShotSharing[0] = false;
                            }
                        });
                    }
                }
            }
        });
    }
}
