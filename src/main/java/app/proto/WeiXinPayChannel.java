package app.proto;

import android.app.Activity;

import com.quavivik.pay.R;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;
import com.quavivik.pay.api.model.weixin.WeiXinOrderInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat app with the PayReq the pre-order returned; WeChat answers in
 * WXPayEntryActivity. Without WeChat the request is not sent and the order stays unpaid (code 3).
 */
public final class WeiXinPayChannel
    extends AbstractPayChannel<WeiXinOrderInfo, PayCashData.NormalChannelInfo> {
  @Override protected void doPay(Activity activity, WeiXinOrderInfo orderInfo,
      PayCashData.NormalChannelInfo channelInfo, PayResultListener listener) {
    IWXAPI api = WXAPIFactory.createWXAPI(activity, orderInfo.getAppId());
    PayReq req = new PayReq();
    req.appId = orderInfo.getAppId();
    req.partnerId = orderInfo.getPartnerId();
    req.prepayId = orderInfo.getPrepayId();
    req.nonceStr = orderInfo.getNonceStr();
    req.timeStamp = orderInfo.getTimeStamp();
    req.packageValue = orderInfo.getPackageValue();
    req.sign = orderInfo.getSign();
    if (!api.isWXAppInstalled() || !api.sendReq(req)) {
      sendPayResultBroadcast(activity, orderInfo, 3,
          activity.getString(R.string.pay_msg_order_pay_failed));
    }
  }
}
