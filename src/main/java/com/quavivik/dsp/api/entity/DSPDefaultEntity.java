/*
 * Gson maps the DSP API's JSON reply onto message, status and a single AdItem under data. The
 * status field is exposed through both getCode and getStatus, and successCode reports 0 through
 * STATUS_OK. @Keep asks code shrinking to keep this class, so its fields stay available for Gson's
 * reflection.
 */
package com.quavivik.dsp.api.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

import java.io.Serializable;

/**
 * DSP接口API返回值
 */
@Keep
public class DSPDefaultEntity extends RestVolleyModel implements Serializable{

    /**
     * Success value returned by successCode; a JSON status of 0 matches it.
     */
    private static final int STATUS_OK = 0;

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private AdItem data;

    public AdItem getData() {
        return data;
    }

    public void setData(AdItem data) {
        this.data = data;
    }

    /**
     * Returns the same status field that getStatus returns.
     */
    @Override
    public int getCode() {
        return status;
    }

    @Override
    public void setCode(int code) {

    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int successCode() {
        return STATUS_OK;
    }


    /**
     *  广告数据
     */
    public static class AdItem implements Serializable {

        private String label;
        @SerializedName("cId")
        private int cId;
        @SerializedName("click")
        private int click;
        @SerializedName("resolution")
        private String resolution;
        @SerializedName("sId")
        private int sId;
        @SerializedName("targetUrl")
        private String targetUrl;
        @SerializedName("url")
        private String url;

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getCId() {
            return cId;
        }

        public void setCId(int cId) {
            this.cId = cId;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }

        public String getResolution() {
            return resolution;
        }

        public void setResolution(String resolution) {
            this.resolution = resolution;
        }

        public int getSId() {
            return sId;
        }

        public void setSId(int sId) {
            this.sId = sId;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
