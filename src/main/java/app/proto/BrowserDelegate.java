package app.proto;

import android.content.Context;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.X5WebBrowserOptions;

/**
 * The browser set-up BrowserApi forwards to: initialisation, the app's default action bar and X5
 * browser options, and opening pages (optionally reporting the dialog a page shows).
 */
public interface BrowserDelegate {
    void init(Context context);

    ActionBarOptions getActionBarOptions(Context context);

    X5WebBrowserOptions.X5WebBrowserOptionsBuilder getX5Options(Context context);

    void openUrlWithCallback(Context context, String url, String callbackKey, String channelName, DialogCallback callback);

    void openWithCallback(Context context, String callbackKey, String params, DialogCallback callback);

    void openUrl(Context context, String url);

    void showConfirm(Context context, String message, String positive, String negative, BrowserDialogCallback callback);

    void showAlert(Context context, String message, String button, BrowserDialogCallback callback);
}
