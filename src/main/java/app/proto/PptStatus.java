/*
 * Gson model of one user's presentation state within a group: user and group ids, the current page
 * number, a role code, and the nested PptInfo read from "ppt".
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class PptStatus {
    @SerializedName("userId")
    private int userId;
    @SerializedName("groupId")
    private int groupId;
    @SerializedName("currentPageNo")
    private int currentPageNo;
    /**
     * Role is a bare int, and this class gives no meaning to its values.
     */
    @SerializedName("role")
    private int role;
    /**
     * Null when the JSON has no "ppt" object, so callers must check it before reading PptInfo
     * fields.
     */
    @SerializedName("ppt")
    private PptInfo ppt;

    public PptInfo getPpt() {
        return ppt;
    }

    public void setPpt(PptInfo ppt) {
        this.ppt = ppt;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public void setCurrentPageNo(int currentPageNo) {
        this.currentPageNo = currentPageNo;
    }
}
