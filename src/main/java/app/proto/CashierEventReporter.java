/*
 * Turns cashier lifecycle and payment events into calls on the BiTracker singleton, with one
 * public method per event. Each event is labelled with the runtime class name of the Context
 * passed in plus one of the fixed event names, and only the pay event adds a parameter map.
 * Callers share one eagerly created instance through getInstance.
 */
package app.proto;

import android.content.Context;

import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;

import java.util.HashMap;

/**
 * 统计相关
 */
public class CashierEventReporter {
    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static CashierEventReporter instance = new CashierEventReporter();

    private CashierEventReporter() {
    };

    public static CashierEventReporter getInstance() {
        return instance;
    }

    interface CashierEventNames{
        String loadSdkEvent = "yxb_cashier_load_sdk";

        String  rewardLoadEvent = "yxb_cashier_reward_load_sdk";

        String  succeedEvent = "yxb_cashier_succeed_sdk";

        String  failedEvent = "yxb_cashier_failed_sdk";

        String  rewardPayEvent = "yxb_cashier_reward_pay_sdk";

        String  payEvent = "yxb_cashier_pay_sdk";

        String  succeedJumpEvent = "yxb_cashier_succeed_jump_sdk";

        String  rewardFailedEvent = "yxb_cashier_reward_failed_sdk";

        String  rewardPaychangeEvent = "yxb_cashier_reward_paychange_sdk";

        String  rewardSucceedEvent = "yxb_cashier_reward_succeed_sdk";
    }

    /**
     * event：启动sdk
     */
    public void reportSdkStart(Context context) {
        // A null context makes the start, stop, load, pay and succeed reports silent no-ops.
        if (context != null) {
            BiTracker.getInstance().onPageResume(context);
        }
    }

    /**
     * event：退出sdk
     */
    public void reportSdkStop(Context context) {
        if (context != null) {
            BiTracker.getInstance().onPageExit(context);
        }
    }

    /**
     * event：加载sdk
     */
    public void reportLoadSdk(Context context) {
        if (context != null) {
            BiTracker.getInstance().trackPageEventWithLabel(context.getClass().getName(),
                    CashierEventNames.loadSdkEvent);
        }
    }

    /**
     * event：调起sdk支付
     */
    public void reportPay(Context context, ChannelInfo payChannelInfo) {
        if (context != null) {
            HashMap<String, String> map = new HashMap<>();
            // payChannelInfo must be non-null once context is non-null; its platform code is sent
            // under the pay_mode key.
            map.put("pay_mode", payChannelInfo.getPlatformCode());
            BiTracker.getInstance().trackEventWithParamsMap(context.getClass().getName(),
                    CashierEventNames.payEvent, map);
        }
    }

    /**
     * event：sdk支付成功
     */
    public void reportSucceed(Context context) {
        if (context != null) {
            BiTracker.getInstance().trackPageEventWithLabel(context.getClass().getName(),
                    CashierEventNames.succeedEvent);
        }
    }

    /**
     * event：sdk支付成功后跳转
     */
    public void reportSucceedJump(Context context) {
        // There is no null check here or in reportFailed and reportRewardLoad, so context must be
        // non-null, since its class name becomes the event label.
        BiTracker.getInstance().trackPageEventWithLabel(context.getClass().getName(),
                CashierEventNames.succeedJumpEvent);
    }

    /**
     * event：sdk支付失败
     */
    public void reportFailed(Context context) {
        BiTracker.getInstance().trackPageEventWithLabel(context.getClass().getName(),
                CashierEventNames.failedEvent);
    }

    /**
     * event：奖励加载
     */
    public void reportRewardLoad(Context context) {
        BiTracker.getInstance().trackPageEventWithLabel(context.getClass().getName(),
                CashierEventNames.rewardLoadEvent);
    }
}
