/*
 * A category node parsed by Gson from the keys named in @SerializedName, with nested children in
 * the same shape. The @Expose fields hold the selection flag and image resource ids set on the
 * client.
 */
package com.quavivik.ralnotor.interestguide.vo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CategoryVo : Serializable {

    @SerializedName("categoryId")
    var categoryId: Int = 0

    @SerializedName("categoryName")
    var categoryName: String? = null

    @SerializedName("tagId")
    var tagId: Int = 0

    @SerializedName("parentId")
    var parentId: Int = 0

    @SerializedName("children")
    var children: List<CategoryVo>? = null

    //是否选中
    @Expose
    var categorySelected: Boolean = false

    //未选中前的图片
    @Expose
    var categoryResId: Int = 0

    //未选中前的图片
    @Expose
    var parentResId: Int = 0
}
