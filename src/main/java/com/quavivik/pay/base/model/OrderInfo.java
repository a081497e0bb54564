/*
 * Immutable order for balance payment: pay number, amount and cellphone, created through the
 * nested Builder. MiniPayCashActivity builds one from the mini cashier data, and BalanceActivity
 * reads one back from an intent extra.
 */
package com.quavivik.pay.base.model;

import java.math.BigDecimal;

/**
 * 普通订单信息（余额支付用）：支付单号、金额和用户手机号
 */
public class OrderInfo extends OrderInfoAdapter<OrderInfo.Builder> {

    private final String payNum;
    private final BigDecimal billAmount;
    private final String cellphone;

    /**
     * Passes the builder up to OrderInfoAdapter first, then copies the builder's three values.
     */
    private OrderInfo(Builder builder) {
        super(builder);
        payNum = builder.payNum;
        billAmount = builder.billAmount;
        cellphone = builder.cellphone;
    }

    /**
     * Shortcut for new Builder; all three values are needed up front because the builder has no
     * setters.
     */
    public static Builder newBuilder(String payNum, BigDecimal billAmount, String cellphone) {
        return new Builder(payNum, billAmount, cellphone);
    }

    public String getPayNum() {
        return payNum;
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public static class Builder extends OrderInfoBuilder<Builder, OrderInfo> {
        private final String payNum;
        private final BigDecimal billAmount;
        private final String cellphone;

        public Builder(String payNum, BigDecimal billAmount, String cellphone) {
            this.payNum = payNum;
            this.billAmount = billAmount;
            this.cellphone = cellphone;
        }

        @Override
        public OrderInfo build() {
            // own() returns this builder typed as Builder, which the private constructor reads.
            return new OrderInfo(own());
        }

        @Override
        protected Builder own() {
            return this;
        }
    }
}
