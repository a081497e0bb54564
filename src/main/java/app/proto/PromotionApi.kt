/*
 * Retrofit declaration for the activity banner list, returned as an RxJava Observable. When Kotlin
 * callers omit platformType, the query uses PLATFORM_TYPE_ALL (1); PLATFORM_TYPE_DEFAULT (2) is
 * the other named value.
 */
package app.proto

import retrofit2.http.GET
import retrofit2.http.Query

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.module.main.vo.PromotionListVo
import io.reactivex.Observable

interface PromotionApi {

    companion object {
        private const val platformTypeParam = "platformType"
        const val PLATFORM_TYPE_ALL = 1
        const val PLATFORM_TYPE_DEFAULT = 2
    }

    @GET("/find/v1.1/activity_banner_list")
    fun getPromotionBanner(
        @Query(platformTypeParam) platformType: Int = PLATFORM_TYPE_ALL
    ): Observable<BaseResponseSingleData<PromotionListVo>>
}
