/*
 * Adds the user agent, device id and access token headers to a request, reading all three from the
 * shared app config at call time.
 */
package app.proto

import com.quavivik.common.util.DeviceIdUtils

class CommonHeadersInjector : RequestHeaderInjector {
    private val tokenHeader = "access_token"
    private val deviceIdHeader = "pragma-uuid"

    /**
     * The values are fetched again on every call, so a new token takes effect on the next request.
     */
    override fun applyHeaders(apiRequest: ApiRequest2) {
        //设置UA
        val userAgent = AppConfig5.instance().getUserAgent()
        Logger.d("userAgent = $userAgent")
        // The user agent is passed as the User-Agent header.
        apiRequest.addHeader("User-Agent", userAgent)
        //添加设备id到请求header
        apiRequest.addHeader(deviceIdHeader, DeviceIdUtils.getDeviceUniqueId(AppConfig5.instance().context))
        //添加token
        apiRequest.addHeader(tokenHeader, AppConfig5.instance().getAccessToken())
    }
}
