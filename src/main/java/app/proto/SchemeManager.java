/*
 * Singleton entry point for opening in-app links. It keeps handlers in insertion order, one per
 * handler class, and offers each parsed link to them in that order until one reports success, then
 * logs an analytics event. A link not in the app scheme first goes through the optional resolver;
 * if that gives nothing, the optional interceptor is told and the link counts as handled. It also
 * builds links from a path and parameters, and tests whether a link resolves to a given path.
 * Handlers, resolver and interceptor should be set before links are opened.
 */
package app.proto;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * scheme 管理类
 */
public class SchemeManager {

    /**
     * Holder idiom: the JVM initializes this class, and so creates the single instance, on the
     * first getInstance call, under its class-initialization lock.
     */
    static class SingletonHolder {
        public static final SchemeManager INSTANCE = new SchemeManager();

        private SingletonHolder() {
        }
    }

    private SchemeManager() {
    }

    public static SchemeManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 用于处理 uri
    private Map<Class<? extends SchemeHandler>, SchemeHandler> handlers
            = new LinkedHashMap<Class<? extends SchemeHandler>, SchemeHandler>();

    // 用于拦截未注册scheme的消息
    private SchemeInterceptor interceptor;

    // 用于将http scheme转换为cc的scheme
    private SchemeResolver resolver;

    /**
     * Event name logged when a link is handled; schemeKey names the parameter that carries the
     * link text.
     */
    private String openScheme = "OPEN_SCHEME";
    private String schemeKey = "scheme";

    public static final String TAG = "cc_scheme_sdk";

    public void setInterceptor(SchemeInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setResolver(SchemeResolver resolver) {
        this.resolver = resolver;
    }

    public void register(SchemeHandler handler) {
        Logger4.d(TAG, "register " + handler.getClass().getSimpleName());
        // Keyed by runtime class, so registering a second instance of the same class replaces the
        // first but keeps the first one's position in the order.
        handlers.put(handler.getClass(), handler);
    }

    public void unregister(Class<? extends SchemeHandler> handler) {
        handlers.remove(handler);
        Logger4.d(TAG, "unregister " + handler.getSimpleName());
    }

    public void reset() {
        // The resolver is kept; only handlers and interceptor are cleared.
        handlers.clear();
        interceptor = null;
    }

    /**
     * 生成 scheme 链接
     *
     * @param schemeHandlerClass scheme 处理器的类
     * @param params             scheme params对象
     * @return 返回拼装后的scheme Link
     */
    public String buildLink(String schemeHandlerClass, Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // Example: path "course" with params {id=5} gives SCHEME + "://course?id=5"; keys and
        // values are appended unencoded, in the map's iteration order.
        builder.append(UriUtils.getSchemePrefix());
        builder.append(schemeHandlerClass);
        if (params != null && !params.isEmpty()) {
            boolean isStart = true;
            for (String key : params.keySet()) {
                if (isStart) {
                    builder.append("?");
                    isStart = false;
                } else {
                    builder.append("&");
                }
                builder.append(key);
                builder.append("=");
                builder.append(params.get(key));
            }
        }
        return builder.toString();
    }

    @Deprecated
    public boolean open(Context context, Uri uri) {
        return openUri(context, uri, false);
    }

    @Deprecated
    public boolean openUri(Context context, Uri uri, boolean isStartApp) {

        if (uri == null) {
            Logger4.e(TAG, "uri = null");
            return false;
        }
        String path = UriUtils.getUriKey(uri);
        // Three early exits, checked in order: an empty key, a key that is empty after slash
        // removal, and a scheme that is not exactly SCHEME (case-sensitive).
        if (TextUtils.isEmpty(path)) {
            Logger4.e(TAG, "uri.getPath() = " + path);
            return false;
        }
        path = path.replace("/", "");
        if (TextUtils.isEmpty(path)) {
            Logger4.e(TAG, "path = " + path);
            return false;
        }
        if (!SchemeConstants.SCHEME.equals(uri.getScheme())) {
            return false;
        }
        boolean isSuccess = false;
        Logger4.i(TAG, " Scheme Context hasStartedApp = " + isStartApp);
        // The first success stops the loop; if no handler succeeds, the result is the last
        // handler's false, or false when none are registered.
        for (SchemeHandler handler : handlers.values()) {
            isSuccess = handler.handle(context, uri, isStartApp);
            if (isSuccess) {
                break;
            }
        }
        if (isSuccess) {
            BiEventBuilder.getInstance().begin(context, openScheme)
                    .addParam(schemeKey, uri.toString())
                    .commit();
        }
        return isSuccess;
    }

    /**
     * @param context   上下文
     * @param scheme    活动 scheme url
     * @return <pre>
     *                               true 代表已经成功处理了这次scheme uri
     *                               false 代表未成功处理这次 uri
     *                               </pre>
     */
    public boolean open(Context context, String scheme) {
        // Asks for the interceptor and treats the app as not yet started.
        return handleLink(context, scheme, true, false);
    }

    /**
     * @param context   上下文
     * @param maybeLink 可能的链接
     * @param isStartApp true 代表已经启动过应用了 false 代表未启动
     * @return  返回处理结果
     */
    public boolean openLink(Context context, String maybeLink, boolean isStartApp){
        return handleLink(context, maybeLink, true, isStartApp);
    }

    private boolean processScheme(Context context, String scheme, boolean isStartApp) {
        Logger4.i(TAG, "processScheme: scheme = " + scheme + ", hasStartedApp = " + isStartApp);
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }

        boolean isSuccess = false;
        // Uri.parse does not validate the string; each handler decides from the key it extracts.
        Uri uri = Uri.parse(scheme);
        for (SchemeHandler handler : handlers.values()) {
            isSuccess = handler.handle(context, uri, isStartApp);
            if (isSuccess) {
                break;
            }
        }
        if (isSuccess) {
            BiEventBuilder.getInstance().begin(context, openScheme)
                    .addParam(schemeKey, scheme)
                    .commit();
        }
        return isSuccess;
    }

    /**
     * 处理链接
     *
     * @param context
     * @param maybeLink         可能的链接
     * @param needInterceptor   是否需要回调拦截器
     * @param isStartApp        是否已经启动应用
     * @return 返回处理结果
     */
    public boolean handleLink(Context context, String maybeLink, boolean needInterceptor, boolean isStartApp) {
        Logger4.d(TAG, "link = " + maybeLink);
        if (TextUtils.isEmpty(maybeLink)) {
            Logger4.w(TAG, "link is empty");
            return false;
        }
        Uri uri = Uri.parse(maybeLink);
        String schemeResolved;
        // The comparison is case-sensitive; any other scheme, http included, goes through
        // resolveLink.
        if (TextUtils.equals(SchemeConstants.SCHEME, uri.getScheme())) {
            // 如果是 scheme 就直接使用
            schemeResolved = maybeLink;
        } else {
            // 否则先转换为 scheme
            schemeResolved = resolveLink(context, maybeLink);
            // If resolution fails while needInterceptor is false or no interceptor is set, control
            // falls through and processScheme returns false for the empty string.
            if (TextUtils.isEmpty(schemeResolved) && needInterceptor && interceptor != null) {
                // 如果依然不是scheme则回调拦截器
                interceptor.onIntercept(context, "", maybeLink);
                // True here means the link went to the interceptor, not that a handler opened it.
                return true;
            }
        }
        // 处理最终的 scheme 链接
        return processScheme(context, schemeResolved, isStartApp);
    }

    /**
     * 如果是 http 链接 则调用之前注册好的 http -> scheme 转换器
     *
     * @param context
     * @param maybeLink 可能的链接
     * @return 返回指定的指代当前业务的链接
     */
    public String resolveLink(Context context, String maybeLink) {
        if (TextUtils.isEmpty(maybeLink)) {
            return null;
        }
        // With no resolver this returns null, so handleLink can open only links already in SCHEME.
        if (resolver == null) {
            return null;
        }
        // 如果已经是 scheme link 则直接返回
        if (maybeLink.indexOf(SchemeConstants.SCHEME_PREFIX) == 0) {
            // The prefix must sit at index 0 and match exactly, case included.
            return maybeLink;
        }
        return resolver.resolve(context, maybeLink);
    }

    /**
     * 判断是否为特定的一个脚步
     *
     * @param context
     * @param maybeLink
     * @param compareWithStep
     * @return
     */
    public boolean isPathMatch(Context context, String maybeLink, String compareWithStep) {
        Uri uri = Uri.parse(maybeLink);
        String schemeResolved;
        if (TextUtils.equals(SchemeConstants.SCHEME, uri.getScheme())) {
            schemeResolved = maybeLink;
        } else if (TextUtils.equals("http", uri.getScheme()) || TextUtils.equals("https", uri.getScheme())) {
            schemeResolved = resolveLink(context, maybeLink);
        } else {
            schemeResolved = null;
        }

        if (TextUtils.isEmpty(schemeResolved)) {
            return false;
        }
        String path = UriUtils.getUriKey(Uri.parse(schemeResolved));
        if (!TextUtils.isEmpty(path)) {
            path = path.replace("/", "");
        }
        boolean result = compareWithStep.equalsIgnoreCase(path);
        Logger4.e(TAG, "path = " + path + ", result = " + result);
        return result;
    }

    /**
     * @return scheme://
     */
    public static String getSchemePrefix() {
        // Reads SCHEME at call time, so it follows any reassignment; it returns the same string as
        // UriUtils.getSchemePrefix.
        return new StringBuilder(SchemeConstants.SCHEME).append(SchemeConstants.SCHEME_SEPARATOR).toString();
    }

    /**
     * 处理一个没有 SchemeHandler 会被拦截的链接
     *
     * @param context
     * @param path      首部碎片
     * @param maybeLink 可能的链接
     */
    public void intercept(Context context, String path, String maybeLink) {
        // Passes the caller's path on to the interceptor; does nothing when no interceptor is set.
        if (interceptor != null) {
            interceptor.onIntercept(context, path, maybeLink);
        }
    }
}
