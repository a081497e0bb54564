package com.quavivik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.ui.PayCashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.proto.AppConfig5;
import app.proto.PaySdk;
import stubs.server.StandIn;
import stubs.server.StandInServer;

/**
 * J46: the cashier PaySdk opens for an order lists the channels the billing stand-in offers, and
 * paying leaves the order unpaid (no pay result is broadcast).
 */
@RunWith(RobolectricTestRunner.class)
public class PayChannelsJobTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // The request queue an earlier test's application made (a static of the process) goes, as in a new process.
        java.lang.reflect.Field queue = app.proto.ApiRequest3.class.getDeclaredField("queue");
        queue.setAccessible(true);
        queue.set(null, null);
        app = RuntimeEnvironment.getApplication();
        AppConfig5.getInstance().init(app, "1.0", "ralnotor");
    }

    @Test
    public void theCashierListsTheChannelsAndTheOrderStaysUnpaid() throws InterruptedException {
        StandIn.server().addPayChannel(1, "Alipay", "Alipay");
        StandIn.server().addPayChannel(2, "WX", "WeChat Pay");
        PreOrderInfo order = new PreOrderInfo();
        JsonObject data = new JsonObject();
        data.addProperty("orderId", "42");
        data.addProperty("subject", "Spoken English course");
        data.addProperty("amount", "9.90");
        order.setData(data);

        PaySdk.startPayCash(app, order);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PayCashActivity.class.getName(), intent.getComponent().getClassName());

        PayCashActivity cashier = Robolectric.buildActivity(PayCashActivity.class, intent).setup().get();
        ListView channels = cashier.findViewById(R.id.paycash_platform_list);
        for (int i = 0; i < 600 && channels.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, channels.getVisibility());
        assertEquals(3, channels.getAdapter().getCount());
        assertEquals("Spoken English course", ((TextView) cashier.findViewById(R.id.paycash_content_subject)).getText().toString());

        cashier.findViewById(R.id.button_paycash_immediately).performClick();
        String expected = "1 | " + StandInServer.PAY_UNAVAILABLE;
        for (int i = 0; i < 200 && !expected.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertFalse(StandIn.server().payOrders("42").get(0).get("paid").getAsBoolean());
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertFalse(PaySdk.ACTION_PAY_RESULT.equals(sent.getAction()));
        }
    }
}
