/*
 * Describes a request to verify a mobile number, with an optional access token. The Builder takes
 * the number in its constructor and the token through a chained setter. build() hands the Builder
 * to the private constructor, which copies both values into final fields that Gson writes under
 * mobile and access_token. Unlike ValidEmailRequest it has no toMapping, so an unset token simply
 * stays null in the object.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 验证手机号码请求Request封装 <p/>
 */
public class ValidMobileRequest implements BasicRequest {

    /**
     * `mobile`: 校验的手机号码
     */
    @SerializedName("mobile")
    private final String mobile;
    /**
     * `access_token`: 访问令牌
     */
    @SerializedName("access_token")
    private final String accessToken;

    private ValidMobileRequest(Builder builder) {
        this.mobile = builder.mobile;
        this.accessToken = builder.accessToken;
    }

    /**
     * 获取`mobile`: 校验的手机号码
     *
     * @return <hr> `mobile`: 校验的手机号码
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 获取`access_token`: 访问令牌
     *
     * @return <hr> `access_token`: 访问令牌
     */
    public String getAccessToken() {
        return accessToken;
    }


    @Override
    public String toString() {
        return "ValidMobileRequest{" + "mobile='" + mobile + '\'' + ", accessToken='" + accessToken + '\'' + '}';
    }

    /**
     * 验证手机号码请求Request参数建造者 <p/>
     */
    public static class Builder implements BasicBuilder<ValidMobileRequest> {

        private String mobile;
        private String accessToken;

        /**
         * 构造函数 <p/>
         *
         * @param mobile `mobile`: 校验的手机号码
         */
        public Builder(String mobile) {
            this.mobile = mobile;
        }

        /**
         * 设置`access_token`: 访问令牌
         *
         * @param accessToken `access_token`: 访问令牌
         * @return 验证手机号码请求Request参数建造者
         */
        public Builder setAccessToken(String accessToken) {
            // This setter is optional; if it is never called, accessToken remains null.
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public ValidMobileRequest build() {
            // Each call yields a separate instance, and later setter calls on the same Builder do
            // not affect instances already built, because the values were copied.
            return new ValidMobileRequest(this);
        }
    }
}
