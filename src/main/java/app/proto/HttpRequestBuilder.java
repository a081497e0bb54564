/*
 * Collects the settings of one HTTP request through chained setters and turns them into an
 * HttpCall with build(). build maps the Volley method constant to the matching request class,
 * copies every setting onto it, adds the parameters one by one and, for entity requests, attaches
 * the body. Defaults come from the field initializers and the instance initializer: GET, a timeout
 * of 10000, UTF-8, normal priority, no caching, a DefaultRetryPolicy, multipart/form-data and the
 * user agent from AppConfig5. The getters let HttpSender log what it sends.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.quavivik.restvolley.webapi.request.DeleteRequest;
import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.restvolley.webapi.request.HeadRequest;
import com.quavivik.restvolley.webapi.request.OptionsRequest;
import com.quavivik.restvolley.webapi.request.PatchRequest;
import com.quavivik.restvolley.webapi.request.PostRequest;
import com.quavivik.restvolley.webapi.request.PutRequest;
import com.quavivik.restvolley.webapi.request.TraceRequest;

import java.util.Map;

import org.apache.http.HttpEntity;

public class HttpRequestBuilder {

    private String url;

    private Map<String, String> headers;

    private Map<String, Object> params;

    /**
     * Default timeout, passed to the call's setTimeout unchanged unless setTimeout3 replaces it.
     */
    private long timeout = 10000L;

    /**
     * Stays 0 unless setConnectTimeout2 is called; build passes it through as is.
     */
    private long connectTimeout;

    /**
     * A Volley Request.Method constant; any value other than the seven handled in build() produces
     * a GET request.
     */
    private int method = Request.Method.GET;

    private String charset;

    private Request.Priority priority;

    private String userAgent;

    private boolean shouldCache;

    private RetryPolicy2 retryPolicy;

    /**
     * An entity body; build applies it before bodyBytes, so when both are set the byte array is
     * the later setBody call.
     */
    private HttpEntity body;

    private String contentType;

    private byte[] bodyBytes;

    {
        // Runs before the constructor body for every new builder, so each builder reads the user
        // agent from AppConfig5 at the moment it is created.
        charset = "UTF-8";
        priority = Request.Priority.NORMAL;
        userAgent = AppConfig5.getInstance().getUserAgent();
        shouldCache = false;
        retryPolicy = new DefaultRetryPolicy();
        contentType = "multipart/form-data";
    }

    public HttpRequestBuilder() {
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * The map is stored by reference, so changes made to it before build() still reach the
     * request.
     */
    public HttpRequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public HttpRequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * Replaces the 10000 default.
     */
    public HttpRequestBuilder setTimeout3(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpRequestBuilder setConnectTimeout2(long timeout) {
        this.connectTimeout = timeout;
        return this;
    }

    public HttpRequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder setContentType2(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public HttpRequestBuilder setBody4(HttpEntity body) {
        this.body = body;
        return this;
    }

    public HttpRequestBuilder setBody3(byte[] bytes) {
        this.bodyBytes = bytes;
        return this;
    }

    /**
     * Reverses the method constant for logging; unknown constants fall back to "GET", which
     * matches build() choosing GetRequest for them.
     */
    public String getMethodName() {
        String methodName = "GET";
        if (Request.Method.POST == method) {
            methodName = "POST";
        } else if (Request.Method.HEAD == method) {
            methodName = "HEAD";
        } else if (Request.Method.PUT == method) {
            methodName = "PUT";
        } else if (Request.Method.DELETE == method) {
            methodName = "DELETE";
        } else if (Request.Method.OPTIONS == method) {
            methodName = "OPTIONS";
        } else if (Request.Method.TRACE == method) {
            methodName = "TRACE";
        } else if (Request.Method.PATCH == method) {
            methodName = "PATCH";

        }
        return methodName;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HttpRequestBuilder setCharset3(String charset) {
        this.charset = charset;
        return this;
    }

    public HttpRequestBuilder setPriority3(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    public HttpRequestBuilder setUserAgent4(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    public HttpRequestBuilder setShouldCache3(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    public HttpRequestBuilder setRetryPolicy3(RetryPolicy2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * TextUtils.isEmpty rejects both null and "" here, and both throw NullPointerException before
     * any request object exists.
     */
    public HttpCall build() {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url can not be null");
        }
        HttpCall request;
        // Every request is created with the application Context held by AppConfig5.
        Context context = AppConfig5.getInstance().getContext();
        if (Request.Method.POST == method) {
            request = new PostRequest(context);
        } else if (Request.Method.HEAD == method) {
            request = new HeadRequest(context);
        } else if (Request.Method.PUT == method) {
            request = new PutRequest(context);
        } else if (Request.Method.DELETE == method) {
            request = new DeleteRequest(context);
        } else if (Request.Method.OPTIONS == method) {
            request = new OptionsRequest(context);
        } else if (Request.Method.TRACE == method) {
            request = new TraceRequest(context);
        } else if (Request.Method.PATCH == method) {
            request = new PatchRequest(context);
        } else {
            request = new GetRequest(context);
        }
        // All settings, including the defaults never overridden, are copied onto the request in
        // one chain.
        request
                .url(url)
                .setRetryPolicy(retryPolicy)
                .setShouldCache(shouldCache)
                .setTimeout(timeout)
                .setPriority(priority)
                .setCharset(charset)
                .setContentType(contentType)
                .setConnectTimeout(connectTimeout)
                .addHeaders(headers)
                .setUserAgent(userAgent);
        // A null parameter map adds nothing; otherwise each entry is added separately in key set
        // order.
        if (params != null) {
            for (String key : params.keySet()) {
                request.addParams(key, params.get(key));
            }
        }
        // Only EntityRequest subtypes take a body; for other request types body and bodyBytes are
        // ignored.
        if (request instanceof EntityRequest) {
            if (body != null) ((EntityRequest) request).setBody(body);
            if (bodyBytes != null) ((EntityRequest) request).setBody(bodyBytes);
        }
        return request;
    }


}
