/*
 * Request for the immediate-pay path: it carries a payId and token already obtained from
 * pre-ordering, so the cashier can fetch its info without ordering again.
 */
package com.quavivik.pay.api.model.sdk.req;

import java.io.Serializable;

/**
 * 立即支付：已有支付单号和签名，直接取收银台信息
 */
public class ImmediatelyOrderInfo implements BaseInfo, Serializable {

    private String payId;

    private String token;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
