/*
 * Holds a splash-download response as Gson-mapped beans: a status, a message and a SplashDataBean
 * with an app key, request id, an int sID and a list of SplashItemBean entries. Each
 * SplashItemBean carries three int ids and a URL. As in DSPEntity, status is reported as the code
 * and 0 as the success code. No field has an initializer, so absent keys leave data, the list and
 * the strings null.
 */
package com.quavivik.dsp.api.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

import java.io.Serializable;
import java.util.List;

/**
 * Retained by the shrinker because Gson reaches its fields only through reflection.
 */
@Keep
public class DSPSplashDownloadEntity extends RestVolleyModel implements Serializable {

    private static final int STATUS_OK = 0;

    @SerializedName("message")
    private String message;
    @SerializedName("status")
    private int status;
    /**
     * Has no default, so getData returns null when the response lacks "data"; check it before
     * reading the list.
     */
    @SerializedName("data")
    private SplashDataBean data;

    public SplashDataBean getData() {
        return data;
    }

    public void setData(SplashDataBean data) {
        this.data = data;
    }


    @Override
    public int getCode() {
        return status;
    }

    /**
     * Leaves status unchanged; setStatus is the only setter for it.
     */
    @Override
    public void setCode(int i) {

    }

    @Override
    public int successCode() {
        return STATUS_OK;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public void setMessage(String s) {
        this.message = s;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Serializable like the enclosing entity, so an entity with non-null data can be
     * Java-serialized.
     */
    public static class SplashDataBean implements Serializable {

        @SerializedName("bf")
        private String appKey;
        /**
         * Null rather than empty when key d7 is absent, so iterate only after a null check.
         */
        @SerializedName("d7")
        private List<SplashItemBean> cList;
        @SerializedName("b3")
        private String reqID;
        @SerializedName("b2")
        private int sID;

        public int getSID() {
            return sID;
        }

        public void setSID(int sID) {
            this.sID = sID;
        }

        public String getReqID() {
            return reqID;
        }

        public void setReqID(String reqID) {
            this.reqID = reqID;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public List<SplashItemBean> getCList() {
            return cList;
        }

        public void setCList(List<SplashItemBean> cList) {
            this.cList = cList;
        }

        /**
         * One splash item; its ids are int, so an id past the int range makes Gson fail the whole
         * parse.
         */
        public static class SplashItemBean implements Serializable {

            @SerializedName("d0")
            private int caID;
            @SerializedName("d1")
            private int stID;
            @SerializedName("d2")
            private int cID;
            @SerializedName("d9")
            private String url;

            public int getCaID() {
                return caID;
            }

            public void setCaID(int caID) {
                this.caID = caID;
            }

            public int getStID() {
                return stID;
            }

            public void setStID(int stID) {
                this.stID = stID;
            }

            public int getCID() {
                return cID;
            }

            public void setCID(int cID) {
                this.cID = cID;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
