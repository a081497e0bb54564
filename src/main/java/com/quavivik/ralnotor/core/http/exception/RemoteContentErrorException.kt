/*
 * Unchecked exception carrying a redirect URL, plus the business error code and response key tied
 * to redirects.
 */
package com.quavivik.ralnotor.core.http.exception

data class RemoteContentErrorException(val redirectUrl: String): RuntimeException() {
    companion object {
        const val ERROR_CODE_SECURITY_REDIRECT_URL = 10001 // 业务错误码中，需要重定向的错误码
        const val ERROR_KEY_REDIRECT_URL = "redirectUrl"    // 接口中，redirectUrl key
    }
}
