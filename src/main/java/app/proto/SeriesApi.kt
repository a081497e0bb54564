/*
 * Retrofit endpoint returning all videos of a series as an Rx Observable.
 */
package app.proto

import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.Observable

interface SeriesApi {

    /**
     * The leading slash makes Retrofit resolve this against the base URL's host, dropping any path
     * the base URL has.
     */
    @GET("/content/v1.2/series/all_video_list")
    fun getAllVideoList(@Query(SERIES_ID_KEY) seriesId: Long, @Query(SHOW_STUDY_TIME_KEY) showStudyTime: Boolean) : Observable<BaseResponseSingleData<SeriesAllVideoVo>>

    companion object {
        const val SERIES_ID_KEY = "seriesId"
        const val SHOW_STUDY_TIME_KEY = "showStudyTime"
    }

}
