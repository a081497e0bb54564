/*
 * Launches a web view screen from any Context through a chain of deprecated start overloads that
 * fill in defaults. All of them end in the seven-argument form, except the WebBrowserOptions
 * variant, which hands off to the superclass launcher. The seven-argument form stores the JS
 * bridge event and the SDK's action bar options in the WebBrowserInstanceManager singleton under a
 * key made from the current time. It then puts that key, the URL and three display flags into the
 * Intent. It also writes the finish listener into a static field, and the class implements
 * WebBrowserLifeCycleCallback with every hook empty.
 */
package com.quavivik.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavivik.browser.view.HJWebView;
import com.quavivik.browser.view.HJWebViewActivity;

import app.proto.JSBridge;

@Deprecated
public class JSWebViewActivity extends HJWebViewActivity implements WebBrowserLifeCycleCallback
{

    public static final String JS_WEB_VIEW_STATUS_BAR_COLOR   = "web_view_status_bar_color";

    /**
     * Extra key written into the launch Intent by the seven-argument start, like the keys below.
     */
    public static final String JS_WEB_VIEW_IS_SHOW_ACTIONBAR  = "web_view_is_show_actionbar";

    public static final String JS_WEB_VIEW_IS_PASS_BACK       = "web_view_is_pass_back";

    public static final String JS_WEB_VIEW_IS_SUPPORT_SHARE   = "web_view_is_support_share";

    public static final String JS_WEB_VIEW_URL                = "web_view_url";

    /**
     * The extra holds the launch time in milliseconds as a decimal string, the same key under
     * which start stored the event and action bar options.
     */
    public static final String JS_WEB_VIEW_JS_EVENT_KEY_OF_TIME = "web_view_js_event_key_of_time";

    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T event, JSWebViewActivityListener listener)
    {
        // Defaults for this form are action bar shown, no pass-back and sharing supported, with
        // the given listener kept.
        start(context,
                url,
                event,
                true,
                false,
                true,
                listener);
    }

    @Deprecated
    public static void start(Context context, String url)
    {
        // Goes through start(context, url, true) and then the four-argument form with a null
        // event, so the chain ends with action bar shown, pass-back off, sharing on and no
        // listener.
        start(context, url, true);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T event)
    {
        start(context, url, event, true);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context, String url, T event, boolean isShowActionBar)
    {
        start(context, url, event, isShowActionBar, false);
    }

    @Deprecated
    public static void start(Context context, String url, boolean isShowActionBar)
    {
        // The null event is passed down unchanged to the seven-argument form and stored under the
        // launch key there.
        start(context, url, null, isShowActionBar);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context,
            String url,
            T event,
            boolean isShowActionBar,
            boolean isPassBack)
    {
        start(context,
                url,
                event,
                isShowActionBar,
                isPassBack,
                true);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context,
            String url,
            T event,
            boolean isShowActionBar,
            boolean isPassBack,
            boolean isSupportShare)
    {
        start(context,
                url,
                event,
                isShowActionBar,
                isPassBack,
                isSupportShare,
                null);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context,
            String url,
            T event,
            boolean isShowActionBar,
            boolean isPassBack,
            boolean isSupportShare,
            JSWebViewActivityListener listener)
    {
        // The field is static, so each launch overwrites it, and the overloads without a listener
        // set it to null.
        sJSWebViewActivityListener = listener;
        ActionBarOptions options = HJWebBrowserSDK.getInstance().getActionBarOptions();
        // The millisecond timestamp is the lookup key that ties this launch's event and options to
        // the JS_WEB_VIEW_JS_EVENT_KEY_OF_TIME extra below.
        String time = String.valueOf(System.currentTimeMillis());
        WebBrowserInstanceManager.getInstance().putJSEvent(time, event);
        WebBrowserInstanceManager.getInstance().putActionBarOption(time,
                options);
        Intent jsIntent = new Intent(context, JSWebViewActivity.class);
        // Starting an activity from a Context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            jsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        jsIntent.putExtra(JS_WEB_VIEW_URL,
                url);
        jsIntent.putExtra(JS_WEB_VIEW_IS_SHOW_ACTIONBAR,
                isShowActionBar);
        jsIntent.putExtra(JS_WEB_VIEW_IS_PASS_BACK,
                isPassBack);
        jsIntent.putExtra(JS_WEB_VIEW_IS_SUPPORT_SHARE,
                isSupportShare);
        jsIntent.putExtra(JS_WEB_VIEW_JS_EVENT_KEY_OF_TIME,
                time);
        context.startActivity(jsIntent);
    }

    @Deprecated
    public static <T extends JSBridge> void start(Context context,
            String url,
            T event,
            WebBrowserOptions options)
    {
        // Bypasses the extras, the time key and the listener handling above; the superclass
        // launcher takes the options object instead.
        HJWebViewActivity.start(context,
                url,
                event,
                options);
    }

    /**
     * Returns the mUrl field inherited from the superclass.
     */
    public String getCurrentUrl()
    {
        return mUrl;
    }

    /**
     * Lifecycle hooks required by WebBrowserLifeCycleCallback; each one here is a no-op.
     */
    @Override
    public void onWebCreate(Context context, HJWebView webView)
    {

    }

    @Override
    public void onSaveInstanceState(Context context, HJWebView webView, Bundle outState)
    {

    }

    @Override
    public void onWebActivityResult(Context context, HJWebView webView, int requestCode, int resultCode, Intent data)
    {

    }

    @Override
    public void onWebDestroy(Context context, HJWebView webView)
    {

    }

    @Override
    public void onWebStop(Context context, HJWebView webView)
    {

    }

    @Override
    public void onWebResume(Context context, HJWebView webView)
    {

    }

    @Override
    public void onWebPause(Context context, HJWebView webView)
    {

    }

}
