/*
 * Immutable record of the reply to a request to enter a group: a message id, a first-entry flag, a
 * reason string, a free-time value and an appeal contact. All five fields are final and set once
 * in the constructor, the getters hand them back unchanged, and toString prints them in
 * declaration order.
 */
package com.ralnotor.module.group;

/** 进入频道请求返回数据 */
public final class GroupOpenInfo {
    /*package*/ final int msgId;

    /*package*/ final boolean firstOpen;

    /*package*/ final String reason;

    /*package*/ final long freeTime;

    /*package*/ final String appealContact;

    /**
     * Arguments are stored without checks, so a null reason or contact stays null.
     */
    public GroupOpenInfo(
            int msgId,
            boolean firstOpen,
            String reason,
            long freeTime,
            String appealContact) {
        this.msgId = msgId;
        this.firstOpen = firstOpen;
        this.reason = reason;
        this.freeTime = freeTime;
        this.appealContact = appealContact;
    }

    public int getMsgId() {
        return msgId;
    }

    public boolean getFirstOpen() {
        return firstOpen;
    }

    public String getReason() {
        return reason;
    }

    public long getFreeTime() {
        return freeTime;
    }

    public String getAppealContact() {
        return appealContact;
    }

    @Override
    public String toString() {
        // Strings are joined as they are, so a null reason or contact prints as the text null.
        return "GroupOpenInfo{" +
                "msgId=" + msgId + "," +
                "firstOpen=" + firstOpen + "," +
                "reason=" + reason + "," +
                "freeTime=" + freeTime + "," +
                "appealContact=" + appealContact +
                "}";
    }

}
