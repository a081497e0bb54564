package com.quavivik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.proto.PaySdk;
import stubs.server.StandIn;

/**
 * H5 pay: a user buying a course (its course_detail link) picks, at the cashier, a channel
 * paid on a web page: the cashier opens the pay page in the app's system-WebView browser, which
 * shows it with the app's action bar; the pay requests carry the app's domain "cc" that the pay
 * module sets at start.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayJobTest {

    @After
    public void tearDown() {
        GroupTaps.close();
        LoginPage.forget();
    }

    @Test
    public void theH5CashierPageOpensInTheAppBrowser() throws Exception {
        StandIn.server().addSoldCourse(7101, "Grammar Plus", 900, "99.00", null, "Tenses");
        StandIn.server().addPayChannel(5, "UnionPay", "UnionPay");
        LoginPage.signInNewUser("+86 13900000131", "Amy");
        HJWebViewActivity browser = GroupTaps.payForCourse(7101, "UnionPay");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.getIntent().getStringExtra("web_view_url").endsWith("/app/redirect.html"));
        assertFalse(browser.isFinishing());
        assertEquals("cc", PaySdk.getDomain());
    }
}
