package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;

import app.proto.PayBalanceFailedData;

/**
 * 余额支付的返回
 */
public class PayBalanceResult extends BaseResult<PayBalanceFailedData> {
}
