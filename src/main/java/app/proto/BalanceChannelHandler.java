/*
 * Pays from the account balance by opening BalanceActivity with the channel info and order passed
 * as intent extras. No result is reported from this class, and the listener is not passed on.
 */
package app.proto;

import android.app.Activity;
import android.content.Intent;

import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.base.model.OrderInfo;
import com.quavivik.pay.base.model.OrderInfoAdapter;
import com.quavivik.pay.ui.BalanceActivity;

public class BalanceChannelHandler extends AbstractPayChannel {
  @Override protected void doPay(Activity activity, OrderInfoAdapter orderInfo, ChannelInfo chanelInfo,
      PayResultListener listener) {
    // The casts require the caller to pass an OrderInfo and a BalanceChannelInfo; any other types
    // throw ClassCastException.
    launchBalanceActivity(activity, (OrderInfo) orderInfo, (PayCashData.BalanceChannelInfo) chanelInfo, listener);
  }

  protected void launchBalanceActivity(Activity activity, OrderInfo orderInfo,
      PayCashData.BalanceChannelInfo channelInfo, PayResultListener listener) {
    Intent intent = new Intent(activity, BalanceActivity.class);
    intent.putExtra("extra_balance_channel_info", channelInfo);
    intent.putExtra("extra_balance_order_info", orderInfo);
    activity.startActivity(intent);
  }
}
