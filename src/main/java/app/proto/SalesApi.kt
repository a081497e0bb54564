/*
 * Declares the Retrofit GET call for a live sale's review detail. It sends the group id as the
 * groupId query parameter and returns an Observable of the single-data response wrapper.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.ReviewSalesInfo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface SalesApi {
    @GET("/trade/v1.1/live_sale/review_sale_detail")
    fun fetchReviewSaleDetail(
        @Query(GROUP_ID_KEY) groupId: Int
    ): Observable<BaseResponseSingleData<ReviewSalesInfo>>

    companion object {
        const val GROUP_ID_KEY = "groupId"
    }
}
