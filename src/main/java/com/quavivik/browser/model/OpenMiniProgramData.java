/*
 * Carries the arguments of a page's open-mini-program request: Gson fills the three fields from
 * the JSON keys userName, path and miniprogramType, and the class offers only getters.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * 打开小程序：小程序原始 id、页面路径和版本类型（0 正式版，1 开发版，2 体验版）
 */
public class OpenMiniProgramData implements BaseJSModelData {
    @SerializedName("userName")
    private String mName;

    @SerializedName("path")
    private String mPath;

    /**
     * When the JSON has no miniprogramType key, Gson leaves this at 0.
     */
    @SerializedName("miniprogramType")
    private int mType;

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mPath;
    }

    public int getType() {
        return mType;
    }
}
