/*
 * Mirrors the JSON reply listing payment channels for a mini program, reusing the balance channel,
 * normal channel, customer and order types nested in PayCashData. It adds a WeChat flag plus QR
 * details. Gson fills the fields by their SerializedName keys, the accessors expose them
 * unchanged, and toString prints each part through that part's own toString.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 小程序所对应的返回
 */
public class MiniPayCashData implements Serializable {

    @SerializedName("balanceChannel")
    private PayCashData.BalanceChannelInfo balanceChannelInfo;
    @SerializedName("channels")
    private List<PayCashData.NormalChannelInfo> channels;
    @SerializedName("customer")
    private PayCashData.CustomerInfo customer;
    @SerializedName("isWxPay")
    private boolean isWxPay;
    @SerializedName("orderInfo")
    private PayCashData.PayCashOrderInfo orderInfo;
    @SerializedName("wxInfo")
    private WxInfo wxInfo;

    public PayCashData.BalanceChannelInfo getBalanceChannelInfo() {
        return balanceChannelInfo;
    }

    public void setBalanceChannelInfo(PayCashData.BalanceChannelInfo balanceChannelInfo) {
        this.balanceChannelInfo = balanceChannelInfo;
    }

    /**
     * Returns the stored list itself, or null when none was set or read. It is not copied, so
     * edits by a caller change this object.
     */
    public List<PayCashData.NormalChannelInfo> getChannels() {
        return channels;
    }

    public void setChannels(List<PayCashData.NormalChannelInfo> channels) {
        this.channels = channels;
    }

    public PayCashData.CustomerInfo getCustomer() {
        return customer;
    }

    public void setCustomer(PayCashData.CustomerInfo customer) {
        this.customer = customer;
    }

    /**
     * Returns false both when the JSON says false and when isWxPay is absent.
     */
    public boolean isWxPay() {
        return isWxPay;
    }

    public void setWxPay(boolean wxPay) {
        isWxPay = wxPay;
    }

    public PayCashData.PayCashOrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(PayCashData.PayCashOrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }

    public WxInfo getWxInfo() {
        return wxInfo;
    }

    public void setWxInfo(WxInfo wxInfo) {
        this.wxInfo = wxInfo;
    }

    @Override
    public String toString() {
        return new StringBuffer("MiniPayCashData{")
                .append("balanceChannelInfo=").append(balanceChannelInfo)
                .append(", channels=").append(channels)
                .append(", customer=").append(customer)
                .append(", isWxPay=").append(isWxPay)
                .append(", orderInfo=").append(orderInfo)
                .append(", wxInfo=").append(wxInfo)
                .append('}').toString();
    }

    /**
     * As a non-static inner class, WxInfo has a hidden enclosing-instance field, which Java
     * serialization writes along with it. isQr defaults to false and qrUrl to null.
     */
    class WxInfo implements Serializable {

        @SerializedName("isQr")
        private boolean isQr;
        @SerializedName("qrUrl")
        private String qrUrl;

        public boolean isQr() {
            return isQr;
        }

        public void setQr(boolean qr) {
            isQr = qr;
        }

        public String getQrUrl() {
            return qrUrl;
        }

        public void setQrUrl(String qrUrl) {
            this.qrUrl = qrUrl;
        }

        /**
         * Gives, for example, WxInfo{isQr=true, qrUrl='null'} when only isQr was set.
         * MiniPayCashData's toString embeds this text after wxInfo=.
         */
        @Override
        public String toString() {
            return new StringBuffer("WxInfo{")
                    .append("isQr=").append(isQr)
                    .append(", qrUrl='").append(qrUrl).append('\'')
                    .append('}').toString();
        }
    }

}
