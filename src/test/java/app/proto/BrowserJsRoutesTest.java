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
 * J66: a page's routed bridge calls (JsEventBridge) reach the handlers a module registers with
 * BrowserLauncher (JsModuleList, as the group-space module does); an unregistered route answers
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserJsRoutesTest {

    private final List<String> scripts = new ArrayList<>();

    private JsEventBridge bridge() {
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(Robolectric.buildActivity(Activity.class).setup().get());
        bridge.setJSCallback(scripts::add);
        return bridge;
    }

    @After
    public void tearDown() {
        BrowserLauncher.getInstance().unregister(JsModuleList.class);
    }

    @Test
    public void aPageGetsTheStatusBarHeightThroughTheRegisteredRoute() {
        BrowserLauncher.getInstance().registerHandler(new JsModuleList());

        bridge().getStatusBarHeight("", "cb_height");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, scripts.size());
        assertTrue(scripts.get(0), scripts.get(0).contains("HJSDK.callbackFromNative('cb_height'"));
        assertTrue(scripts.get(0), scripts.get(0).contains("\"height\""));
    }

    @Test
    public void aRouteNoModuleRegisteredGetsNoAnswer() {
        BrowserLauncher.getInstance().unregister(JsModuleList.class); // the group-space module registers it at start
        bridge().getStatusBarHeight("", "cb_height");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scripts.isEmpty());
    }
}
