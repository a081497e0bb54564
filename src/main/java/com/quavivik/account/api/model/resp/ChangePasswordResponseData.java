/*
 * Gson model of the password-change payload: two token Strings and no other data; either getter
 * returns null when its key is missing.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Tokens the server issues after the password changed.
 */
public class ChangePasswordResponseData implements BasicResponceData {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("refresh_token")
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
