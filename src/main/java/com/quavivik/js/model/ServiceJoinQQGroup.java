/*
 * Gson-mapped holder of one token string, bound to the JSON key QQToken with that exact
 * capitalization.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class ServiceJoinQQGroup implements BaseJSModelData {

    @SerializedName("QQToken")
    private String mQQToken;

    public String getQQToken() {
        return mQQToken;
    }

    public void setQQToken(String mQQToken) {
        this.mQQToken = mQQToken;
    }
}
