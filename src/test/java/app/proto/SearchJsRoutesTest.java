package app.proto;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17: the web search results page tells the app whether it found results through the route
 * SearchJsModule registers with BrowserLauncher at start; the app keeps the state and answers code 0.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJsRoutesTest {

    @After
    public void tearDown() {
        SearchRequestHolder.getInstance().setLoaded(false);
    }

    @Test
    public void theResultsPageReportsItFoundResults() {
        List<String> scripts = new ArrayList<>();
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(Robolectric.buildActivity(Activity.class).setup().get());
        bridge.setJSCallback(scripts::add);

        bridge.search_has_result("{\"has_result\":true}", "cb_result");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SearchRequestHolder.getInstance().isLoaded());
        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("HJSDK.callbackFromNative('cb_result'"));
    }
}
