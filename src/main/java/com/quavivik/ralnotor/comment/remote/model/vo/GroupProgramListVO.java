/*
 * Serializable page of GroupProgramVO entries used as GroupProgramListResult's payload; items may
 * be null or empty, and nextPage says whether another page exists.
 */
package com.quavivik.ralnotor.comment.remote.model.vo;

import java.io.Serializable;
import java.util.List;

public class GroupProgramListVO implements Serializable {

    private List<GroupProgramVO> items;
    private boolean nextPage;

    public List<GroupProgramVO> getItems() {
        return items;
    }

    public void setItems(List<GroupProgramVO> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}
