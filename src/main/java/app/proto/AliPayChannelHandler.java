/*
 * Pays an Alipay order by handing the order string to the Alipay SDK on a new background thread.
 * The returned resultStatus is mapped to a broadcast through sendPayResultBroadcast and, for some
 * statuses, to a listener callback. The channel info argument is not read. Broadcasts and
 * callbacks run on that background thread, not on the caller's thread.
 */
package app.proto;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.quavivik.pay.R;
import com.quavivik.pay.api.model.alipay.AliPayOrderInfo;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;

import java.util.Map;

public final class AliPayChannelHandler
    extends AbstractPayChannel<AliPayOrderInfo, PayCashData.NormalChannelInfo> {
  @Override protected void doPay(final Activity activity, final AliPayOrderInfo orderInfo,
      PayCashData.NormalChannelInfo channelInfo, final PayResultListener listener) {
    // payV2 blocks until the user finishes or leaves the Alipay flow, so the whole call sits in a
    // Runnable that is started on its own thread below.
    Runnable payRunnable = new Runnable() {
      @Override public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(activity);
        // 调用支付接口，获取支付结果
        String orderStr = orderInfo.getOrderStr();
        // The true flag asks the SDK to show its loading indicator while the payment runs.
        Map<String, String> result = alipay.payV2(orderStr, true);
        Logger.e(result.toString());
        Logger.e(result.get("result"));
        Logger.e(result.keySet().toString());

        String resultStatus = result.get("resultStatus");
        String message;
        // 判断resultStatus 为9000成功
        switch(resultStatus) {
          case "9000":
            message = activity.getResources().getString(R.string.pay_msg_order_pay_successed);
            sendPayResultBroadcast(activity, orderInfo, 1, message);
            if (listener != null) {

              listener.onPayResult(orderInfo, 1, message);
            }
            break;
          case "8000":
            sendPayResultBroadcast(activity, orderInfo, 3, "正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
            break;
          case "4000":
            message = activity.getResources().getString(R.string.pay_msg_order_pay_failed);
            sendPayResultBroadcast(activity, orderInfo, 3, message);
            if (listener != null) {

              listener.onPayResult(orderInfo, 3, message);
            }
            break;
          case "5000":
            sendPayResultBroadcast(activity, orderInfo, 3, "重复请求");
            break;
          case "6001":
            message = activity.getString(R.string.pay_msg_order_pay_cancel);
            sendPayResultBroadcast(activity, orderInfo, 4, message);
            break;
          case "6002":
            sendPayResultBroadcast(activity, orderInfo, 3, "网络连接出错");
            break;
          case "6004":
            sendPayResultBroadcast(activity, orderInfo, 3, "支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态");
            break;
          default:
            sendPayResultBroadcast(activity, orderInfo, 3,
                "其他支付错误 - " + result.get("memo"));
            break;
        }
      }
    };

    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }
}
