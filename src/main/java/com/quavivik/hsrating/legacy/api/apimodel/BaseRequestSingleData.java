package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

/**
 * A response whose "data" is a single object (BaseRequestListData and BaseRequestDirectListData
 * hold lists).
 */
public class BaseRequestSingleData<D> extends BaseRequestData {

    @SerializedName("data")
    private D mData;

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        this.mData = data;
    }
}
