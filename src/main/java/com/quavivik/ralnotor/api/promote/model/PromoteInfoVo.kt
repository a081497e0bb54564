/*
 * Holds a user's distribution settings as Gson maps them, keeping raw Int codes, with a helper
 * that turns the power code into a yes-or-no answer.
 */
package com.quavivik.ralnotor.api.promote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromoteInfoVo : Serializable {

    //分销类型，0-无分销，1-付费分销，2-新用户分销，3-续费分销，4-付费+续费分销, 5-mcn续费生效(增加次月首个节目，在mcn的基础上)
    @SerializedName("distributionType")
    var distributionType = 0

    // 用户分销功能 0-不具备（关闭，未设置）；1-具备（全部开放）
    @SerializedName("promotePower")
    var promotePower = 0

    // 分销成交佣金（仅限制C端同客户端展示）
    @SerializedName("promoteEarnPrice")
    var promoteEarnPrice = 0.0

    /**
     * 分销二维码海报地址
     */
    @SerializedName("promotePosterUrl")
    var promotePosterUrl: String? = null

    // 招商提成比例,百分比
    @SerializedName("ratio")
    var ratio = 0f

    /**
     * Only the exact value 1 grants power. A 0, a missing key (which leaves the default 0) or any
     * other number returns false.
     */
    fun hasPromotePower(): Boolean {
        return promotePower == 1
    }
}
