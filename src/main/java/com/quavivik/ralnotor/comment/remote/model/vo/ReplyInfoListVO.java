/*
 * Serializable page of ReplyItemVO entries used as ReplyInfoListResult's payload, shaped like
 * CommentReplyVO; items may be null or empty, and nextPage and timeline are carried exactly as
 * received.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class ReplyInfoListVO implements Serializable {
    private List<ReplyItemVO> items;
    private boolean nextPage;
    private long timeline;

    public List<ReplyItemVO> getItems() {
        return items;
    }

    public void setItems(List<ReplyItemVO> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public long getTimeline() {
        return timeline;
    }

    public void setTimeline(long timeline) {
        this.timeline = timeline;
    }
}
