/*
 * Response whose "data" key is a plain JSON array of items. It extends the base status fields, and
 * the list starts empty.
 */
package com.quavivik.hsrating.legacy.api.apimodel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseRequestDirectListData<D extends Serializable> extends BaseRequestData {

    @SerializedName("data")
    private List<D> mDatas = new ArrayList<>();

    public List<D> getDatas() {
        return mDatas;
    }

    public void setDatas(List<D> datas) {
        this.mDatas = datas;
    }
}
