/*
 * Declares Retrofit endpoints that fetch share info and promote permission for a piece of content.
 * Each endpoint has two forms that hit the same path. One form sends businessType as an HTTP
 * header, and the other leaves the caller to place it in the body or the query. The two
 * fetchPromotePower methods are Kotlin overloads told apart by their parameter lists.
 */
package app.proto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.quavivik.ralnotor.api.promote.model.PromoteInfoVo
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData

import java.util.HashMap
import io.reactivex.Observable

/**
 * 推广相关接口
 */
interface PromoteApi {
    /**
     * BUSINESS_TYPE names a header, while CONTENT_TYPE and CONTENT_ID name query parameters, so
     * changing them changes the request.
     */
    companion object PromoteParams {

        const val BUSINESS_TYPE = "businessType"

        const val GROUP_ID = "groupId"

        const val CONTENT_ID = "contentId"

        const val APP_TYPE = "appType"

        const val CONTENT_TYPE = "contentType"

        const val URL_PARAM = "urlParam"


    }

    /**
     * 获取分享信息
     *
     * businessType   业务类型
     */
    @POST("content/v1.1/share_info")
    fun fetchShareInfo(
        @Header(PromoteParams.BUSINESS_TYPE) businessType: String, @Body params: HashMap<String, Any>
    ): Observable<BaseResponseSingleData<PromoteShareInfoVo>>


    /**
     * 获取分享信息,业务类型通过请求参数传递下去
     *
     */
    @POST("content/v1.1/share_info")
    fun fetchShareInfoByParams(
        @Body params: HashMap<String, Any>
    ): Observable<BaseResponseSingleData<PromoteShareInfoVo>>


    /**
     * 查询是否有权限推广和获取推广码
     * 业务类型
     */
    @GET("content/v1.1/user_promote_power")
    fun fetchPromotePower(
        @Header(PromoteParams.BUSINESS_TYPE) businessType: String, @Query(PromoteParams.CONTENT_TYPE) contentType: Int,
        @Query(PromoteParams.CONTENT_ID) contentId: Long
    ): Observable<BaseResponseSingleData<PromoteInfoVo>>


    /**
     * 查询是否有权限推广和获取推广码
     * 业务类型通过请求参数传递下去
     */
    @GET("content/v1.1/user_promote_power")
    fun fetchPromotePower(
        @Query(PromoteParams.CONTENT_TYPE) contentType: Int,
        @Query(PromoteParams.CONTENT_ID) contentId: Long
    ): Observable<BaseResponseSingleData<PromoteInfoVo>>
}
