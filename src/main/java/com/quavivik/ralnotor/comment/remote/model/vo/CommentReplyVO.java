/*
 * Serializable page of CommentReplyItemVO entries used as CommentReplyResult's payload; nextPage
 * tells whether more entries follow, timeline is carried as received, and items may be null or
 * empty.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class CommentReplyVO implements Serializable {

    private List<CommentReplyItemVO> items;
    private boolean nextPage;
    private long timeline;

    public List<CommentReplyItemVO> getItems() {
        return items;
    }

    public void setItems(List<CommentReplyItemVO> items) {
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
