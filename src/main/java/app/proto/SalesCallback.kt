/*
 * Receives the results of a sales data load: the sales detail, the review sales info (which may be
 * null), the sales info, and a signal that loading finished.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.ReviewSalesInfo
import com.quavivik.ralnotor.business.logic.`object`.SalesInfo
import com.quavivik.ralnotor.business.sales.`object`.SalesDetailVo

interface SalesCallback {
    fun onSalesDetailLoaded(salesDetail: SalesDetailVo)
    fun onReviewSalesLoaded(reviewSalesInfo: ReviewSalesInfo?)
    fun onSalesInfoLoaded(salesInfo: SalesInfo)
    fun onLoadFinished()
}
