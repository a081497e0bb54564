/*
 * Fallback config that ApiConfigHolder starts with: no base URL, BASIC logging and no
 * interceptors, so ApiFactory adds nothing by default.
 */
package app.proto;

import android.support.annotation.Nullable;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class DefaultApiConfig implements ApiConfig3 {
    @Override
    public String getBaseUrl() {
        return null;
    }

    @Override
    public HttpLoggingInterceptor.Level getLogLevel() {
        return HttpLoggingInterceptor.Level.BASIC;
    }

    @Override
    public Interceptor createApplicationInterceptor() {
        return null;
    }

    @Override
    public Interceptor createNetworkInterceptor() {
        return null;
    }

    /**
     * Both per-URL variants ignore baseUrl and return createNetworkInterceptor(), so a subclass
     * that overrides that one method changes all three results.
     */
    @Override
    public Interceptor createApplicationInterceptorFor(@Nullable String baseUrl) {
        return createNetworkInterceptor();
    }

    @Override
    public Interceptor createNetworkInterceptorFor(String baseUrl) {
        return createNetworkInterceptor();
    }
}
