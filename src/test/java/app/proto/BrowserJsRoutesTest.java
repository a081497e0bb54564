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

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's routed bridge call (JsEventBridge) whose route no module registered with
 * BrowserLauncher answers nothing (a page answered through a registered route: MeTabJobTest).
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
    public void aRouteNoModuleRegisteredGetsNoAnswer() {
        BrowserLauncher.getInstance().unregister(JsModuleList.class); // the group-space module registers it at start
        bridge().getStatusBarHeight("", "cb_height");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(scripts.isEmpty());
    }
}
