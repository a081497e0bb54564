/*
 * Immutable record of one operation-log entry in a group. It holds the operation id, the
 * operator's id, name and account, the group's id, name, open type and avatar, and the responder's
 * id, name and account. It also holds the operation's state, time, type code and remark. Every
 * field is final and filled once by the constructor, and each getter returns its field as stored.
 */
package com.ralnotor.module.group;

/** 频道操作信息 */
public final class GroupOperationInfo {
    /*package*/ final long operationId;

    /*package*/ final long operatorId;

    /*package*/ final String operatorName;

    /*package*/ final String operatorAccount;

    /*package*/ final long groupId;

    /*package*/ final String groupName;

    /*package*/ final long responderId;

    /*package*/ final String responderName;

    /*package*/ final String responderAccount;

    /*package*/ final int operateState;

    /*package*/ final long operateTime;

    /*package*/ final int operateType;

    /*package*/ final String remark;

    /*package*/ final int groupOpenType;

    /*package*/ final String groupAvatar;

    /**
     * Parameter order matches the field order exactly. With fifteen positional arguments, several
     * of them long ids or Strings side by side, a swapped pair still compiles, so keep the order
     * when adding fields.
     */
    public GroupOperationInfo(
            long operationId,
            long operatorId,
            String operatorName,
            String operatorAccount,
            long groupId,
            String groupName,
            long responderId,
            String responderName,
            String responderAccount,
            int operateState,
            long operateTime,
            int operateType,
            String remark,
            int groupOpenType,
            String groupAvatar) {
        // Each argument is copied into a final field with no validation, so null strings and any
        // int codes are kept exactly as given.
        this.operationId = operationId;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.operatorAccount = operatorAccount;
        this.groupId = groupId;
        this.groupName = groupName;
        this.responderId = responderId;
        this.responderName = responderName;
        this.responderAccount = responderAccount;
        this.operateState = operateState;
        this.operateTime = operateTime;
        this.operateType = operateType;
        this.remark = remark;
        this.groupOpenType = groupOpenType;
        this.groupAvatar = groupAvatar;
    }

    public long getOperationId() {
        return operationId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getOperatorAccount() {
        return operatorAccount;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getResponderId() {
        return responderId;
    }

    public String getResponderName() {
        return responderName;
    }

    public String getResponderAccount() {
        return responderAccount;
    }

    /**
     * operateState, operateType and groupOpenType are raw ints. This class neither checks nor
     * names their values.
     */
    public int getOperateState() {
        return operateState;
    }

    /**
     * Returned as stored. No unit conversion or time-zone handling happens here.
     */
    public long getOperateTime() {
        return operateTime;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getRemark() {
        return remark;
    }

    public int getGroupOpenType() {
        return groupOpenType;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, separated by commas. Nulls print as null, and
        // names are not quoted or escaped, so a comma inside a name blends with the separators.
        return "GroupOperationInfo{" +
                "operationId=" + operationId + "," +
                "operatorId=" + operatorId + "," +
                "operatorName=" + operatorName + "," +
                "operatorAccount=" + operatorAccount + "," +
                "groupId=" + groupId + "," +
                "groupName=" + groupName + "," +
                "responderId=" + responderId + "," +
                "responderName=" + responderName + "," +
                "responderAccount=" + responderAccount + "," +
                "operateState=" + operateState + "," +
                "operateTime=" + operateTime + "," +
                "operateType=" + operateType + "," +
                "remark=" + remark + "," +
                "groupOpenType=" + groupOpenType + "," +
                "groupAvatar=" + groupAvatar +
                "}";
    }

}
