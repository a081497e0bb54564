/*
 * Declares the Retrofit endpoints for group notices: create, update, delete, mark read, fetch one,
 * list by group and fetch the user's latest. Each method returns an RxJava Observable wrapping the
 * server's single-data envelope, and no request is sent until something subscribes. The
 * write-style calls take a mutable HashMap body that the configured converter serializes, so the
 * caller chooses the key names. The read calls bind path or query values whose names come from the
 * companion constants.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import com.quavivik.ralnotor.api.im.notice.model.BooleanVO
import com.quavivik.ralnotor.api.im.notice.model.NoticeIdVo
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BaseResponseSingleData

import java.util.HashMap
import io.reactivex.Observable

interface NoticeApi {

    companion object NoticeParams{
        /**
         * START, LIMIT and GROUP_ID are the query names that getNoticeList sends.
         */
        const val START = "start"

        const val GROUP_ID = "groupId"

        const val SENTINEL_MINUS_TWO = -2

        const val IS_NEW = "isNew"

        const val LIMIT ="limit"

        /**
         * Must equal the {noticeId} placeholder in the info URL, or Retrofit rejects getNoticeInfo
         * when it builds the call.
         */
        const val NOTICE_ID ="noticeId"

        const val SENTINEL_MINUS_ONE = -1

        const val SENTINEL_MINUS_THREE = -3


    }
    /**
     * 更新公告
     */
    @POST("im/v1.1/notice/update")
    fun updateNotice(@Body body: HashMap<String?, Any?>): Observable<BaseResponseSingleData<BooleanVO>>

    /**
     * 获取公告详情
     */
    @GET("im/v1.1/notice/{noticeId}/info")
    fun getNoticeInfo(@Path(NoticeParams.NOTICE_ID) noticeId: Long): Observable<BaseResponseSingleData<NoticeVO>>

    /**
     * 创建公告
     */
    @POST("im/v1.1/notice/create")
    fun createNotice(@Body body: HashMap<String?, Any?>): Observable<BaseResponseSingleData<NoticeIdVo>>

    /**
     * 删除公告列表
     */
    @POST("im/v1.1/notice/delete")
    fun deleteNotice(@Body body: HashMap<String?, Any?>): Observable<BaseResponseSingleData<BooleanVO>>

    /**
     * 获取公告列表
     */
    @GET("im/v1.1/notice/notice_list")
    fun getNoticeList(
        @Query(NoticeParams.GROUP_ID) groupId: Long,
        @Query(NoticeParams.LIMIT) limit: Int,
        @Query(NoticeParams.START) start: Int
    ): Observable<BaseResponseSingleData<BaseItems<NoticeVO>>>

    /**
     * 已读公告
     */
    @POST("im/v1.1/notice/read")
    fun readNotice(@Body body: HashMap<String?, Any?>): Observable<BaseResponseSingleData<BooleanVO>>

    /**
     * 获取最新公告
     */
    @POST("im/v1.1/notice/get_user_notice")
    fun getUserNotice(@Body body: HashMap<String?, Any?>): Observable<BaseResponseSingleData<NoticeVO>>

}
