/*
 * Wraps one payment's order info in a Serializable object; the field is final, set only through
 * the constructor, and has no getter.
 */
package com.quavivik.pay.base;

import com.quavivik.pay.base.model.OrderInfoAdapter;

import java.io.Serializable;

/**
 * 一次支付的会话：保存本次支付的订单信息，随支付结果广播发出
 */
public class PaySession implements Serializable {

    private final OrderInfoAdapter orderInfo;

    public PaySession(OrderInfoAdapter orderInfo) {
        this.orderInfo = orderInfo;
    }
}
