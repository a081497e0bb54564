/*
 * Saves a response string as the cached entry for a GET request when run.
 */
package app.proto

internal class CacheSaveTask(private val request: ApiRequest2, private val response: String): Runnable {

    override fun run() {
        ApiRequestHelper.saveCachedResponse(request as GetApiRequest?, response)
    }
}
