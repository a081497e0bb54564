/*
 * Sends HTTP requests either blocking or through a background HttpTask, and turns an ApiRequest3
 * result into an HttpResponse. sendAsync and sendSync both build an HttpRequestBuilder and end in
 * sendRequest, which runs the request synchronously, so executeAsync only moves that blocking call
 * into the task. The async path reports through HttpCallback2: a response whose isSuccess holds
 * goes to onSuccess, while any other response, and any error the task reports, goes to onFailure
 * with a code and message.
 */
package app.proto;

import com.quavivik.ocs.player.common.http.HttpResponse;

import java.util.Map;

public class HttpHelper2 {
    public static void sendAsync(final String url, final Map<String, Object> params, Map<String, String> headers,
    final HttpCallback2 callback) {
        HttpRequestBuilder request = new HttpRequestBuilder().setUrl(url).setParams(params).setHeaders(headers);
        executeAsync(request, callback);
    }

    public static void executeAsync(final HttpRequestBuilder request, final HttpCallback2 callback) {
        new HttpTask() {
            @Override
            public Object doInBackground() throws Exception {
                final HttpResponse response = sendRequest(request);
                return response;
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // A failure response goes through this task's own onError, so both failure paths
                // reach callback.onFailure the same way; a null callback silences both outcomes.
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    onError(response.status, response.message);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        }.execute();
    }

    /**
     * Blocks the calling thread and sends no headers.
     */
    public static HttpResponse sendSync(String url, Map<String, Object> params) {
        HttpRequestBuilder request = new HttpRequestBuilder().setUrl(url).setParams(params);
        return sendRequest(request);
    }

    public static HttpResponse sendRequest(HttpRequestBuilder request) {
        ApiRequest3 apiRequest = request.build();
        final String url = apiRequest.getUrl();
        final Map<String, Object> params = request.getParams();
        final Map<String, String> headers = request.getHeaders();

        Logger.d("sendRequest[" + request.getMethodName() + "]:" + url + "\n[params: " +
                (params != null ? params.toString() : "null]") + "\n[headers: " +
                (headers != null ? headers.toString() : "null]"));

        ResponseResult responseResult = apiRequest.syncExecute();
        HttpResponse response = new HttpResponse();
        if (responseResult != null) {
            String httpResponse = (String)responseResult.data;
            Logger.d("httpResponse:" + httpResponse);
            // A cached result counts as success whatever its code. For example, code 204 or a
            // cached entry fills data, while code 404 leaves data unset and copies 404 and the
            // message into the response.
            if ((responseResult.code >= 200 && responseResult.code < 300) || responseResult.cached) {
                response.data = httpResponse;
            } else {
                response.status = responseResult.code;
                response.message = responseResult.message;
            }
        } else {
            // A missing result is marked with status -1 and no message.
            response.status = -1;
        }
        return response;
    }
}
