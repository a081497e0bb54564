package com.quavivik.ralnotor.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Http返回数据实体类,data 为单个对象; data is null when the JSON has no such field.
 */
public class BaseResponseSingleData<T extends Serializable> extends BaseResponseData {

    @SerializedName("data")
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
