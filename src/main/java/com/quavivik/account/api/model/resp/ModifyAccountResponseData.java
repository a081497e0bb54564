/*
 * Carries two boolean flags read from the JSON keys update_username_status and
 * update_email_status. It exposes a plain getter and setter for each, and a toString that lists
 * both.
 */
package com.quavivik.account.api.model.resp;

import com.google.gson.annotations.SerializedName;
import com.quavivik.account.api.model.base.BasicResponceData;

/**
 * 修改账号信息接口返回数据
 * 
 */

public class ModifyAccountResponseData implements BasicResponceData {

    /**
     * username更新状态
     */
    @SerializedName("update_username_status")
    private boolean usernameUpdateStatus;

    /**
     * 邮箱更新状态
     */
    @SerializedName("update_email_status")
    private boolean emailUpdateStatus;

    /**
     * If the JSON omits the key, this reads false, because the field is a primitive boolean.
     */
    public boolean isUsernameUpdateStatus()
    {
        return usernameUpdateStatus;
    }

    public void setUsernameUpdateStatus(boolean usernameUpdateStatus)
    {
        this.usernameUpdateStatus = usernameUpdateStatus;
    }

    /**
     * This behaves like the username flag: an absent key reads as false.
     */
    public boolean isEmailUpdateStatus()
    {
        return emailUpdateStatus;
    }

    public void setEmailUpdateStatus(boolean emailUpdateStatus)
    {
        this.emailUpdateStatus = emailUpdateStatus;
    }

    @Override
    public String toString()
    {
        return "ModifyAccountResponseData{" + "usernameUpdateStatus=" + usernameUpdateStatus + ", emailUpdateStatus="
                + emailUpdateStatus + '}';
    }
}
