/*
 * Retrofit interface for program content endpoints: video detail, chat message info,
 * recommendations, basic video info and group banner info. Each call returns an Rx Observable that
 * emits a BaseResponseSingleData wrapper around the model type. Query parameter names come from
 * the companion constants, so callers and annotations share one spelling. getChatMsgInfo supplies
 * the ProgramChatMsgInfoVo that a ChatInfoCallback receives.
 */
package app.proto

import com.quavivik.ralnotor.content.`object`.BannerInfoVO
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramSimpleInfoVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ProgramApi2 {

    @GET("/content/v1.1/video/detail")
    fun getProgramDetail(@Query(VIDEO_ID_KEY) videoId: Long, @Query(SERIES_ID_KEY) videoSeriesId: Long): Observable<BaseResponseSingleData<ProgramDetailVo>>

    @GET("/content/v1.1/video/chat_msg_info")
    fun getChatMsgInfo(@Query(VIDEO_ID_KEY) videoId: Long): Observable<BaseResponseSingleData<ProgramChatMsgInfoVo>>

    @GET("/find/v1.1/recommend_list")
    fun getRecommendList(@Query(CONTENT_ID_KEY) contentId: Long, @Query(CONTENT_TYPE_KEY) contentType: Int): Observable<BaseResponseSingleData<ProgramRecommendListVo>>

    @GET("/content/v1.1/video/baseinfo")
    fun getProgramBaseInfo(@Query(VIDEO_ID_KEY) videoId: Long): Observable<BaseResponseSingleData<ProgramSimpleInfoVo>>

    /**
     * groupId is substituted into the path rather than sent as a query parameter.
     */
    @GET("/im/v1.1/group/{groupId}/bannerInfo")
    fun getBannerInfo(@Path("groupId") groupId: Long): Observable<BaseResponseSingleData<BannerInfoVO>>

    companion object {
        const val VIDEO_ID_KEY = "videoId"
        const val SERIES_ID_KEY = "seriesId"
        const val CONTENT_ID_KEY = "contentId"
        const val CONTENT_TYPE_KEY = "contentType"

        // Values for the contentType parameter of getRecommendList.
        const val CONTENT_TYPE_VIDEO = 1
        const val CONTENT_TYPE_SERIES = 2
    }
}
