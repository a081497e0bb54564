package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.PreMiniPayData;

import java.io.Serializable;

/**
 * 请求得到支付的数据
 */

public class PreMiniPayResult extends BaseResult<PreMiniPayData> implements Serializable {
}
