/*
 * Serializable page of RankItemVO entries with a morePage flag, read and written only through
 * plain accessors; the setter stores the given list itself rather than a copy.
 */
package com.quavivik.ralnotor.discover.core.trend.data.apimodel.model;

import java.io.Serializable;
import java.util.List;

public class RankListVO implements Serializable {
    private List<RankItemVO> items;
    private boolean morePage;


    public List<RankItemVO> getItems() {
        return items;
    }

    public void setItems(List<RankItemVO> items) {
        this.items = items;
    }


    public boolean isMorePage() {
        return morePage;
    }

    public void setMorePage(boolean morePage) {
        this.morePage = morePage;
    }
}
