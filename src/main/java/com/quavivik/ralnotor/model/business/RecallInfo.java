/*
 * Groups the values of a recall: operatorId and nickName, serverMsgId, recallTime, subjectId with
 * its MessageVo.DOMAIN, and an unread message count, each stored as given behind a getter and
 * setter.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RecallInfo implements Serializable {
    /**
     * The ids and recallTime are longs that default to 0 when never set, so a 0 cannot be told
     * apart from an unset value.
     */
    private long operatorId;
    private String nickName;
    private long serverMsgId;
    private long recallTime;
    private long subjectId;
    private int unreadMessageCount;
    /**
     * Null until it is set; the type comes from MessageVo and is not checked here.
     */
    private MessageVo.DOMAIN subjectDomain;

    public long getOperatorId() {
        return operatorId;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(long serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public long getRecallTime() {
        return recallTime;
    }

    public void setRecallTime(long recallTime) {
        this.recallTime = recallTime;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public MessageVo.DOMAIN getSubjectDomain() {
        return subjectDomain;
    }

    public void setSubjectDomain(MessageVo.DOMAIN subjectDomain) {
        this.subjectDomain = subjectDomain;
    }
}
