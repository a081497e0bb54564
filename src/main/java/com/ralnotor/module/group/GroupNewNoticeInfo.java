/*
 * Carries one group notice as an immutable value: its creator, the group it belongs to, its id,
 * title, content and type, its redirect settings, and the update time. The constructor sets all
 * thirteen values, and getters read them back; toString prints them for logging.
 */
package com.ralnotor.module.group;

/** 有新的群公告 */
public final class GroupNewNoticeInfo {

    final String createUserAvatar;

    final long createUserId;

    final String createUserName;

    /**
     * This is a long, while GroupInfo stores groupId as an int, so narrowing to int when matching
     * the two needs an explicit cast.
     */
    final long groupId;

    final String noticeContent;

    final long noticeId;

    final String noticeTitle;

    /**
     * This is a short, so values range from -32768 to 32767; widen it before mixing with int
     * constants.
     */
    final short noticeType;

    /**
     * openRedirectUrl and openRedirectCard are independent flags, and nothing here forbids both
     * being true at once.
     */
    final boolean openRedirectUrl;

    final boolean openRedirectCard;

    final String redirectBtnText;

    final String redirectUrl;

    /**
     * Kept as a String rather than a numeric timestamp, so it cannot be compared with times held
     * as long without parsing first.
     */
    final String updateTime;

    /**
     * Two adjacent booleans and several adjacent Strings mean swapped arguments compile silently,
     * so follow this parameter order exactly.
     */
    public GroupNewNoticeInfo (
        String createUserAvatar,
        long createUserId,
        String createUserName,
        long groupId,
        String noticeContent,
        long noticeId,
        String noticeTitle,
        short noticeType,
        boolean openRedirectUrl,
        boolean openRedirectCard,
        String redirectBtnText,
        String redirectUrl,
        String updateTime) {
        this.createUserAvatar = createUserAvatar;
        this.createUserId = createUserId;
        this.createUserName = createUserName;
        this.groupId = groupId;
        this.noticeContent = noticeContent;
        this.noticeId = noticeId;
        this.noticeTitle = noticeTitle;
        this.noticeType = noticeType;
        this.openRedirectUrl = openRedirectUrl;
        this.openRedirectCard = openRedirectCard;
        this.redirectBtnText = redirectBtnText;
        this.redirectUrl = redirectUrl;
        this.updateTime = updateTime;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public short getNoticeType() {
        return noticeType;
    }

    public boolean getOpenRedirectUrl() {
        return openRedirectUrl;
    }

    public boolean getOpenRedirectCard() {
        return openRedirectCard;
    }

    public String getRedirectBtnText() {
        return redirectBtnText;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    @Override
    public String toString() {
        return "GroupNewNoticeInfo{" +
                "createUserAvatar=" + createUserAvatar +
                ",createUserId=" + createUserId +
                ",createUserName=" + createUserName +
                ",groupId=" + groupId +
                ",noticeContent=" + noticeContent +
                ",noticeId=" + noticeId +
                ",noticeTitle=" + noticeTitle +
                ",noticeType=" + noticeType +
                ",openRedirectUrl=" + openRedirectUrl +
                ",openRedirectCard=" + openRedirectCard +
                ",redirectBtnText=" + redirectBtnText +
                ",redirectUrl=" + redirectUrl +
                ",updateTime=" + updateTime +
                "}";
    }
}
