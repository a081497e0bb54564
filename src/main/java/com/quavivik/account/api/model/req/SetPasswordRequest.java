/*
 * Carries an access token and a new password for a set-password call, and offers two outputs that
 * treat the password differently. toMapping builds the request body and puts in the result of
 * AccountUtils.encryptPassword in place of the raw password, while the field and getPassword keep
 * the raw value. toString masks the token and the raw password with *** and shows only the
 * encrypted form. The Builder takes both values in its constructor, and build() copies them into
 * the final fields.
 */
package com.quavivik.account.api.model.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;
import com.quavivik.account.api.model.base.MappingSwapper;
import com.quavivik.account.utils.AccountUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置用户密码接口Request封装 <p/>
 */
public class SetPasswordRequest implements BasicRequest, MappingSwapper {
    /**
     * 用户accessToken
     */
    @SerializedName("access_token")
    private final String accessToken;
    /**
     * - 用户密码
     */
    @SerializedName("password")
    private final String password;

    private SetPasswordRequest(Builder builder) {
        this.accessToken = builder.accessToken;
        this.password = builder.password;
    }

    /**
     * 获取用户accessToken
     *
     * @return <hr> 用户accessToken
     */
    public String getAccessToken() {
        return accessToken;
    }

    /**
     * 获取用户密码
     *
     * @return <hr> 用户密码
     */
    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // The null checks make a null value print as null rather than ***, so a log can still tell
        // a missing value from a present one.
        return new StringBuffer("SetPasswordRequest{")
                .append("accessToken='").append(accessToken == null ? null : "***").append('\'')
                .append(", origin-password='").append(password == null ? null : "***").append('\'')
                .append(", password='").append(AccountUtils.encryptPassword(password)).append('\'')
                .append('}')
                .toString();
    }

    @Override
    public Map<String, Object> toMapping() {
        // access_token: 用户accessToken
        // password:用户密码，加密后提交
        Map<String, Object> body = new HashMap<>(2);
        // The token is put even when it is null, so the key access_token is always present in the
        // map.
        body.put("access_token", getAccessToken());
        // The password goes out only after encryptPassword; a null password is passed to it as is.
        body.put("password", AccountUtils.encryptPassword(getPassword()));
        return body;
    }

    /**
     * 设置用户密码接口Request请求参数建造者
     */
    public static class Builder implements BasicBuilder<SetPasswordRequest> {

        private String accessToken;
        private String password;

        /**
         * 构造函数 <p/>
         *
         * @param accessToken 当前用户的accessToken
         * @param password    要设置的新密码
         */
        public Builder(@NonNull String accessToken, @NonNull String password) {
            this.accessToken = accessToken;
            this.password = password;
        }

        @Override
        public SetPasswordRequest build() {
            return new SetPasswordRequest(this);
        }
    }
}
