/*
 * One page of promoter users: the items on this page, a total count and a nextPage flag. All of
 * them are read-only here, and items is null until it is filled.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class PromoterPageListVo implements Serializable {
    private java.util.List<PromoterUserVo> items;
    private boolean nextPage;
    private int total;

    public java.util.List<PromoterUserVo> getItems() {
        return items;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
