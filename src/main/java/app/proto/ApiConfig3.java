/*
 * Configuration contract read by ApiFactory through ApiConfigHolder. It supplies the base URL, the
 * logging level and factories for the default interceptors, with per-base-URL variants whose
 * argument may be null.
 */
package app.proto;

import android.support.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public interface ApiConfig3 {
    /**
     * 接口的Base url
     */
    String getBaseUrl();

    /**
     * OkHttp请求日志Interceptor的level
     */
    HttpLoggingInterceptor.Level getLogLevel();

    /**
     * 默认添加到每个客户端的Interceptor
     *
     * @return Interceptor
     */
    Interceptor createApplicationInterceptor();

    Interceptor createNetworkInterceptor();


    Interceptor createApplicationInterceptorFor(@Nullable String baseUrl);

    Interceptor createNetworkInterceptorFor(@Nullable String baseUrl);
}
