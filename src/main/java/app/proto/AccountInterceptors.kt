/*
 * Supplies the OkHttp setup for account requests: a base URL from the app config, an application
 * interceptor that stamps client and company headers, network interceptors that add an
 * access_token header, and logging switched off. The token and company id are read from
 * AccountDataManager each time the getters run. A request therefore picks up whatever account is
 * current when it passes through the chain, not when the interceptor was built. The token falls
 * back to an empty string while UserManager reports no login token.
 */
package app.proto

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

class AccountInterceptors : ApiConfig3 {

    private val accessToken: String
        get() {
            val token: String
            if (UserManager.getInstance().hasLoginToken()) {
                token = AccountDataManager.getInstance().accessToken
            } else {
                token = ""
            }

            return token
        }

    /**
     * Read on every request, so a change of company applies to the next call without rebuilding
     * the interceptor.
     */
    private val companyDomain: String
        get() {
            return AccountDataManager.getInstance().companyId
        }

    override fun getBaseUrl(): String {
        return AppConfig2.getInstance().getConfig("ct_web_url_v6")
    }

    /**
     * A null chain yields a null response. Otherwise the request is rebuilt with the configured
     * User-Agent, the fixed app key and user domain headers, and X-CC-COMPANY taken from the
     * current company id.
     */
    override fun createApplicationInterceptor(): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain?): Response? {
                var response: Response? = null
                if (chain != null) {
                    val req = chain.request().newBuilder()
                    val request = req.removeHeader("User-Agent")
                            .header("User-Agent", ApiConfig.getInstance().userAgent)
                            .header("Quavivik-App-Key", "appand")
                            .header("X-USER-DOMAIN", "cc")
                            .header("X-CC-COMPANY", companyDomain)
                            .build()
                    response = chain.proceed(request)
                }

                return response
            }
        }
    }

    override fun createNetworkInterceptor(): Interceptor {
        return createNetworkInterceptorFor(accessToken)
    }

    override fun createNetworkInterceptorFor(accessToken: String?): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain?): Response? {
                return if (chain != null) {
                    chain.proceed(chain.request().newBuilder()
                            .header("access_token", this@AccountInterceptors.accessToken)
                            .build())
                } else {
                    null
                }
            }
        }
    }

    override fun createApplicationInterceptorFor(accessToken: String?): Interceptor {
        return object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain?): Response? {
                return if (chain != null) {
                    chain.proceed(chain.request().newBuilder()
                            .header("access_token", accessToken)
                            .build())
                } else {
                    null
                }
            }
        }
    }

    /**
     * With NONE the logging interceptor writes neither headers nor bodies for these calls.
     */
    override fun getLogLevel(): HttpLoggingInterceptor.Level {
        return HttpLoggingInterceptor.Level.NONE
    }
}
