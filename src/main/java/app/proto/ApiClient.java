/*
 * Sends HTTP requests through the loopj AsyncHttpClient, picking the HTTP method from the
 * interfaces a request implements and delivering typed results to a ResponseCallback. Every public
 * request method ends in doRequest, which checks isRequestBlocked, chooses a client, copies user
 * agent and headers, dispatches the call, records its handle under the caller's context key and
 * then calls onRequestFinished. ResponseHandler2 turns each reply into an object: bodies that fail
 * to parse or carry a non-success BaseAPIModel code take the failure path, where a callback may
 * hand the request to TokenManager for a retry after a token refresh. Cacheable GETs replay the
 * cached body before the network call and save successful bodies afterwards.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.framework.api.model.BaseAPIModel;
import com.quavivik.framework.api.request.APIDeleteEntityRequest;
import com.quavivik.framework.api.request.APIHeadRequest;
import com.quavivik.framework.api.request.APIHttpEntityRequest;
import com.quavivik.framework.api.request.BaseAPIRequest;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cz.msebera.android.httpclient.Header;
import org.apache.http.HttpEntity;
import cz.msebera.android.httpclient.HttpStatus;

/**
 * 通过{@link #requestWithToken(BaseAPIRequest, Class, ResponseCallback)}发起携带Token的请求。
 * 可以重写{@link #createClient(boolean)}来提供Client。
 * 如果在Android Context下需要使用{@link #requestWithTokenContext(Object, BaseAPIRequest, Class, ResponseCallback)}
 * 发起请求，因为{@link #requestWithToken(BaseAPIRequest, Class, ResponseCallback)}中无法关联Context。
 * {@link ResponseHandler2#onFinish()}时会取消该Context下记录的所有请求。
 * 重写{@link #isRequestBlocked()}方法可以在请求发起前拦截请求。
 */
@Deprecated
public class ApiClient {


    /**
     * Shared by all ApiClient instances: each key given to a request method maps to the handles of
     * requests started under it, so cancelRequests can stop them together.
     */
    private static Map<Object, List<RequestHandle>> requestHandles = new LinkedHashMap<Object, List<RequestHandle>>();

    private final static String TAG = ApiClient.class.getSimpleName();

    /**
     * Set from the handler at the end of doRequest; the cached-GET and blocked paths return before
     * touching it.
     */
    private ResponseHolder lastResponse;

    /**
     * When true, response bodies on both success and failure are written to the log.
     */
    private boolean debugEnabled = true;

    /**
     * CacheManager gets the application here, before any cached GET can call load or save.
     */
    public ApiClient() {
        CacheManager.getInstance().setApplication(AppConfig5.getInstance().getApplication());
    }

    /**
     * Cancels with interruption allowed, then drops the key; a null key does nothing.
     * ResponseHandler2.onFinish calls this with its Android Context, which is null when the key
     * given to doRequest was not a Context, so handles under such keys are cleared only by calling
     * this directly.
     */
    public static void cancelRequests(Object context) {
        if (null != context) {
            List<RequestHandle> requests = requestHandles.get(context);
            if (!CollectionUtils.isEmpty(requests)) {
                for (RequestHandle handle : requests) {
                    handle.cancel(true);
                }
                requests.clear();
            }
            requestHandles.remove(context);
        }
    }
    /**
     * A null key records nothing. When CollectionUtils.isEmpty reports the list empty, a new list
     * holding just this handle replaces it.
     */
    private void addRequestHandle(Object context, RequestHandle s) {
        if (null != context) {
            List<RequestHandle> hs = requestHandles.get(context);
            if (!CollectionUtils.isEmpty(hs)) {
                hs.add(s);
            }
            else {
                hs = new ArrayList<RequestHandle>();
                hs.add(s);
                requestHandles.put(context, hs);
            }
        }
    }

    /**
     * 发起一个Http请求。
     * @param context 有关联的上下文Context。
     * @param request 请求的{@link BaseAPIRequest}。
     * @param responseClass 处理返回结果的实体类型。
     * @param callback 请求的回调，用于处理请求过程中的事件。
     */
    public <D extends Serializable> ApiClient requestWithContext(Object context,
                                     final BaseAPIRequest request,
                                     final Class<D> responseClass,
                                     final ResponseCallback<D> callback) {

        return doRequest(context, request, responseClass, callback, false);
    }

    /**
     * No context key, so the handle is not recorded and cancelRequests cannot reach this request.
     */
    public <D extends Serializable> ApiClient request(final BaseAPIRequest request,
                                                      final Class<D> responseClass,
                                                      final ResponseCallback<D> callback) {
        return doRequest(null, request, responseClass, callback, false);
    }

    /**
     * 发起一个Http请求。请求时携带用户Token信息。
     * @param request 请求的{@link BaseAPIRequest}。
     * @param responseClass 处理返回结果的实体类型。
     * @param callback 请求的回调，用于处理请求过程中的事件。
     */
    public <D extends Serializable> ApiClient requestWithTokenContext(final Object context,
                                                                      final BaseAPIRequest request,
                                                                      final Class<D> responseClass,
                                                                      final ResponseCallback<D> callback) {
        return doRequest(context, request, responseClass, callback, true);
    }

    /**
     * 发起一个Http请求。请求时携带用户Token信息。
     * @param request 请求的{@link BaseAPIRequest}。
     * @param responseClass 处理返回结果的实体类型。
     * @param callback 请求的回调，用于处理请求过程中的事件。
     */
    public <D extends Serializable> ApiClient requestWithToken(final BaseAPIRequest request,
                                     final Class<D> responseClass,
                                     final ResponseCallback<D> callback) {
        // Same as request, but the client comes from createClient(true) or
        // HttpClientProvider.getClient(true).
        return doRequest(null, request, responseClass, callback, true);
    }

    private<D extends Serializable> ApiClient doRequest(final Object context, final BaseAPIRequest request,
                                    final Class<D> responseClass,
                                    final ResponseCallback<D> callback,
                                    final boolean isNeedToken) {

        // A blocked request returns before any client or handler exists, so the callback gets no
        // onStart, onFinish or result and onRequestFinished is not called.
        if (isRequestBlocked()) {
            return this;
        }

        // createClient wins if it returns non-null; otherwise token requests use
        // HttpClientProvider.getClient(true), and others try getDefaultClient, which returns null
        // by default, then fall back to HttpClientProvider.getClient(false).
        AsyncHttpClient client = createClient(isNeedToken);
        if (null == client) {
            if (isNeedToken) {
                client = HttpClientProvider.getClient(isNeedToken);
            } else {
                client = getDefaultClient();
            }
        }
        if (client == null) {
            if (isNeedToken) {
                client = HttpClientProvider.getClient(isNeedToken);
            } else {
                client = HttpClientProvider.getClient(isNeedToken);
            }
        }
        // Only an Android Context is handed to the HTTP client and handler; any other object still
        // works as the key for recorded handles.
        final Context ctx = (context instanceof Context ? (Context)context : null);
        final ResponseHandler2<D> handler = new ResponseHandler2<D>(ctx, request, responseClass, callback);
        // User agent and headers are set on the client object itself, so if that client is reused
        // they stay on its later requests too.
        client.setUserAgent(request.getUserAgent());
        HashMap<String, String> headers = request.getHeaders();
        if (headers != null && !headers.isEmpty()) {
        	Set<String> keys = headers.keySet();
        	for (String key : keys) {
                client.addHeader(key, headers.get(key));
            }
        }
        // Stays null when the request matches none of the branches; then nothing is sent, yet
        // onRequestFinished still runs.
        RequestHandle handle = null;

        // The HTTP method follows the first interface the request matches: CacheableRequest is
        // GET, PostMethodRequest is POST, PutMethodRequest is PUT and DeleteRequest2 is DELETE. After
        // those come the HEAD, DELETE-entity and POST-entity classes. A request that implements
        // several of these takes the first branch only.
        if (request instanceof CacheableRequest) {
            // GET
            CacheableRequest cr = (CacheableRequest)request;
            // Here the network call is issued from inside the cache callback, so recording the
            // handle and onRequestFinished happen there rather than at the end of doRequest.
            if (cr.isCacheEnable()) {
                final Context childContext = ctx;
                final AsyncHttpClient httpClient = client;
                // The cache key is the request's hashCode as text, the same key onSuccess saves
                // under; a cached body only matches a request with an equal hashCode.
                CacheManager.getInstance().load(String.valueOf(request.hashCode()),
                        new CacheManager.CacheCallback() {
                            @Override
                            public void onResult(Object data) {
                                onCacheLoaded((String)data);
                            }

                            public void onCacheLoaded(String data) {
                                // The cached body is replayed through the normal handler with
                                // status 200 and null headers, so the callback may see one success
                                // from cache and a second from the network.
                                if (!TextUtils.isEmpty(data)) {
                                    // 优先通过缓存加载数据
                                    handler.onSuccess(HttpStatus.SC_OK, null, data);
                                }

                                RequestHandle h = null;
                                HttpEntity e = ((CacheableRequest)request).getHttpEntity();
                                if (null == e) {
                                    h = httpClient.get(childContext,
                                            request.getUrl(),
                                            request.getRequestParams(),
                                            handler);
                                } else {
                                    h = httpClient.get(childContext,
                                            request.getUrl(),
                                            toClientEntity(e),
                                            ((CacheableRequest)request).getContentType(),
                                            handler);
                                }
                                // Stored under the raw context key, not the narrowed Android
                                // Context.
                                if (null != h) {
                                    addRequestHandle(context, h);
                                }

                                // 请求发出后回调操作
                                onRequestFinished();
                            }
                        });
                // Returns before lastResponse is set, so this path leaves it unchanged.
                return this;
            } else {
                // Without an entity the request params go into the GET query; with one, the body
                // and content type are sent with the GET.
                HttpEntity e = cr.getHttpEntity();
                if (null == e) {
                    handle = client.get(ctx,
                            request.getUrl(),
                            request.getRequestParams(),
                            handler);
                } else {
                    handle = client.get(ctx,
                            request.getUrl(),
                            toClientEntity(e),
                            cr.getContentType(),
                            handler);
                }
            }
        } else if (request instanceof PostMethodRequest) {
            // An entity wins; without one but with a content type, the params are sent with that
            // type; otherwise plain params are posted.
            PostMethodRequest rc = (PostMethodRequest)request;
            HttpEntity e = rc.getHttpEntity();
            String contentType = rc.getContentType();
            if (null != e) {
                handle = client.post(ctx, request.getUrl(), toClientEntity(e), contentType, handler);
            } else if (!TextUtils.isEmpty(contentType)) {
                handle = client.post(ctx, request.getUrl(), null, request.getRequestParams(), contentType, handler);
            } else {
                handle = client.post(ctx, request.getUrl(), request.getRequestParams(), handler);
            }
        } else if (request instanceof PutMethodRequest) {
            // PUT sends the params when there is no entity, else the entity with the request's
            // content type.
            PutMethodRequest respone = (PutMethodRequest)request;
            HttpEntity e = respone.getHttpEntity();
            if (null == e) {
                handle = client.put(ctx, request.getUrl(), request.getRequestParams(), handler);
            } else {
                handle = client.put(ctx, request.getUrl(), toClientEntity(e), respone.getContentType(), handler);
            }
        } else if (request instanceof DeleteRequest2) {
            DeleteRequest2 d = (DeleteRequest2)request;
            HttpEntity e = d.getHttpEntity();
            if (null == e) {
                // Without an entity, DELETE sends only the params, with no extra headers.
                handle = client.delete(ctx, request.getUrl(), null, request.getRequestParams(), handler);
            } else {
                handle = client.delete(ctx, request.getUrl(), toClientEntity(e), d.getContentType(), handler);
            }
        } else if (request instanceof APIHeadRequest) {
            handle = client.head(ctx, request.getUrl(), request.getRequestParams(), handler);
        } else if (request instanceof APIDeleteEntityRequest) {
            APIDeleteEntityRequest r = (APIDeleteEntityRequest)request;
            // Unlike DeleteRequest2, this DELETE always converts the request's entity and never
            // falls back to params; the POST branch below works the same way.
            handle = client.delete(ctx, request.getUrl(), toClientEntity(r.getHttpEntity()), r.getContentType(), handler);
        } else if (request instanceof APIHttpEntityRequest) {
            APIHttpEntityRequest r = (APIHttpEntityRequest)request;
            handle = client.post(ctx, request.getUrl(), toClientEntity(r.getHttpEntity()), r.getContentType(), handler);
        }

        if (null != handle) {
            addRequestHandle(context, handle);
        }
        // 请求发出后回调操作
        onRequestFinished();

        // Copies handler.response as it stands now; it is only set once onSuccess or onFailure has
        // run on that handler.
        lastResponse = handler.response;

        return this;
    }

    public ResponseHolder getLastResponse() {
        return lastResponse;
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    /**
     * Returning null here makes non-token requests fall through to
     * HttpClientProvider.getClient(false).
     */
    @Deprecated
    protected AsyncHttpClient getDefaultClient() {
        return null;
    }

    /**
     * 请求阻断拦截
     */
    protected boolean isRequestBlocked() {
        return false;
    }

    /**
     * 创建新的Client
     */
    protected AsyncHttpClient createClient(boolean isNeedToken) {
        // A non-null return is used for both token and non-token requests, ahead of every
        // fallback.
        return null;
    }

    /**
     * The request classes build Apache entities; the HTTP client takes its own repackaged entity
     * type, so the body and its content type are copied across.
     */
    private static cz.msebera.android.httpclient.HttpEntity toClientEntity(HttpEntity e) {
        // The whole body is read into memory as bytes, and a missing content type is simply not
        // copied. Read failures become IllegalStateException, thrown back to doRequest's caller.
        try {
            cz.msebera.android.httpclient.entity.ByteArrayEntity out =
                    new cz.msebera.android.httpclient.entity.ByteArrayEntity(org.apache.http.util.EntityUtils.toByteArray(e));
            if (e.getContentType() != null) {
                out.setContentType(e.getContentType().getValue());
            }
            return out;
        } catch (java.io.IOException ex) {
            throw new IllegalStateException(ex);
        }
    }

    protected void onRequestFinished() {

    }

    /**
     * Inner rather than static, so it can read debugEnabled and pass the owning ApiClient to
     * TokenManager for a retry.
     */
    class ResponseHandler2<D extends Serializable> extends TextHttpResponseHandler {
        private ResponseHolder<D> response;

        private Context context;
        private Class<D> responseClass;
        private BaseAPIRequest request;
        private ResponseCallback<D> callback;

        public ResponseHandler2(final Context context,
                                  final BaseAPIRequest request,
                                  final Class<D> responseClass,
                                  final ResponseCallback<D> callback) {
            this.context = context;
            this.responseClass = responseClass;
            this.request = request;
            this.callback = callback;

            // A null callback becomes the shared EMPTY_CALLBACK, so later calls need no null
            // checks.
            if (this.callback == null) {
                this.callback = ResponseCallback.EMPTY_CALLBACK;
            }
        }

        public void onStart() {
            super.onStart();
            callback.onStart();
        }

        /**
         * Cancels every handle recorded under this handler's Context, including other requests
         * started with it, before telling the callback.
         */
        public void onFinish() {
            super.onFinish();
            ApiClient.cancelRequests(this.context);
            callback.onFinish();
        }

        /**
         * Failure bodies are logged but never parsed; the callback gets a fresh instance from the
         * no-arg constructor, or null if that constructor cannot be called.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            if (debugEnabled) {
                Logger.i(TAG, responseString);
            }

            D object = null;
            try {
                object = ResponseHandler2.this.responseClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            response = new ResponseHolder<D>(object, statusCode, headers);

            // 回调处理
            handleResult(statusCode, headers, object);
        }

        /**
         * If the callback claims the result through shouldInterceptSuccessNoHeaders, the request
         * is queued in TokenManager for a retry after a token refresh and no failure callback runs
         * now.
         */
        private void handleResult(int statusCode, Header[] headers, D data) {
            if (callback.shouldInterceptSuccessNoHeaders(data, statusCode)) {
                // 拦截错误回调，刷新Access-Token
                TokenManager.getInstance().addTokenInvalidRequest(ApiClient.this, context, request, responseClass, callback);
            } else {
                callback.dispatchFailure(data, headers, statusCode);
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            if (debugEnabled) {
                Logger.i(TAG, responseString);
            }

            // A String response class gets the raw body: no parsing, no code check and no caching.
            if (ResponseHandler2.this.responseClass == String.class) {
                response = new ResponseHolder<D>((D) responseString, statusCode, headers);
                callback.dispatchSuccess((D) responseString, headers, statusCode);
            } else {
                // The holder keeps the parsed value, so when parsing gives null it holds null even
                // though the failure callback gets a fresh instance.
                D object = (D)JsonUtils2.fromJson(responseString, ResponseHandler2.this.responseClass);
                response = new ResponseHolder<D>(object, statusCode, headers);
                if (null == object) {
                    try {
                        object = ResponseHandler2.this.responseClass.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 回调处理
                    handleResult(statusCode, headers, object);
                } else {
                    // A BaseAPIModel whose code fails isSuccessCode takes the failure path and is
                    // not cached.
                    if (object instanceof BaseAPIModel) {
                        BaseAPIModel model = (BaseAPIModel)object;
                        if (!model.isSuccessCode(model.getCode())) {
                            // 回调处理
                            handleResult(statusCode, headers, object);
                            return;
                        }
                    }

                    // 保存缓存
                    if (ResponseHandler2.this.request instanceof CacheableRequest) {
                        // Only parsed, successful bodies of cache-enabled requests are saved,
                        // under the same hashCode key the cached load reads.
                        CacheableRequest cacheable = (CacheableRequest)ResponseHandler2.this.request;
                        if (cacheable.isCacheEnable()) {
                            CacheManager.getInstance().save(String.valueOf(request.hashCode()), responseString);
                        }
                    }
                    callback.dispatchSuccess(object, headers, statusCode);
                }
            }
        }
    }
}
