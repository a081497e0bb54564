/*
 * Response whose "data" key is an object holding both the item array and a total count. The
 * getters and setters here pass through to that wrapper.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BaseRequestListData<ListItem extends Serializable> extends BaseRequestData {


    /**
     * The wrapper starts non-null, so getDatas and getTotalCount work before parsing. They return
     * an empty list and 0.
     */
    @SerializedName("data")
    private RequestListDataWrapper<ListItem> mRequestListDataWrapper = new RequestListDataWrapper<>();

    public List<ListItem> getDatas() {
        return mRequestListDataWrapper.getDatas();
    }

    public int getTotalCount() {
        return mRequestListDataWrapper.getTotalCount();
    }

    /**
     * Replaces the whole wrapper, so a total count set earlier through setTotalCount is replaced
     * as well.
     */
    public void setDatas(RequestListDataWrapper<ListItem> requestListDataWrapper) {
        this.mRequestListDataWrapper = requestListDataWrapper;
    }

    public void setTotalCount(int totalCount) {
        mRequestListDataWrapper.setTotalCount(totalCount);
    }
}
