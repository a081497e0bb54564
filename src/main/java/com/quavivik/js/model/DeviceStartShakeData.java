/*
 * Gson-mapped data object holding an integer sensor value and the strings found under the JSON
 * keys success and fail.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class DeviceStartShakeData implements BaseJSModelData {

    /**
     * Stays 0 when the JSON omits sensor, because an int field cannot be null.
     */
    @SerializedName("sensor")
    private int mSensor;
    @SerializedName("success")
    private String mSuccess;
    @SerializedName("fail")
    private String mFail;

    public int getSensor() {
        return mSensor;
    }

    public void setSensor(int mSensor) {
        this.mSensor = mSensor;
    }

    public String getSuccess() {
        return mSuccess;
    }

    public void setSuccess(String mSuccess) {
        this.mSuccess = mSuccess;
    }

    public String getFail() {
        return mFail;
    }

    public void setFail(String mFail) {
        this.mFail = mFail;
    }

}
