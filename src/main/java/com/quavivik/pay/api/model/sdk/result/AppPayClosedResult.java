package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.AppResultClosedData;

/**
 * @Description app支付订单关闭/超时的回调信息
 */
public class AppPayClosedResult extends BaseResult<AppResultClosedData> {

}
