/*
 * Gson-mapped data object pairing a maximum picture count with three strings from the success,
 * cancel and fail keys. Nothing here checks the count, so zero or a negative number passes through
 * unchanged.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class FileChooseImageData implements BaseJSModelData {
    // 图片选择最大数量
    @SerializedName("count")
    private int mMaxPictureCount;

    @SerializedName("success")
    private String mSuccessCallback;

    @SerializedName("cancel")
    private String mCancelCallback;

    @SerializedName("fail")
    private String mFailCallback;

    /**
     * Returns 0 when count is missing from the JSON, the default for an int.
     */
    public int getMaxPictureCount() {
        return mMaxPictureCount;
    }

    public void setMaxPictureCount(int mMaxPictureCount) {
        this.mMaxPictureCount = mMaxPictureCount;
    }

    public String getSuccessCallback() {
        return mSuccessCallback;
    }

    public void setSuccessCallback(String mSuccessCallback) {
        this.mSuccessCallback = mSuccessCallback;
    }

    /**
     * Null when the JSON carries no cancel key; the other string fields behave the same way.
     */
    public String getCancelCallback() {
        return mCancelCallback;
    }

    public void setCancelCallback(String mCancelCallback) {
        this.mCancelCallback = mCancelCallback;
    }

    public String getFailCallback() {
        return mFailCallback;
    }

    public void setFailCallback(String mFailCallback) {
        this.mFailCallback = mFailCallback;
    }
}
