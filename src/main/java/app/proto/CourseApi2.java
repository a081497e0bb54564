/*
 * Declares the course module's HTTP calls as Retrofit methods under the content, trade, find, sns
 * and im paths, and each returns an RxJava Observable of a response wrapper. Item-list wrappers
 * suit ItemListExtractor2, plain list wrappers suit ListDataExtractor and single wrappers suit
 * SingleDataExtractor2. Those extractors turn a null or unsuccessful reply into a
 * BusinessException, which ErrorConsumer then reports. Most path and query names come from the key
 * constants, so each URL placeholder matches its annotated argument. The paths have no leading
 * slash, so Retrofit resolves them against the client's base URL.
 */
package app.proto;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSItemListVo;
import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSUserSignVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.BaseCourseVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.BaseLessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CategoryVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseEntryVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseIncreasePlayCountVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CoursePaySwitchVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CoursePayVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseShareVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCardRequestVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCardResultVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateCourseResultVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.CreateLessonResultVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ExampleListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.FinishLessonCountVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupBaseInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.GroupListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonDetailVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonSimpleVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonUnitListVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportCompleteLessonVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.ReportTargetVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TagVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;
import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.http.model.BaseResponseListData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.http.model.CommonResultVo;

import java.util.HashMap;
import java.util.Map;
import io.reactivex.Observable;

/**
 * Retrofit-style declaration of the course, trade, find, sns and im endpoints. Each call returns
 * an Observable of a wrapped response that the extractor classes unwrap.
 */
public interface CourseApi2 {
    /*************************************** key ********************************************/
    String payModeKey = "payMode";
    /**
     * Interface fields are implicitly public static final compile-time constants, which is what
     * lets them appear inside the Retrofit annotations below.
     */
    String withCourseKey = "withCourse";
    String courseIdKey = "courseId";
    /**
     * This key and the business, keys, track, callback, recommend, mobile, course type, group and
     * pay mode keys appear in no annotation here; the Map-bodied calls send whatever keys their
     * callers put in.
     */
    String lessonIdsKey = "lessonIds";
    String businessTypeKey = "businessType";
    String startKey = "start";
    String keysKey = "keys";
    String lessonIdKey = "lessonId";
    String businessIdKey = "businessId";
    String trackInfoKey = "trackInfo";
    String callBackModeKey = "callBackMode";
    String limitKey = "limit";
    /**
     * Bound to the {userId} placeholder of groups, so it must match that template text.
     */
    String userIdKey = "userId";
    String recommendReasonKey = "recommendReason";
    String mobileKey = "mobile";
    String courseTypeKey = "courseType";
    String categoryIdKey = "categoryId";
    String tagTypeKey = "tagType";
    String groupIdKey = "groupId";
    /**
     * Page number for groups, which pages by page index where the content lists use a start
     * offset.
     */
    String pageNoKey = "pageNo";

    /*************************************** v1.1 API ********************************************/
    @GET("content/v1.1/course/{courseId}/lesson_list")
    Observable<BaseResponseItemListData<LessonVo>> getLessonList(
        @Path(courseIdKey) long courseId);

    /**
     * Returns one LessonUnitListVo; orderType is sent under a literal query name rather than a key
     * constant.
     */
    @GET("content/v1.1/course/{courseId}/course_structs")
    public Observable<BaseResponseSingleData<LessonUnitListVo>> getCourseStructs(
        @Path(courseIdKey) long courseId, @Query("orderType") int orderType);

    /**
     * Argument order is lesson, limit, start, the reverse of courseList and queryExample, so
     * positional callers must not swap the two ints.
     */
    @GET("content/v1.1/weike/batch_query_card")
    Observable<BaseResponseSingleData<CardListVo>> batchQueryCard(
        @Query(lessonIdKey) long lessonId, @Query(limitKey) int limit,
        @Query(startKey) int start);

    /**
     * Replies with a wrapped Boolean rather than the updated course.
     */
    @POST("content/v1.1/course/{courseId}/update_course")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    updateCourse(
        @Path(courseIdKey) long courseId,
        @Body BaseCourseVo baseCourseVo);

    /**
     * Posts a structure listing and gets lesson summaries back as an item list for
     * ItemListExtractor2.
     */
    @POST("content/v1.1/course/{courseId}/batch_query_lesson")
    public Observable<BaseResponseItemListData<LessonSimpleVo>> batchQueryLesson(
        @Path(courseIdKey) long courseId, @Body LessonUnitListVo list);

    /**
     * Posts a list of items and returns their sign records as an item list.
     */
    @POST("content/v1.1/ocs/batch_user_sign")
    public Observable<BaseResponseItemListData<OCSUserSignVo>> batchUserSign(
        @Body OCSItemListVo list);

    /**
     * Unlike updateCourse, takes no path id; the reply is a CreateCourseResultVo.
     */
    @POST("content/v1.1/course/create_course")
    public Observable<BaseResponseSingleData<CreateCourseResultVo>>
    createCourse(@Body BaseCourseVo baseCourseVo);

    /**
     * Takes no path id, unlike updateCourse, so the body alone carries the lesson being changed.
     */
    @POST("content/v1.1/course/update_lesson")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    updateLesson(@Body BaseLessonVo lessonVo);

    /**
     * Raw Map body: the field names sent are whatever keys the caller supplies, with no checking
     * here.
     */
    @POST("content/v1.1/course/play_count")
    public Observable<BaseResponseSingleData<CourseIncreasePlayCountVo>> playCount(@Body Map<String, Object> params);

    @GET("content/v1.1/weike/query_card_list")
    public Observable<BaseResponseSingleData<CardListVo>> queryCardList(
        @Query(lessonIdKey) long lessonId);

    /**
     * Lives under the trade prefix rather than content; as with the other Map bodies, its keys are
     * left to the caller.
     */
    @POST("trade/v1.1/pay/gateway_pay")
    public Observable<BaseResponseSingleData<CoursePayVo>>
    gatewayPay(@Body Map<String, Object> params);

    /**
     * No parameters; returns a bare list wrapper, so ListDataExtractor rather than
     * ItemListExtractor2 fits it.
     */
    @GET("find/v1.1/bi_category_list")
    public Observable<BaseResponseListData<CategoryVo>> biCategoryList();

    /**
     * Returns the same CourseDetailVo type as courseDetail but from a different endpoint.
     */
    @GET("content/v1.1/course/{courseId}/basic_course_info")
    public Observable<BaseResponseSingleData<CourseDetailVo>> basicCourseInfo(
        @Path(courseIdKey) long courseId);

    /**
     * withCourse is an int, so it travels as a number rather than as true or false.
     */
    @GET("content/v1.1/course/get_lesson_info")
    public Observable<BaseResponseSingleData<LessonDetailVo>> getLessonInfo(
        @Query(lessonIdKey) long lessonId,
        @Query(withCourseKey) int withCourse); /*课程是否必要字段*/

    @POST("content/v1.1/course/{courseId}/create_lesson")
    public Observable<BaseResponseSingleData<CreateLessonResultVo>>
    createLesson(
        @Path(courseIdKey) long courseId,
        @Body BaseLessonVo baseLessonVo);

    /**
     * Body is typed HashMap, not Map, so callers must pass a HashMap instance.
     */
    @POST("content/v1.1/course/{courseId}/query_lesson_list")
    public Observable<BaseResponseItemListData<LessonInfoVo>> queryLessonList(
        @Path(courseIdKey) long courseId,
        @Body HashMap<String, Object> params);

    @POST("content/v1.1/course/sort_lesson")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    sortLesson(@Body LessonUnitListVo lessonUnitListVo);

    @POST("content/v1.1/course/finish_lesson")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    finishLesson(@Body ReportCompleteLessonVo reportCompleteLessonVo);

    @POST("content/v1.1/course/delete_lesson")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    deleteLesson(@Body Map<String, Object> params);

    /**
     * Offset paging: start first, then limit.
     */
    @GET("content/v1.1/course/course_list")
    public Observable<BaseResponseSingleData<CourseListVo>> courseList(
        @Query(startKey) int start, @Query(limitKey) int limit);

    @GET("content/v1.1/course/{courseId}/course_detail")
    public Observable<BaseResponseSingleData<CourseDetailVo>> courseDetail(
        @Path(courseIdKey) long courseId);

    /**
     * Both filters are primitives, so both are always sent.
     */
    @GET("find/v1.1/bi_tag_list")
    public Observable<BaseResponseListData<TagVo>> tagList(
        @Query(categoryIdKey) long categoryId, @Query(tagTypeKey) int tagType);

    /**
     * subscribe and unsubscribe share the same path-plus-Map shape and Boolean reply.
     */
    @POST("content/v1.1/course/{courseId}/subscribe")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>> subscribe(
        @Path(courseIdKey) long courseId, @Body Map<String, Object> params);

    @POST("content/v1.1/weike/batch_save_card")
    public Observable<BaseResponseSingleData<CreateCardResultVo>>
    batchSaveCard(@Body CreateCardRequestVo createCardRequestVo);

    @POST("content/v1.1/weike/delete_card")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    deleteCard(@Body Map<String, Object> params);

    /**
     * Path name is the literal toUserId and the id is an int, not the long used for course ids.
     */
    @GET("sns/v1.1/user/{toUserId}/user_card")
    public Observable<BaseResponseSingleData<TeacherInfoVo>> userCard(
        @Path("toUserId") int toUserId);

    @GET("content/v1.1/course/query_example")
    public Observable<BaseResponseSingleData<ExampleListVo>> queryExample(
        @Query(startKey) int start,
        @Query(limitKey) int limit);

    /**
     * User and group ids in this interface are ints, while course and lesson ids are longs.
     */
    @GET("im/v1.1/{userId}/groups")
    public Observable<BaseResponseSingleData<GroupListVo>> groups(
        @Path(userIdKey) int userId, @Query(pageNoKey) int pageNo, @Query(limitKey) int limit);

    /**
     * Has no public modifier but is still public, as every interface method is.
     */
    @GET("content/v1.1/course/{courseId}/finish_lesson_count")
    Observable<BaseResponseSingleData<FinishLessonCountVo>> finishLessonCount(
        @Path(courseIdKey) long courseId);

    @POST("content/v1.1/course/{courseId}/unsubscribe")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    unsubscribe(@Path(courseIdKey) long courseId, @Body Map<String, Object> params);

    @POST("content/v1.1/course/uv_statistics")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    uvStatistics(@Body Map<String, Object> params);

    /**
     * Uses the literal groupId rather than groupIdKey; both hold the same text.
     */
    @GET("im/v1.1/group/{groupId}/info")
    Observable<BaseResponseSingleData<GroupBaseInfoVo>> groupInfo(
        @Path("groupId") int groupId);

    /**
     * POST with only a path id and no body parameter.
     */
    @POST("content/v1.1/course/{courseId}/delete_course")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    deleteCourse(@Path(courseIdKey) long courseId);

    /**
     * Query names shareId and shareType are literals, not key constants.
     */
    @GET("content/v1.1/course/share")
    public Observable<BaseResponseSingleData<CourseShareVo>> shareCourse(
        @Query("shareId") long shareId, @Query("shareType") int shareType);

    @POST("content/v1.1/course/{courseId}/recommend_group")
    Observable<BaseResponseSingleData<CommonResultVo<Boolean>>> recommendGroup(
        @Path(courseIdKey) long courseId, @Body Map<String, Object> params);

    @POST("content/v1.1/course/submit_target")
    public Observable<BaseResponseSingleData<CommonResultVo<Boolean>>>
    submitTarget(@Body ReportTargetVo reportTargetVo);

    @POST("content/v1.1/course/do_entry")
    Observable<BaseResponseSingleData<CourseEntryVo>> doEntry(
        @Body Map<String, Object> params);

    /**
     * Returns a single LessonSimpleVo, the same type batchQueryLesson returns in a list.
     */
    @GET("content/v1.1/course/{courseId}/next_lesson")
    public Observable<BaseResponseSingleData<LessonSimpleVo>> nextLesson(
        @Path(courseIdKey) long courseId);

    /**
     * Second trade-prefixed call alongside gatewayPay; the reply is a CoursePaySwitchVo.
     */
    @POST("trade/v1.1/config/switch")
    public Observable<BaseResponseSingleData<CoursePaySwitchVo>> paySwitch(
        @Body Map<String, Object> params);
}
