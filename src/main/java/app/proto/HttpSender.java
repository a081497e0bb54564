/*
 * Static helpers that send a request and turn its response body into an HttpResponse. The send
 * methods build a default HttpRequestBuilder from just a URL and parameters; executeAsync wraps
 * executeSync in a ResultHandler, whose doInBackground runs the call and whose onResponse and
 * onError forward to the HttpCallback2. executeSync builds the call, logs method, URL, parameters
 * and headers, runs it and parses the JSON body through JsonUtils2 into the given type, or
 * HttpResponse<String> when none is given. Transport and parse failures come back as an
 * HttpResponse whose status holds a ResultCode value or the transport code.
 */
package app.proto;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.player.common.http.HttpResponse;

import java.lang.reflect.Type;
import java.util.Map;

public class HttpSender {

    /**
     * 发送异步请求
     *
     * @param url
     * @param params
     * @param httpCallback
     */
    public static void sendAsync(String url, Map<String, Object> params, final HttpCallback2 httpCallback) {
        // A null type makes executeSync parse the body as HttpResponse<String>.
        sendAsync(url, params, httpCallback, null);
    }

    /**
     * 发送异步请求
     *
     * @param url
     * @param params
     * @param httpCallback
     * @param type         解析json 用
     */
    public static void sendAsync(String url, Map<String, Object> params, final HttpCallback2 httpCallback, Type type) {
        // Only URL and parameters are set; method, timeout and the rest keep the builder defaults,
        // so this is always a GET.
        HttpRequestBuilder request = new HttpRequestBuilder()
                .setUrl(url)
                .setParams(params);
        executeAsync(request, httpCallback, type);
    }

    /**
     * 执行异步请求
     *
     * @param request
     * @param httpCallback
     * @param type
     */
    public static void executeAsync(final HttpRequestBuilder request, final HttpCallback2 httpCallback, final Type type) {
        ResultHandler resultHandler = new ResultHandler() {
            @Override
            public Object doInBackground() throws Exception {
                // The parsed HttpResponse returned here is what reaches onResponse or onError
                // through the ResultHandler.
                return executeSync(request, type);
            }

            @Override
            public void onResponse(HttpResponse httpResponse) {
                super.onResponse(httpResponse);
                // A response that parsed but reports failure goes through onError, so onFailure
                // receives the status and message from the response body as error code and text.
                if (httpResponse.isSuccess()) {
                    if (httpCallback != null) {
                        httpCallback.onSuccess(httpResponse);
                    }
                } else {
                    onError(httpResponse.status, httpResponse.message);
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                super.onError(code, errorMsg);
                // httpCallback may be null; the request still runs and the outcome is dropped.
                if (httpCallback != null) {
                    httpCallback.onFailure(code, errorMsg);
                }
            }
        };
        resultHandler.execute();
    }

    /**
     * 发送同步请求
     *
     * @param url
     * @param params
     * @return
     */
    public static HttpResponse sendSync(String url, Map<String, Object> params) {
        return sendSync(url, params, (Type) null);
    }

    /**
     * 发送同步请求
     *
     * @param url
     * @param params
     * @param type
     * @return
     */
    public static HttpResponse sendSync(String url, Map<String, Object> params, Type type) {
        // Same defaults as the async variant, so this also sends a GET.
        HttpRequestBuilder requestBuilder = new HttpRequestBuilder()
                .setUrl(url)
                .setParams(params);
        return executeSync(requestBuilder, type);
    }

    /**
     * 执行同步请求
     *
     * @param request
     * @param type
     * @return
     */
    public static HttpResponse executeSync(HttpRequestBuilder request, Type type) {
        HttpCall httpCall = request.build();
        // The URL is read back from the built call so the log shows what the request object holds.
        String urls = httpCall.getUrl();
        Map<String, Object> params = request.getParams();
        Map<String, String> headers = request.getHeaders();
        StringBuilder builder = new StringBuilder();
        builder.append("sendRequest[").append(request.getMethodName()).append("]:").append(urls).append("\n");
        builder.append("[params: ").append(params != null ? params.toString() : "null]").append("\n");
        builder.append("[headers: ").append(headers != null ? headers.toString() : "null]");
        Logger.d(builder.toString());

        HttpResponse2 response = httpCall.syncExecute();

        HttpResponse result;
        if (response != null) {
            // The body is read from response.data as a String.
            String json = (String) response.data;
            Logger.d("httpResponse:" + json);
            if (json != null) {
                try {
                    // type is the method's own parameter, so filling in the default affects only
                    // this call.
                    if (type == null) {
                        type = new TypeToken<HttpResponse<String>>() {
                        }.getType();
                    }
                    result = JsonUtils2.getInstance().fromJson(json, type);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    result = new HttpResponse();
                    result.status = ResultCode.CODE_PARSE_ERROR;
                    result.message = e.getMessage();
                }
            } else {
                // With no body, status and message are copied from the transport response, so the
                // caller sees its code as the status.
                result = new HttpResponse();
                result.status = response.code;
                result.message = response.message;
            }
        } else {
            // No response object at all: status CODE_NO_RESPONSE (-1) and no message.
            result = new HttpResponse();
            result.status = ResultCode.CODE_NO_RESPONSE;
        }
        return result;
    }

}
