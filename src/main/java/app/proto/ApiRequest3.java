/*
 * Builds one Volley StringRequest per send from fluent settings and queues it on a caller-given
 * RequestQueue or on a process-wide queue created on first use. Subclasses supply the final URL
 * and body through onBuildUrl and onBuildBody, which newRequest reads along with the stored
 * headers, content type, priority and retry settings. execute reports through RequestCallback2
 * asynchronously, while syncExecute blocks on a RequestFuture. The self-typed R lets each setter
 * return the subclass, so subclasses are expected to declare themselves as R.
 */
package app.proto;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Base of the RestVolley requests (GetRequest, PostRequest, ...): the URL and its parameters, sent
 * on Volley's queue; a String answer is handed over as text, any other type parsed from JSON.
 */
public abstract class ApiRequest3<R extends ApiRequest3> {
    /**
     * Shared by every instance without its own engine; created lazily under the class lock in
     * requestQueue and never replaced.
     */
    private static RequestQueue queue;

    protected final Context mContext;
    protected final int mMethod;
    protected String mUrl;
    protected final Map<String, String> mUrlParams = new LinkedHashMap<>();
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    private RetryPolicy mRetryPolicy;
    private RequestQueue requestEngine;
    private Boolean mShouldCache;
    private String mContentType;
    private String mCharset;
    private long mTimeout;
    private Request.Priority mPriority;
    /**
     * Written by parseNetworkResponse on Volley's worker thread and read by syncExecute once the
     * future completes; it starts empty.
     */
    private Map<String, String> mResponseHeaders = Collections.emptyMap();

    public ApiRequest3(Context context, int method) {
        // Only the application context is kept, since it may be handed to Volley.newRequestQueue
        // for the process-wide queue.
        this.mContext = context.getApplicationContext();
        this.mMethod = method;
    }

    @SuppressWarnings("unchecked")
    public R url(String url) {
        this.mUrl = url;
        return (R) this;
    }

    /** Sends the request on the given engine's queue instead of the shared one. */
    @SuppressWarnings("unchecked")
    public R setRequestEngine(RequestQueue engine) {
        this.requestEngine = engine;
        return (R) this;
    }

    /** The base url joined with the path, with one slash between them. */
    public R url(String baseUrl, String path) {
        if (baseUrl.endsWith("/") && path.startsWith("/")) {
            return url(baseUrl + path.substring(1));
        }
        return url(baseUrl + path);
    }

    public String getUrl() {
        return mUrl;
    }

    /** A null value is skipped. */
    @SuppressWarnings("unchecked")
    public R addParams(String key, Object value) {
        if (value != null) {
            // Values are stored as text, and a repeated key replaces the earlier value while
            // keeping its first position.
            mUrlParams.put(key, String.valueOf(value));
        }
        return (R) this;
    }

    public Map<String, String> getUrlParams() {
        return mUrlParams;
    }

    @SuppressWarnings("unchecked")
    public R addHeader(String name, String value) {
        mHeaders.put(name, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setRetryPolicy(RetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return (R) this;
    }

    /** Whether Volley may cache the answer; unset keeps Volley's default. */
    @SuppressWarnings("unchecked")
    public R setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
        return (R) this;
    }

    /** Content type sent for the request, before the request's own; the charset is appended to it. */
    @SuppressWarnings("unchecked")
    public R setContentType(String contentType) {
        mContentType = contentType;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setCharset(String charset) {
        mCharset = charset;
        return (R) this;
    }

    /** Socket timeout, used when no retry policy is set. */
    @SuppressWarnings("unchecked")
    public R setTimeout(long timeoutMillis) {
        mTimeout = timeoutMillis;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R setPriority(Request.Priority priority) {
        mPriority = priority;
        return (R) this;
    }

    /** A null map adds nothing. */
    @SuppressWarnings("unchecked")
    public R addHeaders(Map<String, String> headers) {
        if (headers != null) {
            mHeaders.putAll(headers);
        }
        return (R) this;
    }

    public R setUserAgent(String userAgent) {
        return addHeader("User-Agent", userAgent);
    }

    /**
     * Sends the request and waits for the answer on the calling thread (not the main thread):
     * code 200 with the text, or the error's status (-1 without an answer) and the exception.
     */
    public ResponseResult<String> syncExecute() {
        long start = System.currentTimeMillis();
        // The future is both the success and the error listener; setRequest ties it to the request
        // so cancelling the future cancels the request.
        RequestFuture<String> future = RequestFuture.newFuture();
        StringRequest request = newRequest(future, future);
        future.setRequest(request);
        (requestEngine != null ? requestEngine : requestQueue(mContext)).add(request);
        try {
            // Blocks until Volley delivers; Volley posts results to the main thread by default, so
            // waiting on that thread would never return.
            String data = future.get();
            return new ResponseResult<>(200, data, mResponseHeaders, false, System.currentTimeMillis() - start, null);
        } catch (InterruptedException | ExecutionException e) {
            // Failures arrive wrapped in ExecutionException; only a VolleyError cause carrying a
            // network response yields a real status and headers, while an interrupt or a
            // connection error reports -1.
            NetworkResponse response = e.getCause() instanceof VolleyError ? ((VolleyError) e.getCause()).networkResponse : null;
            return new ResponseResult<>(response == null ? -1 : response.statusCode, null,
                    response == null ? Collections.<String, String>emptyMap() : response.headers,
                    false, System.currentTimeMillis() - start, e.toString(), e);
        }
    }

    protected abstract String onBuildUrl();

    /** Content type of the body; null keeps Volley's default. */
    protected String onBuildBodyContentType() {
        return null;
    }

    protected abstract byte[] onBuildBody();

    public <T> void execute(final Class<T> type, final RequestCallback2<T> callback) {
        // onStart runs on the calling thread before the request is queued; each later outcome
        // calls onFinished after its onSuccess or onFail.
        callback.onStart(this);
        final ApiRequest3<R> self = this;
        final long start = System.currentTimeMillis();
        StringRequest request = newRequest(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A String type gets the raw text, any other type is parsed from JSON; the success
                // path passes empty headers rather than mResponseHeaders.
                T data = type == String.class ? type.cast(response) : JsonUtils2.fromJson(response, type);
                callback.onSuccess(200, data, Collections.<String, String>emptyMap(), false, System.currentTimeMillis() - start, null);
                callback.onFinished(self);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                // The exception is set before onFail so the callback can read it while handling
                // the failure.
                callback.setException(error);
                callback.onFail(response == null ? -1 : response.statusCode, emptyBody(type),
                        response == null ? Collections.<String, String>emptyMap() : response.headers,
                        false, System.currentTimeMillis() - start, error.toString());
                callback.onFinished(self);
            }
        });
        (requestEngine != null ? requestEngine : requestQueue(mContext)).add(request);
    }

    /** A failure hands its callback an empty body of the asked type, as Volley's callers read it. */
    private static <T> T emptyBody(Class<T> type) {
        try {
            // newInstance needs an accessible no-argument constructor; a type without one, or an
            // abstract type, gives null instead of throwing.
            return type == String.class ? type.cast("") : type.newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private StringRequest newRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // onBuildUrl is called once here, so parameters added after execute or syncExecute do not
        // reach this request.
        StringRequest request = new StringRequest(mMethod, onBuildUrl(), listener, errorListener) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                mResponseHeaders = response.headers;
                return super.parseNetworkResponse(response);
            }

            @Override
            public Priority getPriority() {
                return mPriority != null ? mPriority : super.getPriority();
            }

            @Override
            public byte[] getBody() {
                // Volley asks for a body only for methods that carry one, such as POST or PUT, and
                // each call rebuilds it through onBuildBody.
                return onBuildBody();
            }

            @Override
            public String getBodyContentType() {
                // Choice order: the explicit content type with optional charset, then
                // onBuildBodyContentType, then Volley's default; "application/json" with charset
                // "UTF-8" gives "application/json; charset=UTF-8". A charset without an explicit
                // content type is not used.
                String contentType = mContentType != null
                        ? mContentType + (mCharset != null ? "; charset=" + mCharset : "")
                        : onBuildBodyContentType();
                return contentType == null ? super.getBodyContentType() : contentType;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Hands Volley the field's map itself, not a copy.
                return mHeaders;
            }
        };
        // An explicit retry policy wins; otherwise a positive timeout builds a DefaultRetryPolicy
        // with Volley's default retry count and backoff, e.g. 5000 gives a 5000 ms first attempt.
        // A timeout of 0 or less keeps the request's default policy, and the long is narrowed to
        // int.
        if (mRetryPolicy != null) {
            request.setRetryPolicy(mRetryPolicy);
        } else if (mTimeout > 0) {
            request.setRetryPolicy(new DefaultRetryPolicy((int) mTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        }
        if (mShouldCache != null) {
            request.setShouldCache(mShouldCache);
        }
        return request;
    }

    /**
     * Synchronized so two first calls from different threads cannot each create a queue.
     */
    private static synchronized RequestQueue requestQueue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }
}
