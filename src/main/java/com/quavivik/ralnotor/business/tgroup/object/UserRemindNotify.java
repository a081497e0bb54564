/*
 * Mutable notice pairing an int user id with a live-alert flag. The flag is false until
 * setOpenLiveAlert(true) or deserialization sets it.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

public class UserRemindNotify implements Serializable {
    private int userId;
    private boolean openLiveAlert;

    public int getUserId() {
        return userId;
    }

    public boolean isOpenLiveAlert() {
        return openLiveAlert;
    }

    public void setOpenLiveAlert(boolean openLiveAlert) {
        this.openLiveAlert = openLiveAlert;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
