/*
 * Carries a search key and a search request id as plain string properties, and @Keep stops code
 * shrinking from removing or renaming the class and its members.
 */
package com.quavivik.ralnotor.search;

import android.support.annotation.Keep;


@Keep
public class SearchRequestIdVo {
    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private String searchKey;

    public String getSearchRequestId() {
        return searchRequestId;
    }

    public void setSearchRequestId(String searchRequestId) {
        this.searchRequestId = searchRequestId;
    }

    private String searchRequestId;
}
