/*
 * Immutable request that changes a password. It carries the access token plus the old and new
 * passwords under "access_token", "old_password" and "new_password". All three values come through
 * the Builder constructor and are copied into final fields in build, so the request has no
 * optional parts and no setters.
 */
package com.quavivik.account.api.model.req;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicBuilder;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 密码修改
 */
public class ChangePasswordRequest implements BasicRequest {

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("old_password")
    private final String oldPassword;

    @SerializedName("new_password")
    private final String newPassword;


    /**
     * The private constructor means Builder.build is the only way to make one.
     */
    private ChangePasswordRequest(final Builder builder) {
        accessToken = builder.accessToken;
        oldPassword = builder.oldPassword;
        newPassword = builder.newPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    @Override
    public String toString() {
        return "ChangePasswordRequest{"
                + "accessToken='" + accessToken + '\''
                + ", oldPassword='" + oldPassword + '\''
                + ", newPassword='" + newPassword + '\''
                + '}';
    }

    public static class Builder implements BasicBuilder<ChangePasswordRequest> {

        private String accessToken;

        private String oldPassword;

        private String newPassword;


        public Builder(@NonNull String accessToken, @NonNull String oldPassword, @NonNull String newPassword) {
            this.accessToken = accessToken;
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        public ChangePasswordRequest build() {
            return new ChangePasswordRequest(this);
        }
    }
}
