/*
 * Carries one discussion-group notice: the discussion id, a text, and a NotifyType saying which
 * change it reports.
 */
package com.quavivik.ralnotor.business.logic.object;

public class DiscussNotifyInfo {

    private long discussId;

    private String text;

    private NotifyType notifyType;

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(NotifyType notifyType) {
        this.notifyType = notifyType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getDiscussId() {
        return discussId;
    }

    public void setDiscussId(long discussId) {
        this.discussId = discussId;
    }

    /**
     * The constants carry no int codes, so their declaration order is the only numbering;
     * inserting a new one shifts the ordinals of those after it.
     */
    public enum NotifyType {
        ModifyTopic, // 修改标题
        Kickoff, // 踢出讨论组通知
        Refesh, // 刷新讨论组
        ModifyNickName, //修改我在讨论组中的昵称
        AddFriend //添加好友
    }

}
