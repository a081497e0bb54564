/*
 * Request body for replying to a rating. It adds the reply text and the int user ID of the person
 * being replied to the inherited businessType. Both values are set through the constructor and can
 * be replaced through setters.
 */
package com.quavivik.ralnotor.evaluate.model.body;

import java.io.Serializable;

/**
 * Description: 评论回复记录实体
 */

public class CCRatingReplyBodyVo extends BaseBodyVo implements Serializable {
    private String replyContent;
    /**
     * An int user ID, unlike the String user IDs in the complain and stick bodies.
     */
    private int replyToUserId;

    public CCRatingReplyBodyVo(int businessType, String replyContent, int replyToUserId) {
        super(businessType);
        this.replyContent = replyContent;
        this.replyToUserId = replyToUserId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public int getReplyToUserId() {
        return replyToUserId;
    }

    public void setReplyToUserId(int replyToUserId) {
        this.replyToUserId = replyToUserId;
    }
}
