/*
 * Gathers what a share needs as Gson maps it: text, images, URLs, poster data, an optional
 * mini-program target and an optional extend block. The type field stays a raw Int code. Its
 * values 1 to 5 match the value codes of PromoteContentType, but 0 has no constant there.
 */
package com.quavivik.ralnotor.api.promote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromoteShareInfoVo : Serializable {

    @SerializedName("defaultPic")
    var defaultPic: String? = null

    @SerializedName("detail")
    var detail: String? = null

    @SerializedName("content")
    var content: String? = null

    @SerializedName("shareUrl")
    var shareUrl: String? = null

    @SerializedName("ralnotorShareUrl")
    var ralnotorShareUrl: String? = null

    /**
     * Nested Extend that holds paper details; it stays null when the JSON omits it.
     */
    @SerializedName("extend")
    var extend: Extend? = null

    /**
     * 分销类型，必传，0-无分销，1-系列，2-节目，3-系列组(课程)，4-模考(考试)，5-帖子
     */
    @SerializedName("type")
    var type = 0

    @SerializedName("simpleContent")
    var simpleContent: String? = null

    @SerializedName("promotePosterUrl")
    var promotePosterUrl: String? = null

    /**
     * true:需要检测config配置的页面
     * false:不需要检测config，直接渲染
     */
    @SerializedName("hasPoster")
    var hasPoster = false

    @SerializedName("title")
    var title: String? = null


    @SerializedName("imgUrl")
    var imgUrl: String? =null

    /**
     * 微信小程序分享参数
     */
    @SerializedName("wxMiniProgramInfo")
    var wxMiniProgramInfo: WXMiniProgramInfo? = null
}
