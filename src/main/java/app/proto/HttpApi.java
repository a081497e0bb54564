/*
 * Turns caller requests into server calls and reports each outcome through a ResultCallback. The
 * protobuf senders wrap the typed callback in an untyped one whose onSuccess casts the payload
 * back, and pass it with the request to the HJActionSessionManager singleton. sendRequest and
 * sendRequestWithEntity check the network, build a GET or POST, add headers and query params, wrap
 * the request with RequestHeaders and hand it to a fresh RetryingApiClient with a LoggingRequest
 * adapter. requestSync repeats the build and reads the last response itself. uploadFile also goes
 * through RetryingApiClient, while uploadProfile posts with its own AsyncHttpClient, and
 * isDebuggable gates most debug logging.
 */
package app.proto;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import raltedor.pb.officialaccount.base.RalteDorOfficialAccountBase;
import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLite;
import com.quavivik.ralnotor.remote.http.HttpRequestType;
import com.quavivik.framework.api.request.APIGetRequest;
import com.quavivik.framework.api.request.APIPostRequest;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.quavivik.pb.PacketBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import cz.msebera.android.httpclient.Header;
import org.apache.http.HttpEntity;

/**
 * Static entry points for server calls: the deprecated send* methods hand protobuf requests to
 * HJActionSessionManager, and the rest build HTTP requests with the shared header wrapper.
 */
public class HttpApi {
    public static final String ACCESS_TOKEN_KEY = "access_token";
    /**
     * Log tag for every Logger call in this class, taken from the fully qualified class name.
     */
    private static final String TAG = HttpApi.class.getName();

    public HttpApi() {
    }

    /**
     * The adapter passes failures through unchanged and casts success payloads to T2. Because T2
     * is erased, the cast here only checks MessageLite, and the concrete message type is checked
     * only where the caller's callback uses it. i, j and t1 go to sendRequest untouched.
     */
    @Deprecated
    public static <T1 extends MessageLite, T2 extends MessageLite> void sendLite(int i, int j,
                                                                                 T1 t1, final ResultCallback<T2> callback) {
        // A null callback leaves this null, and the request is still sent, so a caller that needs
        // no answer may pass null.
        ResultCallback callback1 = null;
        if (callback != null) {
            callback1 = new ResultCallback() {
                @SuppressWarnings("unchecked")
                public void onSuccess(Object data) {
                    final T2 _data = (T2) data;
                    handleSuccess(_data);
                }

                public void handleSuccess(T2 data) {
                    callback.onSuccess(data);
                }

                public void onFailure(Integer errorCode, String errorMsg) {
                    callback.onFailure(errorCode, errorMsg);
                }
            };
        }
        HJActionSessionManager.getInstance().sendRequest(i, j, t1, callback1);
    }

    /**
     * Same adapter as sendLite; the request is the extension t1 of OfficialAccountExtendableRoot
     * with value l1, passed with i and j to sendExtensionRequest.
     */
    @Deprecated
    public static <T1 extends MessageLite, T2 extends MessageLite> void sendLiteExtension(
            int i,
            int j,
            GeneratedMessageLite.GeneratedExtension<RalteDorOfficialAccountBase.OfficialAccountExtendableRoot, T1> t1,
            T1 l1,
            final ResultCallback<T2> t2) {
        ResultCallback l3 = null;
        if (t2 != null) {
            l3 = new ResultCallback() {

                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object _data) {
                    final T2 data = (T2) _data;
                    handleSuccess(data);
                }

                public void handleSuccess(T2 data) {
                    t2.onSuccess(data);
                }

                @Override
                public void onFailure(Integer errorCode, String errorMsg) {
                    t2.onFailure(errorCode, errorMsg);
                }
            };
        }
        HJActionSessionManager.getInstance().sendExtensionRequest(i, j, t1, l1, l3);
    }

    /**
     * Like sendLiteExtension, but the extension t1 belongs to BuddyNotify, and the extra flag goes
     * unchanged to sendTGroupRequest.
     */
    @Deprecated
    public static <T1 extends MessageLite, T2 extends MessageLite> void sendLiteExtensionWithType(
            int i,
            int j,
            GeneratedMessageLite.GeneratedExtension<RalteDorTGroupBase.BuddyNotify, T1> t1,
            T1 l1,
            int flag,
            final ResultCallback<T2> t2) {

        ResultCallback l3 = null;
        if (t2 != null) {
            l3 = new ResultCallback() {

                @SuppressWarnings("unchecked")
                public void onSuccess(Object _data) {
                    final T2 data = (T2) _data;
                    handleSuccess(data);
                }

                public void handleSuccess(T2 data) {
                    t2.onSuccess(data);
                }

                public void onFailure(Integer errorCode, String errorMsg) {
                    t2.onFailure(errorCode, errorMsg);
                }
            };
        }
        HJActionSessionManager.getInstance().sendTGroupRequest(i, j, t1, l1, flag, l3);
    }

    /**
     * Here the success cast targets the concrete PacketBase.Packet, so a payload of another type
     * throws ClassCastException inside this adapter before the caller's callback runs.
     */
    @Deprecated
    public static void sendPacket(int serviceCode, int action, PacketBase.Packet packet,
                                  final ResultCallback<PacketBase.Packet> callback) {
        ResultCallback callbackPacket = null;
        if (callback != null) {
            callbackPacket = new ResultCallback() {

                @Override
                public void onSuccess(Object data) {
                    final PacketBase.Packet _data = (PacketBase.Packet) data;
                    handleSuccess(_data);
                }

                public void handleSuccess(PacketBase.Packet data) {
                    callback.onSuccess(data);
                }

                public void onFailure(Integer errorCode, String errorMsg) {
                    callback.onFailure(errorCode, errorMsg);
                }
            };
        }

        HJActionSessionManager.getInstance().sendPacket(serviceCode, action, packet, callbackPacket);
    }

    /**
     * Passes serviceCode, action, p1, request and p2 in that order to sendBodyCaseRequest; the
     * success cast to T2 is unchecked, as in sendLite.
     */
    @Deprecated
    public static <T1 extends MessageLite, T2 extends MessageLite> void sendPacketBody(int serviceCode,
                                                                                       int action, PacketBase.Packet.BodyCase p1, T1 request,
                                                                                       PacketBase.Packet.BodyCase p2, final ResultCallback<T2> callback) {
        ResultCallback resultCallbackObj = null;
        if (callback != null) {
            resultCallbackObj = new ResultCallback() {
                @SuppressWarnings("unchecked")
                public void onSuccess(Object data) {
                    final T2 _data = (T2) data;
                    handleSuccess(_data);
                }

                public void handleSuccess(T2 data) {
                    callback.onSuccess(data);
                }

                public void onFailure(Integer errorCode, String errorMsg) {
                    callback.onFailure(errorCode, errorMsg);
                }
            };
        }
        HJActionSessionManager.getInstance().sendBodyCaseRequest(serviceCode, action, p1, request, p2,
                resultCallbackObj);
    }


    /**
     * Delegates with a null tag, entity and content type, so a POST sent this way carries only
     * headers and query parameters.
     */
    public static <D extends Serializable> void sendRequest(HttpRequestType requestType, String host,
                                                            String path, HashMap<String, String> headers, HashMap<String, Object> params,
                                                            Class<D> clazz, ResultCallback<D> callback) {
        sendRequestWithEntity(null, requestType, host, path, headers, params, null, null, clazz,
                callback);
    }

    /**
     * The tag goes unchanged to RetryingApiClient.requestWithContext. A null callback is allowed,
     * because every use of it is guarded, and the request then runs with no listener.
     */
    public static <D extends Serializable> void sendRequestWithEntity(Object tag, HttpRequestType requestType, String host,
                                                                      String path, HashMap<String, String> headers, HashMap<String, Object> params,
                                                                      HttpEntity entity, String contentType, Class<D> clazz, ResultCallback<D> callback) {
        BaseAPIRequest baseAPIRequest = null;
        // Starts as true, so a missing context or a throwing check lets the request go ahead; only
        // NetworkUtils reporting no network stops it.
        boolean isNetworkAvailable = true;

        // check network
        if (AppConfig5.getInstance().getContext() != null) {
            try {
                isNetworkAvailable = NetworkUtils.isNetworkAvailable(AppConfig5.getInstance()
                        .getContext());
            } catch (Exception e) {
                Logger.error(TAG, "check network occur error : " + e.getMessage());
                isNetworkAvailable = true;
            }
        }

        // When offline, the callback gets code -1 with a fixed message, and no request is built.
        if (!isNetworkAvailable) {
            if (callback != null) {
                callback.onFailure(-1, "NetWork " +
                        "Not Available");
            }
            return;
        }

        if (requestType == HttpRequestType.Get) {
            APIGetRequest getRequest = null;
            getRequest = new APIGetRequest(host, path);
            baseAPIRequest = getRequest;
        } else if (requestType == HttpRequestType.Post) {
            APIPostRequest postRequest = null;
            postRequest = new APIPostRequest(host, path);
            postRequest.setContentType(contentType);
            postRequest.setHttpEntity(entity);
            baseAPIRequest = postRequest;
        } else {
            Logger.debug(TAG, "unknown request type!");
            return;
        }

        if (null != headers && !headers.isEmpty()) {
            baseAPIRequest.addHeader(headers);
        }

        // Each entry becomes a query parameter, even on a POST. HashMap iteration order is
        // unspecified, so the parameters are added in no guaranteed order.
        if (null != params && !params.isEmpty()) {
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                baseAPIRequest.addQueryParam(key, params.get(key));
            }
        }

        // reset baseAPIRequest
        baseAPIRequest = new RequestHeaders(baseAPIRequest).getRequest();

        // Stays null when callback is null, and the client then receives a null listener.
        LoggingRequest<D> loggingRequest = null;
        final ResultCallback<D> finalCallback = callback;
        if (callback != null) {
            loggingRequest = new LoggingRequest<D>() {
                // The data reaches the caller before any debug logging runs.
                @Override
                public void onSuccessResult(D data, int httpStaus) {
                    finalCallback.onSuccess(data);
                    if (HttpApi.isDebuggable()) {
                        Logger.debug(TAG, "---------http result start----Success----");
                        Logger.debug(TAG, "---------http result data :" + data.toString());
                        Logger.debug(TAG, "---------http result httpstatus :" + httpStaus);
                        Logger.debug(TAG, "---------http result end-----------------");
                    }
                }

                @Override
                public void onFailureResult(D data, int httpStaus) {
                    finalCallback.onFailure(httpStaus, "");
                    if (isDebuggable()) {
                        Logger.debug(TAG, "---------http result start------Fail-----");
                        Logger.debug(TAG, "---------http result data :" + data.toString());
                        Logger.debug(TAG, "---------http result httpstatus :" + httpStaus);
                        Logger.debug(TAG, "---------http result end-----------------");
                    }
                }
            };
        }

        if (isDebuggable()) {
            Logger.debug(TAG, "---------http request start-----------------");
            Logger.debug(TAG, "---------http request Type------: " + requestType.toString());
            Logger.debug(TAG, "---------http request url :" + host + "  path : " + path);
            Logger.debug(TAG, "---------http request header :" + (null != headers ? headers.toString
                    () : ""));
            Logger.debug(TAG, "---------http request params :" + (null != params ? params.toString() :
                    ""));
            Logger.debug(TAG, "---------http request end-----------------");
        }

        // A new client is made for each call; every RetryingApiClient in this class is built with
        // withTestServer(true).
        RetryingApiClient ret = new RetryingApiClient().withTestServer(true);
        ret.requestWithContext(tag, baseAPIRequest, clazz, loggingRequest);
    }


    /**
     * Returns the data directly instead of through a callback. Unlike sendRequestWithEntity, it
     * skips the network check and takes no tag. It returns null for an unknown request type, a
     * missing response or any status other than 200.
     */
    public static <D extends Serializable> D requestSync(HttpRequestType requestType, String host,
                                                         String path,
                                                         HashMap<String, String> headers,
                                                         HashMap<String, Object> params,
                                                         HttpEntity entity,
                                                         String contentType,
                                                         Class<D> clazz) {
        BaseAPIRequest baseAPIRequest = null;
        if (requestType == HttpRequestType.Get) {
            APIGetRequest getRequest = null;
            getRequest = new APIGetRequest(host, path);
            baseAPIRequest = getRequest;
        } else if (requestType == HttpRequestType.Post) {
            APIPostRequest postRequest = null;
            postRequest = new APIPostRequest(host, path);
            postRequest.setContentType(contentType);
            postRequest.setHttpEntity(entity);
            baseAPIRequest = postRequest;
        } else {
            Logger.debug(TAG, "unknown request type!");
            return null;
        }

        if (null != headers && !headers.isEmpty()) {
            baseAPIRequest.addHeader(headers);
        }

        if (null != params && !params.isEmpty()) {
            Iterator<String> iter = params.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                baseAPIRequest.addQueryParam(key, params.get(key));
            }
        }

        // reset baseAPIRequest
        baseAPIRequest = new RequestHeaders(baseAPIRequest).getRequest();

        if (isDebuggable()) {
            Logger.debug(TAG, "---------http request start-----------------");
            Logger.debug(TAG, "---------http request Type------: " + requestType.toString());
            Logger.debug(TAG, "---------http request url :" + host + "  path : " + path);
            Logger.debug(TAG, "---------http request header :" + (null != headers ? headers.toString
                    () : ""));
            Logger.debug(TAG, "---------http request params :" + (null != params ? params.toString() :
                    ""));
            Logger.debug(TAG, "---------http request end-----------------");
        }

        RetryingApiClient ret = new RetryingApiClient().withTestServer(true);
        // With no listener, the outcome is read back through getLastResponse.
        ResponseHolder holder = ret.request(baseAPIRequest, clazz, null).getLastResponse();
        D data = null;

        // Only exactly 200 counts, so a 201 or 204 also yields null, the same as an error, and
        // callers cannot tell them apart.
        if (holder != null && holder.statusCode == 200) {
            // Unchecked cast: holder.data is taken to be of the clazz type the client was asked
            // for.
            data = (D) holder.data;
        }
        return data;
    }

    /**
     * Uploads one file as multipart field name, posting to url with an empty path. The request
     * gets a 30 value passed to RetryingApiClient instead of the default.
     */
    public static <D extends Serializable> void uploadFile(final Object tag, String url, String name, String cachePath,
                                                           final String mimeType, final Class<D> clazz, final ResultCallback<D> callback) {
        APIPostRequest request = null;
        LoggingRequest<D> loggingCallback = null;
        // Only FileNotFoundException is caught here; any other exception propagates to the caller.
        try {
            request = new APIPostRequest(url, "");
            // RequestParams.put opens the file at this point, so a missing cachePath throws
            // FileNotFoundException before anything is sent.
            request.getRequestParams().put(name, new File(cachePath), mimeType);

            // With no callback, loggingCallback stays null and the upload runs without a listener.
            if (callback != null) {
                loggingCallback = new LoggingRequest<D>() {

                    @Override
                    public void onSuccessResult(final D data, int statuscode) {
                        callback.onSuccess(data);
                        if (HttpApi.isDebuggable()) {
                            Logger.debug(TAG, "---------httpFileUpload result start----Success----");
                            Logger.debug(TAG, "---------httpFileUpload request data :" + data.toString
                                    ());
                            Logger.debug(TAG, "---------httpFileUpload request httpstatus :" + statuscode);
                            Logger.debug(TAG, "---------httpFileUpload result end-----------------");
                        }
                    }

                    @Override
                    public void onFailureResult(D data, int statuscode) {
                        // A failure passes only the status code with an empty message, as in
                        // sendRequestWithEntity.
                        callback.onFailure(statuscode, "");
                        if (HttpApi.isDebuggable()) {
                            Logger.debug(TAG, "---------httpFileUpload result start------Fail-----");
                            Logger.debug(TAG, "---------httpFileUpload request data :" + data.toString
                                    ());
                            Logger.debug(TAG, "---------httpFileUpload request httpstatus :" + statuscode);
                            Logger.debug(TAG, "---------httpFileUpload result end-----------------");
                        }
                    }
                };
            }

            if (HttpApi.isDebuggable()) {
                Logger.debug(TAG, "---------http request start-----------------");
                Logger.debug(TAG, "---------http request url :" + url + "  cachePath: " + cachePath + "  mimeType : " + mimeType);
                Logger.debug(TAG, "---------http request end-----------------");
            }

            RetryingApiClient req = new RetryingApiClient(30).withTestServer(true);
            // RequestHeaders wraps the request only now, after the file part has been added.
            req.requestWithContext(tag, new RequestHeaders(request).getRequest(), clazz, loggingCallback);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A missing file is reported as code -1 with the message "exception" when a callback
            // exists.
            if (callback != null) {
                callback.onFailure(-1, "exception");
            }
        }

    }

    /**
     * True only when a context exists, it has an ApplicationInfo, and that info's flags include
     * FLAG_DEBUGGABLE. For example, before AppConfig5 has a context it returns false, so logging
     * stays off.
     */
    private static boolean isDebuggable() {
        Context ctx = AppConfig5.getInstance().getContext();

        return null != ctx && null != ctx.getApplicationInfo() &&
                ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * Unlike uploadFile, it builds its own AsyncHttpClient, adds no RequestHeaders and does no
     * network check. An empty profilePath or a file that does not exist returns without calling
     * callback. callback must be non-null because every other outcome calls it without a check,
     * while listener may be null.
     */
    public static <D extends Serializable> void uploadProfile(final String url,
                                                              final String profilePath,
                                                              final Class<D> clazz, final ResultCallback<D> callback,
                                                              final ProgressListener listener) {
        try {
            if (TextUtils.isEmpty(profilePath)) {
                return;
            }
            File profile = new File(profilePath);
            if (!profile.exists()) {
                return;
            }
            final AsyncHttpClient client = new AsyncHttpClient();
            // setTimeout takes milliseconds, so 30000 means 30 seconds.
            client.setTimeout(30000);
            RequestParams params = new RequestParams();
            params.put("profile_file", profile);
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Logger.debug(TAG, "---------http response start-----------------");
                    Logger.debug(TAG, "---------http statusCode:" + statusCode);
                    // A non-200 status that arrives in onSuccess is turned into a failure with an
                    // empty message.
                    if (statusCode == 200) {
                        if (responseBody != null) {
                            // new String(byte[]) decodes the body with the platform default
                            // charset.
                            String result = new String(responseBody);
                            // For a clazz of String the body is passed as is; any other clazz is
                            // parsed from JSON by JsonUtils2.fromJson.
                            if (clazz == String.class) {
                                callback.onSuccess((D) result);
                            } else {
                                D data = JsonUtils2.fromJson(result, clazz);
                                callback.onSuccess(data);
                            }
                            if (isDebuggable()) {
                                Logger.debug(TAG, "---------http response data :" +
                                        result);
                            }
                        } else {
                            // A 200 response without a body is reported as a failure with a null
                            // message.
                            callback.onFailure(statusCode, null);
                        }
                        Logger.debug(TAG, "---------http response end-----------------");
                    } else {
                        callback.onFailure(statusCode, "");
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                    // The error body, if present, becomes the failure message; the Throwable
                    // itself is not passed on.
                    String result = null;
                    if (responseBody != null) {
                        result = new String(responseBody);
                    }
                    callback.onFailure(statusCode, result);
                }

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // listener is optional; when set, it gets the bytes written so far out of the
                    // total size.
                    if (listener != null) {
                        listener.updateProgress(bytesWritten, totalSize);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception raised while setting up or starting the post is reported as code -1
            // with the message "exception".
            callback.onFailure(-1,
                    "exception");
        }
    }

}
