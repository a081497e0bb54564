package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.JsonObject;

import java.io.Serializable;

/**
 * Answer of trade/v1.1/pay/gateway_pay: the order made for the course, whose parameters the
 * cashier takes (as PayOrderParamVo's orderParam).
 */
public class CoursePayVo implements Serializable {
    private JsonObject orderParam;

    public JsonObject getOrderParam() {
        return orderParam;
    }

    public void setOrderParam(JsonObject orderParam) {
        this.orderParam = orderParam;
    }
}
