package com.quavivik.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quavivik.pay.api.model.sdk.req.PreOrderInfo;
import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.ui.BalanceActivity;
import com.quavivik.pay.ui.MiniPayCashActivity;
import com.quavivik.pay.ui.PayCashActivity;
import com.quavivik.ralnotor.LoginPage;
import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valrolia.company.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.proto.PayModuleBridge;
import app.proto.PaySdk;
import stubs.server.StandIn;
import stubs.server.StandInServer;

/**
 * The cashier: PaySdk opens it for an order; the billing stand-in pre-orders it, the cashier
 * lists the channels offered, Alipay and WeChat Pay hand the order to their SDKs' stand-ins, which
 * answer unpaid (pay result 3), and the order stays unpaid; WeChat's pay answer reaches the cashier,
 * which shows it (unpaid) when it comes back, and an answer the SDK refuses closes its screen; the
 * reward cashier the live room opens closes on an order the server refuses. A signed-in user who picks the balance
 * at the cashier gets the balance page, which sends nothing without a pay password and is refused with a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class PayCashierJobTest {

    private Application app;
    private final List<Intent> payResults = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                payResults.add(intent);
            }
        }, new IntentFilter(PaySdk.ACTION_PAY_RESULT));
    }

    @After
    public void tearDown() {
        LoginPage.forget();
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

        ActivityController<PayCashActivity> page = Robolectric.buildActivity(PayCashActivity.class, intent).setup();
        PayCashActivity cashier = page.get();
        ListView channels = cashier.findViewById(R.id.paycash_platform_list);
        for (int i = 0; i < 600 && channels.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, channels.getVisibility());
        assertEquals(3, channels.getAdapter().getCount());
        assertEquals("Spoken English course", ((TextView) cashier.findViewById(R.id.paycash_content_subject)).getText().toString());

        choose(channels, "Alipay");
        cashier.findViewById(R.id.button_paycash_immediately).performClick();
        assertEquals(3, payResult(1)); // the Alipay SDK answers unpaid
        choose(channels, "WX");
        cashier.findViewById(R.id.button_paycash_immediately).performClick();
        assertEquals(3, payResult(2)); // no WeChat here: unpaid

        // WeChat's pay answer (the stand-in's: cancelled, never paid) comes to the invisible entry screen
        page.pause().stop();
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, weChatPayAnswer(BaseResp.ErrCode.ERR_USER_CANCEL)).setup().get();
        assertTrue(entry.isFinishing());
        // an answer sent to the exported entry screen that the SDK refuses (not through its channel) closes it too
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(app, WXPayEntryActivity.class).putExtra("_wxapi_command_type", 5)).setup().get().isFinishing());
        page.restart().resume(); // back at the cashier, which shows the answer
        assertEquals(3, payResult(3));
        TextView answer = cashier.findViewById(R.id.paycash_result_content);
        assertTrue(answer.isShown());
        assertEquals(app.getString(R.string.pay_msg_order_pay_cancel), answer.getText().toString());
        assertFalse(StandIn.server().payOrders("42").get(0).get("paid").getAsBoolean());
        page.pause().stop().destroy();
    }

    /** The intent WeChat answers a pay request with, sent through the SDK's own message channel. */
    private Intent weChatPayAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = answer;
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theBalancePageRefusesAnEmptyOrWrongPayPassword() throws Exception {
        long id = LoginPage.signInNewUser("+86 13900000046", "Pat");
        StandIn.server().setPayBalance(StandIn.server().tokenOf(id), "20.00");
        PreOrderInfo order = new PreOrderInfo();
        JsonObject data = new JsonObject();
        data.addProperty("orderId", "46");
        data.addProperty("amount", "9.90");
        order.setData(data);
        PaySdk.startPayCash(app, order);
        PayCashActivity cashier = Robolectric.buildActivity(PayCashActivity.class, started(PayCashActivity.class)).setup().get();
        ListView channels = cashier.findViewById(R.id.paycash_platform_list);
        LoginPage.await(() -> channels.getVisibility() == View.VISIBLE);
        choose(channels, "Balance");
        cashier.findViewById(R.id.button_paycash_immediately).performClick();
        BalanceActivity page = Robolectric.buildActivity(BalanceActivity.class, started(BalanceActivity.class)).setup().get();

        page.findViewById(R.id.button_paycash_immediately).performClick();
        assertEquals(app.getString(R.string.paysdk_balance_password_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.paysdk_balance_password)).setText("123456");
        page.findViewById(R.id.button_paycash_immediately).performClick();
        LoginPage.await(() -> ("1 | " + StandInServer.PAY_PASSWORD_WRONG).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 | " + StandInServer.PAY_PASSWORD_WRONG, ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertFalse(StandIn.server().payOrders("46").get(0).get("paid").getAsBoolean());
        // the pay password goes in the request body, so no cached request URL holds it
        for (java.io.File cached : new java.io.File(app.getCacheDir(), "volley").listFiles()) {
            assertFalse(new String(java.nio.file.Files.readAllBytes(cached.toPath()), "UTF-8").contains("pwd=123456"));
        }
        page.finish();
        cashier.finish();
    }

    /** Taps the cashier's row of this channel. */
    private static void choose(ListView channels, String platformCode) {
        int row = 0;
        while (!platformCode.equals(((ChannelInfo) channels.getAdapter().getItem(row)).getPlatformCode())) {
            row++;
        }
        channels.performItemClick(channels.getAdapter().getView(row, null, channels), row, row);
    }

    /**
     * The code of the n-th pay result the app broadcast (1 paid, 3 unpaid), waiting for it. The pay
     * channels broadcast from their own threads, so the results are taken by a receiver on the main
     * thread rather than read from the list those threads add to.
     */
    private int payResult(int n) throws InterruptedException {
        for (int i = 0; i < 800 && payResults.size() < n; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return payResults.get(n - 1).getIntExtra(PaySdk.EXTRA_PAY_RESULT_CODE, 0);
    }

    /** The intent of the next screen of this class the app started (others it started are passed over). */
    private Intent started(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        LoginPage.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void theRewardCashierClosesUnpaidForAnOrderWithoutId() throws InterruptedException {
        PayOrderParamVo reward = new PayOrderParamVo();
        reward.setOrderParam(new JsonObject());
        Activity liveRoom = Robolectric.buildActivity(Activity.class).setup().get();
        new PayModuleBridge().startPayCashActivity(liveRoom, reward);
        Intent intent = shadowOf(liveRoom).getNextStartedActivity();
        assertEquals(MiniPayCashActivity.class.getName(), intent.getComponent().getClassName());

        MiniPayCashActivity cashier = Robolectric.buildActivity(MiniPayCashActivity.class, intent).setup().get();
        for (int i = 0; i < 400 && !cashier.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertEquals(true, cashier.isFinishing());
        assertEquals("The order has no orderId", ShadowToast.getTextOfLatestToast());
    }
}
