/*
 * Builds and sends the HTTP requests for a content service: video info and forecasts,
 * reservations, program and series subscriptions, content units, study records, red dots and
 * homepage feeds. Each request method prefixes one of the path constants below with ApiConfig's
 * base URL, filling any %1$s with an id, and puts the caller's token in an access_token header.
 * Get calls pass a parameter map to HttpApi.sendRequest. Most Post calls turn a map into JSON with
 * JsonUtils2, wrap it in a UTF-8 StringEntity and pass it to HttpApi.sendRequestWithEntity.
 * Results reach the caller's ResultCallback, except for the two methods that return
 * HttpApi.requestSync's value and countPrograms, which passes no callback.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.model.content.GroupDefaultProgramListVo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * The overriding methods read only the final String fields below and build fresh header and
 * parameter maps on every call, so no call sees or changes another call's maps.
 */
public class ContentApi implements ProgramApi {

    /**
     * Null until the first getInstance call, which stores the one instance that every later call
     * returns.
     */
    private static ContentApi instance;
    /**
     * Zero-length array that serves only as the monitor for getInstance's synchronized block; its
     * contents are never read or written.
     */
    private static byte[] lockObject = new byte[0];

    /**
     * Wire names for request parameters and JSON body fields. The string value is what the server
     * receives, so renaming a Java field leaves requests unchanged, while editing a string changes
     * every request that uses it.
     */
    private final String groupIdKey = "groupId";
    private final String sourceKey = "source";
    /**
     * Sent as a value under sourceKey, not as a key. Only confirmProgram, renameProgram,
     * saveProgramInfo, updateProgramInfo, addProgram, getProgramCode and updateProgramName add it.
     */
    private final String sourceAppName = "appand";
    private final String lastTimelineKey = "lastTimeline";
    private final String timelineKey = "timeline";
    private final String pageSizeKey = "pageSize";
    private final String userIdKey = "userId";
    private final String videoIdKey = "videoId";
    private final String videoNameKey = "videoName";
    private final String coverUrlKey = "coverUrl";
    private final String videoDescKey = "videoDesc";
    private final String forecastStartDateKey = "forecastStartDate";
    private final String forecastEndDateKey = "forecastEndDate";

    /**
     * Path templates are relative and have no leading slash. They are appended to the base URL
     * with no separator added here. String.format fills %1$s with the argument's decimal or text
     * form, so a video id 12 gives content/v1.1/video/12/basicinfo.
     */
    private final String videoBasicInfoPathFormat = "content/v1.1/video/%1$s/basicinfo";
    /**
     * Fixed paths with no placeholder are concatenated as they are. The endpoints that use them
     * carry their ids in the body or the parameters instead.
     */
    private final String videoPlayUrl = "content/v1.1/video/play";
    private final String videoBasicInfoUrl = "content/v1.1/video/basicinfo";
    private final String videoForecastUrl = "content/v1.1/video/video_forecast";
    private final String videoDeleteUrl = "content/v1.1/video/delete";
    private final String videoDoReserveUrl = "content/v1.1/video/do_reserve";
    private final String videoCancelReserveUrl = "content/v1.1/video/cancel_reserve";
    /**
     * Carried as a String by getProgramCode, updateProgramName and updateProgramRecord, and as a
     * long by queryProgramRange, buildProgramUrl and fetchProgramElement. The JSON or parameter
     * value follows the argument's type.
     */
    private final String contentIdKey = "contentId";

    private final String videoSubjectPathFormat = "content/v1.1/video/%1$s/subject";

    /**
     * Filled by queryProgramElements with its videoId argument.
     */
    private final String discoverRecListPathFormat = "content/v1.1/discover/%1$s/reclist";
    private final String limitKey = "limit";

    private final String categoryIdKey = "categoryId";
    private final String startKey = "start";
    private final String introKey = "intro";
    private final String permissionSettingKey = "permissionSetting";
    private final String unBlockTypeKey = "unBlockType";
    private final String unBlockDateKey = "unBlockDate";

    /**
     * The annotation does not stop getProgramByTime from using this template, and removing the
     * field would break that method.
     */
    @Deprecated
    private final String programProgrammeSubscribePathFormat = "content/v1.1/program/%1$s/programme_subscribe";
    /**
     * Filled by resetProgram with an int group id, for example 42 gives
     * content/v1.1/group/42/programme_subscribe.
     */
    private final String groupProgrammeSubscribePathFormat = "content/v1.1/group/%1$s/programme_subscribe";

    private final String programVideoListPathFormat = "content/v1.1/program/%1$s/video_list";
    private final String programSubscribePathFormat = "content/v1.1/program/%1$s/subscribe";
    private final String programUnsubscribePathFormat = "content/v1.1/program/%1$s/unsubscribe";
    private final String userSeriesSubscribeListPathFormat = "content/v1.1/user/%1$s/series_subscribe_list";

    private final String userProgrammeReadPathFormat = "content/v1.1/user/%1$s/programme_read";

    /**
     * Still read by queryProgramsByRange, which sends the same parameter set that
     * legacyProgramQuery sends to the program video_list path.
     */
    @Deprecated
    private final String groupVideoListPathFormat = "content/v1.1/group/%1$s/video_list";
    private final String programmeIdKey = "programmeId";
    /**
     * The wire name ends in a lower-case l (isVideolive), so the server sees that spelling and not
     * the field's name.
     */
    private final String isVideoLiveKey = "isVideolive";
    private final String orderKey = "order";

    /**
     * Shared by addProgramByName, which delivers the result through a callback, and buildShareUrl,
     * which returns it. Both send the same path and the same coursewareId parameter.
     */
    private final String videoOcsUserSignPathFormat = "content/v1.1/video/%1$s/ocs_user_sign";

    /**
     * Shared by queryProgramRange (callback) and buildProgramUrl (returned value), which send
     * identical parameters.
     */
    private final String ocsGetUserSignUrl = "content/v1.1/ocs/get_user_sign";
    private final String coursewareIdKey = "coursewareId";
    private final String parentIdKey = "parentId";

    private final String videoBelongSeriesPathFormat = "content/v1.1/video/%1$s/belong_series";

    private final String seriesContentUnitStrutsPathFormat = "content/v1.1/series/%1$s/get_content_unit_struts";
    private final String videoQueryContentUnitListUrl = "content/v1.1/video/query_content_unit_list";
    private final String groupVideoLivePathFormat = "content/v1.1/group/%1$s/video_live";
    /**
     * seriesIdKey and seriesIdParamKey hold the same string, so either one puts the same key on
     * the wire.
     */
    private final String seriesIdKey = "seriesId";
    private final String contentTypeKey = "contentType";
    private final String contentIdListKey = "contentIdList";
    private final String unitListKey = "unitList";
    /**
     * The placeholder sits after series/group/, and unlockProgram fills it with the group id, not
     * a series id.
     */
    private final String groupSeriesSubscribePathFormat = "content/v1.1/series/group/%1$s/series_subscribe";
    private final String pageNoKey = "pageNo";

    private final String nearVideoUrl = "content/v1.1/video/near_video";
    /**
     * Same string as seriesIdKey. Only listProgramsByTime uses this field.
     */
    private final String seriesIdParamKey = "seriesId";

    private final String groupNewVideoListPathFormat = "content/v1.1/group/%1$s/new_video_list";

    private final String groupExistSeriesPathFormat = "content/v1.1/series/group/%1$s/exist_series";

    private final String seriesInfoPathFormat = "content/v1.1/series/%1$s/get_series_info";
    private final String updateSeriesPathFormat = "content/v1.1/series/%1$s/update_series";

    private final String studyRecordPathFormat = "content/v1.1/study/%1$s/get_study_record";
    private final String nearStudyRecordPathFormat = "content/v1.1/study/%1$s/get_near_record";
    private final String deleteStudyRecordPathFormat = "content/v1.1/study/%1$s/delete_study_record";
    private final String addStudyRecordUrl = "content/v1.1/study/add_study_record";
    private final String addStudyTimeUrl = "content/v1.1/study/add_study_time";

    private final String recordListKey = "recordList";
    private final String contentDurationKey = "contentDuration";
    private final String createdTimeKey = "createdTime";
    /**
     * Same string as parentIdKey. reportStudyRecord uses this field, while queryProgramRange and
     * buildProgramUrl use parentIdKey.
     */
    private final String parentIdAltKey = "parentId";
    private final String studyTimeKey = "studyTime";
    private final String userCourseSubscribeListPathFormat = "content/v1.1/user/%1$s/course_subscribe_list";
    private final String courseTypeKey = "courseType";

    private final String userRedDotPathFormat = "content/v1.1/user/%1$s/get_red_dot";
    private final String businessTypeKey = "businessType";
    private final String userReportReadTimePathFormat = "content/v1.1/user/%1$s/report_read_time";
    private final String userCourseReadPathFormat = "content/v1.1/user/%1$s/course_read";
    private final String courseIdKey = "courseId";
    private final String protectionCfgUrl = "content/v1.1/protection/get_cfg";
    /**
     * The placeholder comes straight after the version segment, so businessType 3 gives
     * content/v1.1/3/homepage.
     */
    private final String homepagePathFormat = "content/v1.1/%1$s/homepage";
    private final String typeNamesKey = "typeNames";
    /**
     * The only template under the find/ prefix rather than content/. setProgramStatus fills it
     * with a long video id.
     */
    private final String recommendItemListPathFormat = "find/v1.1/video/%1$s/recommend-itemlist";
    private final String nextReviewPathFormat = "content/v1.1/series/%1$s/next-review";
    /**
     * Filled with a long group id by getGroupDefaultPrograms.
     */
    private final String myGroupSeriesPathFormat = "content/v1.1/me/groups/%1$s/series";

    /**
     * Private so that instances come only from getInstance.
     */
    private ContentApi(){}

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static ContentApi getInstance() {
        if(instance == null) {
            synchronized (lockObject) {
                if(instance == null) {
                    instance = new ContentApi();
                }
            }
        }
        return instance;
    }

    @Override
    public void confirmProgram(String accessToken, String videoId, ResultCallback<String> callback) {
        // The video id goes into the path. The only parameter sent is the source value.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(videoBasicInfoPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(sourceKey, sourceAppName);
        // Every HttpApi call in this class passes an empty string in this position. Every call
        // except getGroupDefaultPrograms passes String.class as the response type.
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void renameProgram(String accessToken, int userId, String videoId, ResultCallback<String> callback) {
        // Posts userId, videoId and source as one JSON object to the fixed play path. No id
        // appears in the URL.
        String url = ApiConfig.getInstance().getBaseUrl() + videoPlayUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        params.put(videoIdKey, videoId);
        params.put(sourceKey, sourceAppName);
        // If the StringEntity constructor throws UnsupportedCharsetException, entity stays null
        // and the catch only prints the stack trace. The request is still sent, with a null
        // entity. The same pattern repeats in every Post method that builds a body.
        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            // The JSON text is encoded with the UTF-8 charset, so non-ASCII names, descriptions
            // and intros keep their characters in the body bytes.
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        // Content-Type is set twice: once as a header map entry and once as the contentType
        // argument below. Both carry application/json.
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        // The first argument and the params map are null, so everything this call sends is in the
        // entity and the headers.
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void saveProgramInfo(String accessToken, ProgramInfoVo programInfo, ResultCallback<String> callback) {
        // A null programInfo throws NullPointerException at the first getter, before any request
        // is built.
        String url = ApiConfig.getInstance().getBaseUrl() + videoBasicInfoUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(videoIdKey, programInfo.getVideoId());
        params.put(videoNameKey, programInfo.getVideoName());
        params.put(coverUrlKey, programInfo.getCoverUrl());
        params.put(introKey, programInfo.getIntroStr());
        params.put(permissionSettingKey, programInfo.getPermissionSetting());
        // Only a block status of exactly 1 adds the unblock fields. With status 1 the body gets
        // unBlockType 1 and unBlockDate taken from getLiveStartDate. With 0 or any other value
        // both keys are left out of the map, not sent as null.
        if (programInfo.getBlockStatus() == 1) {
            params.put(unBlockTypeKey, programInfo.getBlockStatus());
            params.put(unBlockDateKey, programInfo.getLiveStartDate());
        }
        // HashMap keeps no insertion order, so the position of this put has no effect on the body.
        params.put(sourceKey, sourceAppName);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }


    @Override
    public void updateProgramInfo(String accessToken, ProgramInfoVo programInfo, ResultCallback<String> callback) {
        // Posts to the video_forecast path. Compared with saveProgramInfo, the body adds forecast
        // start and end dates and the group id, and it has no unblock fields.
        String url = ApiConfig.getInstance().getBaseUrl() + videoForecastUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(videoIdKey, programInfo.getVideoId());
        params.put(videoNameKey, programInfo.getVideoName());
        params.put(coverUrlKey, programInfo.getCoverUrl());
        params.put(forecastStartDateKey, programInfo.getForecastStartDate());
        params.put(forecastEndDateKey, programInfo.getForecastEndDate());
        params.put(groupIdKey, programInfo.getGroupId());
        params.put(introKey, programInfo.getIntroStr());
        params.put(sourceKey, sourceAppName);
        params.put(permissionSettingKey, programInfo.getPermissionSetting());


        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void addProgram(String accessToken, String videoId, ResultCallback<String> callback) {
        // Posts the video id and source to the fixed delete path. Nothing is placed in the URL.
        String url = ApiConfig.getInstance().getBaseUrl() + videoDeleteUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(videoIdKey, videoId);
        params.put(sourceKey, sourceAppName);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void getProgramCode(String accessToken, String contentId, ResultCallback<String> callback) {
        // Posts the content id and source to the do_reserve path. updateProgramName sends the same
        // body to cancel_reserve.
        String url = ApiConfig.getInstance().getBaseUrl() + videoDoReserveUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentIdKey, contentId);
        params.put(sourceKey, sourceAppName);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }


    /**
     * Posts the content id to the cancel_reserve endpoint. The body has the same shape as
     * getProgramCode; only the path differs.
     */
    @Override
    public void updateProgramName(String accessToken, String contentId, ResultCallback<String> callback) {
        String url = ApiConfig.getInstance().getBaseUrl() + videoCancelReserveUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentIdKey, contentId);
        params.put(sourceKey, sourceAppName);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void updateProgramField(String accessToken, int userId, String videoId, int categoryId, ResultCallback<String> callback) {
        // A Get to the video's subject path, with the video id in the URL and two parameters in
        // the map.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(videoSubjectPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        params.put(limitKey, categoryId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void queryProgramElements(String accessToken, int userId, String videoId, int categoryId, long lastTimeline, int start, int limit, ResultCallback<String> callback) {
        // A Get to the discover reclist path for the given video id. It sends five parameters,
        // including both a timeline cursor (lastTimeline) and an offset pair (start, limit), so
        // the caller supplies both.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(discoverRecListPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        params.put(categoryIdKey, categoryId);
        params.put(lastTimelineKey, lastTimeline);
        params.put(startKey, start);
        params.put(limitKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void getProgramByTime(String accessToken, int userId, long programmeId, ResultCallback<String> callback) {
        // Formats a long programme id into the program programme_subscribe template and sends only
        // userId as a parameter.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(programProgrammeSubscribePathFormat, programmeId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void resetProgram(String accessToken, int userId, int groupId, ResultCallback<String> callback) {
        // Same shape as getProgramByTime, but the int group id fills the group programme_subscribe
        // template.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupProgrammeSubscribePathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void legacyProgramQuery(String accessToken, long programId, int isVideoLive, long lastTimeline, int start, int limit, int order, ResultCallback<String> callback) {
        // A Get to the program's video_list path with five paging and filter parameters.
        // queryProgramsByRange sends the identical set to the group template.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(programVideoListPathFormat, programId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(isVideoLiveKey, isVideoLive);
        params.put(lastTimelineKey, lastTimeline);
        params.put(startKey, start);
        params.put(limitKey, limit);
        params.put(orderKey, order);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void removeProgramFromGroup(String accessToken, long programId, ResultCallback<String> callback) {
        // Posts to the program's subscribe path with both the params map and the entity null, so
        // the request carries only the path and headers.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(programSubscribePathFormat, programId);
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, null, contentType, String.class, callback);
    }

    @Override
    public void getProgramDetail(String accessToken, long programId, ResultCallback<String> callback) {
        // Same empty-body Post as removeProgramFromGroup, sent to the unsubscribe path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(programUnsubscribePathFormat, programId);
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, null, contentType, String.class, callback);
    }

    @Override
    public void queryProgramsPaged(String accessToken, int userId, long lastTimeLine, int start, int limit, ResultCallback<String> callback) {
        // userId appears only in the path. The map holds the timeline cursor and the start/limit
        // pair.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userSeriesSubscribeListPathFormat, userId);
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(lastTimelineKey, lastTimeLine);
        params.put(startKey, start);
        params.put(limitKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, String.class, callback);
    }

    @Override
    public void countPrograms(String accessToken, int userId, long programmeId) {
        // Posts the programme id in a JSON body to the user's programme_read path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userProgrammeReadPathFormat, userId);
        HashMap<String, Object> params = new HashMap<>();
        params.put(programmeIdKey, programmeId);
        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        // Passes null as the callback, and the method returns void, so the caller receives neither
        // a result nor an error from this call.
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, null);
    }

    @Override
    public void queryProgramsByRange(String accessToken, int groupId, int isVideoLive, long lastTimeline, int start, int limit, int order, ResultCallback<String> callback) {
        // A Get to the group video_list path built from the deprecated template, with the same
        // five parameters as legacyProgramQuery.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupVideoListPathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(isVideoLiveKey, isVideoLive);
        params.put(lastTimelineKey, lastTimeline);
        params.put(startKey, start);
        params.put(limitKey, limit);
        params.put(orderKey, order);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void addProgramByName(String accessToken, String videoId, String coursewareId, ResultCallback<String> callback) {
        // A Get to the video's ocs_user_sign path with the courseware id as the only parameter.
        // The result arrives through the callback.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(videoOcsUserSignPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(coursewareIdKey, coursewareId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public String buildShareUrl(String accessToken, String videoId, String coursewareId) {
        // Builds exactly the request that addProgramByName builds, but sends it through
        // HttpApi.requestSync.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(videoOcsUserSignPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(coursewareIdKey, coursewareId);
        // requestSync takes two extra null arguments before the response type, and its return
        // value goes straight back to the caller.
        return HttpApi.requestSync(HttpRequestType.Get, url, "", contentHeader, params, null, null, String.class);
    }

    @Override
    public void queryProgramRange(String accessToken, long contentId, long coursewareId, int contentType, long parentId, ResultCallback<String> callback) {
        // A Get to the fixed get_user_sign path. All four ids travel as parameters, with nothing
        // in the URL.
        String url = ApiConfig.getInstance().getBaseUrl() + ocsGetUserSignUrl;
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentIdKey, contentId);
        params.put(coursewareIdKey, coursewareId);
        params.put(contentTypeKey, contentType);
        params.put(parentIdKey, parentId);

        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public String buildProgramUrl(String accessToken, long contentId, long coursewareId, int contentType, long parentId) {
        // Same URL and parameters as queryProgramRange, returned through requestSync instead of
        // delivered to a callback.
        String url = ApiConfig.getInstance().getBaseUrl() + ocsGetUserSignUrl;
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentIdKey, contentId);
        params.put(coursewareIdKey, coursewareId);
        params.put(contentTypeKey, contentType);
        params.put(parentIdKey, parentId);

        return HttpApi.requestSync(HttpRequestType.Get, url, "", contentHeader, params, null, null, String.class);
    }

    @Override
    public void updateProgramRecord(String accessToken, String contentId, int start, int limit, ResultCallback<String> callback) {
        // The content id fills the belong_series path and is also sent as a parameter, next to the
        // start/limit pair.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(videoBelongSeriesPathFormat, contentId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentIdKey, contentId);
        params.put(startKey, start);
        params.put(limitKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void listProgramsByGroup(String accessToken, long seriesId, int order, ResultCallback<String> callback) {
        // The series id fills the path and is repeated in the JSON body together with order.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(seriesContentUnitStrutsPathFormat, seriesId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(seriesIdKey, seriesId);
        params.put(orderKey, order);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        // The header map here has only access_token. The JSON content type reaches HttpApi only
        // through the contentType argument, unlike methods that also put a Content-Type header
        // entry.
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", contentHeader, null, entity, "application/json", String.class, callback);
    }

    /**
     * Posts the unit list, serialized by JsonUtils2 inside the body, together with the series id
     * and content type.
     */
    @Override
    public void addContentUnits(String accessToken, List<ContentUnitListVo> units, int contentType, long seriesId, ResultCallback<String> callback) {
        String url = ApiConfig.getInstance().getBaseUrl() + videoQueryContentUnitListUrl;
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(seriesIdKey, seriesId);
        // The list goes into the map as it is. An empty list is still sent under unitList. A null
        // list leaves a null value under that key, and its JSON form is whatever JsonUtils2
        // produces for null.
        params.put(unitListKey, units);
        params.put(contentTypeKey, contentType);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", contentHeader, null, entity, "application/json", String.class, callback);
    }

    @Override
    public void unlockProgram(String accessToken, int groupId, int sort, int order, ResultCallback<String> callback) {
        // The group id fills the path and is repeated in the body. This method puts Content-Type
        // in the header map and also passes application/json as the content type.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupSeriesSubscribePathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        contentHeader.put("Content-Type", "application/json");
        HashMap<String, Object> params = new HashMap<>();
        params.put(groupIdKey, groupId);
        params.put(startKey, sort);
        params.put(limitKey, order);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", contentHeader, null, entity, "application/json", String.class, callback);
    }

    @Override
    public void listProgramsByTime(String accessToken, int groupId, long seriesId, ResultCallback<String> callback) {
        // A Get to the fixed near_video path. The group id and series id both travel as
        // parameters.
        String url = ApiConfig.getInstance().getBaseUrl() + nearVideoUrl;
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(groupIdKey, groupId);
        params.put(seriesIdParamKey, seriesId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void queryProgramsByFilter(String accessToken, int groupId, int limit, int start, int sort, ResultCallback<String> callback) {
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupNewVideoListPathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(startKey, start);
        params.put(limitKey, limit);
        // The sort key is a literal here rather than a field constant. Changing a constant above
        // does not affect it.
        params.put("sort", sort);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void fetchProgramItem(String accessToken, int groupId, long seriesId, ResultCallback<String> callback) {
        // The group id fills the video_live path, and the series id is the only parameter.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupVideoLivePathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(seriesIdKey, seriesId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void listContent(String accessToken, int groupId, ResultCallback<String> callback) {
        // Passes null instead of a parameter map, because the group id in the path is the only
        // input.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(groupExistSeriesPathFormat, groupId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, null, String.class, callback);
    }

    @Override
    public void getProgramByGroup(String accessToken, long seriesId, ResultCallback<String> callback) {
        // Like listContent, this sends no parameters, only the series id in the path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(seriesInfoPathFormat, seriesId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, null, String.class, callback);
    }

    @Override
    public void listProgramsByKeyword(String accessToken, long seriesId, String key, String value, ResultCallback<String> callback) {
        // The body's second key is chosen by the caller. Series 7 with key title and value Intro
        // gives the JSON fields seriesId 7 and title Intro. If key is seriesId, the put below
        // replaces the numeric id with the String value, because HashMap keeps one value per key.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(updateSeriesPathFormat, seriesId);
        HashMap<String, Object> params = new HashMap<>();
        params.put(seriesIdKey, seriesId);
        params.put(key, value);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void syncProgram(String accessToken, int userId, int lastTimeLine, int pageSize, ResultCallback<String> callback) {
        // The user id fills the get_study_record path. The int lastTimeLine and pageSize arguments
        // are sent under the start and limit keys.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(studyRecordPathFormat, userId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(startKey, lastTimeLine);
        params.put(limitKey, pageSize);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void fetchProgramByCode(String accessToken, int userId, ResultCallback<String> callback) {
        // A Get with no parameters to the user's get_near_record path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(nearStudyRecordPathFormat, userId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, null, String.class, callback);
    }

    @Override
    public void getProgramById(String accessToken, int userId, ResultCallback<String> callback) {
        // Posts to the user's delete_study_record path. The user id appears both in the URL and as
        // the only field of the JSON body.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(deleteStudyRecordPathFormat, userId);
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void reportStudyRecordBatch(String accessToken, List<StudyRecordSimpleVo> records, ResultCallback<String> callback) {
        // The whole record list goes under recordList in one body, so a batch of any size is one
        // request. An empty list still sends the key.
        String url = ApiConfig.getInstance().getBaseUrl() + addStudyRecordUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(recordListKey, records);
        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void reportStudyRecord(String accessToken, StudyRecordSimpleVo record, ResultCallback<String> callback) {
        // Unlike the batch call, this copies six fields out of the record into a flat body. A null
        // record throws NullPointerException at the first getter, before anything is sent.
        String url = ApiConfig.getInstance().getBaseUrl() + addStudyTimeUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(contentDurationKey, record.getContentDuration());
        params.put(contentIdKey, record.getContentId());
        params.put(contentTypeKey, record.getContentType());
        params.put(studyTimeKey, record.getStudyTime());
        params.put(parentIdAltKey, record.getParentId());
        params.put(createdTimeKey, record.getCreatedTime());

        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void reorderProgramsByTime(String accessToken, int userId, int courseType, long timeline, int limit, ResultCallback<String> callback) {
        // A Get to the user's course_subscribe_list path, paged by a timeline cursor and a limit
        // with no start offset, and filtered by courseType.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userCourseSubscribeListPathFormat, userId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(courseTypeKey, courseType);
        params.put(timelineKey, timeline);
        params.put(limitKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void listPrograms(String accessToken, int userId, int businessType, ResultCallback<String> callback) {
        // A Get to the user's get_red_dot path with businessType as the only parameter.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userRedDotPathFormat, userId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(businessTypeKey, businessType);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void listProgramsByPage(String accessToken, int userId, int businessType, ResultCallback<String> callback) {
        // Posts businessType in a JSON body to the user's report_read_time path. listPrograms
        // sends the same value as a Get parameter to a different path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userReportReadTimePathFormat, userId);
        HashMap<String, Object> params = new HashMap<>();
        params.put(businessTypeKey, businessType);
        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void moveProgram(String accessToken, int userId, long courseId, ResultCallback<String> callback) {
        // Posts the course id in a JSON body to the user's course_read path.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(userCourseReadPathFormat, userId);
        HashMap<String, Object> params = new HashMap<>();
        params.put(courseIdKey, courseId);
        StringEntity entity = null;
        try {
            String requestStr = JsonUtils2.toJson(params);
            entity = new StringEntity(requestStr, "utf-8");
        } catch (java.nio.charset.UnsupportedCharsetException e ) {
            e.printStackTrace();
        }

        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        header.put("Content-Type", "application/json");
        String contentType = "application/json";
        HttpApi.sendRequestWithEntity(null, HttpRequestType.Post, url, "", header, null, entity, contentType, String.class, callback);
    }

    @Override
    public void fetchProgramElement(String accessToken, int businessType, long contentId, ResultCallback<String> callback) {
        // A Get to the fixed protection get_cfg path with businessType and contentId as
        // parameters. The parameter map is built before the headers, an order with no effect on
        // the request.
        String url = ApiConfig.getInstance().getBaseUrl() + protectionCfgUrl;
        HashMap<String, Object> params = new HashMap<>();
        params.put(businessTypeKey, businessType);
        params.put(contentIdKey, contentId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void batchUpdatePrograms(String accessToken, int businessType, int userId, int start, int limit, List<String> type, ResultCallback<String> callback) {
        // businessType fills the homepage path. The list of type names goes into the parameter map
        // as a List object, and how it is encoded is left to HttpApi.sendRequest.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(homepagePathFormat, businessType);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        params.put(limitKey, start);
        params.put(typeNamesKey, type);
        params.put(pageNoKey, limit);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void setProgramStatus(String accessToken, long videoId, String timeline, int isLiving, ResultCallback<String> callback) {
        // The long video id fills the find/ recommend-itemlist path, and the map carries a single
        // parameter.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(recommendItemListPathFormat, videoId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(limitKey, isLiving);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void lookupProgram(String accessToken, long parentId, String collectionId, int limit, ResultCallback<String> callback) {
        // The String collection id fills the next-review path. The parent id travels as a
        // parameter under the videoId key.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(nextReviewPathFormat, collectionId);
        HashMap<String, String> contentHeader = new HashMap<>();
        contentHeader.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(orderKey, limit);
        params.put(videoIdKey, parentId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", contentHeader, params, String.class, callback);
    }

    @Override
    public void getGroupDefaultPrograms(String accessToken, long groupId, int userId, ResultCallback<GroupDefaultProgramListVo> callback) {
        // The only request here whose response type is GroupDefaultProgramListVo rather than
        // String. The callback therefore receives that type, which must match the ResultCallback's
        // type argument.
        String url = ApiConfig.getInstance().getBaseUrl() + String.format(myGroupSeriesPathFormat, groupId);
        HashMap<String, String> header = new HashMap<>();
        header.put("access_token", accessToken);
        HashMap<String, Object> params = new HashMap<>();
        params.put(userIdKey, userId);
        HttpApi.sendRequest(HttpRequestType.Get, url, "", header, params, GroupDefaultProgramListVo.class, callback);
    }
}
