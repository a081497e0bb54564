package app.proto;

import com.quavivik.ralnotor.remote.http.HttpRequestType;

import java.util.HashMap;

/**
 * Programme (series) calls of the content server, reached through ServiceManager.getProgrammeApi().
 */
public class ProgrammeApi {
    private static final String UPDATE_SERIES_PATH = "content/v1.1/series/update";

    /**
     * Sets one field of a programme the user owns ("seriesName", "seriesDesc", "coverUrl"); the
     * server answers true when it took the value.
     */
    public void updateSeriesField(String token, long programmeId, String field, String value, ResultCallback<Boolean> callback) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("access_token", token);
        HashMap<String, Object> params = new HashMap<>();
        params.put("seriesId", programmeId);
        params.put("field", field);
        params.put("value", value);
        HttpApi.sendRequest(HttpRequestType.Post, ApiConfig.getInstance().getBaseUrl(), UPDATE_SERIES_PATH, headers, params, Boolean.class, callback);
    }
}
