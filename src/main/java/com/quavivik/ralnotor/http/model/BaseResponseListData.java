package com.quavivik.ralnotor.http.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Http返回数据实体类,data 为对象列表(不分页); data is null when the JSON has no such field.
 */
public class BaseResponseListData<T extends Serializable> extends BaseResponseData {

    @SerializedName("data")
    private List<T> data;

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
