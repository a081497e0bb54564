/*
 * Holds a user-left notification parsed from JSON. It carries the leave type, the leaving user and
 * the operator ids, the remaining user list, a reason text, a forbid time and a black flag. Ints
 * default to 0, the boolean to false, and the list and reason to null when their keys are missing.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class TGroupUserLeavedNotifyVo {
    @SerializedName("leave_type")
    private int mLeaveType;//离开群类型
    @SerializedName("user_id")
    private int mUserId;//用户id
    @SerializedName("operator_id")
    private int mOperatorId;// 操作用户id
    /**
     * Gson fills this with whatever list the server sends, and an empty array gives an empty list
     * rather than null.
     */
    @SerializedName("users")
    private List<TGroupUserVo> mUsers;
    @SerializedName("reason")
    private String mReason;//踢出/屏蔽的理由
    /**
     * The JSON key forbidtime is fixed by the annotation, so the misspelled field and accessor
     * names can be renamed without breaking parsing.
     */
    @SerializedName("forbidtime")
    private int mForbidTmie;//屏蔽时长
    /**
     * The accessors are named isBlack() and setBlack() in JavaBean boolean style, and the value is
     * false when "black" is absent.
     */
    @SerializedName("black")
    private boolean isBlack;

    public int getLeaveType() {
        return mLeaveType;
    }

    public void setLeaveType(int leaveType) {
        this.mLeaveType = leaveType;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public int getOperatorId() {
        return mOperatorId;
    }

    public void setOperatorId(int operatorId) {
        this.mOperatorId = operatorId;
    }

    public List<TGroupUserVo> getUsers() {
        return mUsers;
    }

    public void setUsers(List<TGroupUserVo> users) {
        this.mUsers = users;
    }

    public String getReason() {
        return mReason;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }

    public int getForbidTmie() {
        return mForbidTmie;
    }

    public void setForbidTmie(int forbidTmie) {
        this.mForbidTmie = forbidTmie;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }
}
