/*
 * Mutable record for one notice-list entry: operator, responder and group ids, names and accounts,
 * plus state, type, time, remark and group display data. Each field has a plain getter and setter
 * with no validation. Codes outside the documented values therefore pass through unchanged, and no
 * field is derived from another.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import java.io.Serializable;

/**
 * One entry of the group notice list (a join request, an invite, a removal...): who did it to whom
 * in which group, its state (0 waiting, 1 agreed, 2 refused) and type (1 join request, 3 invite, -1 the list end).
 */
public class TGroupNoticeVo implements Serializable {

    /**
     * operationId and operatorId are separate longs, each stored and read independently.
     */
    private long operationId;
    private long operatorId;
    /**
     * Names and accounts are stored next to the ids but never checked against them.
     */
    private String operatorName;
    private String operatorAccount;
    private long groupId;
    private String groupName;
    private long responderId;
    private String responderName;
    private String responderAccount;
    /**
     * Holds the state code; a new instance starts at 0, the int default, which is the waiting
     * state.
     */
    private int operateState;
    /**
     * A long with no unit or epoch fixed by this class.
     */
    private long operateTime;
    /**
     * Defaults to 0, which is not one of the documented type codes, until setOperateType or
     * deserialization gives it a value.
     */
    private int operateType;
    /**
     * Free text, null until set.
     */
    private String remark;
    private String groupAvatar;
    /**
     * An int code read as given; the class defines no meaning for its values.
     */
    private int groupOpenType;

    public long getOperationId() {
        return operationId;
    }

    public void setOperationId(long operationId) {
        this.operationId = operationId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorAccount() {
        return operatorAccount;
    }

    public void setOperatorAccount(String operatorAccount) {
        this.operatorAccount = operatorAccount;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getResponderId() {
        return responderId;
    }

    public void setResponderId(long responderId) {
        this.responderId = responderId;
    }

    public String getResponderName() {
        return responderName;
    }

    public void setResponderName(String responderName) {
        this.responderName = responderName;
    }

    public String getResponderAccount() {
        return responderAccount;
    }

    public void setResponderAccount(String responderAccount) {
        this.responderAccount = responderAccount;
    }

    public int getOperateState() {
        return operateState;
    }

    public void setOperateState(int operateState) {
        this.operateState = operateState;
    }

    public long getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public int getOperateType() {
        return operateType;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public int getGroupOpenType() {
        return groupOpenType;
    }

    public void setGroupOpenType(int groupOpenType) {
        this.groupOpenType = groupOpenType;
    }
}
