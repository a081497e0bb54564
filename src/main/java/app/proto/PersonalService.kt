/*
 * Declares Retrofit endpoints for the personal-center features, each returning an RxJava
 * Observable of a single-data response wrapper. As with any Retrofit RxJava call, the request is
 * made only when a caller subscribes.
 */
package app.proto

import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.personal.vo.AddCancelFollowVO
import com.quavivik.ralnotor.personal.vo.HomePageItemVO
import com.quavivik.ralnotor.personal.vo.UserInfoVO
import com.quavivik.ralnotor.personal.vo.VideoDeletedVO
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * 个人中心服务
 */
interface PersonalService {
    
    /**
     * The uid fills the path segment and each entry of params becomes a query parameter.
     */
    @GET("sns/v1.1/msg/{uid}/list")
    fun getMessageList(@Path("uid") uid: Long, @QueryMap params: Map<String, Any>): Observable<BaseResponseSingleData<HomePageItemVO>>
    
    /**
     * The map is serialized as the request body by the converter configured on the Retrofit
     * instance.
     */
    @POST("sns/v1.1/follow/cancel")
    fun cancelFollow(@Body body: Map<String, Long>): Observable<BaseResponseSingleData<AddCancelFollowVO>>
    
    @GET("sns/v1.1/card/{uid}")
    fun getUserCard(@Path("uid") uid: Long): Observable<BaseResponseSingleData<UserInfoVO>>
    
    @POST("sns/v1.1/follow/set")
    fun setFollow(@Body body: Map<String, Long>): Observable<BaseResponseSingleData<AddCancelFollowVO>>
    
    /**
     * Unlike the follow calls, this body map carries String values.
     */
    @POST("sns/v1.1/msg/delete")
    fun deleteMessages(@Body body: Map<String, String>): Observable<BaseResponseSingleData<VideoDeletedVO>>
}
