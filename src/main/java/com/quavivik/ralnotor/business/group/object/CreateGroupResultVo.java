/*
 * Carries the result of creating a group: the new group's id and a jumpUrl string, both bound to
 * same-named JSON keys through Gson.
 */
package com.quavivik.ralnotor.business.group.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreateGroupResultVo implements Serializable {
    /**
     * groupId is a long here, whereas GroupBaseInfo keeps its group id as an int.
     */
    @SerializedName("groupId")
    private long groupId;
    @SerializedName("jumpUrl")
    private String jumpUrl;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
