package app.proto

import com.quavivik.ralnotor.business.logic.`object`.ReviewSalesInfo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable

interface SalesApi {
    /**
     * Returns the wrapped single-data response; callers unwrap it with filterSingle.
     */
    @ApiPath(path = "/trade/v1.1/live_sale/review_sale_detail")
    fun fetchReviewSaleDetail(
        @RequestParam(name = GROUP_ID_KEY) groupId: Int
    ): Observable<BaseResponseSingleData<ReviewSalesInfo>>

    companion object {
        const val GROUP_ID_KEY = "groupId"
    }
}
