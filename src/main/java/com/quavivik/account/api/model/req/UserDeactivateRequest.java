/*
 * Builds the account-deactivation request from an access token and an agreement version, both
 * serialized by Gson under their SerializedName keys. newInstance is a shortcut that builds with
 * the Builder's default agreement version "0.1". Callers who need another version create a
 * Builder, call setAgreementVersion and then build(). The private constructor copies both values
 * from the Builder into final fields.
 */
package com.quavivik.account.api.model.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 用户注销接口：描述 <p/>
 */
public class UserDeactivateRequest implements BasicRequest {
    /**
     * `access_token`: 访问令牌
     */
    @SerializedName("access_token")
    private final String accessToken;

    /**
     * `agreement_version`: 协议版本号
     */
    @SerializedName("agreement_version")
    private final String agreementVersion;

    private UserDeactivateRequest(Builder builder) {
        accessToken = builder.accessToken;
        agreementVersion = builder.agreementVersion;
    }

    /**
     * 以`access_token`创建使用默认协议版本号的用户注销请求
     *
     * @param accessToken `access_token`: 访问令牌
     * @return 用户注销请求
     */
    public static UserDeactivateRequest newInstance(String accessToken) {
        // Goes through the Builder rather than the constructor, so that the default version held
        // in the Builder's field applies.
        return new Builder(accessToken)
                .build();
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAgreementVersion() {
        return agreementVersion;
    }

    @Override
    public String toString() {
        return "UserDeactivateRequest{" + "accessToken='" + accessToken + '\'' + ", agreementVersion='"
                + agreementVersion + '\'' + '}';
    }

    /**
     * 用户注销接口请求构建者 <p/>
     */
    public static class Builder implements BasicBuilder<UserDeactivateRequest> {

        private String accessToken;
        /**
         * This default applies whenever setAgreementVersion is not called; passing null to that
         * setter replaces it with null.
         */
        private String agreementVersion = "0.1";

        /**
         * 构造函数
         *
         * @param accessToken `access_token`: 访问令牌
         */
        public Builder(@NonNull String accessToken) {
            this.accessToken = accessToken;
        }

        /**
         * 设置`agreement_version`: 协议版本号
         *
         * @param agreementVersion 协议版本号
         * @return 用户注销接口请求构建者
         */
        public Builder setAgreementVersion(String agreementVersion) {
            this.agreementVersion = agreementVersion;
            return this;
        }

        @Override
        public UserDeactivateRequest build() {
            return new UserDeactivateRequest(this);
        }
    }
}
