/*
 * Final result type carrying PayCashData. toString puts the fixed text PayCashResult{} and a space
 * before whatever the base class prints.
 */
package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.PayCashData;

import java.io.Serializable;

/**
 * <p>
 * 获取支付渠道的返回
 */
public final class PayCashResult extends BaseResult<PayCashData> implements Serializable {

    @Override
    public String toString() {
        return "PayCashResult{} " + super.toString();
    }
}
