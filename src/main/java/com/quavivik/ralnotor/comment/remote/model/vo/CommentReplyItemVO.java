/*
 * Serializable bean for one comment entry. It carries author, counters, viewer state, a nested
 * list of ReplyItemVO replies, a BriefVO topic summary and an optional TopicExtendVO.
 * CommentReplyVO holds a page of these, and CommentReplyResult wraps that page as its response
 * payload. Every accessor stores or returns its field as is, so list and object fields may be null
 * and numeric fields stay zero unless set.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;
import java.util.List;

/**
 * 评论回复的信息
 */
public class CommentReplyItemVO implements Serializable {
    private int businessType;
    private String createdTime;
    /**
     * createdUser and createdUserId are set separately; nothing here keeps the object's id and
     * this int consistent.
     */
    private UserVO createdUser;
    private int createdUserId;
    private int deleted;

    private long id;
    private int likeCount;
    /**
     * replyCount is stored independently of replies; nothing here keeps it equal to
     * replies.size().
     */
    private int replyCount;
    private int sequence;
    private String simpleContent;
    private int status;
    private String updateReplyTime;
    private int viewStatus;
    private int viewUserLiked;
    /**
     * Nested replies, which may be null, so callers should null-check before iterating.
     */
    private List<ReplyItemVO> replies;
    /**
     * Topic summary typed by the richtext module's BriefVO, carried alongside the comment without
     * any conversion.
     */
    private BriefVO briefTopicVO;
    private int topSet;
    /**
     * Same TopicExtendVO type that ArticleShareVO uses, giving access to PaperWorkExtendVO details
     * when present.
     */
    private TopicExtendVO extend;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public UserVO getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(UserVO createdUser) {
        this.createdUser = createdUser;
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

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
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

    public String getUpdateReplyTime() {
        return updateReplyTime;
    }

    public void setUpdateReplyTime(String updateReplyTime) {
        this.updateReplyTime = updateReplyTime;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void setViewStatus(int viewStatus) {
        this.viewStatus = viewStatus;
    }

    public int getViewUserLiked() {
        return viewUserLiked;
    }

    public void setViewUserLiked(int viewUserLiked) {
        this.viewUserLiked = viewUserLiked;
    }

    public List<ReplyItemVO> getReplies() {
        return replies;
    }

    public void setReplies(List<ReplyItemVO> replies) {
        this.replies = replies;
    }

    public BriefVO getBriefTopicVO() {
        return briefTopicVO;
    }

    public void setBriefTopicVO(BriefVO briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
    }

    public int getTopSet() {
        return topSet;
    }

    public void setTopSet(int topSet) {
        this.topSet = topSet;
    }

    public TopicExtendVO getExtend() {
        return extend;
    }

    public void setExtend(TopicExtendVO extend) {
        this.extend = extend;
    }
}
