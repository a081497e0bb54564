package com.quavivik.ralnotor.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of a response that carries one result value (e.g. whether an operation succeeded).
 */
public class CommonResultVo<T> implements Serializable {

    @SerializedName("result")
    private T result;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
