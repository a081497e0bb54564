package app.proto

import java.io.File

/**
 * Request steps of HttpRequestImpl: the common headers before sending, and the answer cache of GET
 * requests (one file per url and params in the app's cache folder).
 */
object ApiRequestHelper {

    fun prepareRequest(request: ApiRequest2) {
        LegacyHttp.headerInjector?.applyHeaders(request)
    }

    fun getCachedResponse(request: GetApiRequest?): String? {
        val file = cacheFile(request ?: return null)
        return if (file.exists()) file.readText() else null
    }

    fun saveCachedResponse(request: GetApiRequest?, response: String) {
        val file = cacheFile(request ?: return)
        file.parentFile?.mkdirs()
        file.writeText(response)
    }

    private fun cacheFile(request: GetApiRequest): File =
            File(File(AppConfig5.instance().context.cacheDir, "api_cache"), Md5Util.md5(request.url + request.params))
}
