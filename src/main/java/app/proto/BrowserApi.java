/*
 * Exposes one shared instance that implements the browser interface by forwarding every call
 * unchanged to a delegate. setDelegate must run before any other method, because each method
 * dereferences the delegate directly.
 */
package app.proto;

import android.content.Context;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.X5WebBrowserOptions;

public class BrowserApi implements BrowserDelegate {
    private BrowserDelegate delegate;

    /**
     * The JVM initializes this holder class only when getInstance first touches it, and only once,
     * so concurrent first calls still receive a single instance.
     */
    static class SingletonHolder {
        public static final BrowserApi INSTANCE = new BrowserApi();

        private SingletonHolder() {}
    }

    public static BrowserApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaces any earlier delegate; later calls on the shared instance go to the new one,
     * including calls from code that fetched the instance earlier.
     */
    public void setDelegate(BrowserDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    @Override
    public ActionBarOptions getActionBarOptions(Context context) {
        return delegate.getActionBarOptions(context);
    }

    @Override
    public X5WebBrowserOptions.X5WebBrowserOptionsBuilder getX5Options(Context context) {
        return delegate.getX5Options(context);
    }

    @Override
    public void openUrlWithCallback(Context context, String url, String callbackKey, String channelName, DialogCallback callback) {
        delegate.openUrlWithCallback(context, url, callbackKey, channelName, callback);
    }

    @Override
    public void openWithCallback(Context context, String callbackKey, String params, DialogCallback callback) {
        delegate.openWithCallback(context, callbackKey, params, callback);
    }

    @Override
    public void openUrl(Context context, String url) {
        delegate.openUrl(context, url);
    }

    @Override
    public void showConfirm(Context context, String message, String positive, String negative, BrowserDialogCallback callback) {
        delegate.showConfirm(context, message, positive, negative, callback);
    }

    @Override
    public void showAlert(Context context, String message, String button, BrowserDialogCallback callback) {
        delegate.showAlert(context, message, button, callback);
    }
}
