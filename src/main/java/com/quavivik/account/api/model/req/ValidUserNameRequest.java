/*
 * Holds an immutable request to check a user name, built through the nested Builder, which takes
 * the user name in its constructor and an optional access token through a setter. build() copies
 * both into final fields. toMapping turns the request into a parameter map whose keys match the
 * Gson names: user_name is always put, even when null, and access_token is put only when
 * non-empty.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;

/**
 * 验证用户名可用性,是否被占用
 * 
 */

public class ValidUserNameRequest implements BasicRequest, MappingSwapper {

    /**
     * 用户名
     */
    @SerializedName("user_name")
    private final String username;

    /**
     * 用户access_token
     */
    @SerializedName("access_token")
    private final String accessToken;

    /**
     * Values are copied here, so later setter calls on the same Builder do not change requests
     * already built.
     */
    private ValidUserNameRequest(Builder builder) {
        this.username = builder.username;
        this.accessToken = builder.accessToken;
    }

    public String getUsername() {
        return this.username;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    @Override
    public java.lang.String toString()
    {
        return "ValidUserNameRequest{" + "username='" + username + '\'' + ", accessToken='" + accessToken + '\'' + '}';
    }

    @Override
    public java.util.Map<java.lang.String, java.lang.Object> toMapping()
    {
        java.util.Map<java.lang.String, java.lang.Object> mapping = new java.util.HashMap<>(2);
        mapping.put("user_name", this.getUsername());
        // TextUtils.isEmpty is true for both null and "", so an unset token leaves the key out
        // instead of mapping it to null.
        if (!android.text.TextUtils.isEmpty(getAccessToken()))
        {
            mapping.put("access_token", getAccessToken());
        }
        return mapping;
    }

    /**
     * 接口请求Builder
     */
    public static class Builder implements BasicBuilder<ValidUserNameRequest> {
        private String username;

        private String accessToken;

        public Builder(String username) {
            this.username = username;
        }

        public Builder setAccessToken(String accessToken)
        {
            this.accessToken = accessToken;
            return this;
        }

        @Override
        public ValidUserNameRequest build()
        {
            return new ValidUserNameRequest(this);
        }
    }

}
