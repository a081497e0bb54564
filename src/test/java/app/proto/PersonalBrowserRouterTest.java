package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.browser.X5WebBrowserOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PersonalBrowserRouter opens no page when the browser delegate gives no options (a page
 * opened with the app's JS bridge from a row: MeTabJobTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalBrowserRouterTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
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
