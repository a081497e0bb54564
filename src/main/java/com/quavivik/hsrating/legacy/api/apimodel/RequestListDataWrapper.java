/*
 * Holds the inner "data" object of a paged list response: a total count and the item list, with
 * the list starting empty.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequestListDataWrapper<D extends Serializable> implements Serializable {

    /**
     * Read from its own key, separately from the item list. It can therefore be larger than the
     * number of items in the current page.
     */
    @SerializedName("totalCount")
    private int mTotalCount;

    @SerializedName("data")
    private List<D> mDatas = new ArrayList<>();

    public RequestListDataWrapper() {

    }

    public int getTotalCount() {
        return mTotalCount;
    }

    public void setTotalCount(int mTotalCount) {
        this.mTotalCount = mTotalCount;
    }

    public List<D> getDatas() {
        return mDatas;
    }

    public void setDatas(List<D> mDatas) {
        this.mDatas = mDatas;
    }
}
