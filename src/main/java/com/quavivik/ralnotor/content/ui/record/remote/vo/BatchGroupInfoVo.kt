/*
 * Holds one batch as Gson reads it from JSON, with keys matching the field names. When a key is
 * missing, the field keeps its default, so isCharge reads as free and the prices read as zero.
 */
package com.quavivik.ralnotor.content.ui.record.remote.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BatchGroupInfoVo : Serializable {
    /**
     * 批次id
     */
    @SerializedName("groupId")
    var groupId: Long = 0

    /**
     * 批次名称
     */
    @SerializedName("groupName")
    var groupName: String? = ""

    /**
     * 浏览时批次价格
     */
    @SerializedName("currentPrice")
    var currentPrice: Float = 0.toFloat()

    /**
     * 批次原价.
     */
    @SerializedName("price")
    var price: Float = 0.toFloat()

    /**
     * 是否收费批次.1、收费批次；0、免费批次
     */
    @SerializedName("isCharge")
    var isCharge: Int = 0

    /**
     * 批次头图片
     */
    @SerializedName("bannerImage")
    var bannerImage: String? = null

    /**
     * 是否是直播批次
     */
    @SerializedName("isLive")
    var isLive: Boolean = false
}
