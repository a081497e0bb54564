/*
 * Base for payment channels: startPay hands the activity, order, channel info and listener to the
 * subclass's doPay, and sendPayResultBroadcast reports an outcome as a broadcast limited by
 * setPackage to the calling app, carrying the order, result code and message under PaySdk's action
 * and extra keys.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.base.model.OrderInfoAdapter;

public abstract class AbstractPayChannel<ORDER extends OrderInfoAdapter, CHANNEL extends ChannelInfo> {

    /**
     * Final, so every channel starts through this entry point and subclasses put all channel logic
     * in doPay.
     */
    public final void startPay(Activity activity, ORDER order, CHANNEL channelInfo, PayResultListener payListener) {


        doPay(activity, order, channelInfo, payListener);

    }

    public void sendPayResultBroadcast(Context applicationContext, ORDER order, int result, String message) {

        applicationContext.getApplicationContext().sendBroadcast(new Intent(PaySdk.ACTION_PAY_RESULT)
                .setPackage(applicationContext.getPackageName())
                .putExtra(PaySdk.EXTRA_PAY_ORDER_INFO, order)
                .putExtra(PaySdk.EXTRA_PAY_RESULT_CODE, result)
                .putExtra(PaySdk.EXTRA_PAY_RESULT_MESSAGE, message));
    }

    protected abstract void doPay(Activity activity, ORDER order, CHANNEL channelInfo, PayResultListener payListener);
}
