package com.quavivik.ralnotor.comment.remote.model.vo;

import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO;

import java.io.Serializable;

/**
 * One of the user's comments or replies as the comment service lists it: the thread (a topic,
 * type 2, or a notice, type 3) it belongs to, its rich-text brief as JSON, and where it was
 * posted. The parsed brief is kept on the item by whoever shows it.
 */
public class ReplyListItemVO implements Serializable {
    private long threadId;
    private int threadType;
    private long commentId;
    private long replyId;
    private int replyType;
    private String simpleContent;
    private String fromSource;
    private String createdTime;
    private transient BriefVO briefTopicVO;

    public long getThreadId() {
        return threadId;
    }

    public int getThreadType() {
        return threadType;
    }

    public long getCommentId() {
        return commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public int getReplyType() {
        return replyType;
    }

    public String getSimpleContent() {
        return simpleContent;
    }

    public void setSimpleContent(String simpleContent) {
        this.simpleContent = simpleContent;
    }

    public String getFromSource() {
        return fromSource;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public BriefVO getBriefTopicVO() {
        return briefTopicVO;
    }

    public void setBriefTopicVO(BriefVO briefTopicVO) {
        this.briefTopicVO = briefTopicVO;
    }
}
