/*
 * Self-typed builder base: B is the concrete builder that own() returns, and O is the
 * OrderInfoAdapter that build() creates.
 */
package com.quavivik.pay.base.model;

/**
 * 订单信息构造器：子类的 own() 返回自身，build() 生成订单
 */
public abstract class OrderInfoBuilder<B extends OrderInfoBuilder<B, O>, O extends OrderInfoAdapter> {

    public abstract O build();

    protected abstract B own();
}
