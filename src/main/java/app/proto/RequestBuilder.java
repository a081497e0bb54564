/*
 * Collects request settings through chained setters, then build() turns them into a concrete
 * ApiRequest3, choosing the request class from an integer method code. The defaults give a
 * 10-second GET at normal priority with UTF-8, no caching, Volley's default retry policy and the
 * app-wide user agent. BarrageHttp reads the url, params, headers and method name back from the
 * builder for logging, then executes the built request.
 */
package app.proto;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.quavivik.restvolley.webapi.request.DeleteRequest;
import com.quavivik.restvolley.webapi.request.GetRequest;
import com.quavivik.restvolley.webapi.request.HeadRequest;
import com.quavivik.restvolley.webapi.request.OptionsRequest;
import com.quavivik.restvolley.webapi.request.PatchRequest;
import com.quavivik.restvolley.webapi.request.PostRequest;
import com.quavivik.restvolley.webapi.request.PutRequest;
import com.quavivik.restvolley.webapi.request.TraceRequest;

import java.util.Map;
import java.util.Set;

public class RequestBuilder {

    /**
     * In milliseconds.
     */
    private long timeout = 1000 * 10; // 默认超时
    /**
     * Codes follow Volley's Request.Method numbering: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5
     * OPTIONS, 6 TRACE, 7 PATCH.
     */
    private int method = 0; // 请求方式，0为GET
    private Request.Priority priority = Request.Priority.NORMAL; //优先级
    private String url;
    private Map<String, Object> params;
    private Map<String, String> headers;
    private String charset = "UTF-8";
    /**
     * Read from AppConfig5 when each builder is constructed; setUserAgent3 replaces it for a
     * single request.
     */
    private String userAgent = AppConfig5.getInstance().getUserAgent();
    private boolean shouldCache = false;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();


    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setHeaders(Map<String, String> headers) {
        // The caller's map is stored by reference, so changes made to it before build() appear in
        // the request.
        this.headers = headers;
        return this;
    }

    public RequestBuilder setParams(Map<String, Object> params) {
        this.params = params;
        return this;
    }

    /**
     * 设置超时时间
     *
     * @param timeout 时间
     */
    public RequestBuilder setTimeout2(long timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * 设置请求方式
     */
    public RequestBuilder setMethod(int method) {
        this.method = method;
        return this;
    }

    /**
     * Unknown codes report GET, which matches the fallback request class in build.
     */
    public String getMethodName() {
        if (0 == method) {
            return "GET";
        } else if (1 == method) {
            return "POST";
        } else if (4 == method) {
            return "HEAD";
        } else if (2 == method) {
            return "PUT";
        } else if (3 == method) {
            return "DELETE";
        } else if (5 == method) {
            return "OPTIONS";
        } else if (6 == method) {
            return "TRACE";
        } else if (7 == method) {
            return "PATCH";
        }
        return "GET";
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

    /**
     * 设置请求之后的回复编码
     */
    public RequestBuilder setCharset2(String charset) {
        this.charset = charset;
        return this;
    }

    public RequestBuilder setShouldCache2(boolean shouldCache) {
        this.shouldCache = shouldCache;
        return this;
    }

    /**
     * 设置请求的重试策略
     */
    public RequestBuilder setRetryPolicy2(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * 设置当前请求的优先级
     */
    public RequestBuilder setPriority2(Request.Priority priority) {
        this.priority = priority;
        return this;
    }

    public RequestBuilder setUserAgent3(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    /**
     * 创建请求
     */
    public ApiRequest3 build() {

        // 第一步抽象构造
        ApiRequest3 request = null;
        // Every request class receives the app context from AppConfig5.
        Context context = AppConfig5.getInstance().getContext();
        if (0 == method) {
            request = new GetRequest(context);
        } else if (1 == method) {
            request = new PostRequest(context);
        } else if (4 == method) {
            request = new HeadRequest(context);
        } else if (2 == method) {
            request = new PutRequest(context);
        } else if (3 == method) {
            request = new DeleteRequest(context);
        } else if (5 == method) {
            request = new OptionsRequest(context);
        } else if (6 == method) {
            request = new TraceRequest(context);
        } else if (7 == method) {
            request = new PatchRequest(context);
        } else {
            request = new GetRequest(context);
        }

        //初始化基本属性
        request.url(url)
                .setRetryPolicy(retryPolicy)
                .setShouldCache(shouldCache)
                .setTimeout(timeout)
                .setPriority(priority)
                .setCharset(charset)
                .addHeaders(headers)
                .setUserAgent(userAgent);

        //初始化参数
        if (params != null) {
            // Each parameter is added separately under its key, in the map's iteration order; a
            // null map adds none.
            Set<String> keys = params.keySet();
            for (String key : keys) {
                request.addParams(key, params.get(key));
            }
        }

        return request;
    }
}
