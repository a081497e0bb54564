/*
 * Plain data holder for one message row on the course-content page: group and server message ids,
 * the sender's id and nick, display text and a show type. It has no logic beyond getters, setters
 * and toString. The text is a CharSequence so styled text can be stored as is.
 */
package com.quavivik.ralnotor.group.ui.content.message;

/**
 * 用于课程内容页展示的vo
 */
public class GroupContentMessageShowVo {

    /**
     * 群组id
     */
    private long groupId;

    /**
     * 服务器消息id
     */
    private long serverMsgId;

    /**
     * 用户昵称
     */
    private String userNick;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 消息文本
     */
    private CharSequence messageShowText;

    /**
     * 消息类型
     */
    private GroupContentMessageShowType messageShowType;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setServerMsgId(long serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public CharSequence getMessageShowText() {
        return messageShowText;
    }

    public void setMessageShowText(CharSequence messageShowText) {
        this.messageShowText = messageShowText;
    }

    public GroupContentMessageShowType getMessageShowType() {
        return messageShowType;
    }

    public void setMessageShowType(GroupContentMessageShowType messageShowType) {
        this.messageShowType = messageShowType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Meant for logging; userId and userNick are quoted, messageShowText prints through its own
     * toString, and null fields print as null.
     */
    @Override
    public String toString() {
        return "GroupContentMessageShowVo{" +
                "groupId=" + groupId +
                ", serverMsgId=" + serverMsgId +
                ", userId='" + userId + '\'' +
                ", userNick='" + userNick + '\'' +
                ", messageShowText=" + messageShowText +
                ", messageShowType=" + messageShowType +
                '}';
    }

    /**
     * Selects how a row is presented; no default is set, so messageShowType stays null until
     * setMessageShowType is called.
     */
    public enum GroupContentMessageShowType {
        /**
         * 普通消息，类似微信群，显示头像 + 昵称 + 内容
         */
        GROUP_CONTENT_MESSAGE_SHOW_TYPE_TEXT,
        /**
         * @我的消息
         */
        GROUP_CONTENT_MESSAGE_SHOW_TYPE_AT_ME,
        /**
         * @所有人
         */
        GROUP_CONTENT_MESSAGE_SHOW_TYPE_AT_ALL
    }
}
