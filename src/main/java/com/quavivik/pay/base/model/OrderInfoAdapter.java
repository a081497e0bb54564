/*
 * Serializable base class of the per-channel order infos; its constructor takes the subclass's
 * builder but keeps nothing from it.
 */
package com.quavivik.pay.base.model;

import java.io.Serializable;

/**
 * 各支付渠道订单信息的基类，由各自的 Builder 生成；随支付结果广播一起发出
 */
public abstract class OrderInfoAdapter<B extends OrderInfoBuilder> implements Serializable {

    protected OrderInfoAdapter(B builder) {
    }
}
