/*
 * Holds the result of an H5 immediate payment: a pay order id, signed token data and the chosen
 * channel. It is built through a nested builder that also feeds the shared base state of
 * OrderInfoAdapter. Callers either use newInstance or create a Builder and call build. Both paths
 * pass the builder to the base constructor before the three fields are copied.
 */
package com.quavivik.pay.api.model.h5;

import com.quavivik.pay.api.model.sdk.result.data.ChannelInfo;
import com.quavivik.pay.base.model.OrderInfoAdapter;
import com.quavivik.pay.base.model.OrderInfoBuilder;

public class H5ImmediatelyOrderInfo extends OrderInfoAdapter<H5ImmediatelyOrderInfo.Builder> {
    private final String payId;      //支付单号
    private final String token;      //签名数据
    private final ChannelInfo channelInfo;  //支付渠道

    /**
     * Reachable only through Builder.build, so every instance takes its values from a builder. No
     * argument is checked, so null values pass through unchanged.
     */
    private H5ImmediatelyOrderInfo(Builder builder) {
        super(builder);
        payId = builder.payId;
        token = builder.token;
        channelInfo = builder.channelInfo;
    }

    public static H5ImmediatelyOrderInfo newInstance(String payId, String token, ChannelInfo channelInfo) {
        return new Builder(payId, token, channelInfo).build();
    }


    public String getPayId() {
        return payId;
    }

    public String getToken() {
        return token;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public static class Builder extends OrderInfoBuilder<Builder, H5ImmediatelyOrderInfo> {
        private String payId;
        private String token;
        private ChannelInfo channelInfo;

        public Builder(String payId, String token, ChannelInfo channelInfo) {
            this.payId = payId;
            this.token = token;
            this.channelInfo = channelInfo;
        }

        @Override
        public H5ImmediatelyOrderInfo build() {
            return new H5ImmediatelyOrderInfo(own());
        }

        @Override
        protected Builder own() {
            return this;
        }
    }
}
