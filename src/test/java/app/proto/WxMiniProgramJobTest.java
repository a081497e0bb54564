package app.proto;

import android.app.Activity;
import android.os.Looper;

import com.quavivik.ralnotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J63: a page's goto_wx_mini_program call (JsEventBridge, routed by the core module's
 * JsHandlerRegistry) reaches the WeChat launcher the core module registers; without WeChat
 * installed the launcher says so instead of sending the launch request.
 */
@RunWith(RobolectricTestRunner.class)
public class WxMiniProgramJobTest {

    @Test
    public void aPageOpensAMiniProgramAndIsToldWeChatIsMissing() throws InterruptedException {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(ServiceLocator2.getInstance().get(ActivityLauncher.class) instanceof WxMiniProgramLauncher);
        JsEventBridge bridge = new JsEventBridge();
        bridge.registerContext(page);
        bridge.setJSCallback(script -> { });

        bridge.goto_wx_mini_program("{\"userName\":\"gh_lesson\",\"path\":\"pages/index\"}", "cb_mini");
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(page.getString(R.string.cc_uikit_space_not_installed_wx), ShadowToast.getTextOfLatestToast());
    }
}
