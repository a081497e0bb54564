/*
 * Declares the Retrofit endpoints for course content. Each method returns an RxJava Observable
 * that sends the request when subscribed and emits the server's wrapped response.
 */
package app.proto

import com.quavivik.ralnotor.content.download.`object`.course.ContentCourseVo
import com.quavivik.ralnotor.content.download.`object`.course.CourseExpiredTimeVo
import com.quavivik.ralnotor.content.download.`object`.course.SeriesListDataVo
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface CourseApi {

    companion object {
        const val seriesIdKey = "seriesId"
        const val startKey = "start"
        const val limitKey = "limit"
        const val orderKey = "order"
        const val videoIdListKey = "videoIdList"
        const val courseIdListKey = "courseIdList"
    }

    /**
     * seriesId is sent both in the path and as a query parameter. start and limit page the list,
     * and param is sent as order.
     */
    @GET("content/v1.1/series/{seriesId}/get_content_list")
    fun getSeriesContentList(@Path("seriesId") seriesId: Long, @Query("seriesId") queryId: Long,
                             @Query("limit") limit: Int, @Query("start") start: Int,
                             @Query("order") param: Int): Observable<BaseResponseSingleData<SeriesListDataVo>>

    /**
     * 获取视频系列信息
     */
    @POST("content/v1.1/series/query_video_series")
    fun queryVideoSeries(@Body params: Map<String, @JvmSuppressWildcards List<Long>>):
            Observable<BaseResponseItemListData<ContentCourseVo>>


    /**
     * 查询用户课程过期时间
     */
    @POST("content/v1.1/course/query_user_expired_time")
    fun queryUserExpiredTime(@Body params: Map<String, @JvmSuppressWildcards List<Long>>):
            Observable<BaseResponseItemListData<CourseExpiredTimeVo>>
}
