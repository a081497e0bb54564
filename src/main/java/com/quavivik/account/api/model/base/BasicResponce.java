package com.quavivik.account.api.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of every pass API response: a status (0 is success), a message and the data payload.
 */
public class BasicResponce<T> implements Serializable {

    @SerializedName("status")
    private int code;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
