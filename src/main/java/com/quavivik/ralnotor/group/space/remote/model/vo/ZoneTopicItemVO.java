/*
 * Serializable record for one topic in a zone listing: ids, author and last-reply users with their
 * ids, time strings, counters, status codes, a brief rich-text summary, source data and extension
 * data. Each field is read and written through a plain getter and setter with no checks or
 * conversion. Two fields carry @SerializedName, so their JSON keys stay fixed even if the Java
 * names change. ZoneTopicVO holds a page of these items.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.comment.remote.model.vo.GroupProgramVO;
import com.quavivik.ralnotor.comment.remote.model.vo.TopicExtendVO;
import com.quavivik.ralnotor.comment.remote.model.vo.UserVO;
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;

public class ZoneTopicItemVO implements Serializable {

    private long businessType;

    /**
     * Counters are longs kept exactly as received; nothing here relates commentCount to
     * mainCommentCount, or likeCount to viewCount.
     */
    private long commentCount;

    /**
     * contentUpdatedTime, createdTime and lastReplyTime are raw strings that are never parsed, so
     * callers must do any ordering or comparison.
     */
    private String contentUpdatedTime;

    /**
     * Gson reads the JSON key createdUser into createUser. The field and its getCreateUser and
     * setCreateUser accessors can be renamed without changing the wire format, but the
     * annotation's key must match the payload.
     */
    @SerializedName("createdUser")
    private UserVO createUser;

    private String createdTime;

    /**
     * User ids are ints while the topic id is a long. createdUserId is stored apart from
     * createUser, and nothing here keeps the two in step.
     */
    private int createdUserId;

    /**
     * deleted, replyStatus, status, viewNeedReply and viewStatus are raw int codes; this class
     * defines no constants or helpers for them, and each defaults to 0 when never set.
     */
    private int deleted;

    private long id;

    private String lastReplyTime;

    /**
     * lastReplyUser and lastReplyUserId are likewise separate, so either one can be set without
     * the other.
     */
    private UserVO lastReplyUser;

    private int lastReplyUserId;

    private long likeCount;

    private int replyStatus;

    private String simpleContent;

    private int status;

    private String title;

    private int type;

    private long viewCount;

    private int viewNeedReply;

    private int viewStatus;

    private long topicCount;

    private int sort;

    /**
     * briefTopicVO is a BriefVO from the rich-text package and stays null unless set.
     */
    private BriefVO briefTopicVO;

    private int sourceType;

    /**
     * This sourceInfo is a GroupProgramVO, not the SourceInfoVo used by AssignmentTaskVo, so code
     * that reads source info from both item types must handle each type separately.
     */
    private GroupProgramVO sourceInfo;

    private long sourceId;

    private long mainCommentCount;

    /**
     * extend holds a TopicExtendVO as delivered and stays null unless set.
     */
    private TopicExtendVO extend;

    /**
     * The JSON key and the field name are both isInBoard. The accessors follow the boolean bean
     * pattern, isInBoard() and setInBoard().
     */
    @SerializedName("isInBoard")
    private boolean isInBoard;

    public long getBusinessType() {
        return businessType;
    }

    public void setBusinessType(long businessType) {
        this.businessType = businessType;
    }

    public long getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(long commentCount) {
        this.commentCount = commentCount;
    }

    public String getContentUpdatedTime() {
        return contentUpdatedTime;
    }

    public void setContentUpdatedTime(String contentUpdatedTime) {
        this.contentUpdatedTime = contentUpdatedTime;
    }

    public UserVO getCreateUser() {
        return createUser;
    }

    public void setCreateUser(UserVO createUser) {
        this.createUser = createUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public void setCreatedUserId(int createdUserId) {
        this.createdUserId = createdUserId;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLastReplyTime() {
        return lastReplyTime;
    }

    public void setLastReplyTime(String lastReplyTime) {
        this.lastReplyTime = lastReplyTime;
    }

    public UserVO getLastReplyUser() {
        return lastReplyUser;
    }

    public void setLastReplyUser(UserVO lastReplyUser) {
        this.lastReplyUser = lastReplyUser;
    }

    public int getLastReplyUserId() {
        return lastReplyUserId;
    }

    public void setLastReplyUserId(int lastReplyUserId) {
        this.lastReplyUserId = lastReplyUserId;
    }

    public long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }

    public int getViewNeedReply() {
        return viewNeedReply;
    }

    public void setViewNeedReply(int viewNeedReply) {
        this.viewNeedReply = viewNeedReply;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public long getTopicCount() {
        return topicCount;
    }

    public void setTopicCount(long topicCount) {
        this.topicCount = topicCount;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public BriefVO getBriefTopicVO() {
        return briefTopicVO;
    }

    public void setBriefTopicVO(BriefVO briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public GroupProgramVO getSourceInfo() {
        return sourceInfo;
    }

    public void setSourceInfo(GroupProgramVO sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public long getMainCommentCount() {
        return mainCommentCount;
    }

    public void setMainCommentCount(long mainCommentCount) {
        this.mainCommentCount = mainCommentCount;
    }

    public TopicExtendVO getExtend() {
        return extend;
    }

    public void setExtend(TopicExtendVO extend) {
        this.extend = extend;
    }

    public boolean isInBoard() {
        return isInBoard;
    }

    /**
     * The parameter is named inBoard, so this bare assignment writes the field isInBoard and needs
     * no this.
     */
    public void setInBoard(boolean inBoard) {
        isInBoard = inBoard;
    }
}
