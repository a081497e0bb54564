package com.quavivik.account.bi;

import com.google.gson.annotations.SerializedName;

/**
 * The pass server's answer to a login request the page sent through the app: status and message.
 */
public class AccountJSLoginModel {

    @SerializedName("status")
    private int mCode = -1;
    @SerializedName("message")
    private String mMessage;

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    /** Status 0 is a successful login. */
    public boolean isSuccess() {
        return mCode == 0;
    }
}
