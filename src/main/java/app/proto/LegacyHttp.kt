package app.proto

import com.quavivik.interfaces.http.hj.AbsRequestData

/**
 * The legacy HTTP client: sends through [ApiTransport] and parses the JSON answer into the data
 * type; code 0 is a success, any other code, an unreadable answer or no answer is a failure
 * (status -2 when nothing came back).
 */
object LegacyHttp : LegacyHttpClient {

    /** The request handler installed by init; until then requests go out as below. */
    private var handler: LegacyHttpClient? = null

    /** Adds the common headers to each request (ApiRequestHelper.prepareRequest). */
    var headerInjector: RequestHeaderInjector? = null
        private set

    /** Sends every later request through handler, with the headers of injector. */
    fun init(handler: LegacyHttpClient, injector: RequestHeaderInjector) {
        this.handler = handler
        headerInjector = injector
    }

    override fun cancel(tag: Any?) {
        val installed = handler
        if (installed != null) installed.cancel(tag) else ApiTransport.cancel(tag)
    }

    override fun <D : AbsRequestData> execute(
            request: ApiRequest2,
            cls: Class<D>,
            callback: LegacyApiCallback<D>?,
            tag: Any?,
            config: ApiConfig2
    ) {
        val installed = handler
        if (installed != null) {
            installed.execute(request, cls, callback, tag, config)
            return
        }
        ApiTransport.execute(request, object : RequestCallback {
            override fun onRequestStart() {
                callback?.onRequestStart()
            }

            override fun onRequestFinish() {
                callback?.onRequestFinish()
            }

            override fun onRequestSuccess(statusCode: Int, response: String?) {
                val data: D? = try {
                    if (response.isNullOrEmpty()) null else JsonUtils2.fromJson(response, cls)
                } catch (e: RuntimeException) {
                    null
                }
                when {
                    data == null -> callback?.onRequestFail(emptyData(cls), statusCode)
                    data.code == 0 -> callback?.onRequestSuccess(data, statusCode, false)
                    else -> callback?.onRequestFail(data, statusCode)
                }
            }

            override fun onRequestFail(statusCode: Int, response: String?, throwable: Throwable?) {
                callback?.onRequestFail(emptyData(cls), if (statusCode == 0) -2 else statusCode)
            }
        }, tag, config)
    }

    private fun <D> emptyData(cls: Class<D>): D = cls.newInstance()
}
