/*
 * Holds message counters for one id: an unread count, the last message id, the last read message,
 * and an at-mention kind coded by the AT_MSG_TYPE constants.
 */
package com.quavivik.ralnotor.business.logic.object;

import android.support.annotation.Keep;


@Keep
public class MsgInfo {

    private int id;

    /**
     * Stored exactly as given; it is not computed from lastMsgId and lastReadMsg here.
     */
    private int unreadNum;

    private int lastMsgId;

    private int lastReadMsg;
    /**
     * 默认为0代表没有@
     * 1代表@我
     * 2代表@我和其他人
     */
    private int atMsgType;

    /**
     * These match the codes listed on atMsgType: NO is 0, ME is 1 and ALL is 2. setAtMsgType
     * accepts any int without checking it against them.
     */
    public static final int AT_MSG_TYPE_NO = 0;
    public static final int AT_MSG_TYPE_ME = 1;
    public static final int AT_MSG_TYPE_ALL = 2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getLastMsgId() {
        return lastMsgId;
    }

    public void setLastMsgId(int lastMsgId) {
        this.lastMsgId = lastMsgId;
    }

    public int getLastReadMsg() {
        return lastReadMsg;
    }

    public void setLastReadMsg(int lastReadMsg) {
        this.lastReadMsg = lastReadMsg;
    }

    public int getAtMsgType() {
        return atMsgType;
    }

    public void setAtMsgType(int atMsgType) {
        this.atMsgType = atMsgType;
    }

}
