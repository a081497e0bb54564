/*
 * One Gson-mapped page of ExampleVo items, with a flag that tells whether another page follows.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExampleListVo implements Serializable {

    @SerializedName("items")
    private List<ExampleVo> items;

    @SerializedName("nextPage")
    private boolean nextPage;

    public List<ExampleVo> getItems() {
        return items;
    }

    public void setItems(List<ExampleVo> items) {
        this.items = items;
    }

    /**
     * Reads false when the key is missing, because the field is a primitive boolean.
     */
    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }
}
