/*
 * Describes a request to verify an email address, with an optional access token. The Builder takes
 * the email in its constructor and the token through a chained setter, and build() copies both
 * into final fields. toMapping produces the request body: email is always put, while access_token
 * is added only when it is non-empty. So a request built without a token sends just the email key.
 */
package com.quavivik.account.api.model.req;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证邮箱地址Request封装 <p/>
 */
public class ValidEmailRequest implements BasicRequest, MappingSwapper {

    /**
     * `email`: 验证的邮箱地址
     */
    @SerializedName("email")
    private final String email;
    /**
     * `access_token`: 访问令牌
     */
    @SerializedName("access_token")
    private final String accessToken;

    private ValidEmailRequest(Builder builder) {
        this.email = builder.email;
        this.accessToken = builder.accessToken;
    }

    /**
     * 获取`email`: 验证的邮箱地址
     *
     * @return <hr> `email`: 验证的邮箱地址
     */
    public String getEmail() {
        return email;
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
        return "ValidEmailRequest{" + "email='" + email + '\'' + ", accessToken='" + accessToken + '\'' + '}';
    }

    @Override
    public Map<String, Object> toMapping() {
        Map<String, Object> body = new HashMap<>(2);
        // email is added unconditionally, so a null email still appears as a key with a null
        // value.
        body.put("email", getEmail());
        // TextUtils.isEmpty is true for both null and zero-length strings, so in either case
        // access_token is left out and the map holds only email.
        if (!TextUtils.isEmpty(getAccessToken())) {
            body.put("access_token", getAccessToken());
        }
        return body;
    }

    /**
     * 验证邮箱Request请求参数建造者 <p/>
     */
    public static class Builder implements BasicBuilder<ValidEmailRequest> {

        private String email;
        private String accessToken;

        /**
         * 构造函数
         *
         * @param email `email`: 验证的邮箱地址
         */
        public Builder(String email) {
            this.email = email;
        }

        /**
         * 设置`access_token`: 访问令牌
         *
         * @param accessToken `access_token`: 访问令牌
         * @return 验证邮箱Request请求参数建造者
         */
        public Builder setAccessToken(String accessToken) {
            // This setter is optional; if it is never called, accessToken stays null and toMapping
            // skips the key.
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public ValidEmailRequest build() {
            return new ValidEmailRequest(this);
        }
    }
}
