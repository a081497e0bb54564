/*
 * Declares Retrofit HTTP endpoints for group, seller qualification, red-dot, tag, sell-point and
 * share-score data. Each method returns an RxJava Observable wrapping a single-data or list-data
 * response, so no request is sent until a caller subscribes. Requests that change server state
 * take a Map body that Retrofit serializes with its configured converter. The constants are the
 * parameter names that the @Query and @Path annotations refer to.
 */
package app.proto;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.quavivik.ralnotor.business.group.object.GroupContentBoardVo;
import com.quavivik.ralnotor.business.group.object.GroupUserDotRepostResult;
import com.quavivik.ralnotor.business.group.object.GroupUserDotStatus;
import com.quavivik.ralnotor.group.remote.vo.AddScoreVo;
import com.quavivik.ralnotor.group.remote.vo.CategoryPermissionVO;
import com.quavivik.ralnotor.group.remote.vo.CategoryQualInfo;
import com.quavivik.ralnotor.group.remote.vo.CategorySubmitVO;
import com.quavivik.ralnotor.group.remote.vo.GroupInfoVo;
import com.quavivik.ralnotor.group.remote.vo.SellPointVo;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Observable;

/**
 * Retrofit builds the implementation at runtime. Paths that begin with '/' resolve from the host
 * root and drop any path in the base URL. Paths without it, such as the im/ ones, are appended to
 * the base URL's path.
 */
public interface GroupRemoteApi2 {
     /**
      * These names are sent as request parameter names, so changing a value changes what the
      * server receives. REMARK_TYPE and REMARK_SUB_TYPE are sent together to select the
      * audit-failure reason.
      */
     String REMARK_TYPE = "remarkType";

     String REMARK_SUB_TYPE = "remarkSubType";

     /**
      * Sent as a query parameter by the qualification query and by the tag list, where it goes
      * with TAG_TYPE.
      */
     String CATEGORY_ID = "categoryId";

     /**
      * Serves both as the {groupId} path placeholder and as a plain query name, as in
      * getUserDotStatus and shareAddScore.
      */
     String GROUP_ID = "groupId";

     /**
      * Bound to a long in getContentList and to an int in querySellPointList; either is sent as
      * its decimal text.
      */
     String USER_ID = "userId";

     String TAG_TYPE = "tagType";

    /***
     * 群用户分销权限查询
     */
    @GET("/trade/v1.1/seller/query_category_qual_Info")
    Observable<BaseResponseSingleData<CategoryQualInfo>> queryCategoryQualInfo(@Query(CATEGORY_ID)int categoryId);

    /***
     *群用户分销权限查询失败原因
     */
    @GET("/trade/v1.1/seller/query_audit_fail_reason")
    Observable<BaseResponseSingleData<CategoryPermissionVO>> queryAuditFailReason(@Query(REMARK_SUB_TYPE) int remarkSubType, @Query(REMARK_TYPE) int remarkType);

    /***
     *  群编辑信息
     */
    @GET("im/v1.3/group/{groupId}/edit_info")
    Observable<BaseResponseSingleData<GroupInfoVo>> getGroupEditInfo(@Path(GROUP_ID) long groupId);

    /***
     * 群看板列表
     */
    @GET("im/v1.1/group/{groupId}/content_list")
    Observable<BaseResponseSingleData<GroupContentBoardVo>> getContentList(@Path(GROUP_ID) long groupId,@Query(USER_ID) long userId);

    /***
     * 群红点已读
     */
    @POST("im/v1.1/red_dot/read")
    Observable<BaseResponseSingleData<GroupUserDotRepostResult>> markRedDotRead(@Body Map<String,Object> map);

    /***
     * 群信息修改
     */
    @POST("/im/v1.1/group/{groupId}/set")
    Observable<BaseResponseSingleData<HashMap>> setGroupInfo(@Path(GROUP_ID) long groupId, @Body Map<String, Object> map);

    /***
     * 分销标签列表筛选
     */
    @GET("/find/v1.1/bi_tag_list")
    Observable<BaseResponseListData<GroupSaleTagVo>> queryBiTagList(@Query(CATEGORY_ID) int categoryId,
                                                                             @Query(TAG_TYPE) int tagType);
    /***
     * 提交分销资质
     */
    @POST("/trade/v1.1/seller/submit_category_qual")
    Observable<BaseResponseSingleData<CategorySubmitVO>> submitCategoryQual(@Body Map<String,Object> map);

    /***
     *获取用户的红点状态
     */
    @GET("im/v1.1/red_dot/user_dot_status")
    Observable<BaseResponseSingleData<GroupUserDotStatus>> getUserDotStatus(@Query(GROUP_ID) long topicId);

    /***
     *获取卖点列表
     */
    @GET("im/v1.2/group/sellPoint/list")
    Observable<BaseResponseSingleData<SellPointVo>> querySellPointList(@Query(USER_ID) int userId);

    /***
     *分享加分
     */
    @GET("/im/v1.1/score/share_add")
    Observable<BaseResponseSingleData<AddScoreVo>> shareAddScore(@Query(GROUP_ID) long groupId);
}
