/*
 * Holds the whitelist answer for one user: whether the user is listed and the state of a switch.
 * Gson fills each field through its @SerializedName key.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class WhiteListVo implements Serializable{
    @SerializedName("isInWhitelist")
    private boolean isInWhitelist;
    @SerializedName("switchStatus")
    private boolean switchStatus;
    @SerializedName("userId")
    private int userId;

    public boolean isInWhitelist() {
        return isInWhitelist;
    }

    /**
     * Named setInWhitelist to pair with isInWhitelist. Gson fills the field directly, so accessor
     * names have no effect on parsing.
     */
    public void setInWhitelist(boolean inWhitelist) {
        isInWhitelist = inWhitelist;
    }

    public boolean isSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        this.switchStatus = switchStatus;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
