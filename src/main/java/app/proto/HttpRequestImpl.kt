/*
 * Runs API requests for a typed callback. A GET request may first be answered from a local cache,
 * and then, unless it is cache-only, it is sent over the network through ApiTransport. Each reply
 * string is parsed from JSON into the requested data class. Code 0 counts as success, and
 * successful network GET replies are cached on a new thread. Parse errors, empty bodies, nonzero
 * codes and transport failures all reach onRequestFail with data. With no network, a request fails
 * with code -3 and the transport is never contacted.
 */
package app.proto

import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonSyntaxException
import com.quavivik.interfaces.http.hj.AbsRequestData
import com.quavivik.interfaces.http.hj.HJAPIGetRequest

class HttpRequestImpl : LegacyHttpClient {

    private val logTag = "HJHttpRequestImpl"

    fun getLogTag(): String {
        return logTag
    }

    override fun <D : AbsRequestData> execute(apiRequest: ApiRequest2, responseDataType: Class<D>, callback: LegacyApiCallback<D>?, tag: Any?, httpConnectOptions: ApiConfig2) {
        // This runs once, before both the cache read and the network send.
        ApiRequestHelper.prepareRequest(apiRequest)
        //如果是get请求，则读取本地缓存
        if (apiRequest is HJAPIGetRequest && apiRequest.getRequestType() != HJAPIGetRequest.RequestType.NET_ONLY) {
            // A GET not marked NET_ONLY tries the cache first, and a hit is delivered with
            // fromCache true. Unless the type is CACHE_ONLY, the network send below still runs, so
            // the callback can receive two successes.
            val responseCache = ApiRequestHelper.getCachedResponse(apiRequest as GetApiRequest?)
            if (!TextUtils.isEmpty(responseCache)) {
                handleResponse(apiRequest, 200, responseCache!!, responseDataType, callback, true)
            } else if (apiRequest.getRequestType() == HJAPIGetRequest.RequestType.CACHE_ONLY) {
                // CACHE_ONLY with no cache entry fails with status 200, and no network request is
                // made.
                notifyFailure(responseDataType, callback, 200)
            }
        }
        // Non-GET requests always go to the network; GET requests do so unless they are
        // CACHE_ONLY.
        if (apiRequest !is HJAPIGetRequest || apiRequest.getRequestType() != HJAPIGetRequest.RequestType.CACHE_ONLY) {
            sendRequest(apiRequest, responseDataType, callback, tag, httpConnectOptions)
        }
    }

    override fun cancel(tag: Any?) {
        ApiTransport.cancel(tag)
    }

    /**
     * Http请求
     *
     * 不带缓存的api
     */
    private fun <D : AbsRequestData> sendRequest(apiRequest: ApiRequest2, responseDataType: Class<D>, callback: LegacyApiCallback<D>?, tag: Any?, httpConnectOptions: ApiConfig2?) {
        //网络请求监听
        val callbackWrapper: RequestCallback = object : RequestCallback {
            // Each transport event is forwarded only when a callback was given.
            override fun onRequestStart() {
                callback?.onRequestStart()
            }
            
            override fun onRequestFinish() {
                callback?.onRequestFinish()
            }

            override fun onRequestSuccess(statusCode: Int, response: String?) {
                // Only the first 5000 characters of the body are logged.
                logMessage("url = ${apiRequest.getUrl()} ,params = ${apiRequest.getParams()} \n onRequestSuccess response = ${response?.subSequence(0, minOf(5000, response.length))}")
                handleResponse(apiRequest, statusCode, response, responseDataType, callback, false)
            }

            override fun onRequestFail(statusCode: Int, response: String?, throwable: Throwable?) {
                logMessage("url = ${apiRequest.getUrl()} ,params = ${apiRequest.getParams()} \n onFailure response = $response")
                handleError(statusCode, response, throwable, responseDataType, callback)
            }
        }
        
        // With no network, the callback still sees start, fail and finish in that order, with code
        // -3 set on a newly created data instance.
        if (!NetworkUtils.isNetworkAvailable(AppConfig5.instance().context)) {
            callback?.onRequestStart()
            val data = createEmptyData(responseDataType)
            //网络断开连接
            data.setCode(-3)
            callback?.onRequestFail(data, -3)
            callback?.onRequestFinish()
            return
        }

        // The default connection config is used when none is passed.
        ApiTransport.execute(apiRequest, callbackWrapper, tag, httpConnectOptions ?: ApiConfig2.createDefault())
    }

    /**
     * This is shared by cache hits and network replies; fromCache tells them apart for the
     * callback and for the decision to save to the cache.
     */
    private fun <D : AbsRequestData> handleResponse(request: ApiRequest2, statusCode: Int, response: String?, responseDataType: Class<D>, callback: LegacyApiCallback<D>?, fromCache: Boolean) {
        if (!response.isNullOrEmpty()) {
            var data: D?
            try {
                // Malformed JSON is reported as a failure carrying the HTTP status, not thrown to
                // the caller.
                data = JsonUtils2.fromJson(response!!, responseDataType)
            } catch (e: JsonSyntaxException) {
                notifyFailure(responseDataType, callback, statusCode)
                return
            }

            if (data == null) {
                Log.e(logTag, "数据解析出错")
                notifyFailure(responseDataType, callback, statusCode)
                return
            }
            when {
                // Only code 0 is a success. Any other code hands the parsed data to onRequestFail,
                // so the callback can read the server's code.
                data.getCode() === 0 -> {
                    callback?.onRequestSuccess(data, statusCode, fromCache)
                    if (fromCache) {
                        logMessage("from api cache ... ")
                    }
                    // 保存缓存
                    if (!fromCache && request is HJAPIGetRequest) {
                        // Only network GET replies are saved, on a new thread after the callback
                        // has run; cache hits are never written back.
                        Thread(CacheSaveTask(request, response!!)).start()
                    }
                }
                else -> callback?.onRequestFail(data, statusCode)
            }

        } else {
            Log.e(logTag, "返回内容为空")
            notifyFailure(responseDataType, callback, statusCode)
        }
    }

    /**
     * Failures without parsed data get a newly created instance of the data class.
     */
    private fun <D : AbsRequestData> notifyFailure(responseDataType: Class<D>, callback: LegacyApiCallback<D>?, statusCode: Int) {
        val data = createEmptyData(responseDataType)
        callback?.onRequestFail(data, statusCode)
    }

    private fun <D : AbsRequestData> handleError(statusCode: Int, response: String?, throwable: Throwable?, responseDataType: Class<D>, callback: LegacyApiCallback<D>?) {
        val data = createEmptyData(responseDataType)
        // Status 0 is reported as -2. The response text and the throwable are not passed on.
        callback?.onRequestFail(data, if (statusCode == 0) -2 else statusCode)
    }

    private fun <D : AbsRequestData> createEmptyData(responseDataType: Class<D>): D {
        var data: D? = null
        try {
            // D is created through its no-argument constructor; an exception here is printed, not
            // rethrown.
            data = responseDataType.newInstance()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return data as D
    }

    private fun logMessage(s: String) {
        Logger.d(logTag, s)
    }
    
}
