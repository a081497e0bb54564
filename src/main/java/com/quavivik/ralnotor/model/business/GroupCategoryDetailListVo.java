/*
 * Wraps the list of GroupCategoryDetailVo read from the JSON key categoryList. It is Serializable
 * so it can go through Java serialization.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class GroupCategoryDetailListVo implements Serializable{


    /**
     * Fixed so that serialized forms stay readable while the class shape remains compatible.
     */
    private static final long serialVersionUID = -8306000535089287724L;
    @SerializedName("categoryList")
    private List<GroupCategoryDetailVo> categoryDetailVoList;

    public List<GroupCategoryDetailVo> getCategoryDetailVoList() {
        return categoryDetailVoList;
    }

    public void setCategoryDetailVoList(List<GroupCategoryDetailVo> categoryDetailVoList) {
        this.categoryDetailVoList = categoryDetailVoList;
    }


}
