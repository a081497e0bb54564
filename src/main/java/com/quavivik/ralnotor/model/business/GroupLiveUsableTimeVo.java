/*
 * Reads two int time amounts from JSON into fields whose names do not follow the keys:
 * available_day fills availableTime, and available_time fills remainingAvailableTime. Missing keys
 * leave 0.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class GroupLiveUsableTimeVo {

    @SerializedName("available_day")
    private int availableTime; //总时长
    @SerializedName("available_time")
    private int remainingAvailableTime; // 剩余时长

    public int getAvailableTime() {
        return availableTime;
    }

    public void setAvailableTime(int availableTime) {
        this.availableTime = availableTime;
    }

    public int getRemainingAvailableTime() {
        return remainingAvailableTime;
    }

    public void setRemainingAvailableTime(int remainingAvailableTime) {
        this.remainingAvailableTime = remainingAvailableTime;
    }
}
