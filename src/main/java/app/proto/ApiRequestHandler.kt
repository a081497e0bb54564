/*
 * Singleton that sends API requests through ApiClientProxy and delivers the results to
 * ApiCallback2 instances. It also exposes the optional response cache and URI resolver that init
 * stores. execute adds the user agent and headers, may answer GET requests from the cache, and
 * otherwise goes to the network, or reports -3 when offline. handleResponse alone parses the JSON,
 * treats a non-zero code as failure, and writes fresh GET successes back to the cache.
 */
package app.proto

import android.text.TextUtils
import android.util.Log
import com.quavivik.common.util.DeviceIdUtils
import com.quavivik.hsinterface.http.AbsRequestData
import com.quavivik.hsinterface.http.HSAPIGetRequest
import kotlin.ReplaceWith
import kotlin.jvm.JvmOverloads
import kotlin.math.min

object ApiRequestHandler : HttpExecutor, ResponseCache, UriResolver {
    /**
     * Assigned only by init; an execute call before init throws
     * UninitializedPropertyAccessException when it reads this field.
     */
    private lateinit var mAPIStatusMonitor: ResultCallback3<in AbsRequestData>

    @JvmOverloads
    fun init(
        httpRequest: ApiClient2,
        apiStatusMonitor: ResultCallback3<in AbsRequestData>,
        cacheListener: ResponseCache? = null,
        tokenProvider: UriResolver? = null
    ) {
        ApiClientProxy.getInstance().setDelegate(httpRequest)
        this.mAPIStatusMonitor = apiStatusMonitor
        this.cacheListener = cacheListener
        this.tokenProvider = tokenProvider
    }

    /**
     * Only reorders its arguments into execute.
     */
    @Deprecated("兼容老写法,已经弃用", ReplaceWith("execute(apiRequest, responseDataType, callback, tag, httpConnectOptions)", "com.quavivik.hsinterface.http.HSHttpHammer.execute"))
    fun <D : AbsRequestData> executeLegacy(
        tag: Any,
        httpConnectOptions: ApiTarget,
        apiRequest: ApiRequest,
        responseDataType: Class<D>,
        callback: ApiCallback2<D>
    ) {
        execute(apiRequest, responseDataType, callback, tag, httpConnectOptions)
    }

    /**
     * Shortcut with no cancel tag and no connection options.
     */
    fun <D : AbsRequestData> execute4(apiRequest: ApiRequest, responseDataType: Class<D>, callback: ApiCallback2<D>?) {
        execute(apiRequest, responseDataType, callback, null, null)
    }

    override fun <D : AbsRequestData> execute(
        apiRequest: ApiRequest,
        responseDataType: Class<D>,
        callback: ApiCallback2<D>?,
        tag: Any?,
        httpConnectOptions: ApiTarget?
    ) {
        // Each callback gets the shared monitor here, so its default onApiFailure defers to it.
        callback?.setMonitor(mAPIStatusMonitor)
        val userAgent = AppConfig5.getInstance().userAgent
        logDebug("userAgent = $userAgent")
        apiRequest.setSuffix(userAgent)
        // Every request carries the device's unique id in the uuid header; the token header is
        // added only when serviceName is non-empty, and its value is the service name itself.
        apiRequest.putHeader(
            UUID_HEADER,
            DeviceIdUtils.getDeviceUniqueId(AppConfig5.getInstance().context)
        )
        if (!TextUtils.isEmpty(apiRequest.serviceName)) {
            apiRequest.putHeader(TOKEN_HEADER, apiRequest.serviceName)
        }
        val isGetRequest = apiRequest is HSAPIGetRequest
        // GET requests that may use the cache are answered from it first
        if (isGetRequest &&
            HSAPIGetRequest.RequestType.NET_ONLY != (apiRequest as HSAPIGetRequest).requestType) {
            // An empty cache hit is ignored and the request goes on to the network; under
            // CACHE_ONLY it is reported as a failure.
            val data =
                cacheListener?.get(apiRequest as ApiRequestE)
            if (!TextUtils.isEmpty(data)) {
                handleResponse<D>(apiRequest, 200, data, responseDataType, callback, true)
            } else if (HSAPIGetRequest.RequestType.CACHE_ONLY == (apiRequest as HSAPIGetRequest).requestType) {
                callback?.onApiFailure(newResponseData(responseDataType), 200)
            }
        }

        // The network step runs for every non-GET request and for every GET except CACHE_ONLY, so
        // a GET of another type than NET_ONLY with a cache hit reaches the callback twice: first
        // with isCache true, then with the network result.
        if (!isGetRequest || HSAPIGetRequest.RequestType.CACHE_ONLY != (apiRequest as HSAPIGetRequest).requestType) {
            executeInternal(apiRequest, responseDataType, callback, tag, httpConnectOptions)
        }
    }

    /**
     * Adapts the client's ApiCallback to the typed callback and checks connectivity before
     * sending.
     */
    private fun <D : AbsRequestData> executeInternal(
        request: ApiRequest,
        responseDataType: Class<D>,
        callback: ApiCallback2<D>?,
        tag: Any?,
        httpConnectOptions: ApiTarget?
    ) {
        val httpCallback: ApiCallback = object : ApiCallback {
            override fun onStart() {
                callback?.onStart()
            }

            override fun onFinish() {
                callback?.onFinish()
            }

            override fun onFailure(statusCode: Int, response: String?, error: Throwable?) {
                logDebug(
                    "url = " + request.url +
                            " ,params = " + request.requestParams +
                            " , token = " + "***" +
                            " " + "\n onFailure response = " + response
                )
                handleFailure(statusCode, response, error, responseDataType, callback)
            }

            override fun onRequestSuccess(statusCode: Int, response: String?) {
                // Logs at most the first 5000 characters: a 12000-character body logs 5000, and a
                // null body logs null.
                logDebug(
                    "url = " + request.url +
                            " ,params = " + request.requestParams +
                            " , token = " + "***" +
                            " " + "\n onRequestSuccess response = " + response?.substring(
                        0,
                        min(5000, response.length)
                    )
                )
                handleResponse(
                    request,
                    statusCode,
                    response,
                    responseDataType,
                    callback,
                    false
                )
            }
        }
        // The offline branch still calls onStart and then onFinish, with a failure carrying -3
        // both in data.code and as the status.
        if (!NetworkUtils.isNetworkAvailable(AppConfig5.getInstance().context)) {
            // -3: no network connection
            callback?.onStart()
            val data = newResponseData(responseDataType)
            data.code = -3
            callback?.onApiFailure(data, -3)
            callback?.onFinish()
        } else {
            ApiClientProxy.getInstance().execute(request, httpCallback, tag, httpConnectOptions)
        }
    }

    override fun cancel(tag: Any?) {
        ApiClientProxy.getInstance().cancel(tag)
    }

    /**
     * fromCache is true only on the cache path of execute; it is passed on to onSuccessWithCache
     * and stops the cache write-back.
     */
    private fun <D : AbsRequestData> handleResponse(
        request: ApiRequest,
        statusCode: Int,
        response: String?,
        clazz: Class<D>,
        hsCallback: ApiCallback2<D>?,
        fromCache: Boolean = false
    ) {
        // A null or empty body, like a body that fails to parse, is reported as a failure with a
        // blank instance and the HTTP status.
        if (TextUtils.isEmpty(response)) {
            Log.e(TAG, "返回内容为空")
            val data = newResponseData(clazz)
            hsCallback?.onApiFailure(data, statusCode)
        } else {
            val data: D? = JsonParserHolder.fromJson(response!!, clazz)
            if (data == null) {
                Log.e(TAG, "数据解析出错")
                val data2 = newResponseData(clazz)
                hsCallback?.onApiFailure(data2, statusCode)
            } else if ((data as? AbsRequestData)?.code != 0) {
                hsCallback?.onApiFailure(data, statusCode)
            } else {
                hsCallback?.onSuccessWithCache(data, statusCode, fromCache)
                if (fromCache) {
                    logDebug("from api cache ... ")
                }
                // fresh GET responses are written to the cache in the background
                if (!fromCache && request is HSAPIGetRequest) {
                    Thread(object : Runnable {
                        override fun run() {
                            cacheListener?.put(request as ApiRequestE, response)
                        }
                    }).start()
                }
            }
        }
    }

    /**
     * While null, cache reads return null, so a GET goes to the network; a CACHE_ONLY GET fails
     * instead.
     */
    private var cacheListener: ResponseCache? = null

    private var tokenProvider: UriResolver? = null

    override fun clear() {
        cacheListener?.clear()
    }

    /**
     * Builds an empty response by reflection, so the response class needs an accessible
     * no-argument constructor.
     */
    private fun <D : AbsRequestData> newResponseData(responseDataType: Class<D>): D {
        var data: D? = null
        try {
            data = responseDataType.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return data as D
    }

    private fun <D : AbsRequestData> handleFailure(
        statusCode: Int,
        response: String?,
        error: Throwable?,
        pojo: Class<D>,
        httpCallback: ApiCallback2<D>?
    ) {
        // The body and the error are not passed on; the callback gets a blank instance and the
        // status code.
        val responseData = newResponseData(pojo)
        // a status of 0 is reported as -2
        val code = if (statusCode == 0) -2 else statusCode
        httpCallback?.onApiFailure(responseData, code)
    }

    private fun logDebug(msg: String) {
        Logger.d(TAG, msg)
    }

    /**
     * Like the methods below, this delegates to what init stored: without a cache or resolver it
     * does nothing or returns null, and size returns 0.
     */
    override fun put(request: ApiRequestE?, response: String?) {
        cacheListener?.put(request, response)
    }

    override fun get(request: ApiRequestE?): String? {
        return cacheListener?.get(request)
    }

    override fun getCacheName(): String? {
        return cacheListener?.getCacheName()
    }

    override fun size(): Long {
        return cacheListener?.size() ?: 0L
    }

    override fun resolve(type: String): String? {
        return tokenProvider?.resolve(type)
    }

    private const val TAG = "HSHttpHammer"
    private const val TOKEN_HEADER = "pragma-token"
    private const val UUID_HEADER = "pragma-uuid"
}
