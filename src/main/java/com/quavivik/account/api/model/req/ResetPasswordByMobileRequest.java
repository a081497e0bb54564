/*
 * Carries the three values of a reset-by-mobile request: the valid_token, the SMS code and the new
 * password. They are held in final fields that Gson writes under the keys in their SerializedName
 * annotations. The nested Builder receives all three in its constructor, and build() passes itself
 * to the private constructor, which copies them over. The password comments call it a 32-character
 * MD5 string, but this class does no hashing, so the value is sent exactly as the caller supplies
 * it.
 */
package com.quavivik.account.api.model.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 通过手机号重置密码请求Request封装
 */
public class ResetPasswordByMobileRequest implements BasicRequest {
    /**
     * `valid_token`: 重设密码认证授权码
     */
    @SerializedName("valid_token")
    private final String validToken;

    /**
     * 短信验证码
     */
    @SerializedName("sms_code")
    private final String smsCode;

    /**
     * `password`: 要设置的密码，32位md5
     */
    @SerializedName("password")
    private final String password;

    private ResetPasswordByMobileRequest(Builder builder) {
        this.validToken = builder.validToken;
        this.smsCode = builder.smsCode;
        this.password = builder.password;
    }

    /**
     * 获取valid_token: 重设密码认证授权码
     *
     * @return valid_token: 重设密码认证授权码
     */
    public String getValidToken() {
        return validToken;
    }

    /**
     * 获取短信验证码
     *
     * @return 短信验证码
     */
    public String getSmsCode() {
        return smsCode;
    }

    /**
     * 获取`password`: 要设置的密码，32位md5
     *
     * @return `password`: 要设置的密码，32位md5
     */
    public String getPassword() {
        return password;
    }

    @Override
    public String toString() {
        // Writes all three values as given, each in single quotes; a null field appears as null.
        return "ResetPasswordByMobileRequest{" + "validToken='" + validToken + "', smsCode='" + smsCode + "', " +
                "password='" + password + '\'' + '}';
    }

    /**
     * 通过手机号重置密码请求参数建造者
     */
    public static class Builder implements BasicBuilder<ResetPasswordByMobileRequest> {

        private String validToken;
        private String smsCode;
        private String password;

        /**
         * 构造函数
         *
         * @param validToken 重设密码认证授权码
         * @param smsCode    短信验证码
         * @param password   要设置的登陆密码，32位md5加密
         */
        public Builder(@NonNull String validToken, @NonNull String smsCode, @NonNull String password) {
            // @NonNull is only a lint hint, and no null check happens here at runtime, so build()
            // passes null values on unchanged.
            this.validToken = validToken;
            this.smsCode = smsCode;
            this.password = password;
        }

        @Override
        public ResetPasswordByMobileRequest build() {
            return new ResetPasswordByMobileRequest(this);
        }
    }
}
