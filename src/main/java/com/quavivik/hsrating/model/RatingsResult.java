/*
 * List response of Rating entries with two paging fields: a start position and a flag for whether
 * a further page follows.
 */
package com.quavivik.hsrating.model;

import com.quavivik.hsrating.legacy.api.apimodel.BaseRequestListData;

public class RatingsResult extends BaseRequestListData<Rating> {
    /**
     * Defaults to false, so a response that never sets it reads as having no next page.
     */
    private boolean nextPage;
    private int start;

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

    public boolean hasNextPage() {
        return nextPage;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getStart() {
        return start;
    }
}
