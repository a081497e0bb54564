/*
 * Read-only Gson model of the logged-in user's profile, with no token fields. Each of its keys is
 * also a profile key of UserInfo.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * Basic info of the logged-in user.
 */
public class GetUserBasicInfoResponseData implements BasicResponceData {

    /**
     * user_id, status and group_id come as Strings, while UserInfo stores them as long and int, so
     * a copy needs parsing.
     */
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

    /**
     * is_hujia and is_anonymous are the two boolean keys; each reads false when missing.
     */
    @SerializedName("is_hujia")
    private boolean hujia;

    @SerializedName("is_anonymous")
    private boolean anonymous;

    @SerializedName("nickname")
    private String nickName;

    @SerializedName("signature")
    private String signature;

    @SerializedName("group_id")
    private String groupId;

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

    public boolean isHujia() {
        return hujia;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSignature() {
        return signature;
    }

    public String getGroupId() {
        return groupId;
    }
}
