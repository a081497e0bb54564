package app.proto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quavivik.ralnotor.http.model.BaseResponseData;

/**
 * The user's subscriptions on the content server, reached through
 * ProxyFactory.getCourseSubscribeService(). The server answers in the app's envelope; its data goes
 * to onSuccess, a refused call's code and message to onFailure.
 */
public class SubscribeApi {
    private static final SubscribeApi INSTANCE = new SubscribeApi();

    public static SubscribeApi getInstance() {
        return INSTANCE;
    }

    /**
     * The courses of courseType the user subscribed to, a page of limit from timeline (0 for the
     * first page); the raw call is ContentApi's course_subscribe_list.
     */
    public void fetchSubscribeCourses(String token, int userId, int courseType, long timeline, int limit, final ResultCallback<CourseListResponse> callback) {
        ContentApi.getInstance().reorderProgramsByTime(token, userId, courseType, timeline, limit, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                BaseResponseData response = gson.fromJson(body, BaseResponseData.class);
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), CourseListResponse.class));
                } else {
                    callback.onFailure(response == null ? -1 : response.getCode(), response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        });
    }
    /**
     * Whether the user has a red dot for businessType (1: the micro-lesson tab of "my
     * subscriptions"); the raw call is ContentApi's get_red_dot, whose data is the flag.
     */
    public void queryRedDot(String token, int userId, int businessType, ResultCallback<Boolean> callback) {
        ContentApi.getInstance().listPrograms(token, userId, businessType, booleanData(callback));
    }

    /** Reports that the user saw businessType's updates (ContentApi's report_read_time). */
    public void markRedDotRead(String token, int userId, int businessType, ResultCallback<Boolean> callback) {
        ContentApi.getInstance().listProgramsByPage(token, userId, businessType, booleanData(callback));
    }

    /** Marks the updates of one subscribed course as read (ContentApi's course_read). */
    public void queryIsSubscribed(String token, int userId, long courseId, ResultCallback<Boolean> callback) {
        ContentApi.getInstance().moveProgram(token, userId, courseId, booleanData(callback));
    }

    private static ResultCallback<String> booleanData(final ResultCallback<Boolean> callback) {
        return new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                BaseResponseData response = gson.fromJson(body, BaseResponseData.class);
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), Boolean.class));
                } else {
                    callback.onFailure(response == null ? -1 : response.getCode(), response == null ? "" : response.getMessage());
                }
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code, message);
            }
        };
    }
}
