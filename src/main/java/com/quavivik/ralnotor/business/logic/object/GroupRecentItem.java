/*
 * Maps one JSON entry with keys "id" and "time" onto a group id and a recent time.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class GroupRecentItem {

    @Expose
    @SerializedName("id")
    private int groupId;

    @Expose
    @SerializedName("time")
    private long recentTime;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public long getRecentTime() {
        return recentTime;
    }

    public void setRecentTime(long recentTime) {
        this.recentTime = recentTime;
    }
}
