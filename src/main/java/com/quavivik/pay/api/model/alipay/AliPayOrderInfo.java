/*
 * Wraps the Alipay order string in an order-info object built through the nested Builder.
 * newInstance creates a Builder holding the string and calls build. build passes the builder to
 * the private constructor, which hands it to OrderInfoAdapter and copies orderStr.
 */
package com.quavivik.pay.api.model.alipay;

import android.support.annotation.NonNull;

import com.quavivik.pay.base.model.OrderInfoAdapter;
import com.quavivik.pay.base.model.OrderInfoBuilder;

/**
 * <p>
 * 支付宝支付订单信息
 * </p>
 *
 */
public class AliPayOrderInfo extends OrderInfoAdapter<AliPayOrderInfo.Builder> {

    private final String orderStr;

    private AliPayOrderInfo(final Builder builder) {
        super(builder);
        this.orderStr = builder.orderStr;
    }

    /**
     * 创建实例
     *
     * @param orderStr {@code String} 支付宝支付验签信息串
     * @return {@code AliPayOrderInfo} 支付宝专用订单信息
     */
    public static AliPayOrderInfo newInstance(@NonNull String orderStr) {
        return new Builder(orderStr).build();
    }

    public String getOrderStr() {
        return orderStr;
    }

    @Override
    public String toString() {
        return "AliPayOrderInfo{" +
                "orderStr='" + orderStr + '\'' +
                '}';
    }

    /**
     * 支付宝订单构造器
     *
     */
    public static class Builder extends OrderInfoBuilder<Builder, AliPayOrderInfo> {

        /**
         * 支付宝订单验签串
         */
        private final String orderStr;

        /**
         * 初始化构造器
         *
         * @param orderStr 支付宝订单验签串
         */
        public Builder(@NonNull String orderStr) {
            super();
            this.orderStr = orderStr;
        }

        @Override
        public AliPayOrderInfo build() {
            return new AliPayOrderInfo(own());
        }

        @Override
        protected Builder own() {
            return this;
        }
    }
}
