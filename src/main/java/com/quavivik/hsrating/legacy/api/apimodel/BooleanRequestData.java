/*
 * Response whose "data" key is a boolean, read through isSuccess. It is false when the key is
 * absent.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

public class BooleanRequestData extends BaseRequestData {

    @SerializedName("data")
    private boolean mData;

    public boolean isSuccess() {
        return mData;
    }
}
