package com.quavivik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavivik.browser.view.HJWebViewActivity;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.ralnotor.GroupTaps;
import com.quavivik.ralnotor.LoginPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.proto.PaySdk;
import app.proto.SchemeConstants;
import stubs.server.StandIn;

/**
 * J46/J75 H5 pay: a user buying a course (its course_detail link) picks, at the cashier, a channel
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
        Activity course = GroupTaps.openLink(SchemeConstants.SCHEME_PREFIX + "course_detail?courseId=7101");
        View buy = course.findViewById(com.quavivik.ralnotor.R.id.course_detail_buy_button);
        LoginPage.await(buy::isShown);
        GroupTaps.pause();
        buy.performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        ((EditText) order.findViewById(com.quavivik.ralnotor.R.id.course_order_phone)).setText("13800000000");
        Activity cashier = GroupTaps.tap(order.findViewById(com.quavivik.ralnotor.R.id.course_order_pay_layout));
        ListView channels = cashier.findViewById(R.id.paycash_platform_list);
        LoginPage.await(channels::isShown);
        int row = 0;
        while (!"UnionPay".equals(((ChannelInfo) channels.getAdapter().getItem(row)).getPlatformCode())) {
            row++;
        }
        channels.performItemClick(channels.getAdapter().getView(row, null, channels), row, row);
        HJWebViewActivity browser = GroupTaps.tap(cashier.findViewById(R.id.button_paycash_immediately));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.getIntent().getStringExtra("web_view_url").endsWith("/app/redirect.html"));
        assertFalse(browser.isFinishing());
        assertEquals("cc", PaySdk.getDomain());
    }
}
