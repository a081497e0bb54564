/*
 * Carries the valid_token for a request that sends a password-reset verification code, which Gson
 * serializes under valid_token. The Builder's constructor takes the token, and build() passes the
 * Builder to the private constructor, which copies the value into the final field.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 用户请求请求邮箱验证码请求封装<br>
 */
public class SendResetPwdValidCodeRequest implements BasicRequest {
    /**
     * `valid_token`: 重设密码认证授权码
     */
    @SerializedName("valid_token")
    private final String validToken;

    private SendResetPwdValidCodeRequest(Builder builder) {
        this.validToken = builder.validToken;
    }

    /**
     * 获取`valid_token`: 重设密码认证授权码
     *
     * @return <hr> `valid_token`: 重设密码认证授权码
     */
    public String getValidToken() {
        return validToken;
    }

    @Override
    public String toString() {
        return "SendResetPwdValidCodeRequest{" + "validToken='" + validToken + '\'' + '}';
    }

    /**
     * 用户请求请求邮箱验证码请求封装<br>
     */
    public static class Builder implements BasicBuilder<SendResetPwdValidCodeRequest> {

        private String validToken;

        /**
         * 构造函数
         *
         * @param validToken 重设密码验证码
         */
        public Builder(String validToken) {
            this.validToken = validToken;
        }

        @Override
        public SendResetPwdValidCodeRequest build() {
            // build() may be called repeatedly, and each call returns a separate instance holding
            // the same token.
            return new SendResetPwdValidCodeRequest(this);
        }
    }
}
