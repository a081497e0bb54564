/*
 * Plain Gson model of a pass user with one field per JSON key. Each field has a getter and setter,
 * except union_id and avatar_timestamp, which have only setters. Primitive fields default to 0 or
 * false when their key is missing.
 */
package com.quavivik.account.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in pass user: ids, names, contact, tokens and flags. Stored as JSON in the account
 * preferences and read from the pass server's user payloads.
 */
public class UserInfo implements Serializable {

    /** The logged-out user: id 0, no token. */
    public static final UserInfo NULL = new UserInfo();

    /**
     * A long here, but a String in the basic-info and guest-creation payloads, so copying a user
     * id across needs Long.parseLong, which throws on a non-numeric value.
     */
    @SerializedName("user_id")
    private long userId;
    @SerializedName("username")
    private String userName;
    @SerializedName("nickname")
    private String nickName;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("email")
    private String email;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    /**
     * Kept as a long, while the refresh and guest-creation payloads carry expires_in as a String,
     * so copying from them needs a parse first.
     */
    @SerializedName("expires_in")
    private long expireIn;
    @SerializedName("status")
    private int status;
    @SerializedName("is_hujia")
    private boolean hujia;
    /**
     * The JSON key is is_anonymous; the guest-creation and basic-info payloads expose the same key
     * through their anonymous field.
     */
    @SerializedName("is_anonymous")
    private boolean guest;
    @SerializedName("signature")
    private String signature;
    /**
     * An int here, while the basic-info and guest-creation payloads carry group_id as a String.
     */
    @SerializedName("group_id")
    private int groupId;
    @SerializedName("union_id")
    private String unionId;
    @SerializedName("avatar_timestamp")
    private String avatarTimeStamp;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public void setExpireIn(long expireIn) {
        this.expireIn = expireIn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isHujia() {
        return hujia;
    }

    public void setHujia(boolean hujia) {
        this.hujia = hujia;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * union_id has this setter and no getter in this class.
     */
    public void setUionId(String unionId) {
        this.unionId = unionId;
    }

    /**
     * Like unionId, avatar_timestamp has a setter but no getter and is kept as a String.
     */
    public void setAvatarTimeStamp(String avatarTimeStamp) {
        this.avatarTimeStamp = avatarTimeStamp;
    }

    /**
     * Prints only the id, user name and guest flag, so tokens, mobile and e-mail never appear in
     * the text.
     */
    @Override
    public String toString() {
        return "UserInfo{userId=" + userId + ", userName=" + userName + ", guest=" + guest + "}";
    }
}
