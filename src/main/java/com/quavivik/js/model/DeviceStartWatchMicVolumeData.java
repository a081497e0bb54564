/*
 * Gson-mapped data object holding a watch frequency and three strings read from the onChange,
 * success and fail keys. The string fields stay null for any key the JSON leaves out.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class DeviceStartWatchMicVolumeData implements BaseJSModelData {
    // 开启监听的频率
    @SerializedName("frequency")
    private int mFrequency;

    /**
     * The key is onChange with this exact capitalization; Gson matches names case-sensitively, so
     * a JSON key spelled onchange would leave this null.
     */
    @SerializedName("onChange")
    private String mOnChangeCallback;

    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("fail")
    private String mFailCallback;

    /**
     * Returns 0 when frequency is absent, and a negative value is passed through as is.
     */
    public int getFrequency() {
        return mFrequency;
    }

    public void setFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public String getOnChangeCallback() {
        return mOnChangeCallback;
    }

    public void setOnChangeCallback(String mOnChangeCallback) {
        this.mOnChangeCallback = mOnChangeCallback;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public void setSuccessCallback(String mSuccessCallback) {
        this.mSuccessCallback = mSuccessCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public void setFailCallback(String mFailCallback) {
        this.mFailCallback = mFailCallback;
    }
}
