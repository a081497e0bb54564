/*
 * WeChat payment parameters parsed by Gson from the JSON string in a pay reply's url field.
 * MiniPayCashActivity builds one with Gson.fromJson and hands it to PaySdk.payByWeiXin. Its keys
 * keep WeChat's lowercase names through @SerializedName.
 */
package com.quavivik.pay.api.model.weixin;

import com.google.gson.annotations.SerializedName;
import com.quavivik.pay.base.model.OrderInfoAdapter;

/**
 * <p>
 * 微信支付订单信息（预下单返回的 url 字段里的 JSON，即微信 PayReq 的参数）
 */
public class WeiXinOrderInfo extends OrderInfoAdapter {

    @SerializedName("appid")
    private String appId;
    @SerializedName("partnerid")
    private String partnerId;
    @SerializedName("prepayid")
    private String prepayId;
    @SerializedName("noncestr")
    private String nonceStr;
    @SerializedName("timestamp")
    private String timeStamp;
    /**
     * The JSON key is package, which is a Java keyword, so the field is named packageValue.
     */
    @SerializedName("package")
    private String packageValue;
    @SerializedName("sign")
    private String sign;

    /**
     * The constructor is private and there is no builder, so instances come only from Gson.
     * Passing null gives OrderInfoAdapter no builder.
     */
    private WeiXinOrderInfo() {
        super(null);
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        // Only the three ids are printed; the nonce, timestamp, package and sign are not.
        return "WeiXinOrderInfo{appId='" + appId + "', partnerId='" + partnerId + "', prepayId='" + prepayId + "'}";
    }
}
