/*
 * Result type whose payload is an ImmediatelyPayData. toString wraps the base description, so a
 * base text T prints as ImmediatelyPayResult{T}.
 */
package com.quavivik.pay.api.model.sdk.result;

import com.quavivik.pay.api.model.sdk.BaseResult;
import com.quavivik.pay.api.model.sdk.result.data.ImmediatelyPayData;

import java.io.Serializable;

/**
 * <p>
 * 发起支付
 */
public class ImmediatelyPayResult extends BaseResult<ImmediatelyPayData> implements Serializable {

    @Override
    public String toString() {
        return  new StringBuffer("ImmediatelyPayResult{")
                .append(super.toString())
                .append('}')
                .toString();
    }
}
