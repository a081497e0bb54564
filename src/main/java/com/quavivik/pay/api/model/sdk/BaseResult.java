/*
 * Gson-mapped envelope of a pay API reply: an int status, a message and a payload of type T. There
 * are no setters, so the fields are filled only by deserialization and read through the getters.
 */
package com.quavivik.pay.api.model.sdk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 支付接口返回的公共结构：status / message / data
 */
public class BaseResult<T> implements Serializable {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        // The StringBuffer only joins the three fields; data prints through its own toString, so a
        // null payload shows as null.
        return new StringBuffer("BaseResult{")
                .append("status=").append(status)
                .append(", message='").append(message).append('\'')
                .append(", data=").append(data)
                .append('}').toString();
    }
}
