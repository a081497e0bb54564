/*
 * Gson model of a group's id, name and avatar; the SerializedName values fix the JSON keys, so
 * renaming the fields keeps the wire format, and a missing groupId reads as 0.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class GroupSummary {

    @SerializedName("groupId")
    private int groupId;

    @SerializedName("name")
    private String name;

    @SerializedName("avatar")
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
