/*
 * Holds the single valid_token value for a reset-by-email request, which Gson writes under the key
 * valid_token. The nested Builder takes the token in its constructor, and build() hands the
 * Builder to the private constructor, which copies the token into the final field; inside this
 * class, that constructor is reached only through the Builder.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 重置密码请求封装（通过邮箱进行重置）
 * 重置密码请求封装（通过邮箱进行重置）<br>
 * 重置密码请求封装（通过邮箱进行重置）
 */
public class ResetPasswordByEmailRequest implements BasicRequest {

    /**
     * `valid_token`: 重设密码认证授权码
     */
    @SerializedName("valid_token")
    private final String validToken;

    private ResetPasswordByEmailRequest(Builder builder) {
        // The token is copied as given, so a null token is not rejected here.
        this.validToken = builder.validToken;
    }

    /**
     * 获取valid_token: 重设密码认证授权码
     *
     * @return valid_token: 重设密码认证授权码
     */
    public String getValidToken() {
        return validToken;
    }

    @Override
    public String toString() {
        return "ResetPasswordByEmailRequest{" + "validToken='" + validToken + '\'' + '}';
    }

    /**
     * 通过邮箱重置密码请求参数建造者
     */
    public static class Builder implements BasicBuilder<ResetPasswordByEmailRequest> {

        private String validToken;

        /**
         * 构造函数
         *
         * @param validToken 重设密码认证授权码
         */
        public Builder(String validToken) {
            this.validToken = validToken;
        }

        @Override
        public ResetPasswordByEmailRequest build() {
            // Each call returns a new instance, so one Builder can produce several requests with
            // the same token.
            return new ResetPasswordByEmailRequest(this);
        }
    }
}
