package com.valrolia.company.wxapi;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J63: a WeChat subscribe-message request goes out only when WeChat is installed; without it the
 * user is told so and the WeChat entry screen does not open.
 */
@RunWith(RobolectricTestRunner.class)
public class WXSubscribeTest {

    @Test
    public void withoutWeChatTheSubscribeRequestIsRefused() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(WXEntryActivity.startWXSubscribe(settings, Activity.class, "wx_result", "setting", "setting"));

        assertEquals("亲，你还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(settings).getNextStartedActivity());
    }
}
