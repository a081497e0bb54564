/*
 * Wraps the account identifier that starts a password reset, which Gson sends under the key
 * account. The field comment says it may be a username, email or mobile number, and the class
 * passes it on without checking which one it is. The Builder takes the account in its constructor,
 * and build() copies it into a new immutable instance.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 账号请求重置密码请求封装 <p/>
 * 账号请求重置密码请求封装<br>
 */
public class ResetPasswordRequest implements BasicRequest {
    /**
     * `account`: 绑定账号，或登陆账号，目前支持用户名，邮箱，手机号
     */
    @SerializedName("account")
    private final String account;

    private ResetPasswordRequest(Builder builder) {
        // No validation happens here, so an empty or null account reaches the request unchanged.
        account = builder.account;
    }

    /**
     * 获取`account`: 绑定账号，或登陆账号，目前支持用户名，邮箱，手机号
     *
     * @return `account`: 绑定账号，或登陆账号，目前支持用户名，邮箱，手机号
     */
    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "ResetPasswordRequest{" + "account='" + account + '\'' + '}';
    }

    /**
     * 账号请求重置密码参数建造者
     */
    public static class Builder implements BasicBuilder<ResetPasswordRequest> {

        private String account;

        /**
         * 构造函数
         *
         * @param account 绑定账号，或登陆账号，目前支持用户名，邮箱，手机号
         */
        public Builder(String account) {
            this.account = account;
        }

        @Override
        public ResetPasswordRequest build() {
            return new ResetPasswordRequest(this);
        }
    }
}
