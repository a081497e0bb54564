/*
 * Holds one course browse record as Gson reads it, with each key matching its field name. Prices
 * default to zero, and isCharge defaults to free when the key is missing. It is Serializable, so
 * it can go through Java serialization as a whole.
 */
package com.quavivik.ralnotor.content.ui.record.remote.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isCharged is true only when isCharge is exactly 1, so 0, 2 or any other value all count as free.
 */
class CourseBrowseRecordVo() : Serializable {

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
     * 该批次当前价格
     */
    @SerializedName("browsePrice")
    var browsePrice: Float = 0.toFloat()

    /**
     * 批次原价.
     */
    @SerializedName("cutPrice")
    var cutPrice: Float = 0.toFloat()

    /**
     * 是否收费批次.1、收费批次；0、免费批次
     */
    @SerializedName("isCharge")
    var isCharge: Int = 0

    /**
     * 是否收费批次
     */
    val isCharged: Boolean
        get() = isCharge == 1

    /**
     * 批次头图片
     */
    @SerializedName("bannerImage")
    var bannerImage: String? = null

    /**
     * 操作时间
     */
    @SerializedName("createdTime")
    var createdTime: String? = null

    /**
     * 讲师头像
     */
    @SerializedName("avatar")
    var avatar: String? = null

    /**
     * 是否是直播批次
     */
    @SerializedName("isLive")
    var isLive: Boolean = false
}
