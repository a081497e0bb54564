/*
 * Gson model of a token-to-cookie exchange answer: the cookie's name and value, its domains and
 * its expiry.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Auth cookie the access token was exchanged for, with the domains it is set on.
 */
public class AccessTokenTransferResponseData implements BasicResponceData {

    @SerializedName("cookie_name")
    private String cookieName;

    @SerializedName("cookie_value")
    private String cookieValue;

    /**
     * All domains arrive as one String; this class does not split them.
     */
    @SerializedName("cookie_domains")
    private String cookieDomains;

    @SerializedName("expire_at")
    private long expireAt;

    public String getCookieName() {
        return cookieName;
    }

    public String getCookieValue() {
        return cookieValue;
    }

    public String getCookieDomains() {
        return cookieDomains;
    }

    public long getExpireAt() {
        return expireAt;
    }

    /**
     * Leaves out cookieValue, so the text carries no usable credential.
     */
    @Override
    public String toString() {
        return "AccessTokenTransferResponseData{cookieName=" + cookieName + ", cookieDomains=" + cookieDomains + ", expireAt=" + expireAt + "}";
    }
}
