/*
 * Gson model of a guest account the server just created, carrying its tokens and profile fields in
 * read-only form. There are no setters, so the values come only from parsing.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * The guest user the server created, logged in with its tokens.
 */
public class CreateAnonymousUserResponseData implements BasicResponceData {

    @SerializedName("access_token")
    private String accessToken;

    /**
     * expires_in, user_id, status and group_id are Strings here although UserInfo holds them as
     * long or int, so each must be parsed when copied over.
     */
    @SerializedName("expires_in")
    private String expireIn;

    @SerializedName("user_id")
    private String userId;

    @SerializedName("username")
    private String username;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("email")
    private String email;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("status")
    private String status;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("union_id")
    private String unionId;

    /**
     * The only boolean field; it answers is_anonymous, matches UserInfo's guest flag and defaults
     * to false when absent.
     */
    @SerializedName("is_anonymous")
    private boolean anonymous;

    @SerializedName("group_id")
    private String groupId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getExpireIn() {
        return expireIn;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getStatus() {
        return status;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getGroupId() {
        return groupId;
    }
}
