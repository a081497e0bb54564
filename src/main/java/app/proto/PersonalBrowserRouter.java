/*
 * A single shared router opens in-app web pages in the X5 web container and keeps the tags of the
 * pages it opened, so JavaScript calls can later be pushed to one page or to all of them. The
 * chain runs startBrowser to startBrowserWithShare to openBrowser to openWithRedirectCheck.
 * openBrowser fills the options builder and wraps URL loading. openWithRedirectCheck resolves
 * short links off the main thread and then starts the page on the main thread. The tag comes back
 * at once, before the page starts. onTrimMemory and refreshClubAuthOnResume share a background
 * flag, so that an account refresh runs once after the app comes back to the foreground.
 */
package app.proto;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;

import com.quavivik.browser.WebBrowserAccountHelper;
import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserJSEvent;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;
import com.quavivik.browser.manager.X5HJAccountHelper;
import com.quavivik.ralnotor.browser.R;
import com.quavivik.ralnotor.browser.activity.CommonTransparentHeaderWebActivity;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.share.model.ShareModel;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalBrowserRouter implements BrowserWebView {
    public static final String LOG_TAG = "cc_browser_sdk";

    public static final String TYPE_KEY = "type";

    /**
     * Gets one timestamp tag per openWithRedirectCheck call, added before the page is started; the
     * shown code never removes tags, so the notifyAll methods reach every tag recorded since the
     * router was created.
     */
    private Set<String> tags = new HashSet<>();
    /**
     * Keyed by the plugin's concrete class, so adding a second plugin of the same class replaces
     * the first one but keeps its place in insertion order, which is the order findHandler asks
     * them.
     */
    private Map<Class<? extends BrowserPlugin>, BrowserPlugin> plugins = new LinkedHashMap<>();

    private HeaderStyleProvider provider;

    /**
     * web容器中分享按钮点击回调接口
     */
    private BaseHJWebBrowserSDK.ShareCallback shareCallback = new BaseHJWebBrowserSDK.ShareCallback() {
        @Override
        public void onShare(final Activity activity, ShareModel shareModel) {
            // The share tag is expected to be a JSON object string; each key is copied into the
            // report parameters, and the "type" key also picks the share type. Example:
            // {"type":5,"from":"home"} gives both entries and type 5. Malformed JSON is only
            // printed, and any keys read before the error are kept.
            Map<String, Object> extraParams = new HashMap<>();

            String mTag = (String) shareModel.mTag;
            int type = 3;
            if (!TextUtils.isEmpty(mTag)) {
                try {
                    JSONObject jsonObject = new JSONObject(mTag);
                    for (Iterator iterator = jsonObject.keys(); iterator.hasNext(); ) {
                        String key = (String) iterator.next();
                        Object value = jsonObject.get(key);
                        Logger4.d(LOG_TAG, String.format("tag: key = %s, val = %s", key, value));
                        extraParams.put(key, value);
                        if (TYPE_KEY.equals(key)) {
                            // optInt falls back to the current type when the value can't be read
                            // as a number, so "abc" keeps 3 while "7" becomes 7.
                            type = jsonObject.optInt(key, type);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ShareReportListener shareReportListener = new ShareReportListener(activity);
            shareReportListener.setExtraParams(extraParams);

            ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder();
            shareDialogBuilder.setActivity(activity)
                    .setTitle(activity.getString(R.string.cc_browser_share_to_platform))
                    .setShareModel(ShareParams.fromShareModelWithType(shareModel, type))
                    .setUrl(shareModel.shareTitle + shareModel.link)
                    .setCopyListener(new ShareDialog.CopyListener() {
                        @Override
                        public void onCopy() {
                            Logger4.d(LOG_TAG, "onExtraSuccess");
                        }
                    }).setStatusListener(shareReportListener);

            ShareDialog shareDialog = shareDialogBuilder.build();
            shareDialog.buildDialog();
            shareDialog.show();

        }
    };

    private X5HJWebBrowserSDK.WebViewCallback webViewCallback = new DefaultWebViewCallback();

    /**
     * The instance is created when getInstance first loads this class, and JVM class
     * initialisation ensures that happens once, even across threads.
     */
    static class Holder {
        public static final PersonalBrowserRouter INSTANCE = new PersonalBrowserRouter();

        private Holder() {
        }
    }

    public static PersonalBrowserRouter getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        BrowserApi.getInstance().init(context);
    }


    public void addPlugin(BrowserPlugin plugin) {
        plugins.put(plugin.getClass(), plugin);
    }

    public void removePlugin(Class<? extends BrowserPlugin> clazz) {
        plugins.remove(clazz);
    }

    public void setProvider(HeaderStyleProvider provider) {
        this.provider = provider;
    }

    public void clearPlugins() {
        plugins.clear();
    }

    /**
     * Both the X5 cookie store and the system WebView cookie store are emptied. From API 21 the
     * removals run with no callback and flush persists them; older versions go through
     * CookieSyncManager start, stop and sync.
     */
    public void clearCookies(Context context) {
        // Clear X5 WebView cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.tencent.smtt.sdk.CookieManager.getInstance().removeAllCookies(null);
            com.tencent.smtt.sdk.CookieManager.getInstance().removeSessionCookies(null);
            com.tencent.smtt.sdk.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            com.tencent.smtt.sdk.CookieManager cookieManager = com.tencent.smtt.sdk.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }

        // Clear system WebView cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
            android.webkit.CookieManager.getInstance().removeSessionCookies(null);
            android.webkit.CookieManager.getInstance().flush();
        } else {
            android.webkit.CookieSyncManager cookieSyncManager = android.webkit.CookieSyncManager.createInstance(context);
            cookieSyncManager.startSync();
            android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncManager.stopSync();
            cookieSyncManager.sync();
        }
    }

    public String startBrowser(Context context, String title, String url) {
        return startBrowserWithShare(context, title, url, true);
    }

    public String startBrowserWithShare(Context context, String title, String url, boolean isShare) {
        // Defaults: a new JsEventBridge per call, portrait orientation, the router's own callbacks
        // and no lifecycle callback.
        return openBrowser(context, title, url, new JsEventBridge(), isShare, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, webViewCallback, shareCallback, null);
    }

    /**
     * fullScreen is passed straight to setRequestedOrientation, so it takes an ActivityInfo
     * orientation constant.
     */
    public <T extends X5WebBrowserJSEvent> String openBrowser(Context context, String title, String url, T jsEventListener, boolean isShare, int fullScreen, X5HJWebBrowserSDK.WebViewCallback callback, BaseHJWebBrowserSDK.ShareCallback shareCallback, X5WebBrowserLifeCycleCallback webBrowserLifeCycleCallback) {

        Logger4.d(LOG_TAG, "start common webbrowser, url is :" + url);
        X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder = BrowserApi.getInstance().getX5Options(context);
        // A null options builder from BrowserApi stops the launch with an exception before
        // anything opens.
        if (builder == null) {
            throw new IllegalArgumentException("You must implement the method named getWebBrowserOptionsBuilder of CCBrowserApi");
        }
        if (!TextUtils.isEmpty(title)) {
            builder.setWebBrowserTitle(title);
        }

        builder.setIsShareDefaultMenu(isShare)
                .setShareCallback(shareCallback)
                .setRequestedOrientation(fullScreen)
                .setBackPressedCallback(new X5HJWebBrowserSDK.BackPressedCallback() {
                    @Override
                    public boolean onBackPressed(WebView webView) {
                        return false;
                    }
                }).setWebViewCallback(new X5HJWebBrowserSDK.WebViewCallback() {
                    @Override
                    public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                        // A page the url filter blocks is not loaded.
                        if (urlFilter != null && urlFilter.shouldBlock(url)) {
                            return true;
                        }
                        String currentUrl = webView.getUrl();
                        // With no current page, as on the first load, the target loads in place
                        // and the given callback is not asked.
                        if (TextUtils.isEmpty(currentUrl)) {
                            return false;
                        }
                        Pattern pattern1 = Pattern.compile("https?://\\w*(m|www).learnhub.example/(inst|u)/\\w+", Pattern.CASE_INSENSITIVE);
                        Pattern pattern2 = Pattern.compile("https?://\\w*zt.learnhub.example", Pattern.CASE_INSENSITIVE);
                        Pattern pattern3 = Pattern.compile("https?://\\w*(m|www).learnhub.example/(m/)?group", Pattern.CASE_INSENSITIVE);
                        Matcher matcher1 = pattern1.matcher(currentUrl);
                        Matcher matcher2 = pattern2.matcher(currentUrl);
                        Matcher matcher3 = pattern3.matcher(url);
                        // group links opened from an institution, user or topic page stay in this WebView
                        if ((matcher1.find() || matcher2.find()) && matcher3.find()) {
                            return false;
                        } else if (callback != null) {
                            return callback.shouldOverrideUrlLoading(webView, url);
                        } else {
                            return false;
                        }
                    }
                });
        return openWithRedirectCheck(context, url, jsEventListener, builder, webBrowserLifeCycleCallback);


    }

    public <T extends X5WebBrowserJSEvent> String openWithRedirectCheck(final Context context, final String url, final T jsEventListener, final X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder, final X5WebBrowserLifeCycleCallback webBrowserLifeCycleCallback) {
        // Two opens in the same millisecond get the same tag and share one entry in tags.
        final String tag = String.valueOf(System.currentTimeMillis());
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                String resultUrl = url;

                // Without any network the original URL is used at once and no redirect request is
                // made.
                if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
                    e.onNext(url);
                    e.onComplete();
                    return;
                }

                // 针对地址中不含站点关键字的短链做重定向
                if (!url.contains("learnhub") && !url.contains("brightlearn") && !url.contains("blfile") && !url.contains("blapi")) {
                    resultUrl = resolveRedirect(resultUrl);
                }

                Logger4.d(LOG_TAG, "获得重定向URL redirectUrl: " + resultUrl);
                e.onNext(!TextUtils.isEmpty(resultUrl) ? resultUrl : url);
                e.onComplete();
            }
        }).subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                       @Override
                       public void accept(String redirectUrl) throws Exception {
                           // The tag is set here, on the main thread after redirect resolution, so
                           // a caller that notifies right after getting the tag may reach a page
                           // that doesn't exist yet.
                           builder.setTag(tag);

                           builder.setWebBrowserLifeCycleCallback(new BrowserLifeCycleCallback(webBrowserLifeCycleCallback));
                           // The transparent-header path doesn't receive jsEventListener; only the
                           // X5 SDK start below is given it.
                           if (provider != null && provider.needShowTransparentHeader(context, redirectUrl)) {
                               Logger4.d("CCBrowserSdk: needShowTranparentHeader: url->" + redirectUrl);
                               builder.setForbidReloadAfterSyncSameAccount(false);
                               CommonTransparentHeaderWebActivity.Companion.start(context, redirectUrl, builder.build());
                           } else {
                               X5HJWebBrowserSDK.getInstance().start(context, redirectUrl, jsEventListener, builder.build());
                           }
                       }
                   }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable error) throws Exception {
                                // On failure only a log line is written and no page is started,
                                // although the tag is still recorded.
                                Logger4.d(LOG_TAG, "获得重定向URL失败 msg: " + error.getMessage());
                            }
                        });
        // Runs as soon as the chain is subscribed, not after the page opens.
        tags.add(tag);
        Logger4.d(LOG_TAG, "打开web容器 tag = " + tag);


        return tag;
    }

    public void notifyAllTags(String functionName, String arguments) {
        for (String tag : tags) {
            X5HJWebBrowserSDK.getInstance().notifyJS(tag, functionName, arguments);
        }
    }

    public void notifyAllTagsJs(String arguments) {
        for (String tag : tags) {
            X5HJWebBrowserSDK.getInstance().notifyJS(tag, arguments);
        }
    }

    public void notifyTagWithValue(String tag, String functionName, String arguments) {
        X5HJWebBrowserSDK.getInstance().notifyJS(tag, functionName, arguments);
    }

    public void notifyTag(String tag, String arguments) {
        X5HJWebBrowserSDK.getInstance().notifyJS(tag, arguments);
    }

    public X5HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return webViewCallback;
    }

    public BaseHJWebBrowserSDK.ShareCallback getShareCallback() {
        return shareCallback;
    }

    /**
     * Works with onTrimMemory: the refresh runs only if the app was marked as in the background,
     * and clearing the flag keeps it to one refresh per return.
     */
    public void refreshClubAuthOnResume(Context context) {
        Logger4.d(LOG_TAG, "refreshClubAuthOnActivityResume");
        if (WebBrowserAccountHelper.instance().getIsBackGround()) {
            X5HJAccountHelper.refreshClubAuthForNeed(context, "check_in_lifecycle");
            WebBrowserAccountHelper.instance().setIsBackGround(false);
        }
    }

    public void onTrimMemory(int level) {
        Logger4.d(LOG_TAG, "refreshClubAuthOnTrimMemory: level = " + level);
        // TRIM_MEMORY_UI_HIDDEN (20) and higher levels mean the UI is no longer visible. A level
        // of 15 (RUNNING_CRITICAL) leaves the flag unchanged.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            WebBrowserAccountHelper.instance().setIsBackGround(true);
        }
    }


    /**
     * Returns the first non-null route in plugin insertion order, or null when there are no
     * plugins or none matches.
     */
    protected RouteEntry findHandler(String uri) {
        RouteEntry action = null;
        for (BrowserPlugin plugin : plugins.values()) {
            action = plugin.getRoute(uri);
            if (action != null) {
                break;
            }
        }

        return action;
    }


    // Reads the Location header without following the redirect; relative locations are resolved against the url
    private String resolveRedirect(String url) {
        String result = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            String location = conn.getHeaderField("Location");
            if (!TextUtils.isEmpty(location)) {
                if (location.startsWith(File.separator)) {
                    URL base = new URL(url);
                    url = base.getProtocol() + "://" + base.getAuthority();
                    location = url + location;
                }
                result = location;
            }

            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    private BrowserUrlFilter urlFilter;

    @Override
    public void setUrlFilter(BrowserUrlFilter filter) {
        this.urlFilter = filter;
    }
}
