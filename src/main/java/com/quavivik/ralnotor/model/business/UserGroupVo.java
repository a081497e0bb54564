/*
 * Records one user's settings for one group, keyed by userId and groupId, as int status fields
 * plus an identity value. Every status field starts at 0, which equals both STATUS_DEFAULT and
 * ANNOUNCEMENT_NO_UPDATE. The accessors store values as given, with no range checks.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class UserGroupVo {

    /**
     * Neither constructor sets id, so it stays 0 until setId is called.
     */
    private long id;
    private long groupId;
    private long userId;

    /**
     * Three-way values for the status fields: 1 is yes, -1 is no and 0 is default, so a field
     * never set reads as STATUS_DEFAULT.
     */
    public static final int STATUS_YES = 1;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_NO = -1;

    /**
     * Two-way values for the announcement status fields: 0 means no update and 1 means updated.
     */
    public static final int ANNOUNCEMENT_NO_UPDATE = 0;
    public static final int ANNOUNCEMENT_UPDATED = 1;
    /**
     * 是否不接收群消息
     */
    private int statusGroupIsNotify = 0;

    /**
     * 是否仅展现动态群聊消息
     */
    private int statusShowChatMsgInLive = 0;

    /**
     * 是否群聊中展现动态群消息
     */
    private int statusShowLiveMsgInChat = 0;

    /**
     * 是否仅显示管理员消息
     */
    private int statusShowOnlyOwnerManager = 0;

    /**
     * 是否有群公告信息变更
     */
    private int statusGroupAnnouncementMsg = 0;

    /**
     * 是否有群动态公告信息变更
     */
    private int statusGroupCardAnnouncementMsg = 0;

    /**
     * indentity has no constants or initializer in this class, so it starts at 0.
     */
    private int indentity;

    public UserGroupVo() {
    }

    /**
     * Takes userId first and groupId second, while the body assigns them the other way round. Both
     * are long, so swapped arguments at a call site compile and quietly swap the two ids.
     */
    public UserGroupVo(long userId, long groupId) {
        this.groupId = groupId;
        this.userId = userId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getStatusGroupIsNotify() {
        return statusGroupIsNotify;
    }

    public void setStatusGroupIsNotify(int statusGroupIsNotify) {
        this.statusGroupIsNotify = statusGroupIsNotify;
    }

    public int getStatusShowChatMsgInLive() {
        return statusShowChatMsgInLive;
    }

    public void setStatusShowChatMsgInLive(int statusShowChatMsgInLive) {
        this.statusShowChatMsgInLive = statusShowChatMsgInLive;
    }

    public int getStatusShowLiveMsgInChat() {
        return statusShowLiveMsgInChat;
    }

    public void setStatusShowLiveMsgInChat(int statusShowLiveMsgInChat) {
        this.statusShowLiveMsgInChat = statusShowLiveMsgInChat;
    }

    public int getStatusShowOnlyOwnerManager() {
        return statusShowOnlyOwnerManager;
    }

    public void setStatusShowOnlyOwnerManager(int statusShowOnlyOwnerManager) {
        this.statusShowOnlyOwnerManager = statusShowOnlyOwnerManager;
    }

    public int getStatusGroupAnnouncementMsg() {
        return statusGroupAnnouncementMsg;
    }

    public void setStatusGroupAnnouncementMsg(int statusGroupAnnouncementMsg) {
        this.statusGroupAnnouncementMsg = statusGroupAnnouncementMsg;
    }

    public int getStatusGroupCardAnnouncementMsg() {
        return statusGroupCardAnnouncementMsg;
    }

    public void setStatusGroupCardAnnouncementMsg(int statusGroupCardAnnouncementMsg) {
        this.statusGroupCardAnnouncementMsg = statusGroupCardAnnouncementMsg;
    }

    public int getIndentity() {
        return indentity;
    }

    public void setIndentity(int indentity) {
        this.indentity = indentity;
    }
}
