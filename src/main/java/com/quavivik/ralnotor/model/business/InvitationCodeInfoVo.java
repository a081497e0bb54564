/*
 * Holds one invitation code result: group details read from JSON under the annotated keys, plus
 * code, source, state and error fields that callers fill through setters. It has no logic; getters
 * return fields as stored, and Serializable lets an instance be passed whole.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class InvitationCodeInfoVo implements Serializable{

    /**
     * Plain values for invitationSource; nothing here checks the field against them, and
     * setInvitationSource accepts any string.
     */
    public static final String INVITATION_CODE_FROM_LOCAL_SEARCH = "search1";
    public static final String INVITATION_CODE_FROM_DISCOVERY_SEARCH = "search2";
    public static final String INVITATION_CODE_FROM_OPEN = "opeanapp";

    /**
     * An unset int field is 0, which equals this USED constant, so a new instance reads as used
     * until setInvitationState changes it.
     */
    public static final int INVITATION_CODE_STATE_USED = 0;
    public static final int INVITATION_CODE_STATE_VALID = 1;
    public static final int INVITATION_CODE_STATE_INVALID = 2;

    /**
     * A fixed id keeps earlier serialized instances readable across compatible field changes.
     */
    private static final long serialVersionUID = -8936652055192090881L;

    @SerializedName("groupAvatar")
    private String groupAvatar;
    @SerializedName("groupId")
    private long groupId;
    @SerializedName("groupName")
    private String groupName;
    @SerializedName("showId")
    private long showId;
    /**
     * used and invitationState are stored separately; setting one never updates the other.
     */
    @SerializedName("used")
    private boolean used;
    @SerializedName("usedUserId")
    private long usedUserId;
    /**
     * No SerializedName on these five, yet Gson still fills each from a JSON key of the same name
     * if present; otherwise they stay null or 0.
     */
    private String invitationSource;
    private String invitationCode;
    private int invitationState;
    private String invitationErrorMsg;
    private int invitationErrorCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public int getInvitationState() {
        return invitationState;
    }

    public void setInvitationState(int invitationState) {
        this.invitationState = invitationState;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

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

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public long getUsedUserId() {
        return usedUserId;
    }

    public void setUsedUserId(long usedUserId) {
        this.usedUserId = usedUserId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getInvitationErrorMsg() {
        return invitationErrorMsg;
    }

    public void setInvitationErrorMsg(String invitationErrorMsg) {
        this.invitationErrorMsg = invitationErrorMsg;
    }

    public int getInvitationErrorCode() {
        return invitationErrorCode;
    }

    public void setInvitationErrorCode(int invitationErrorCode) {
        this.invitationErrorCode = invitationErrorCode;
    }

    public String getInvitationSource() {
        return invitationSource;
    }

    public void setInvitationSource(String invitationSource) {
        this.invitationSource = invitationSource;
    }
}
