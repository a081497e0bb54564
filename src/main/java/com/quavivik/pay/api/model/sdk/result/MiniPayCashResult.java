package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.MiniPayCashData;

import java.io.Serializable;

/**
 * 小程序获取支付渠道的返回
 */
public class MiniPayCashResult extends BaseResult<MiniPayCashData> implements Serializable {
}
