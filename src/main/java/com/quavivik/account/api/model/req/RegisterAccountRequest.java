/*
 * Request body for registering an account. Gson writes the single final username field under the
 * JSON key user_name, and getUsername returns it unchanged.
 */
package com.quavivik.account.api.model.req;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicRequest;

/**
 * 注册帐号
 */
public class RegisterAccountRequest implements BasicRequest {

    /**
     * 用户名
     */
    @SerializedName("user_name")
    private final String username;

    public RegisterAccountRequest(String username) {
        this.username = username;
    }

    public String getUsername() {
        return this.username;
    }
}
