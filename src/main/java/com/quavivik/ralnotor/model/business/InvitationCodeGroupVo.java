/*
 * Holds the name, show id and group id for a group, each mapped from the JSON key of the same
 * name.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class InvitationCodeGroupVo {

    @SerializedName("groupName")
    private String groupName;
    /**
     * Both ids default to 0 when the JSON lacks them, unlike GroupVo, which uses -1.
     */
    @SerializedName("showId")
    private long showId;
    @SerializedName("groupId")
    private long groupId;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }
}
