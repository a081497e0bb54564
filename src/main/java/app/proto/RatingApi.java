/*
 * Retrofit service for ratings: each method maps to a GET or POST and returns an RxJava Observable
 * of a BaseResponse wrapper. businessType travels as a header. Most reads pass it per call as an
 * int, while the create, stick, unstick, complain and reply posts fix it to 3 through @Headers.
 * Paths without a leading slash resolve against the Retrofit base URL. getUserRateAbility's path
 * starts with a slash, so it resolves from the host root and drops any path in the base URL.
 * Segments such as {objectId} are filled from @Path arguments.
 */
package app.proto;

import com.quavivik.ralnotor.evaluate.model.CCRatingCreateVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemInfoVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingItemListVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingReplyVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingResultVo;
import com.quavivik.ralnotor.evaluate.model.CCRatingTagVo;
import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingComplainBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingCreateBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingReplyBodyVo;
import com.quavivik.ralnotor.evaluate.model.body.CCRatingStickBodyVo;
import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 评价类API
 */
public interface RatingApi {
    /**
     * 接口参数的key
     */
    String SORT = "sort";
    /**
     * Matches loadRatingObject's groupId query. That parameter is a boxed Long, so a null groupId
     * leaves the parameter out of the URL, as Retrofit does for any null query value.
     */
    String GROUP_ID = "groupId";
    /**
     * Used in the annotations as a header name, not as a query key.
     */
    String BUSINESS_TYPE = "businessType";
    /**
     * Matches the videoId query of getUserRateAbility.
     */
    String VIDEO_ID = "videoId";
    /**
     * LIMIT and START page getRatingList, while getRatingItems pages by pageNo and pageSize
     * instead.
     */
    String LIMIT = "limit";
    /**
     * objectId is a query on getRatingList and loadRatingObject, but a path segment on the other
     * object calls.
     */
    String OBJECT_ID = "objectId";
    /**
     * Sent as an int query by loadRatingObject.
     */
    String CREATED_USER_ID = "createdUserId";
    /**
     * getRatingList sends stick as an int, while getRatingItems sends it as a boolean.
     */
    String STICK = "stick";
    String START = "start";
    /**
     * An int query on getRatingList; getRatingItems uses a boolean includeContent in its place.
     */
    String HAS_CONTENT = "hasContent";

    /**
     * 获取用户评分能力
     */
    @GET("/content/v1.1/video/rate_ability/user")
    Observable<BaseResponseSingleData<CCRatingResultVo>> getUserRateAbility(@Query("videoId") String videoId);

    /**
     * 获取评价列表接口
     */
    @GET("rating/v1.1/list")
    Observable<BaseResponseSingleData<CCRatingItemListVo>> getRatingList(@Header("businessType") int businessType, @Query("start") int start, @Query("limit") int limit, @Query("hasContent") int hasContent, @Query("stick") int stick, @Query("objectId") long objectId);

    /**
     * 获取所有标签的接口
     */
    @GET("rating/v1.1/tags")
    Observable<BaseResponseListData<CCRatingTagVo>> getRatingTags(@Header("businessType") int businessType);

    /**
     * 获取用户的评分和标签信息
     */
    @GET("rating/v1.1/me/rating-info/{objectId}")
    Observable<BaseResponseSingleData<CCUserRatingInfoVo>> getMyRatingInfo(@Path("objectId") long objectId, @Header("businessType") int businessType);

    /**
     * 评分接口
     */
    @Headers("businessType: 3")
    @POST("rating/v1.1/object/{objectId}")
    Observable<BaseResponseSingleData<CCRatingCreateVo>> createRating(@Path("objectId") long objectId, @Body CCRatingCreateBodyVo bodyVo);

    /**
     * 置顶点评
     */
    @Headers("businessType: 3")
    @POST("rating/v1.1/object/{objectId}/rating-stick")
    Observable<BaseResponseSingleData<CCRatingResultVo>> stickRating(@Path("objectId") long objectId, @Body CCRatingStickBodyVo bodyVo);

    /**
     * 投诉点评
     */
    @Headers("businessType: 3")
    @POST("rating/v1.1/object/{objectId}/rating-complain")
    Observable<BaseResponseSingleData<CCRatingResultVo>> complainRating(@Path("objectId") long objectId, @Body CCRatingComplainBodyVo bodyVo);

    /**
     * 评论评分
     */
    @Headers("businessType: 3")
    @POST("rating/v1.1/object/{objectId}/rating-reply")
    Observable<BaseResponseSingleData<CCRatingReplyVo>> replyRating(@Path("objectId") long objectId, @Body CCRatingReplyBodyVo bodyVo);

    /**
     * 获取其他用户的评分和标签信息
     */
    @GET("rating/v1.1/user/{userId}/rating-info/{objectId}")
    Observable<BaseResponseSingleData<CCUserRatingInfoVo>> getUserRatingInfo(@Path("userId") String userId, @Path("objectId") long objectId, @Header("businessType") int businessType);

    /**
     * 加载评价对象
     */
    @GET("rating/v1.1/object/load")
    Observable<BaseResponseSingleData<CCRatingInfoVo>> loadRatingObject(@Header("businessType") int businessType, @Query("createdUserId") int createdUserId, @Query("objectId") long objectId, @Query("groupId") Long groupId, @Query("sourceUrl") String sourceUrl, @Query("title") String title);

    /**
     * 获取评论的列表接口
     */
    @GET("rating/v1.1/object/{objectId}/rating-list")
    Observable<BaseResponseItemListData<CCRatingItemInfoVo>> getRatingItems(@Path("objectId") long objectId, @Header("businessType") int businessType, @Query("desc") boolean desc, @Query("includeContent") boolean includeContent, @Query("orderBy") int orderBy, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("stick") boolean stick);

    /**
     * 取消点评置顶
     */
    @Headers("businessType: 3")
    @POST("rating/v1.1/object/{objectId}/rating-unstick")
    Observable<BaseResponseSingleData<CCRatingResultVo>> unstickRating(@Path("objectId") long id, @Body CCRatingStickBodyVo bodyParam);

}
