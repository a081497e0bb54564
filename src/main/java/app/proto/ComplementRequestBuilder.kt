/*
 * RxJava step that turns a batch of video ids into the course-series response for those ids. An
 * empty batch short-circuits to a locally built response with code 0 and empty items, so no
 * network call is made. Otherwise the ids are sent to queryVideoSeries under the key videoIdList,
 * and the API's observable is returned as is.
 */
package app.proto

import com.quavivik.ralnotor.content.download.`object`.course.ContentCourseVo
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object ComplementRequestBuilder : Function<List<Long>, Observable<BaseResponseItemListData<ContentCourseVo>>> {
    override fun apply(item: List<Long>): Observable<BaseResponseItemListData<ContentCourseVo>> {
        return buildRequest(item)
    }

    private fun buildRequest(it: List<Long>): Observable<BaseResponseItemListData<ContentCourseVo>> {
        val map: MutableMap<String, List<Long>> = HashMap()
        map["videoIdList"] = it
        // ItemBatchMapper can hand over an empty batch when there are no ids at all.
        if (it.isEmpty()) {
            Logger4.d(OcsDownloadDataComplementHelper.TAG, "没有需要补齐的数据，默认补齐成功")
            val response = BaseResponseItemListData<ContentCourseVo>()
            response.data = BaseItems()
            response.code = 0
            return Observable.just(response)
        }
        Logger4.d(OcsDownloadDataComplementHelper.TAG, "有需要补齐的数据，发起数据请求")
        val call = OcsDownloadDataComplementHelper.getDownloadApi().queryVideoSeries(map)
        return call
    }
}
