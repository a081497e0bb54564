/*
 * Builds OkHttp clients and Retrofit services on top of HttpClientFactory, using the shared
 * ApiConfig3. createClient and createRetrofit both read the config's default application
 * interceptor and place it ahead of any non-null caller interceptors. The createService methods
 * all lead to createServiceForBaseUrl, which builds a Retrofit instance and creates the service
 * proxy from it. The config is read on every call, so ApiConfigHolder.setConfig must run before a
 * service is created for its base URL and interceptors to apply.
 */
package app.proto;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class ApiFactory {
    public static OkHttpClient createClient(Interceptor... applicationInterceptors) {
        ApiConfig3 config = ApiConfigHolder.getConfig();
        Interceptor defaultInterceptor = config.createApplicationInterceptor();

        // Example: with default interceptor d and caller interceptors (a, null, b), the client
        // gets [d, a, b]. With no caller interceptors it gets only d, or nothing at all if d is
        // null.
        if (null != applicationInterceptors && applicationInterceptors.length != 0) {
            List<Interceptor> interceptors = new ArrayList<>();
            if (null != defaultInterceptor) {
                interceptors.add(defaultInterceptor);
            }

            for (Interceptor interceptor : applicationInterceptors) {
                if (interceptor != null) {
                    interceptors.add(interceptor);
                }
            }
            return HttpClientFactory.buildClient(interceptors.toArray(new Interceptor[interceptors.size()]));
        }

        if (null != defaultInterceptor) {
            return HttpClientFactory.buildClient(defaultInterceptor);
        }

        return HttpClientFactory.buildClient();
    }

    private static Retrofit createRetrofit(String url, Interceptor... applicationInterceptors) {
        ApiConfig3 config = ApiConfigHolder.getConfig();
        Interceptor defaultInterceptor = config.createApplicationInterceptor();

        // Same merge as createClient, but the merged array goes to buildRetrofit together with the
        // URL.
        if (null != applicationInterceptors && applicationInterceptors.length != 0) {
            List<Interceptor> interceptors = new ArrayList<>();
            if (null != defaultInterceptor) {
                interceptors.add(defaultInterceptor);
            }

            for (Interceptor interceptor : applicationInterceptors) {
                if (interceptor != null) {
                    interceptors.add(interceptor);
                }
            }

            return HttpClientFactory.buildRetrofit(url, interceptors.toArray(new Interceptor[interceptors.size()]));
        }

        if (null != defaultInterceptor) {
            return HttpClientFactory.buildRetrofit(url, defaultInterceptor);
        }

        return HttpClientFactory.buildRetrofit(url);
    }

    public static <T> T createService(Class<T> serviceClass) {
        // The cast makes the varargs array itself null, which createRetrofit treats like an empty
        // list, so only the default interceptor remains.
        return createServiceWithInterceptors(serviceClass, (Interceptor[]) null);
    }

    public static <T> T createServiceWithDefaults(Class<T> serviceClass) {
        // The config's network interceptor goes through the application-interceptor path, so it is
        // merged after the default one and dropped if null.
        return createServiceWithInterceptors(serviceClass, ApiConfigHolder.getConfig().createNetworkInterceptor());
    }

    public static <T> T createServiceWithInterceptors(Class<T> serviceClass, Interceptor... applicationInterceptors) {
        ApiConfig3 config = ApiConfigHolder.getConfig();
        return createServiceForBaseUrl(serviceClass, config.getBaseUrl(), applicationInterceptors);
    }

    public static <T> T createServiceForBaseUrl(Class<T> serviceClass, String baseUrl, Interceptor... applicationInterceptors) {
        return createRetrofit(baseUrl, applicationInterceptors).create(serviceClass);
    }

    public static <T> T createServiceForUrl(Class<T> serviceClass, String baseUrl, Interceptor... networkInterceptors) {
        // Skips the config entirely: no default interceptor is added, and the given array reaches
        // HttpClientFactory without null filtering.
        return HttpClientFactory.buildRetrofit(baseUrl, networkInterceptors).create(serviceClass);
    }
}
