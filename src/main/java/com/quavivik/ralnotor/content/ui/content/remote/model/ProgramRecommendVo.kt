/*
 * Holds one recommended item read from JSON through Gson, covering the content's identity, display
 * text, prices and flags. The two @Expose fields, dataSource and index, have no @SerializedName,
 * so Gson matches them to JSON keys by field name; their comments describe them as the data source
 * and the item's position in its list. isCharge is worked out from originalPrice alone.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProgramRecommendVo : Serializable {
    @SerializedName(value = "activityName")
    var activityName: String? = null
    @SerializedName(value = "activityType")
    var activityType: Int = 0
    @SerializedName(value = "categoryName")
    var categoryName: String? = null
    @SerializedName(value = "contentId")
    var contentId: Long = 0
    @SerializedName(value = "contentName")
    var contentName: String? = null
    @SerializedName(value = "contentType")
    var contentType: Int = 0
    @SerializedName(value = "countType")
    var countType: Int = 0
    @SerializedName(value = "coverUrl")
    var coverUrl: String? = null
    @SerializedName(value = "createUserName")
    var createUserName: String? = null
    @SerializedName(value = "currentPrice")
    var currentPrice: Float = 0f
    // 是否开启打卡
    @SerializedName(value = "hasDaKa")
    var hasDaKa: Boolean = false
    // 是否促销券
    @SerializedName(value = "isCoupon")
    var isCoupon: Boolean = false
    // 是否试看
    @SerializedName(value = "isTry")
    var isTry: Boolean = false
    @SerializedName(value = "linkUrl")
    var linkUrl: String? = null
    @SerializedName(value = "originalPrice")
    var originalPrice: Float = 0f
    // 展示次数
    @SerializedName(value = "showCount")
    var showCount: Int = 0


    /**
     * 数据来源
     */
    @Expose
    var dataSource: Int = 0
    /**
     * 数据在集合中的索引
     */
    @Expose
    var index: Int = 0

    /**
     * A positive originalPrice means charged even when currentPrice is 0; for example, 9.9 and 0
     * give true.
     */
    val isCharge: Boolean
        get() = originalPrice > 0


}
