/*
 * Holds three strings that Gson binds to the JSON keys cookie, platform and password through
 * @SerializedName, independent of the m-prefixed field names. Accessors only get and set, with no
 * checks, so any field may be null.
 */
package com.quavivik.account.html5.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class LoginSuccessResult implements BaseJSModelData {

    @SerializedName("cookie")
    private String mCookie;

    @SerializedName("platform")
    private String mPlatform;

    @SerializedName("password")
    private String mPassword;

    public String getCookie() {
        return mCookie;
    }

    public void setCookie(String cookie) {
        this.mCookie = cookie;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String password) {
        this.mPassword = password;
    }
}
