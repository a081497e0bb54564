package com.quavivik.browser.base;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.ActionBarOptions;
import com.quavivik.browser.option.BaseWebBrowserOptions;
import com.quavivik.browser.sonic.X5SonicRuntimeImpl;
import com.quavivik.share.model.ShareModel;
import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

import java.util.HashMap;
import java.util.Locale;

/**
 * What the system-WebView SDK ({@code HJWebBrowserSDK}) and the X5 SDK ({@code X5HJWebBrowserSDK})
 * share: the share, mini-program, navigation-bar and cookie callbacks the host app sets, the
 * default action bar options, the locale, the Sonic switch and the X-USER-DOMAIN header value.
 */
public abstract class BaseHJWebBrowserSDK {

    /** Value of the X-USER-DOMAIN header every page load carries. */
    private static String sXUserDomain = "";

    protected ShareCallback mShareCallback;
    protected MiniProgramShareCallback mMiniProgramShareCallback;
    protected ActionBarOptions mActionBarOptions;
    protected Locale mLocale;
    private NavigationCallback mNavigationCallback;
    private AddExternalCookieCallback mAddExternalCookieCallback;
    private boolean mIsEnableSonic;

    public static String getxUserDomain() {
        return sXUserDomain;
    }

    public static void setxUserDomain(String userDomain) {
        sXUserDomain = userDomain == null ? "" : userDomain;
    }

    /** The user domain of the app's package: "cc" for this product, "hj" for the others. */
    protected void configXUserDomain() {
        if (!sXUserDomain.isEmpty()) {
            return;
        }
        try {
            String packageName = app.proto.AppConfig5.getInstance().getContext().getPackageName();
            setxUserDomain("com.quavivik.ralnotor".equals(packageName) ? "cc" : "hj");
        } catch (RuntimeException e) {
            // No application context yet: the header stays empty.
            e.printStackTrace();
        }
    }

    /** Starts the Sonic engine once; the WebView layouts open their sessions on it. */
    protected void createEngine(Context context) {
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new X5SonicRuntimeImpl(context.getApplicationContext(), null), new SonicConfig.Builder().build());
        }
    }

    public boolean getIsEnableSonic() {
        return mIsEnableSonic;
    }

    public void setIsEnableSonic(boolean enableSonic) {
        mIsEnableSonic = enableSonic;
    }

    public ShareCallback getShareCallback() {
        return mShareCallback;
    }

    public void setShareCallback(ShareCallback shareCallback) {
        mShareCallback = shareCallback;
    }

    public MiniProgramShareCallback getMiniProgramShareCallback() {
        return mMiniProgramShareCallback;
    }

    public void setMiniProgramShareCallback(MiniProgramShareCallback callback) {
        mMiniProgramShareCallback = callback;
    }

    public NavigationCallback getNavigationCallback() {
        return mNavigationCallback;
    }

    public void setNavigationCallback(NavigationCallback navigationCallback) {
        mNavigationCallback = navigationCallback;
    }

    public AddExternalCookieCallback getAddExternalCookieCallback() {
        return mAddExternalCookieCallback;
    }

    public void setAddExternalCookieCallback(AddExternalCookieCallback callback) {
        mAddExternalCookieCallback = callback;
    }

    public ActionBarOptions getActionBarOptions() {
        return mActionBarOptions;
    }

    public Locale getLocale() {
        return mLocale;
    }

    public void setLocale(Locale locale) {
        mLocale = locale;
    }

    public abstract BaseWebBrowserOptions getWebBrowserOptions();

    public abstract BaseWebBrowserOptions getWebBrowserOptions(String instanceName);

    public abstract BaseWebBrowserOptions getLastWebBrowserOptions();

    public abstract BaseWebBrowserOptions getFragmentWebBrowserOptions();

    public abstract BaseWebBrowserOptions getFragmentWebBrowserOptions(String instanceName);

    public abstract void notifyJS(String instanceName, String eventKey);

    public abstract void notifyJS(String instanceName, String eventKey, String content);

    public void x5Preload(Context context, String url) {
    }

    public void broadcastToJS(String eventKey) {
    }

    public void broadcastToJS(String eventKey, String data) {
    }

    /** The page's share button: the host app shows its own share panel. */
    public interface ShareCallback {
        void onShare(Activity activity, ShareModel shareModel);
    }

    /** A page's mini-program share. */
    public interface MiniProgramShareCallback {
        void onShareMiniProgram(Activity activity, ShareModel shareModel);
    }

    /** Dark or light navigation bar for the browser screens. */
    public interface NavigationCallback {
        void setNavigationDarkTheme(Activity activity, boolean darkTheme);
    }

    /** Extra cookies (name to value) the host app writes for every web domain. */
    public interface AddExternalCookieCallback {
        HashMap<String, String> getExternalCookie();
    }
}
