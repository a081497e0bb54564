/*
 * Holds a mute record from JSON, mapping start_time and forbid_time to int camel-case fields.
 * Nothing here derives an end time from them.
 */
package com.quavivik.ralnotor.model.business.group;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class TGroupMuteInfoVo {
    @SerializedName("start_time")
    private int startTime;
    @SerializedName("forbid_time")
    private int forbidTime;

    public int getForbidTime() {
        return forbidTime;
    }

    public void setForbidTime(int forbidTime) {
        this.forbidTime = forbidTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
