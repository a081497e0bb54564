/*
 * Gson model of a token refresh: the two new tokens and the lifetime, all kept as Strings with no
 * setters.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * New tokens of a refresh, with the access token's lifetime in seconds.
 */
public class RefreshTokenResponseData implements BasicResponceData {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    /**
     * A String, while UserInfo.setExpireIn takes a long, so it must be parsed before being stored
     * there.
     */
    @SerializedName("expires_in")
    private String expireIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getExpireIn() {
        return expireIn;
    }
}
