package app.proto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.content.vo.ProgrammeListVo;
import com.quavivik.ralnotor.http.model.BaseResponseData;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

/**
 * Programme (series) calls of the content server, reached through ServiceManager.getProgrammeApi().
 * The server answers in the app's envelope; its data goes to onSuccess, a refused call's code and
 * message to onFailure.
 */
public class ProgrammeApi {
    private static final String UPDATE_SERIES_PATH = "content/v1.1/series/update";

    /**
     * Sets one field of a programme the user owns ("seriesName", "seriesDesc", "coverUrl"); the
     * server answers true when it took the value.
     */
    public void updateSeriesField(String token, long programmeId, String field, String value, final ResultCallback<Boolean> callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("access_token", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("seriesId", programmeId);
        params.put("field", field);
        params.put("value", value);
        HttpApi.sendRequest(HttpRequestType.Post, ApiConfig.getInstance().getBaseUrl(), UPDATE_SERIES_PATH, headers, params, String.class, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                BaseResponseSingleData<Boolean> response = new Gson().fromJson(body, new TypeToken<BaseResponseSingleData<Boolean>>() {
                }.getType());
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(response.getData());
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
     * The programmes the user subscribed to, a page of pageSize from offset, older than timeline
     * (0 for the first page); the raw call is ContentApi's series_subscribe_list.
     */
    public void getSubscribedProgrammes(String token, int userId, long timeline, int offset, int pageSize, final ResultCallback<ProgrammeListVo> callback) {
        ContentApi.getInstance().queryProgramsPaged(token, userId, timeline, offset, pageSize, new ResultCallback<String>() {
            @Override
            public void onSuccess(String body) {
                Gson gson = new Gson();
                BaseResponseData response = gson.fromJson(body, BaseResponseData.class);
                if (response != null && response.isSuccess()) {
                    callback.onSuccess(gson.fromJson(gson.fromJson(body, JsonObject.class).get("data"), ProgrammeListVo.class));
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
}
