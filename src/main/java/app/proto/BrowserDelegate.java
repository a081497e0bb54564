package app.proto;

import android.content.Context;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.X5WebBrowserOptions;

/**
 * What the app supplies to the browser: its set-up, the look of the browser pages and how a page
 * is opened. BrowserApi forwards to the delegate the app sets (CCBrowserApi).
 */
public interface BrowserDelegate {
    void init(Context context);

    ActionBarOptions getActionBarOptions(Context context);

    /** A new options builder with the app's defaults; callers add their own settings to it. */
    X5WebBrowserOptions.X5WebBrowserOptionsBuilder getX5Options(Context context);

    void openUrlWithCallback(Context context, String url, String callbackKey, String channelName, DialogCallback callback);

    void openWithCallback(Context context, String callbackKey, String params, DialogCallback callback);

    void openUrl(Context context, String url);
}
