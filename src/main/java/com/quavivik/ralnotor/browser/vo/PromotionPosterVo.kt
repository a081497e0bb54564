/*
 * Holds the fields for a product promotion poster: names, ids, times, prices, ratio and share
 * flag. Every field starts null, so readers must handle a missing value.
 */
package com.quavivik.ralnotor.browser.vo

import com.quavivik.js.BaseJSModelData

class PromotionPosterVo : BaseJSModelData{

    var avatar: String? = null

    /**
     * Begin and end times are kept as strings, not parsed dates.
     */
    var beginTime: String? = null

    var businessId: Long? = null

    var businessType: Int? = null

    var currentPrice: Double? = null

    var distributionType: Int? = null

    var endTime: String? = null

    var name: String? = null

    var needShowShare: Boolean? = null

    var productId: Long? = null

    var promoteEarnPrice: Double? = null

    var promotePower: Int? = null

    var ratio: Double? = null

    var unitPrice: Double? = null
}
