/*
 * Mostly read-only comment record. Only likeCount, replyCount and topSet have setters, so those
 * three can be changed locally while the other fields keep what was loaded.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;

/**
 * A comment (an answer to a topic or assignment) as the comment service gives it for its detail and
 * edit pages: author, floor, counters, top flag and visibility.
 */
public class CommentEditVO implements Serializable {
    private long id;
    private long objectId;
    private String content;
    private String simpleContent;
    /**
     * An int, while id and objectId are longs. It is held apart from the createdUser object, and
     * nothing keeps the two in agreement.
     */
    private int createdUserId;
    private UserVO createdUser;
    /**
     * Kept as a string; the class parses no date from it.
     */
    private String createdTime;
    private long sequence;
    private int likeCount;
    private int replyCount;
    /**
     * An int code rather than a boolean; the class fixes no values for it.
     */
    private int topSet;
    /**
     * Read-only, unlike topSet: no setter exists for it.
     */
    private int viewStatus;
    private String updateReplyTime;

    public long getId() {
        return id;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getContent() {
        return content;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public int getCreatedUserId() {
        return createdUserId;
    }

    public UserVO getCreatedUser() {
        return createdUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public long getSequence() {
        return sequence;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Stores the count as given, with no check against negative values.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    /**
     * Sets replyCount directly; it is not derived from any reply list.
     */
    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getTopSet() {
        return topSet;
    }

    public void setTopSet(int topSet) {
        this.topSet = topSet;
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public String getUpdateReplyTime() {
        return updateReplyTime;
    }
}
