/*
 * Holds one third-party login's credentials as seven strings. Gson binds them to snake_case JSON
 * keys through @SerializedName, leaving a field null when its key is absent. expire_in is kept as
 * text, not a number, so readers parse it themselves. Accessors only get and set, with no
 * validation.
 */
package com.quavivik.account.html5.model;

import com.google.gson.annotations.SerializedName;

public class SocialInfo {

    @SerializedName("platform")
    private String mPlatform;
    /**
     * Keys match LoginJSEventConstant's PLATFORM, OPEN_ID, ACCESS_TOKEN, REFRESH_TOKEN, EXPIRE_IN
     * and APP_ID strings; union_id has no constant there.
     */
    @SerializedName("open_id")
    private String mOpenID;
    @SerializedName("access_token")
    private String mAccessToken;
    @SerializedName("refresh_token")
    private String mRefreshToken;
    @SerializedName("union_id")
    private String mUnionID;
    @SerializedName("expire_in")
    private String mExpireIn;
    @SerializedName("app_id")
    private String mAppID;

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String platform) {
        this.mPlatform = platform;
    }

    public String getOpenID() {
        return mOpenID;
    }

    public void setOpenID(String openID) {
        this.mOpenID = openID;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.mRefreshToken = refreshToken;
    }

    public String getUnionID() {
        return mUnionID;
    }

    public void setUnionID(String unionID) {
        this.mUnionID = unionID;
    }

    public String getExpireIn() {
        return mExpireIn;
    }

    public void setExpireIn(String expireIn) {
        this.mExpireIn = expireIn;
    }

    public String getAppID() {
        return mAppID;
    }

    public void setAppID(String appID) {
        this.mAppID = appID;
    }
}
