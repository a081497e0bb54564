package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quavivik.browser.X5WebBrowserInstanceManager;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.browser.view.X5HJWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J52: the app opens a web page through PersonalBrowserRouter (the browser delegate the core
 * module sets); the page opens in the X5 browser activity with the app's JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalBrowserRouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted() throws InterruptedException {
        // The redirect check runs on the common scheduler; the page opens back on the main thread.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void aPageOpensInTheBrowserWithTheAppsJsBridge() throws InterruptedException {
        String tag = PersonalBrowserRouter.getInstance().startBrowser(activity, "Help", "https://m.learnhub.example/help");

        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(X5HJWebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://m.learnhub.example/help", intent.getStringExtra("web_view_url"));
        String key = intent.getStringExtra("web_view_js_event_key_of_time");
        assertTrue(X5WebBrowserInstanceManager.getInstance().getJSEvent(key) instanceof JsEventBridge);
        X5WebBrowserOptions options = (X5WebBrowserOptions) X5WebBrowserInstanceManager.getInstance().getWebBrowserOption(key);
        assertEquals("Help", options.getWebBrowserTitle());
        assertEquals(tag, options.getTag());

        // The page activity loads the url into its WebView.
        Activity page = Robolectric.buildActivity(X5HJWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = findWebView(page.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals("https://m.learnhub.example/help", shadowOf(webView).getLastLoadedUrl());
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test(expected = IllegalArgumentException.class)
    public void withoutTheDelegatesBrowserOptionsNoPageOpens() {
        BrowserApi.getInstance().setDelegate(new CCBrowserApi() {
            @Override
            public X5WebBrowserOptions.X5WebBrowserOptionsBuilder getX5Options(Context context) {
                return null;
            }
        });
        PersonalBrowserRouter.getInstance().startBrowser(activity, "Help", "https://m.learnhub.example/help");
    }
}
