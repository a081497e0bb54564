/*
 * The result of opening a group: a new-group int, a refusal reason, a deadline number and extra
 * info. Only otherInfoVo has an explicit Gson JSON name, other_info, and the other fields carry no
 * @SerializedName.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupOtherInfoVo;
import android.support.annotation.Keep;


@Keep
public class TGroupOpenVo {

    /**
     * Kept as an int rather than a boolean, so callers compare it with numeric codes.
     */
    private int newGroup;

    private String refuseReason;

    private int limitDeadline;

    @SerializedName("other_info")
    private TGroupOtherInfoVo otherInfoVo;


    public int getNewGroup() {
        return newGroup;
    }

    public void setNewGroup(int newGroup) {
        this.newGroup = newGroup;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public int getLimitDeadline() {
        return limitDeadline;
    }

    public void setLimitDeadline(int limitDeadline) {
        this.limitDeadline = limitDeadline;
    }

    public TGroupOtherInfoVo getOtherInfoVo() {
        return otherInfoVo;
    }

    public void setOtherInfoVo(TGroupOtherInfoVo otherInfoVo) {
        this.otherInfoVo = otherInfoVo;
    }
}
