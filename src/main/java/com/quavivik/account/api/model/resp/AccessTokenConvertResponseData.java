package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Token of the pass user an auth cookie was converted for.
 */
public class AccessTokenConvertResponseData implements BasicResponceData {

    @SerializedName("user_id")
    private String userId;

    @SerializedName("access_token")
    private String accessToken;

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
