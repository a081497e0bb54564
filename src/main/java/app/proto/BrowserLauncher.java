/*
 * Keeps one process-wide launcher, reachable through getInstance() or get(), that does two jobs.
 * It holds the JS route tables in registration order, and getRoute walks them and returns the
 * first match. Every open-style method ends in PersonalBrowserRouter: the title forms funnel into
 * the two openUrl overloads, and the JS-bridge forms pass their arguments straight through. Each
 * one returns whatever string the router returns.
 */
package app.proto;

import android.content.Context;

import com.quavivik.browser.X5HJWebBrowserSDK;
import com.quavivik.browser.X5WebBrowserJSEvent;
import com.quavivik.browser.X5WebBrowserLifeCycleCallback;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.base.BaseHJWebBrowserSDK;

import java.net.MalformedURLException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens web pages in the app's browser and holds the JS route tables the modules register: a
 * JS call by name is answered by the first registered table that has a route of that name.
 */
public class BrowserLauncher {

    /**
     * Created eagerly when the class loads, so both accessors always return this same object.
     */
    private static final BrowserLauncher INSTANCE = new BrowserLauncher();

    /**
     * Iteration works on a snapshot, so unregister can remove entries inside its own loop and
     * getRoute is not disturbed by a registration running at the same moment; every add or remove
     * copies the array.
     */
    private final List<AbstractJsRegistry> registries = new CopyOnWriteArrayList<>();

    public static BrowserLauncher getInstance() {
        return INSTANCE;
    }

    public static BrowserLauncher get() {
        return INSTANCE;
    }

    /**
     * There is no duplicate check: registering the same table twice adds it twice, and getRoute
     * sees it at its first position.
     */
    public void register(AbstractJsRegistry registry) {
        registries.add(registry);
    }

    public void registerHandler(AbstractJsRegistry registry) {
        register(registry);
    }

    /** Drops every table of that class. */
    public void unregister(Class<? extends AbstractJsRegistry> clazz) {
        // isInstance also matches subclasses of clazz. The loop runs over a snapshot, so a table
        // registered twice is found twice and both copies are removed.
        for (AbstractJsRegistry registry : registries) {
            if (clazz.isInstance(registry)) {
                registries.remove(registry);
            }
        }
    }

    /**
     * Tables are asked in registration order. If A and then B both define a route named "share",
     * A's entry is returned. The result is null when no table has the name, or when no table is
     * registered.
     */
    public RouteEntry getRoute(String name) {
        for (AbstractJsRegistry registry : registries) {
            RouteEntry entry = registry.getRoute(name);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }

    public String openUrl(Context context, String title, String url) {
        return PersonalBrowserRouter.getInstance().startBrowser(context, title, url);
    }

    public String openUrl(Context context, String title, String url, boolean isShare) {
        return PersonalBrowserRouter.getInstance().startBrowserWithShare(context, title, url, isShare);
    }

    /**
     * open, openBrowser, openPage and openUrlWithOptions with a title are plain aliases; whichever
     * is called, the router gets the same arguments.
     */
    public String open(Context context, String title, String url) {
        return openUrl(context, title, url);
    }

    public String open(Context context, String title, String url, boolean isShare) {
        return openUrl(context, title, url, isShare);
    }

    public String openBrowser(Context context, String title, String url, boolean isShare) {
        return openUrl(context, title, url, isShare);
    }

    public String openPage(Context context, String title, String url, boolean isShare) {
        return openUrl(context, title, url, isShare);
    }

    public String openUrlWithOptions(Context context, String title, String url, boolean isShare) {
        return openUrl(context, title, url, isShare);
    }

    /**
     * These two forms go to the three-argument openUrl, which calls startBrowser with no share
     * flag.
     */
    public String openPageSimple(Context context, String title, String url) {
        return openUrl(context, title, url);
    }

    public String openWebPage(Context context, String title, String url) {
        return openUrl(context, title, url);
    }

    /** Opens url with the caller's JS bridge and browser options (after the router's redirect check). */
    public <T extends X5WebBrowserJSEvent> String openBrowser(Context context, String url, T jsEvent, X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder, X5WebBrowserLifeCycleCallback callback) {
        return PersonalBrowserRouter.getInstance().openWithRedirectCheck(context, url, jsEvent, builder, callback);
    }

    /**
     * This is an alias of the five-argument openBrowser, so it also goes through the router's
     * redirect check.
     */
    public <T extends X5WebBrowserJSEvent> String open(Context context, String url, T jsEvent, X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder, X5WebBrowserLifeCycleCallback callback) {
        return openBrowser(context, url, jsEvent, builder, callback);
    }

    /** The router's full form: the caller's JS bridge, share flag, orientation and callbacks. */
    public <T extends X5WebBrowserJSEvent> String openPageWithCallbacks(Context context, String title, String url, T jsEvent, boolean isShare, int orientation, X5HJWebBrowserSDK.WebViewCallback webViewCallback, BaseHJWebBrowserSDK.ShareCallback shareCallback, X5WebBrowserLifeCycleCallback callback) {
        return PersonalBrowserRouter.getInstance().openBrowser(context, title, url, jsEvent, isShare, orientation, webViewCallback, shareCallback, callback);
    }

    /**
     * Both getters return whatever callback the router holds when they are called.
     */
    public BaseHJWebBrowserSDK.ShareCallback getShareCallback() {
        return PersonalBrowserRouter.getInstance().getShareCallback();
    }

    public X5HJWebBrowserSDK.WebViewCallback getWebViewCallback() {
        return PersonalBrowserRouter.getInstance().getWebViewCallback();
    }

    /** Sets the browser up (BrowserApi's delegate must be set first). */
    public void init(Context context) {
        PersonalBrowserRouter.getInstance().init(context);
    }

    /** Drops every table. */
    public void reset() {
        // After this, getRoute returns null for every name until tables are registered again.
        registries.clear();
    }

    public PersonalBrowserRouter getBrowser() {
        return PersonalBrowserRouter.getInstance();
    }

    /** Pages the interceptor takes open in the transparent-header container; a bad url opens normally. */
    public void setUrlInterceptor(final BrowserUrlInterceptor interceptor) {
        // The interceptor is wrapped as the router's HeaderStyleProvider, so it is asked about
        // each page inside needShowTransparentHeader.
        PersonalBrowserRouter.getInstance().setProvider(new HeaderStyleProvider() {
            @Override
            public boolean needShowTransparentHeader(Context context, String url) {
                // Only MalformedURLException is caught here; a runtime exception from the
                // interceptor reaches the router.
                try {
                    return interceptor.shouldIntercept(context, url);
                } catch (MalformedURLException e) {
                    return false;
                }
            }
        });
    }
}
