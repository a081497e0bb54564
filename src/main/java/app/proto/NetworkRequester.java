/*
 * Turns an HTTP request described by JS into an ApiRequest2 and runs it through HttpRequestProxy.
 * A host registered in UrlRegistry is swapped for the URL of the current environment. The method
 * and whether a body is present pick the request type. RequestHeaders2 then adds the caller's
 * headers and the device headers, and the callback receives the request before execution.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.js.model.NetworkRequestData;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;

/**
 * @desc js发起http请求
 * {
 * "body": "Test 1234"
 * "headers": {
 * "content-length": 4
 * },
 * "host": "httpbin.org",
 * "method": "POST",
 * "params": {
 * "param1": "one",
 * "param2": "two"
 * },
 * "path": "/post",
 * "port": 80,
 * "reqID": 1352536972,
 * "statusCode": 200,
 * "success": "null"
 * }
 */
public class NetworkRequester {


    public NetworkRequester() {

    }

    public static void sendRequest(NetworkRequestData requestData, RequestCallback3 requestCallback) {
        String host = requestData.getHost();
        // Example: after UrlRegistry.register("user", a, b, r), host "user" becomes r in the
        // release environment. An unregistered host looks up null, resolves to "" and is kept as
        // given, and so is a registered host whose URL for this environment is empty.
        HostUrlEntry hostUrlEntry = UrlRegistry.lookup(host);
        String cacheHost = resolveHost(hostUrlEntry);
        if (!TextUtils.isEmpty(cacheHost)) {
            host = cacheHost;
        }
        String path = requestData.getPath();
        String body = requestData.getBody();
        HashMap<String, String> headers = requestData.getHeaders();
        HashMap<String, String> params = requestData.getParams();
        ApiRequest2 request;
        // Without a body, the params become request parameters and an unrecognised method falls
        // back to GET. Matching upper-cases the method, so "post" matches POST, while a null
        // method or a null params map throws.
        if (TextUtils.isEmpty(body)) {

            if (TextUtils.equals(requestData.getMethod().toUpperCase(), "GET")) {
                request = new GetApiRequest(host, path);
            } else if (TextUtils.equals(requestData.getMethod().toUpperCase(), "POST")) {
                request = new PostApiRequest(host, path);
            } else if (TextUtils.equals(requestData.getMethod().toUpperCase(), "PUT")) {
                request = new PutApiRequest(host, path);
            } else if (TextUtils.equals(requestData.getMethod().toUpperCase(), "DELETE")) {
                request = new DeleteApiRequest(host, path);
            } else if (TextUtils.equals(requestData.getMethod().toUpperCase(), "HEAD")) {
                request = new HeadApiRequest(host, path);
            } else {
                request = new GetApiRequest(host, path);
            }
            for (Map.Entry<String, String> param : params.entrySet()) {
                request.addParam(param.getKey(), param.getValue());
            }
        } else {
            // With a body, only PUT and DELETE keep their verb. Every other method, GET and HEAD
            // included, becomes a FormPostApiRequest with JSON content type, and params are not
            // sent. getBytes uses the platform default charset, which is UTF-8 on Android.
            ByteArrayEntity entity = new ByteArrayEntity(body.getBytes());
            entity.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
            if (TextUtils.equals(requestData.getMethod().toUpperCase(), "PUT")) {
                request = new PutApiRequest(host, path);
                request.setEntity(entity);
            } else if (TextUtils.equals(requestData.getMethod().toUpperCase(), "DELETE")) {
                request = new DeleteApiRequest(host, path);
                request.setEntity(entity);
            } else {
                request = new FormPostApiRequest(host, path, entity, "application/json");
            }
        }
        requestCallback.setRequest(request);
        RequestHeaders2 requestHeaders = new RequestHeaders2(request, headers);
        HttpRequestProxy.INSTANCE.execute(requestHeaders.getRequest(), requestCallback, "", ApiConfig2.createDefault());
    }

    public static String resolveHost(HostUrlEntry urlEntry) {
        if (urlEntry == null) {
            return "";
        }
        // Any environment not listed here yields the release URL.
        switch (AppConfig5.getInstance().getEnvironment()) {
            case ENV_ALPHA:
                return urlEntry.getAlphaUrl();
            case ENV_BETA:
                return urlEntry.getBetaUrl();
            case ENV_RELEASE:
                return urlEntry.getReleaseUrl();
            default:
                return urlEntry.getReleaseUrl();
        }
    }
}
