/*
 * Groups shelf id and type, a show-sale flag, products, buyer names and one activity.
 */
package com.quavivik.ralnotor.business.logic.`object`

import com.quavivik.ralnotor.business.sales.`object`.ActivityInfoVo
import com.quavivik.ralnotor.business.sales.`object`.ProductInfoVo
import java.util.ArrayList

class ReviewSalesInfo : java.io.Serializable {

    var shelvesId: Int? = null

    var shelvesType: Int? = null

    var isShowSale: Boolean? = null

    /**
     * These are val and start null, so Kotlin code cannot assign them later.
     */
    val productList: List<ProductInfoVo>? = null

    val buyUserList: ArrayList<String>? = null

    val activityItem: ActivityInfoVo? = null

}
