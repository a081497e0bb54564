/*
 * Intercepts calls to all eight HttpClient.execute overloads and rewrites their destination before
 * the real call runs. Each private pointcut matches one overload and binds its arguments by name.
 * The matching around advice logs the join-point signature, passes the HttpHost through
 * replaceHost and the request through replaceRequest, then calls proceed with the rewritten values
 * in the original argument order. The helpers build a fresh policy from ReplaceConfig on every
 * call, so policy and backup-domain changes apply from the next request. The static initializer
 * creates the single instance that getInstance and isBound report to woven call sites.
 */
package app.proto;

import android.text.TextUtils;
import android.util.Log;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.HttpRequest;
import cz.msebera.android.httpclient.client.ResponseHandler;
import cz.msebera.android.httpclient.client.methods.CloseableHttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpDelete;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpHead;
import cz.msebera.android.httpclient.client.methods.HttpOptions;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpTrace;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * URI和HttpHost都需要处理
 */
@Aspect
public class HttpClientAspect {

    /**
     * Set once by the static initializer; stays null only if constructing the aspect threw, in
     * which case getInstance fails.
     */
    public static HttpClientAspect instance = null;
    /**
     * Log tag for the signature line each advice writes at info level.
     */
    private static final String ASPECT_TAG = "mseberaHttpClientAspect";

    /**
     * argNames must list the same names, in the same order, as args() and the method parameters,
     * or the advice cannot bind them; the same holds for every pointcut below.
     */
    @Pointcut(argNames = "target, request, responseHandler, context",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.HttpHost, cz.msebera.android.httpclient.HttpRequest, cz.msebera.android.httpclient.client.ResponseHandler<*>, cz.msebera.android.httpclient.protocol.HttpContext)) && args(target, request, responseHandler, context)")
    private void pcExecute8(HttpHost target, HttpRequest request,
                            ResponseHandler responseHandler, HttpContext context) {
    }

    /**
     * Matches execute(HttpUriRequest), the form where a single request object carries its full
     * URI.
     */
    @Pointcut(argNames = "request", value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.client.methods.HttpUriRequest)) && args(request)")
    private void pcExecute(HttpUriRequest request) {
    }

    @Pointcut(argNames = "request, responseHandler, context",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.client.methods.HttpUriRequest, cz.msebera.android.httpclient.client.ResponseHandler<*>, cz.msebera.android.httpclient.protocol.HttpContext)) && args(request, responseHandler, context)")
    private void pcExecute6(HttpUriRequest request,
                            ResponseHandler responseHandler, HttpContext context) {
    }

    @Pointcut(argNames = "target, request, context",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.HttpHost, cz.msebera.android.httpclient.HttpRequest, cz.msebera.android.httpclient.protocol.HttpContext)) && args(target, request, context)")
    private void pcExecute4(HttpHost target, HttpRequest request, HttpContext context) {
    }

    /**
     * Host-first forms like this one carry the destination partly in the HttpHost and partly in
     * the request, so their advice rewrites both.
     */
    @Pointcut(argNames = "target, request", value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.HttpHost, cz.msebera.android.httpclient.HttpRequest)) && args(target, request)")
    private void pcExecute3(HttpHost target, HttpRequest request) {
    }

    @Pointcut(argNames = "target, request, responseHandler",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.HttpHost, cz.msebera.android.httpclient.HttpRequest, cz.msebera.android.httpclient.client.ResponseHandler<*>)) && args(target, request, responseHandler)")
    private void pcExecute7(HttpHost target, HttpRequest request,
                            ResponseHandler responseHandler) {
    }

    @Pointcut(argNames = "request,responseHandler",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.client.methods.HttpUriRequest, cz.msebera.android.httpclient.client.ResponseHandler<*>)) && args(request,responseHandler)")
    private void pcExecute5(HttpUriRequest request, ResponseHandler responseHandler) {
    }

    @Pointcut(argNames = "request, context",
            value = "call(* cz.msebera.android.httpclient.client.HttpClient.execute(cz.msebera.android.httpclient.client.methods.HttpUriRequest, cz.msebera.android.httpclient.protocol.HttpContext)) && args(request, context)")
    private void pcExecute2(HttpUriRequest request, HttpContext context) {
    }

    /**
     * Throwable raised while creating the instance, kept so getInstance can attach it as the
     * cause.
     */
    private static Throwable initError;
    
    static {
        // Catching Throwable keeps a failed construction from breaking class loading; the failure
        // surfaces later through getInstance.
        try {
            initInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    /**
     * Keeps port and scheme and rewrites only the host name. Example: with backup_domains
     * {"a.example.com":"b.example.com"}, HttpHost("a.example.com", 443, "https") becomes
     * HttpHost("b.example.com", 443, "https"). A null target passes through unchanged, which the
     * host-first overloads allow.
     */
    private static HttpHost replaceHost(HttpHost target) {
        if (target == null) {
            return target;
        }
        String hostName = replaceDomain(target.getHostName());
        return new HttpHost(hostName, target.getPort(), target.getSchemeName());
    }

    /**
     * Sets the rewritten URI on the request object itself and returns that same object, so the
     * caller's request keeps the new URI after execute returns. Only the seven listed method
     * classes are changed; any other HttpRequest type, such as HttpPatch or a custom
     * implementation, goes through untouched.
     */
    private static HttpRequest replaceRequest(HttpRequest request) {
        if (request instanceof HttpGet) {
            HttpGet httpGet = (HttpGet) request;
            httpGet.setURI(replaceUri(httpGet.getURI()));
        } else if (request instanceof HttpPost) {
            HttpPost httpPost = (HttpPost) request;
            httpPost.setURI(replaceUri(httpPost.getURI()));
        } else if (request instanceof HttpDelete) {
            HttpDelete httpDelete = (HttpDelete) request;
            httpDelete.setURI(replaceUri(httpDelete.getURI()));
        } else if (request instanceof HttpHead) {
            HttpHead httpHead = (HttpHead) request;
            httpHead.setURI(replaceUri(httpHead.getURI()));
        } else if (request instanceof HttpPut) {
            HttpPut httpPut = (HttpPut) request;
            httpPut.setURI(replaceUri(httpPut.getURI()));
        } else if (request instanceof HttpTrace) {
            HttpTrace httpTrace = (HttpTrace) request;
            httpTrace.setURI(replaceUri(httpTrace.getURI()));
        } else if (request instanceof HttpOptions) {
            HttpOptions httpOptions = (HttpOptions) request;
            httpOptions.setURI(replaceUri(httpOptions.getURI()));
        }
        return request;
    }

    /**
     * The cast holds because replaceRequest returns the very object it was given.
     */
    private static HttpUriRequest replaceUriRequest(HttpUriRequest request) {
        return (HttpUriRequest) replaceRequest(request);
    }

    /**
     * Null or empty host names are returned as given, so the policy never sees them from this
     * path; otherwise a new policy is built per call from the configured kind.
     */
    private static String replaceDomain(String originHost) {
        if (TextUtils.isEmpty(originHost)) {
            return originHost;
        }
        return ReplacePolicyFactory.create(ReplaceConfig.getInstance().getReplacePolicy()).replace(
                originHost);
    }

    private static URI replaceUri(URI origin) {
        if (origin == null) {
            return origin;
        }
        return URI.create(replaceDomain(origin.toString()));
    }
    
    private static void initInstance() {
        instance = new HttpClientAspect();
    }

    /**
     * Woven call sites obtain the aspect here; when initialization failed it throws
     * NoAspectBoundException with initError as the cause.
     */
    public static HttpClientAspect getInstance() {
        if (instance == null) {
            throw new NoAspectBoundException("com.quavivik.hostintercepter.aop.MseberaHttpClientAspect",
                    initError);
        }
        return instance;
    }
    
    /**
     * Reports whether the static initializer produced an instance.
     */
    public static boolean isBound() {
        return instance != null;
    }

    /**
     * Only the URI can change here because this overload has no HttpHost; the response is handed
     * back to the caller as returned.
     */
    @Around("pcExecute(request)")
    public CloseableHttpResponse aroundExecute(
            ProceedingJoinPoint point, HttpUriRequest request) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (CloseableHttpResponse) point
                .proceed(new Object[] {
                    replaceUriRequest(request)
                });
    }

    /**
     * Same as above, with the HttpContext passed through untouched.
     */
    @Around("pcExecute2(request, context)")
    public CloseableHttpResponse aroundExecuteContext(
            ProceedingJoinPoint point, HttpUriRequest request, HttpContext context) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (CloseableHttpResponse) point
                .proceed(new Object[] {
                        replaceUriRequest(request), context
                });
    }

    /**
     * Host and request are rewritten independently, so both the target host and any absolute URI
     * in the request are mapped.
     */
    @Around("pcExecute3(target, request)")
    public CloseableHttpResponse aroundExecuteHost(
            ProceedingJoinPoint point, HttpHost target, HttpRequest request) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (CloseableHttpResponse) point
                .proceed(new Object[] {
                        replaceHost(target), replaceRequest(request)
                });
    }

    @Around("pcExecute4(target, request, context)")
    public CloseableHttpResponse aroundExecuteHostContext(
            ProceedingJoinPoint point, HttpHost target, HttpRequest request, HttpContext context) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (CloseableHttpResponse) point
                .proceed(new Object[] {
                        replaceHost(target), replaceRequest(request), context
                });
    }

    /**
     * Handler forms return whatever the ResponseHandler produces; the unchecked cast to T only
     * restates that type.
     */
    @Around("pcExecute5(request, responseHandler)")
    public <T> T aroundExecuteHandler(ProceedingJoinPoint point, HttpUriRequest request,
                                      ResponseHandler<T> responseHandler) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (T) point
                .proceed(new Object[] {
                        replaceUriRequest(request), responseHandler
                });
    }

    @Around("pcExecute6(request, responseHandler, context)")
    public <T> T aroundExecuteHandlerContext(ProceedingJoinPoint point, HttpUriRequest request,
                                             ResponseHandler<T> responseHandler, HttpContext context) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (T) point
                .proceed(new Object[] {
                        replaceUriRequest(request), responseHandler, context
                });
    }

    @Around("pcExecute7(target, request, responseHandler)")
    public <T> T aroundExecuteHostHandler(ProceedingJoinPoint point, HttpHost target, HttpRequest request,
                                          ResponseHandler<T> responseHandler) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (T) point
                .proceed(new Object[] {
                        replaceHost(target), replaceRequest(request), responseHandler
                });
    }

    /**
     * The four-argument form rewrites host and request and leaves handler and context as given.
     */
    @Around("pcExecute8(target, request, responseHandler, context)")
    public <T> T aroundExecuteHostHandlerContext(ProceedingJoinPoint point, HttpHost target, HttpRequest request,
                                                 ResponseHandler<T> responseHandler, HttpContext context) throws Throwable {
        Log.i(ASPECT_TAG, point.getSignature().toString());
        return (T) point
                .proceed(new Object[] {
                        replaceHost(target), replaceRequest(request), responseHandler, context
                });
    }
}
