/*
 * Describes a status as a code, a name and a description read by Gson. Its defaults are code -1,
 * an empty name and a default failure description.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusCode implements Serializable {

    public final static int STATUS_CODE_INVALIDTOKEN = -8195;

    /**
     * Shared default instance holding those defaults. The class has no setters, so the shown
     * methods cannot change it.
     */
    public static final StatusCode NULL = new StatusCode();

    @SerializedName("code")
    private int mCode = -1;

    @SerializedName("name")
    private String mName = "";

    @SerializedName("des")
    private String mDes = "获取数据失败";

    public int getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getDes() {
        return mDes;
    }
}
