/*
 * Builds OkHttp clients and Retrofit instances that share one setup: optional network
 * interceptors, a logging interceptor and, on matching devices, a dedicated thread pool with no
 * idle connections kept. buildRetrofit builds a fresh client on every call and wires Gson
 * conversion and RxJava2 call adapting onto it.
 */
package app.proto

import android.content.pm.ApplicationInfo
import android.os.Build
import android.util.Log
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Locale
import java.util.concurrent.TimeUnit

class HttpClientFactory {
    companion object {

        @JvmStatic
        fun buildClient(vararg networkInterceptors: Interceptor?): OkHttpClient {
            val builder = OkHttpClient.Builder()
            // Huawei devices get a dedicated executor and keep no idle connections
            if (isHuaweiDevice) {
                builder.dispatcher(Dispatcher(HttpExecutor2.createExecutor()))
                // Keeping 0 idle connections means a connection is closed once it goes idle
                // instead of being reused.
                builder.connectionPool(ConnectionPool(0, 30, TimeUnit.MILLISECONDS))
            }
            // Null entries in the vararg are skipped, so callers may pass optional interceptors
            // directly.
            for (networkInterceptor in networkInterceptors) {
                if (networkInterceptor != null) {
                    builder.addNetworkInterceptor(networkInterceptor)
                }
            }
            configureLogging(builder)
            return builder.build()
        }

        /**
         * Recomputed on each read; brand and manufacturer are joined and lower-cased before the
         * substring test.
         */
        val isHuaweiDevice: Boolean
            get() {
                val lowerCaseMF = (Build.BRAND + Build.MANUFACTURER).lowercase(Locale.getDefault())
                return lowerCaseMF.contains("huawei")
            }

        @JvmStatic
        fun buildRetrofit(baseUrl: String, vararg networkInterceptors: Interceptor?): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient(*networkInterceptors))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(MainScheduler.getCommonScheduler()))
                .build()
        }

        private fun checkDebuggable(): Boolean {
            // False when the shared context or its applicationInfo is null, so logging stays off
            // until that context is set.
            return AppConfig5.getInstance().context != null && AppConfig5.getInstance().context.applicationInfo != null && AppConfig5.getInstance().context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        }

        @JvmStatic
        private fun configureLogging(builder: OkHttpClient.Builder) {
            // The debuggable check runs per message: the interceptor still runs at the configured
            // level, but only debuggable builds write its lines to logcat.
            val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
                if (checkDebuggable()) {
                    Log.d("RetrofitHelper", message)
                }
            })
            val logLevel = ApiConfigHolder.getConfig().logLevel
            // A null configured level falls back to BASIC, which logs only request and response
            // lines.
            loggingInterceptor.level = logLevel ?: HttpLoggingInterceptor.Level.BASIC
            builder.addInterceptor(loggingInterceptor)
        }
    }
}
