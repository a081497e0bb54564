/*
 * Gson model of the cashier's base info: the order, the customer, and the payment channels,
 * grouped as a list of normal channels plus optional balance and youPay channels. Each nested type
 * mirrors one JSON object, with every field bound by @SerializedName. All three channel types
 * extend ChannelInfo, so they can be handled as one type. Instances are read only through getters.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 收银台基础信息：订单、用户和可用的支付渠道
 */
public class PayCashData implements Serializable {

    /**
     * The JSON key orderInfo fills the field named order; renaming the field keeps the mapping,
     * but changing the annotation breaks it.
     */
    @SerializedName("orderInfo")
    private PayCashOrderInfo order;

    /**
     * The JSON key customer fills the field named userInfo.
     */
    @SerializedName("customer")
    private CustomerInfo userInfo;

    /**
     * 普通渠道（支付宝、微信、银联...）
     */
    @SerializedName("channels")
    private List<NormalChannelInfo> normalChannels;

    /**
     * 余额渠道，可空
     */
    @SerializedName("balanceChannel")
    private BalanceChannelInfo balanceChannel;

    /**
     * 有钱花渠道，可空
     */
    @SerializedName("youPayChannel")
    private YouPayChannelInfo youPayChannel;

    public PayCashOrderInfo getOrder() {
        return order;
    }

    public CustomerInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Gson leaves this null, not empty, when the reply has no channels key.
     */
    public List<NormalChannelInfo> getNormalChannels() {
        return normalChannels;
    }

    public BalanceChannelInfo getBalanceChannel() {
        return balanceChannel;
    }

    public YouPayChannelInfo getYouPayChannel() {
        return youPayChannel;
    }

    @Override
    public String toString() {
        // userInfo is left out of the text, so the customer's cellphone is not printed.
        return new StringBuffer("PayCashData{")
                .append("order=").append(order)
                .append(", normalChannels=").append(normalChannels)
                .append(", balanceChannel=").append(balanceChannel)
                .append(", youPayChannel=").append(youPayChannel)
                .append('}').toString();
    }

    /**
     * 订单信息
     */
    public static class PayCashOrderInfo implements Serializable {
        @SerializedName("payNum")
        private String payNum;
        @SerializedName("subject")
        private String subject;
        /**
         * BigDecimal keeps the amount exact; 0.10 stays 0.10 instead of becoming a binary float
         * approximation.
         */
        @SerializedName("billAmount")
        private BigDecimal billAmount;
        /**
         * Kept as the raw string the server sends; no date parsing happens here.
         */
        @SerializedName("expireDate")
        private String expireDate;

        public String getPayNum() {
            return payNum;
        }

        public String getSubject() {
            return subject;
        }

        public BigDecimal getBillAmount() {
            return billAmount;
        }

        public String getExpireDate() {
            return expireDate;
        }

        @Override
        public String toString() {
            return "PayCashOrderInfo{payNum='" + payNum + "', subject='" + subject + "', billAmount=" + billAmount + ", expireDate='" + expireDate + "'}";
        }
    }

    /**
     * 用户信息
     */
    public static class CustomerInfo implements Serializable {
        @SerializedName("cellphone")
        private String cellphone;
        /**
         * JSON keys with an is prefix map to fields without it; a missing key leaves the field
         * false.
         */
        @SerializedName("isAccountFrozen")
        private boolean accountFrozen;
        @SerializedName("isSetPassword")
        private boolean setPassword;

        public String getCellphone() {
            return cellphone;
        }

        public boolean isAccountFrozen() {
            return accountFrozen;
        }

        public boolean isSetPassword() {
            return setPassword;
        }
    }

    /**
     * 普通支付渠道
     */
    public static class NormalChannelInfo extends ChannelInfo {
    }

    /**
     * 余额渠道：带账户余额
     */
    public static class BalanceChannelInfo extends ChannelInfo {
        /**
         * The available balance, exact like billAmount; it is null when the JSON omits it.
         */
        @SerializedName("balance")
        private BigDecimal balance;

        public BigDecimal getBalance() {
            return balance;
        }
    }

    /**
     * 有钱花渠道
     */
    public static class YouPayChannelInfo extends ChannelInfo {
    }
}
