/*
 * Runs requests described by RequestBuilder and decodes the JSON replies into HttpResponse with
 * Gson. executeSync does the blocking work: it builds the request, logs it, executes it and maps
 * each outcome to a status. The asynchronous entry points wrap executeSync in an AsyncCall and
 * pass the result to the callback's onSuccess or onFailure.
 */
package app.proto;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ocs.bullethell.http.HttpResponse;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * HttpClient
 */
public class BarrageHttp {

    /////////////////////////////////////////////////////////////////////////////
    //////////////
    //////////////          异步请求
    //////////////
    /////////////////////////////////////////////////////////////////////////////

    public static void get(String url, Map<String, Object> params, final ResponseCallback2 callback) {
        get(url, params, callback, null);
    }

    /**
     * A null type makes executeSync decode the reply as HttpResponse<String>.
     */
    public static void get(String url, Map<String, Object> params, final ResponseCallback2 callback, final Type baseResultType) {
        RequestBuilder requestBuilder = new RequestBuilder()
                .setUrl(url)
                .setParams(params);
        execute(requestBuilder, callback, baseResultType);
    }

    /**
     * 真正执行请求，用户设置 method，header等参数
     */
    public static void execute(final RequestBuilder request, final ResponseCallback2 callback, final Type baseResultType) {

        new AsyncCall() {

            @Override
            public Object call() throws Exception {
                return executeSync(request, baseResultType);
            }

            @Override
            public void onResponse(HttpResponse response) {
                super.onResponse(response);
                // Replies that are not a success go through onError, so the callback sees one
                // failure path carrying the server's status and message.
                if (response.isSuccess()) {
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                } else {
                    // 失败回调
                    onError(response.status, response.message);
                }
            }

            @Override
            public void onError(int status, String message) {
                super.onError(status, message);
                if (callback != null) {
                    callback.onFailure(status, message);
                }
            }
        }.execute();

    }


    /////////////////////////////////////////////////////////////////////////////
    //////////////
    ////////////// URL 为整体的同步请求接口
    //////////////
    /////////////////////////////////////////////////////////////////////////////

    public static HttpResponse getSync(String url, Map<String, Object> params) {
        return getSync(url, params, null);
    }

    public static HttpResponse getSync(String url, Map<String, Object> params, Type baseResultType) {
        RequestBuilder request = new RequestBuilder()
                .setUrl(url)
                .setParams(params);
        return executeSync(request, baseResultType);
    }

    /**
     * 同步请求接口
     *
     * @param request        请求参数
     * @param baseResultType 结果对象
     */
    public static HttpResponse executeSync(final RequestBuilder request, Type baseResultType) {

        // build() creates the request class that matches the builder's method code.
        ApiRequest3 httpRequest = request.build();
        String reqUrl = httpRequest.getUrl();

        Map<String, Object> params = request.getParams();
        Map<String, String> headers = request.getHeaders();
        // 请求头里有用户签名，只记录头的名字
        Logger.d("sendRequest[" + request.getMethodName() + "]:" + reqUrl
                + "\n[params: " + (params != null ? params.toString() : "null]")
                + "\n[headers: " + (headers != null ? headers.keySet().toString() : "null]"));

        ResponseResult result = httpRequest.syncExecute();
        HttpResponse httpResponse = new HttpResponse();
        // Three outcomes fail: no result gives status -1, a result without a body takes the
        // transport's code and message, and malformed JSON gives -2 with the parser's message.
        if (result != null) {
            String response = (String) result.data;
            Logger.d("httpResponse:" + response);
            if (response != null) {
                try {
                    if (baseResultType == null) {
                        baseResultType = new TypeToken<HttpResponse<String>>() {
                        }.getType();
                    }
                    // The whole envelope comes from the JSON, status and message included; the
                    // type of the data field follows baseResultType.
                    httpResponse = JsonUtils2.getGson().fromJson(response, baseResultType);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // json解析失败
                    httpResponse.status = -2;
                    httpResponse.message = e.getMessage();
                }
            } else {
                httpResponse.status = result.code;
                httpResponse.message = result.message;
            }
        } else {
            httpResponse.status = -1;
        }
        return httpResponse;
    }


}
