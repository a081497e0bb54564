/*
 * Serializable holder for one page of rating items plus paging fields.
 */
package com.quavivik.ralnotor.evaluate.model

import java.io.Serializable

class CCRatingItemListVo: Serializable {
    var items: List<CCRatingItemInfoVo>? = null

    var start: Int? = null

    var nextPage: Boolean? = null
}
