/*
 * Gson maps a banner response's JSON keys data, status and message onto these fields, with data
 * holding a list of DSPEntity.DataBean.AD items. getCode and setCode read and write the status
 * field, so the status number serves as this response's code.
 */
package com.quavivik.dsp.api.entity;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

import java.io.Serializable;
import java.util.List;

/**
 * DSP Banner 请求结果
 */
public class DSPBannerMutexResponseEntity extends RestVolleyModel implements Serializable {

    @SerializedName("data")
    private List<DSPEntity.DataBean.AD> data;
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public List<DSPEntity.DataBean.AD> getData() {
        return data;
    }

    public void setData(List<DSPEntity.DataBean.AD> data) {
        this.data = data;
    }

    @Override
    public int getCode() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    /**
     * A status of 0 is the value this response reports as success.
     */
    @Override
    public int successCode() {
        return 0;
    }

    @Override
    public void setCode(int code) {
        this.status = code;
    }

    @Override
    public void setMessage(String msg) {
        this.message = msg;
    }
}
