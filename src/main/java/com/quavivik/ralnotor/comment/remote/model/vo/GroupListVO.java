/*
 * Serializable page of GroupVO entries used as GroupListResult's payload. It carries two
 * independent flags, morePage and nextPage, which are stored separately and never reconciled here,
 * so callers must choose which one to read.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class GroupListVO implements Serializable {

    private List<GroupVO> items;
    private boolean morePage;
    private boolean nextPage;

    public List<GroupVO> getItems() {
        return items;
    }

    public void setItems(List<GroupVO> items) {
        this.items = items;
    }

    public boolean isMorePage() {
        return morePage;
    }

    public void setMorePage(boolean morePage) {
        this.morePage = morePage;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}
