/*
 * Declares the HTTP calls for listing, fetching, adding, editing, deleting and sharing group
 * posters, and for fetching and saving promotion posters. Read calls send their arguments as query
 * parameters. Write calls send a string map as the request body, and the key names for those maps
 * are grouped in PosterParamKeys. Two path prefixes separate group-activity posters from
 * distribution posters.
 */
package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.module.poster.vo.PosterDetailInfo
import com.quavivik.ralnotor.module.poster.vo.PosterResultInfo
import com.quavivik.ralnotor.module.poster.vo.PosterVO
import com.quavivik.ralnotor.module.poster.vo.PromotionPosterDetailInfo
import com.quavivik.ralnotor.module.poster.vo.PromotionPosterResultInfo
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for group posters and promotion posters. Every call returns an Observable
 * wrapping BaseResponseSingleData.
 */
interface PosterApi {
    /**
     * Holds the key strings callers put into the body maps of the POST calls; several match the
     * query names used by the GET calls.
     */
    companion object PosterParamKeys {
        //在线活动id
        const val GROUP_ID = "groupId"
        //自定义推广标题
        const val CUSTOM_TITLE = "customTitle"
        //小马甲模版id
        const val TEMPLATE_ID = "templateId"
        //模版自定义信息
        const val STRUCT_VALUE = "structValue"
        /**
         * Paging keys; getPosterList takes the same names as query parameters limit and start.
         */
        const val LIMIT = "limit"
        const val START = "start"
        //推广服务类型
        const val DISTRIBUTION_TYPE = "distributionType"
        //当前商品ID
        const val PRODUCT_ID = "productId"
    }

    /**
     * 获取小马甲模版列表
     */
    @GET("/operate/v1.1/activity/group/poster_list")
    fun getPosterList(@Query("limit") limit: Int,
                      @Query("start") start: Int): Observable<BaseResponseSingleData<PosterVO>>

    /**
     * groupId	在线活动id
     */
    @GET("/operate/v1.1/activity/group/get_poster_share")
    fun getPosterShare(
            @Query("groupId") groupId: Long
    ): Observable<BaseResponseSingleData<PosterDetailInfo>>

    /**
     * productId 商品ID
     * distributionType	推广服务类型
     */
    @GET("/seller_manage/v1.1/distribution/poster_detail")
    fun getPromotionPosterDetail(
            @Query("productId") productId: Long,
            @Query("distributionType") distributionType: Int
    ): Observable<BaseResponseSingleData<PromotionPosterDetailInfo>>

    /**
     * Paths start with a slash, so Retrofit resolves them against the host root rather than
     * appending them to any path in the base URL.
     */
    @POST("/operate/v1.1/activity/group/edit_poster")
    fun editPoster(
            @Body params: Map<String, String>
    ): Observable<BaseResponseSingleData<PosterResultInfo>>

    @GET("/operate/v1.1/activity/group/poster_detail")
    fun getPosterDetail(
            @Query("groupId") groupId: Long
    ): Observable<BaseResponseSingleData<PosterDetailInfo>>

    /**
     * Goes to the distribution service, like getPromotionPosterDetail, rather than to the
     * group-activity service.
     */
    @POST("/seller_manage/v1.1/distribution/save_custom_poster")
    fun saveCustomPoster(
            @Body params: Map<String, String>
    ): Observable<BaseResponseSingleData<PromotionPosterResultInfo>>

    @POST("/operate/v1.1/activity/group/delete_poster")
    fun deletePoster(
            @Body params: Map<String, String>
    ): Observable<BaseResponseSingleData<BooleanResponseData>>

    @POST("/operate/v1.1/activity/group/add_poster")
    fun addPoster(@Body params: Map<String, String>):  Observable<BaseResponseSingleData<PosterResultInfo>>




}
