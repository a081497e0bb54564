/*
 * Mutable reply record where every field has a plain getter and setter without validation. The raw
 * structContent and the BriefVO in briefTopicVO are separate fields, and setting one does not
 * update the other. Code that changes the JSON must therefore also reset or reparse the brief.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;

/**
 * A reply to a comment. parentId and parentCreatedUser are set when it answers another reply;
 * structContent is the rich-text body as JSON, briefTopicVO its parsed form.
 */
public class ReplyItemVO implements Serializable {
    private long id;
    /**
     * An int code the class does not interpret.
     */
    private int businessType;
    private long objectId;
    private long commentId;
    /**
     * Starts at 0 when unset, while parentCreatedUser starts null; nothing here keeps the two in
     * step.
     */
    private long parentId;
    private String content;
    private String structContent;
    /**
     * Not transient, so Java serialization of a reply writes this object too.
     */
    private BriefVO briefTopicVO;
    /**
     * Kept as a string with no date parsing here.
     */
    private String createdTime;
    /**
     * An int id held apart from the createdUser object; the class does not sync the two.
     */
    private int createdUserId;
    private UserVO createdUser;
    private UserVO parentCreatedUser;
    /** 1: the reply is a teacher's evaluation. */
    private int evaluateStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStructContent() {
        return structContent;
    }

    /**
     * Replaces the JSON only; briefTopicVO keeps its old value until set as well.
     */
    public void setStructContent(String structContent) {
        this.structContent = structContent;
    }

    public BriefVO getBriefTopicVO() {
        return briefTopicVO;
    }

    /**
     * Stores the brief as given, with no check that it matches structContent.
     */
    public void setBriefTopicVO(BriefVO briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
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

    public UserVO getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(UserVO createdUser) {
        this.createdUser = createdUser;
    }

    public UserVO getParentCreatedUser() {
        return parentCreatedUser;
    }

    public void setParentCreatedUser(UserVO parentCreatedUser) {
        this.parentCreatedUser = parentCreatedUser;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    /**
     * Stores any int; only the value 1 has a meaning documented on the field.
     */
    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }
}
