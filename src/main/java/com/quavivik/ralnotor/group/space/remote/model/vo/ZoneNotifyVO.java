/*
 * A plain serializable holder for one change. Callers set only the ids that apply, so an unset
 * long id stays 0 and an unset string stays null, and a receiver must read 0 as "no id". The
 * object payload is transient, so it does not survive Java serialization and comes back null after
 * any round trip through it.
 */
package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * A change in the group space (topic, comment, reply, notice) sent through ZoneUiNotifier to the
 * open screens. The type picks the channel; makeType says what happened.
 */
public class ZoneNotifyVO implements Serializable {

    private int type;
    /**
     * The assignment settings step sets 1000 for a newly published assignment and 1001 for a saved
     * edit, and leaves type to the notifier call.
     */
    private int makeType;
    private long groupId;
    private long topicId;
    private long commentId;
    private long replyId;
    private long parentReplyId;
    private long noticeId;
    private String title;
    private String content;
    /** Extra payload: an ArticleEditResult, a reply target UserVO... */
    private transient Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMakeType() {
        return makeType;
    }

    public void setMakeType(int makeType) {
        this.makeType = makeType;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public long getParentReplyId() {
        return parentReplyId;
    }

    public void setParentReplyId(long parentReplyId) {
        this.parentReplyId = parentReplyId;
    }

    public long getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getObject() {
        return object;
    }

    /**
     * Stored as given with no type check, so a reader must cast to what the sender put in, such as
     * the ArticleEditResult sent with makeType 1001.
     */
    public void setObject(Object object) {
        this.object = object;
    }
}
