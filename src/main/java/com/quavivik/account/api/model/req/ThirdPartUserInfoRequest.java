/*
 * Holds the access token of the user whose third-party login profile is requested, which Gson
 * serializes under access_token. The Builder takes the token in its constructor, and build()
 * passes itself to the private constructor, which copies the token into the final field. The class
 * has no other field and no setter.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 三方登录用户信息请求 <p/>
 * 三方登录用户信息请求 <br>
 */
public class ThirdPartUserInfoRequest implements BasicRequest {
    // access_token：要查询的用户access_token
    @SerializedName("access_token")
    private final String accessToken;

    private ThirdPartUserInfoRequest(Builder builder) {
        // A null or empty token is kept unchanged, because nothing here checks it.
        accessToken = builder.accessToken;
    }

    /**
     * 获取要查询的用户Access Token
     *
     * @return Access Token
     */
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public String toString() {
        return "ThirdPartUserInfoRequest{" + "accessToken='" + accessToken + '\'' + '}';
    }

    /**
     * Third part requests.
     * 三方登录Request建造者
     */
    public static class Builder implements BasicBuilder<ThirdPartUserInfoRequest> {

        private String accessToken;

        /**
         * Instantiates a new Builder.
         * 构造函数
         *
         * @param accessToken the access token
         */
        public Builder(String accessToken) {
            this.accessToken = accessToken;
        }

        @Override
        public ThirdPartUserInfoRequest build() {
            return new ThirdPartUserInfoRequest(this);
        }
    }
}
