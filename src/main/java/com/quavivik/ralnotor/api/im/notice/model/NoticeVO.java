/*
 * Carries one group notice between the notice API and the chat screens as a serializable bean:
 * group and notice ids, title and several content forms, redirect link and button text, read
 * count, creator and updater details, and display flags. Getters and setters store values without
 * checks, so nulls and any int pass through unchanged. The mode field goes with the MODE_*
 * constants and noticeTypeExtend with the NOTICE_TYPE_EXTEND_* constants to choose how a notice is
 * shown. Nothing here enforces that only those constants are stored.
 */
package com.quavivik.ralnotor.api.im.notice.model;

import java.io.Serializable;

public class NoticeVO implements Serializable{

    /**
     * Values for noticeTypeExtend; a new instance holds 0, so a notice whose type was never set
     * counts as the dialog kind.
     */
    public static final int NOTICE_TYPE_EXTEND_DIALOG = 0 ;     //带弹窗
    public static final int NOTICE_TYPE_EXTEND_MSG = 1 ;        //纯文本

    /**
     * Values for mode; the field starts at MODE_DEFAULT, so a notice reads as default until a
     * caller sets another value.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_NOTICE_NEWER = 1;
    public static final int MODE_MORE = 2;


    /**
     * Primitive ids default to 0 rather than null, so 0 is what an id that was never filled in
     * reads as.
     */
    private long groupId;
    private long noticeId;
    private String noticeTitle;
    private String noticeContent;
    private String textContent;
    private int noticeTypeExtend;
    private String redirectUrl;
    private String redirectBtnText;
    private int readUserCount;
    private long createUserId;
    private String createUserName;
    private String createUserAvatar;
    /**
     * Times are kept as plain strings, with no parsing or formatting in this class.
     */
    private String updatedTime;
    /**
     * openRedirectUrl and openRedirectCard are ints rather than booleans, so any value the sender
     * supplies is kept as it is.
     */
    private int openRedirectUrl;
    private int openRedirectCard;
    /**
     * Exposed through isInBoard and setInBoard, the usual bean accessor names for a boolean whose
     * name starts with "is".
     */
    private boolean isInBoard;
    private int noticeType;

    private String simpleContent;

    /**
     * 创建时间
     */
    private String createTime;

    /**
     * 最后一次更改用户id
     */
    private long updateUserId;

    /**
     * Typed as Object, so Java serialization of this notice succeeds only when the object stored
     * here is itself serializable.
     */
    private Object briefTopicVO;//展示信息

    //用于区分公告更新提醒、点击更多查看
    private int mode = MODE_DEFAULT;

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public int getOpenRedirectCard() {
        return openRedirectCard;
    }

    public void setOpenRedirectCard(int openRedirectCard) {
        this.openRedirectCard = openRedirectCard;
    }

    public int getOpenRedirectUrl() {
        return openRedirectUrl;
    }

    public void setOpenRedirectUrl(int openRedirectUrl) {
        this.openRedirectUrl = openRedirectUrl;
    }

    public int getReadUserCount() {
        return readUserCount;
    }

    public void setReadUserCount(int readUserCount) {
        this.readUserCount = readUserCount;
    }

    public String getRedirectBtnText() {
        return redirectBtnText;
    }

    public void setRedirectBtnText(String redirectBtnText) {
        this.redirectBtnText = redirectBtnText;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public String getCreateUserAvatar() {
        return createUserAvatar;
    }

    public void setCreateUserAvatar(String createUserAvatar) {
        this.createUserAvatar = createUserAvatar;
    }

    public boolean isInBoard() {
        return isInBoard;
    }

    public void setInBoard(boolean inBoard) {
        isInBoard = inBoard;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Object getBriefTopicVO() {
        return briefTopicVO;
    }

    public void setBriefTopicVO(Object briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public int getNoticeTypeExtend() {
        return noticeTypeExtend;
    }

    public void setNoticeTypeExtend(int noticeTypeExtend) {
        this.noticeTypeExtend = noticeTypeExtend;
    }
}
