/*
 * Gson payload of the mini cashier's pre-order reply: the payId and token that identify the
 * created payment, both read-only once deserialized.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 小程序预下单返回的支付单号和签名
 */
public class PreMiniPayData implements Serializable {

    @SerializedName("payId")
    private String payId;

    @SerializedName("token")
    private String token;

    public String getPayId() {
        return payId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Prints both ids as they are; a missing value shows as null inside the quotes.
        return "PreMiniPayData{payId='" + payId + "', token='" + token + "'}";
    }
}
