/*
 * Declares the Retrofit endpoints for assignments in the zone service: posted and received task
 * lists, counts, draft search and publishing, the post-call action and its undo, hiding and
 * deleting, the leader board and the hot-spot marker. Retrofit builds each HTTP request from the
 * method's annotations, and nothing is sent until the returned RxJava Observable is subscribed.
 * Query, header and path names come from the key constants declared first, so one constant names
 * the same field across many endpoints. Every call except searchDraft and getBookInfo sends
 * businessType as a header. Each POST call takes a free-form HashMap body that the configured
 * converter serializes.
 */
package app.proto;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Body;

import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentActionResultVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentCallInfoVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentCountVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentDraftSearchV0;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentHotSpotVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentItemVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentWithGroupItemVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.MiniProgramVo;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuAssignmentItemVO;
import com.quavivik.ralnotor.group.space.remote.model.vo.StuGroupAssignmentItemVO;
import com.quavivik.ralnotor.http.model.BaseItems;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.BooleanResponseData;

import java.util.HashMap;
import io.reactivex.Observable;

/**
 * 作业相关接口定义
 *
 */
public interface AssignmentApi {
    /**
     * These values appear inside annotations, which Java accepts only as compile-time constants,
     * so each must stay a constant String. Changing one renames that query, header or path field
     * for every endpoint that uses it.
     */
    public static final String evaluateFilterKey = "evaluateFilter";

    public static final String taskIdKey = "taskId";
    public static final String statusKey = "status";

    /**
     * needTotalCount, desc, evaluateFilter and orderBy are used only by getLeaderBoard. desc is a
     * boolean, which Retrofit writes into the query as true or false.
     */
    public static final String needTotalCountKey = "needTotalCount";
    public static final String descKey = "desc";

    public static final String orderByKey = "orderBy";

    /**
     * limit with start pages searchDraft and getLeaderBoard by offset. The list endpoints instead
     * page with limit and a timeline value.
     */
    public static final String limitKey = "limit";

    public static final String startKey = "start";

    public static final String threadIdKey = "threadId";
    public static final String businessIdKey = "businessId";
    public static final String businessTypeKey = "businessType";
    public static final String appandKey = "appand";
    public static final String sourceKey = "source";
    public static final String keywordKey = "keyword";
    public static final String userIdKey = "userId";
    public static final String timelineKey = "timeline";
    public static final String objectIdKey = "objectId";
    public static final String sourceIdKey = "sourceId";
    public static final String sourceTypeKey = "sourceType";
    public static final String limitTaskCountKey = "limitTaskCount";

    /**
     * 获取发布的作业列表
     */

    @GET(value = "zone/v1/me/task/post/list")
    Observable<BaseResponseSingleData<BaseItems<AssignmentItemVo>>> getPostTaskList(@Query(businessIdKey) int businessId,
                                                                                     @Header(businessTypeKey) int businessType,
                                                                                     @Query(limitKey) int limit,
                                                                                     @Query(sourceKey) String source,
                                                                                     @Query(timelineKey) long timeline);

    /**
     * Reads counts for one business: businessType goes in a header, businessId goes in the query,
     * and the data decodes to AssignmentCountVO.
     */
    @GET(value = " /zone/v1/thread/task/count")
    Observable<BaseResponseSingleData<AssignmentCountVO>> getTaskCount(@Header(businessTypeKey) int businessType,
                                                                        @Query(businessIdKey) long businessId);
    /**
     * Publishes the draft whose id fills {threadId}. Unlike the list calls, businessId, sourceId
     * and sourceType travel as headers next to businessType, and the reply is a
     * BooleanResponseData.
     */
    @POST(value = "zone/v1/business/thread/task/draft/{threadId}/publish")
    Observable<BaseResponseSingleData<BooleanResponseData>> publishDraft(@Header(businessTypeKey) int businessType,
                                                                          @Header(businessIdKey) long businessId,
                                                                          @Header(sourceIdKey) long sourceId,
                                                                          @Header(sourceTypeKey) int sourceType,
                                                                          @Path(value = threadIdKey) long threadId,
                                                                          @Body HashMap<String, Object> param);

    /**
     * 批作业
     */

    @POST(value = "zone/v1/thread/task/{taskId}/post-call")
    Observable<BaseResponseSingleData<AssignmentActionResultVo>> postCall(@Header(businessTypeKey) int businessType,
                                                                           @Path(value = taskIdKey) long threadId,
                                                                           @Body HashMap<String, Object> param);
    /**
     * Sends the body map to the auth endpoint and returns its data as a raw HashMap, so callers
     * must read the keys and cast the values themselves.
     */
    @POST(value = "zone/v1/by/auth/feauth")
    Observable<BaseResponseSingleData<HashMap>> authorize(@Header(businessTypeKey) int businessType,
                                                          @Body HashMap<String, Object> param);

    /**
     * 搜索草稿
     */
    @GET(value = "zone/v1/business/thread/search-draft")
    Observable<BaseResponseSingleData<BaseItems<AssignmentDraftSearchV0>>> searchDraft( @Query(keywordKey) String keyword,
                                               @Query(limitKey) int limit,
                                               @Query(startKey) int start);
    /**
     * Uses a book/v1.1 path instead of a zone path. It binds {groupId} with a literal name rather
     * than a key constant, and the id is an int.
     */
    @GET(value = "book/v1.1/book/{groupId}/get_book_info")
    Observable<BaseResponseSingleData<MiniProgramVo>> getBookInfo( @Path(value = "groupId") int groupId);


    //作业按照圈子分类
    @GET(value = "zone/v1/me/task/post/business/list")
    Observable<BaseResponseSingleData<BaseItems<AssignmentWithGroupItemVo>>> getPostBusinessList(@Header(businessTypeKey) int businessType,
                                                                                                  @Query(limitKey) int limit,
                                                                                                  @Query(limitTaskCountKey) int limitTaskCount,
                                                                                                  @Query(sourceKey) String source,
                                                                                                  @Query(timelineKey) long timeline);

    /**
     * 隐藏操作
     */

    @POST(value = "zone/v1/me/task/{taskId}/ignore")
    Observable<BaseResponseSingleData<AssignmentActionResultVo>> ignoreTask(@Header(businessTypeKey) int businessType,
                                                                             @Path(value = taskIdKey) long userId,
                                                                             @Body HashMap<String, Object> param);

    /**
     * source=appand is fixed in the URL, so this call always sends that query value and takes only
     * the businessType header.
     */
    @GET(value = "zone/v1/me/task/hot-spot?source=appand")
    Observable<BaseResponseSingleData<AssignmentHotSpotVo>> getHotSpot(@Header(businessTypeKey) int businessType);




    //我的作业
    @GET(value = "zone/v1.1/me/task/list")
    Observable<BaseResponseSingleData<BaseItems<StuAssignmentItemVO>>> getStuTaskList(@Header(businessTypeKey) int businessType,
                                                                                       @Query(businessIdKey) long businessId,
                                                                                       @Query(limitKey) int limit,
                                                                                       @Query(statusKey) int status,
                                                                                       @Query(timelineKey) long timeline);

    //隐藏我发布的
    @POST(value = "zone/v1/me/post/{taskId}/delete")
    Observable<BaseResponseSingleData<AssignmentActionResultVo>> deletePost(@Header(businessTypeKey) int businessType,
                                                                             @Path(value = taskIdKey) long userId,
                                                                             @Body HashMap<String, Object> param);
    //按照圈子分的我的作业
    @GET(value = "zone/v1/me/task/business/list")
    Observable<BaseResponseSingleData<BaseItems<StuGroupAssignmentItemVO>>> getBusinessTaskList(@Header(businessTypeKey) int businessType,
                                                                                                @Query(limitKey) int limit,
                                                                                                @Query(timelineKey) long timeline);


    /** 排行榜*/
    @GET(value = "zone/v1/thread/task/{taskId}/leader-board")
    Observable<BaseResponseSingleData<ArticleShareVO.AssignmentListVO>> getLeaderBoard(
            @Header(businessTypeKey) int businessType,
            @Path(value = taskIdKey) long taskId,
            @Query(needTotalCountKey) int needTotalCount,
            @Query(descKey) boolean desc,
            @Query(evaluateFilterKey) int evaluateFilter,
            @Query(limitKey) int limit,
            @Query(orderByKey) int orderBy,
            @Query(startKey) int start
    );

    /** 撤销*/
    @POST(value = "zone/v1/thread/task/{taskId}/post-undo")
    Observable<BaseResponseSingleData<BooleanResponseData>> undoPostCall(@Header(businessTypeKey) int businessType,
                                                                          @Path(value = taskIdKey) long taskId,
                                                                          @Body HashMap<String, Object> param
    );

    /**
     * Fetches post-call details for one user on a task; taskId is a long in the path, while userId
     * is an int query value.
     */
    @GET(value = "zone/v1/thread/task/{taskId}/post-call-info")
    Observable<BaseResponseSingleData<AssignmentCallInfoVo>> getPostCallInfo(
            @Header(businessTypeKey) int businessType,
            @Path(value = taskIdKey) long taskId,
            @Query(userIdKey) int userId
    );

    /**
     * Retrofit binds by the annotation, not by the Java parameter name, so the value passed as
     * userId here becomes the {taskId} segment. This path is under me/task, while deletePost uses
     * me/post.
     */
    @POST(value = "zone/v1/me/task/{taskId}/delete")
    Observable<BaseResponseSingleData<AssignmentActionResultVo>> deleteTask(@Header(businessTypeKey) int businessType,
                                                                             @Path(value = taskIdKey) long userId,
                                                                             @Body HashMap<String, Object> param
    );
}
