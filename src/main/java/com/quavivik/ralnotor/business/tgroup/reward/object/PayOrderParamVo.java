/*
 * Carries the order parameters as a Gson JsonObject mapped from the JSON key orderParam; this
 * class reads no fields from it and passes it on as is.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户下订单后返回的参数
 */
public class PayOrderParamVo implements Serializable {
    //支付需要的字段
    @SerializedName("orderParam")
    private JsonObject orderParam;

    public JsonObject getOrderParam() {
        return orderParam;
    }

    public void setOrderParam(JsonObject orderParam) {
        this.orderParam = orderParam;
    }
}
