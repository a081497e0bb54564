package com.quavivik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.pay.api.model.h5.H5OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.PaySdk;
import stubs.server.StandIn;

/**
 * J46/J75 H5 pay: after the program's start, PaySdk opens an H5 order's page in the app's
 * system-WebView browser, which shows it with the app's action bar; the pay requests carry the
 * app's domain "cc" that the pay module sets at start.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayJobTest {

    @Test
    public void theH5CashierPageOpensInTheAppBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        String page = StandIn.server().baseUrl() + "app/redirect.html";
        PaySdk.startH5Pay(app, new H5OrderInfo.Builder(page).setRedirectUrl(page).build());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HJWebViewActivity.class.getName(), started.getComponent().getClassName());
        HJWebViewActivity browser = Robolectric.buildActivity(HJWebViewActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(browser.isFinishing());
        assertEquals("cc", PaySdk.getDomain());
    }
}
