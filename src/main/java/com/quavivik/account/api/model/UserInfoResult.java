package com.quavivik.account.api.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.BaseAccountModel;

/**
 * Response of the user-info and guest-account calls: the user arrives under the JSON key "data".
 */
public class UserInfoResult extends BaseAccountModel {

    @SerializedName("data")
    private UserInfo mUserInfo;

    public UserInfo getUserInfo() {
        return mUserInfo;
    }
}
