package app.proto;

import android.content.Context;
import android.graphics.Color;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.HJWebBrowserSDK;
import com.quavivik.browser.WebBrowserOptions;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.account.AccountIntruder;

/**
 * The app's browser delegate, set on BrowserApi when the core module starts
 * (CoreModuleBridge.initBrowser). The X5 SDK runs on the system WebView: no X5 core is downloaded;
 * the system-WebView SDK (HJWebBrowserSDK) is set up with the same defaults.
 */
public class CCBrowserApi implements BrowserDelegate {

    @Override
    public void init(Context context) {
        X5HJWebBrowserSDK.getInstance().setForceSysWebView();
        // The system-WebView browser (HJWebViewActivity: H5 pay, pages opened through
        // HJWebBrowserSDK) gets the same bar and defaults. Its init hands X5 a copy of them, which
        // the next line replaces with the app's X5 options.
        HJWebBrowserSDK.getInstance().init(context, new WebBrowserOptions.WebBrowserOptionsBuilder()
                .setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true)
                .setIsShareDefaultMenu(true)
                .setActionBarOptions(getActionBarOptions(context))
                .build());
        X5HJWebBrowserSDK.getInstance().init(context, getX5Options(context).build());
        // Pages read the signed-in user's token (and trade it for the web login cookie) through AccountIntruder.
        AccountIntruder.getInstance().setAccountHandler(new BrowserAccountHandler());
    }

    /** A white bar with dark title and icons. */
    @Override
    public ActionBarOptions getActionBarOptions(Context context) {
        return new ActionBarOptions.ActionBarOptionsBuilder()
                .setBackgroundColor(Color.WHITE)
                .setTitleColor(0xFF333333)
                .setIconColor(0xFF333333)
                .build();
    }

    @Override
    public X5WebBrowserOptions.X5WebBrowserOptionsBuilder getX5Options(Context context) {
        return new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                .setIsShowActionBar(true)
                .setIsShowLoadingProgressBar(true)
                .setIsShareDefaultMenu(true)
                .setActionBarOptions(getActionBarOptions(context));
    }

    /** Opens the page in the app browser; no caller passes a key, channel or callback yet, so they are not used. */
    @Override
    public void openUrlWithCallback(Context context, String url, String callbackKey, String channelName, DialogCallback callback) {
        openUrl(context, url);
    }

    /** Without a url there is no page to open, so nothing happens. */
    @Override
    public void openWithCallback(Context context, String callbackKey, String params, DialogCallback callback) {
    }

    @Override
    public void openUrl(Context context, String url) {
        PersonalBrowserRouter.getInstance().startBrowser(context, "", url);
    }

    /** A plain alert dialog; the tapped button goes to the callback. */
    @Override
    public void showConfirm(Context context, String message, String positive, String negative, final BrowserDialogCallback callback) {
        DialogHelper.showConfirmDialog(context, message, positive, negative, new Startable() {
            @Override
            public void start() {
                callback.onPositive();
            }

            @Override
            public void stop() {
                callback.onNegative();
            }
        });
    }

    @Override
    public void showAlert(Context context, String message, String button, final BrowserDialogCallback callback) {
        DialogHelper.showConfirmDialog(context, message, button, new Startable() {
            @Override
            public void start() {
                callback.onConfirm();
            }

            @Override
            public void stop() {
            }
        });
    }
}
