/*
 * Provides a shared OkHttp interceptor that replaces the User-Agent with the configured one and
 * adds the fixed app key and user domain headers. Unlike the account interceptor, it sends no
 * company header.
 */
package app.proto

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

object InterceptorFactory {

    fun userAgentInterceptor(): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain?): Response? {
                // Stays null when the chain is null, so the interceptor returns null instead of
                // proceeding.
                var response: Response? = null
                if (chain != null) {
                    response = chain.request()
                            .newBuilder()
                            .removeHeader("User-Agent")//移除旧的
                            .header("User-Agent", ApiConfig.getInstance().userAgent)
                            .header("Quavivik-App-Key", "appand")
                            .header("X-USER-DOMAIN", "cc")
                            .build()
                            .let {
                                chain.proceed(it)
                            }
                }

                return response
            }
        }
    }

}
