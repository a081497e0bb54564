/*
 * Drives the action bar of an in-app browser screen: its colors, title, back button, up to three
 * action icons, a screenshot-share icon, and back navigation through WebView history.
 * initX5ActionBar resolves ActionBarOptions from the page options or the SDK instance, lays out
 * the icons through setAppSettingAction, then wires the back button to either finish the activity
 * or call back. back hands the press to the page, to a BackPressedCallback, or walks history
 * itself, skipping trailing entries that share the current URL. setJSControlActionItem rebuilds
 * the icons from page-supplied NavigatorActionData, using helpers inherited from
 * BaseHJActionBarHelper.
 */
package com.quavivik.browser.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.acionbar.ActionBarActivity;
import com.quavivik.browser.ActionBarIconOptions;
import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.util.BaseWebBrowserShareUtils;
import com.quavivik.browser.util.HJImageUtil;
import com.quavivik.browser.view.X5HJWebViewActivity;
import com.quavivik.js.model.NavigatorActionData;
import com.quavivik.js.model.NavigatorInfo;
import com.quavivik.x5browser.R;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import app.proto.JSBridge;
import app.proto.JSCallback;
import app.proto.NetworkUtils;
import app.proto.ToastUtils;

public class X5HJActionBarHelper extends BaseHJActionBarHelper {
    /**
     * Does nothing when isShowActionBar is false. Icons are laid out first, and then the title
     * color and visibility, the background color and the back-button tint come from the resolved
     * ActionBarOptions. The click listener captures activity, webView and options, so later
     * presses act on these same instances.
     */
    public void initX5ActionBar(final ActionBarActivity activity, final WebView webView, final X5WebBrowserOptions options) {
        ActionBarOptions actionBarOptions = options.getActionBarOptions();

        // Page-level options win, and the SDK-wide ActionBarOptions is used only when the page
        // gives none.
        if (null == actionBarOptions) {
            actionBarOptions = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        }

        if (options.isShowActionBar()) {
            String url = "";
            if (null != webView) {
                url = webView.getUrl();
            }
            // The action icons are set up before the title and colors are applied. This call
            // applies the same SDK-wide fallback when the page options carry no ActionBarOptions.
            setAppSettingAction(activity, url, options);
            activity.getHJActionBar().getTitleText().setTextColor(actionBarOptions.getTitleColor());
            activity.getHJActionBar().getTitleText().setVisibility(View.VISIBLE);

            activity.getHJActionBar().getRootView().setBackgroundColor(actionBarOptions.getBackgroundColor());
            HJImageUtil.setImageColor(activity.getHJActionBar().getBackButton(), actionBarOptions.getIconColor());

            activity.getHJActionBar().getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In close mode the activity finishes at once, skipping history and any
                    // BackPressedCallback.
                    if (options.isBackButtonBeCloseStatus()) {
                        activity.finish();
                    } else {
                        back(activity, webView , options);
                    }
                }
            });
        }
    }

    /**
     * 处理ActionBar的后退按钮的响应事件
     */
    public void back(Context context, WebView webView, X5WebBrowserOptions options) {
        // With passBack set, the press goes to the page's JavaScript onBackPressed function and
        // nothing native happens. webView is cast to JSCallback here, so it must implement that
        // type.
        if (null != options && options.isPassBack()) {
            JSBridge.callOriginalJSMethod((JSCallback) webView, "onBackPressed", "");
            return;
        }

        // The page's own BackPressedCallback takes precedence over the SDK-wide one.
        X5HJWebBrowserSDK.BackPressedCallback backPressedCallback = null;
        if (null != options && null != options.getBackPressedCallback()) {
            backPressedCallback = options.getBackPressedCallback();
        } else {
            backPressedCallback = X5HJWebBrowserSDK.getInstance().getBackPressedCallback();
        }

        // A callback that returns true has consumed the press. With no callback at all, navigation
        // is handled here.
        boolean shouldBackHere = backPressedCallback == null ? true : !backPressedCallback.onBackPressed(webView);

        if (shouldBackHere) {
            // Without a WebView there is no history to walk, so the activity is finished.
            if (null == webView) {
                if (null != context && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return;
            }
            String currentUrl = webView.getUrl();
            if (webView.canGoBack()) {
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                // 当历史列表不存在时为空，当index=0时，表示当前页面为historylist中的第一个。
                if (null == webBackForwardList || webBackForwardList.getCurrentIndex() <= 0) {
                    return;
                }

                // 获取到当前列表历史最近url与当前url相同个数，用于后退一定步数；
                // 默认列表历史中的最后为当前页面
                int count = 0;
                // The loop walks from the newest history entry downward and counts how many
                // trailing entries share the current URL. For example, history [A, B, B] with
                // current B gives count 2, and going back 2 lands on A.
                loop:
                for (int i = webBackForwardList.getSize() - 1; i >= 0; --i) {
                    // A null item gives a null URL, which TextUtils.equals treats as equal only to
                    // a null currentUrl, so a missing entry stops the count unless the current URL
                    // is also null.
                    WebHistoryItem item = webBackForwardList.getItemAtIndex(i);
                    String url = null;
                    if (null != item) {
                        url = item.getUrl();
                    }

                    if (TextUtils.equals(url, currentUrl)) {
                        ++count;
                    } else {
                        break loop;
                    }
                }

                if (count > 0) { // 后退不为0，需要一定步数后退
                    // Every entry matches, for example history [B, B] with current B, so there is
                    // no other page to return to and the activity finishes instead.
                    if (count == webBackForwardList.getSize()) {
                        // 如果相同URL的个数和历史栈数相同，不进行后退。
                        if (null != context && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        return;
                    } else {
                        // A negative step count moves back that many entries in one jump, skipping
                        // the duplicates counted above.
                        webView.goBackOrForward(-count);
                        return;
                    }
                } else {
                    // count is 0 when the newest entry's URL differs from currentUrl, so a single
                    // step back is taken.
                    webView.goBack();
                    return;
                }
            } else {
                // 无后退操作，终止activity生命周期。
                if (null != context && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }
    }

    /**
     * Turns the given icon into a share button: it shows the icon, sets the share drawable and
     * tint, and on click starts a screenshot share of the page URL.
     */
    private static void setShareAction(ActionBarActivity activity, String url, int iconColor, ImageView imageView) {
        final String currentUrl = url;

        // A one-element array gives the anonymous listeners a mutable flag. onScreenShotStart sets
        // it and onScreenShotFinish clears it, so clicks while a capture runs are ignored. Each
        // call makes a new array, so the guard belongs to this listener only.
        final boolean[] mIsScreenShotSharing = {false};
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.web_browser_share);
        HJImageUtil.setImageColor(imageView, iconColor);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsScreenShotSharing[0]) {
                    String url = currentUrl;
                    // On an X5HJWebViewActivity the live WebView URL is used, so sharing follows
                    // navigation made after setup. Otherwise the URL given at setup is shared.
                    if (activity instanceof X5HJWebViewActivity && ((X5HJWebViewActivity) activity).getWebView() != null) {
                        url = ((X5HJWebViewActivity) activity).getWebView().getUrl();
                    }
                    // Without a network a toast is shown and no screenshot is started, so the busy
                    // flag stays clear.
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.show(activity, "没有网络，请检查网络设置");
                        return;
                    }

                    BaseWebBrowserShareUtils.handleScreenShot(activity, url, new BaseWebBrowserShareUtils.ShareScreenShotCallback() {
                        @Override
                        public void onScreenShotStart() {
                            mIsScreenShotSharing[0] = true;
                        }

                        @Override
                        public void onScreenShotFinish() {
                            mIsScreenShotSharing[0] = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike the private overload, this only sets the click listener. Visibility, image and tint
     * are left to the caller, and the URL is always the one passed here.
     */
    public static void setShareAction(Activity activity, String url, ImageView imageView) {
        final String currentUrl = url;

        final boolean[] mIsScreenShotSharing = {false};
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsScreenShotSharing[0]) {
                    String url = currentUrl;
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        ToastUtils.show(activity, "没有网络，请检查网络设置");
                        return;
                    }
                    BaseWebBrowserShareUtils.handleScreenShot(activity, url, new BaseWebBrowserShareUtils.ShareScreenShotCallback() {
                        @Override
                        public void onScreenShotStart() {
                            mIsScreenShotSharing[0] = true;
                        }

                        @Override
                        public void onScreenShotFinish() {
                            mIsScreenShotSharing[0] = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Lays out the three action icons from ActionBarIconOptions, each shown only when its click
     * listener is set and tinted with the ActionBarOptions icon color. Returns early, touching no
     * icon, when neither the options nor the SDK provide ActionBarOptions.
     */
    public static void setAppSettingAction(ActionBarActivity activity, String currentUrl, BaseWebBrowserOptions options) {
        ActionBarOptions actionBarOptions = options.getActionBarOptions();
        ActionBarIconOptions actionBarIconOptions = options.getActionBarIconOptions();

        if (null == actionBarOptions) {
            actionBarOptions = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        }

        if (null == actionBarOptions) {
            return;
        }

        int actionBarColor = actionBarOptions.getIconColor();

        ImageView firstActionIV = activity.getHJActionBar().getActionIcon();

        if (null != actionBarIconOptions && null != actionBarIconOptions.getActionOnClickListener()) {
            firstActionIV.setImageResource(actionBarIconOptions.getActionID());
            firstActionIV.setOnClickListener(actionBarIconOptions.getActionOnClickListener());
            HJImageUtil.setImageColor(firstActionIV, actionBarColor);
            firstActionIV.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the first icon's space in the layout, while the second and third
            // icons below use GONE and give theirs up.
            firstActionIV.setVisibility(View.INVISIBLE);
        }

        ImageView secondActionIV = activity.getHJActionBar().getSecondActionIcon();

        if (null != actionBarIconOptions && null != actionBarIconOptions.getSecondActionOnClickListener()) {
            secondActionIV.setImageResource(actionBarIconOptions.getSecondActionID());
            secondActionIV.setOnClickListener(actionBarIconOptions.getSecondActionOnClickListener());
            HJImageUtil.setImageColor(secondActionIV, actionBarColor);
            secondActionIV.setVisibility(View.VISIBLE);
        } else {
            secondActionIV.setVisibility(View.GONE);
        }

        ImageView thirdActionIV = activity.getHJActionBar().getThirdActionIcon();

        if (null != actionBarIconOptions && null != actionBarIconOptions.getThirdActionOnClickListener()) {
            thirdActionIV.setImageResource(actionBarIconOptions.getThirdActionID());
            thirdActionIV.setOnClickListener(actionBarIconOptions.getThirdActionOnClickListener());
            HJImageUtil.setImageColor(thirdActionIV, actionBarColor);
            thirdActionIV.setVisibility(View.VISIBLE);
        } else {
            thirdActionIV.setVisibility(View.GONE);
        }

        // Runs after the icon setup, so when the share menu is on it replaces the first icon's
        // image and click listener, even one set from ActionBarIconOptions.
        if (options.isShowShareMenu()) {
            setShareAction(activity, currentUrl, actionBarColor, firstActionIV);
        }
    }

    /**
     * Rebuilds the action items from page data. clear is called on the three icons, and the action
     * text is hidden with its listener removed, before anything new is applied. With no
     * NavigatorActionData the app's own icon settings apply. Otherwise a non-empty nested action
     * list wins over the flat list, and the flat list's size picks nothing, a single action, or
     * several actions behind the first icon.
     */
    public void setJSControlActionItem(final ActionBarActivity activity, final JSCallback callback, NavigatorActionData navigatorActionData, BaseWebBrowserOptions options, String currentURL, final View bottomPopWindowBackgroundView) {
        if (null == activity) {
            return;
        }

        ActionBarOptions actionBarOptions = options.getActionBarOptions();

        ImageView firstActionView = activity.getHJActionBar().getActionIcon();
        ImageView secondActionView = activity.getHJActionBar().getSecondActionIcon();
        ImageView thirdActionView = activity.getHJActionBar().getThirdActionIcon();

        TextView txtActionTitle = activity.getHJActionBar().getActionText();

        clear(navigatorActionData, firstActionView, secondActionView, thirdActionView);

        if (null != txtActionTitle) {
            txtActionTitle.setVisibility(View.GONE);
            txtActionTitle.setOnClickListener(null);
        }

        if (null == actionBarOptions) {
            actionBarOptions = X5HJWebBrowserSDK.getInstance().getActionBarOptions();
        }

        // Resolved once here and passed to every branch below, so all icons share one tint.
        int ActionBarIconColor = actionBarOptions.getIconColor();

        if (null == navigatorActionData) {
            setAppSettingAction(activity, currentURL, options);
            if (options.isShowShareMenu()) {
                setShareAction(activity, currentURL, ActionBarIconColor, firstActionView);
            }
        } else {
            List<NavigatorInfo> navigatorInfoList = navigatorActionData.getNavigatorInfoList();
            List<List<NavigatorInfo>> multiNavigatorInfos = navigatorActionData.getNewActionList();

            // When both lists are present, the nested one is used and the flat list is ignored.
            if (null != multiNavigatorInfos && multiNavigatorInfos.size() > 0) {
                setNewAction(activity, callback, actionBarOptions, bottomPopWindowBackgroundView, ActionBarIconColor, firstActionView, secondActionView, thirdActionView, multiNavigatorInfos);
            } else if (null != navigatorInfoList) {
                // An empty list stops here, leaving the action text hidden as set above.
                if (navigatorInfoList.size() == 0) {
                    return;
                } else if (navigatorInfoList.size() == 1) {
                    NavigatorInfo navigatorInfo = navigatorInfoList.get(0);
                    setOneJSAction(activity, callback, navigatorInfo, actionBarOptions, ActionBarIconColor, firstActionView, activity.getHJActionBar().getActionText());
                } else if (navigatorInfoList.size() > 1) {
                    // Several actions are reached through the first icon, made visible here with
                    // the action text hidden, and passed to setMoreJSAction together with the
                    // popup background view.
                    firstActionView.setVisibility(View.VISIBLE);
                    activity.getHJActionBar().getActionText().setVisibility(View.GONE);
                    setMoreJSAction(activity, callback, navigatorInfoList, bottomPopWindowBackgroundView, ActionBarIconColor, firstActionView);
                }
            }
        }
    }
}
