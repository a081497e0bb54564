/*
 * Implements HttpRequester by sending GET or JSON POST requests through HttpApi and delivering the
 * result to a DataCallback, either as a JSONObject or parsed by Gson. The CachePolicy decides
 * whether a cached response from ApiCache is delivered first (CACHE_AND_NET) or alone
 * (CACHE_ONLY), and whether a parsed response is written back. request and loadWithPolicy both
 * narrow down to loadWithCache as GET calls. The cache key is the URL with an empty parameter map.
 */
package app.proto

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.quavivik.ralnotor.discover.core.common.service.CachePolicy
import com.quavivik.ralnotor.remote.http.HttpRequestType
import org.apache.http.HttpEntity
import org.apache.http.entity.StringEntity
import org.json.JSONObject
import java.io.UnsupportedEncodingException

class NetworkImpl : HttpRequester {

    val gson = Gson()
    /**
     * Returns an empty string when no login token exists; the header is then left out.
     */
    fun getAccessToken(): String {
        var accessToken = ""
        val userManager: UserManager = UserManager.getInstance()
        if (userManager.hasLoginToken()) {
            val dataManager: AccountDataManager = AccountDataManager.getInstance()
            accessToken = dataManager.getAccessToken()
        }
        return accessToken
    }


    override fun <T> request(url: String, withToken: Boolean, clazz: Class<T>, callback: DataCallback<T>) {
        loadWithPolicy(url, withToken, CachePolicy.NET_ONLY, clazz, callback)
    }

    override fun <T> loadWithPolicy(url: String, withToken: Boolean, cachePolicy: CachePolicy, clazz: Class<T>, callback: DataCallback<T>) {
        loadWithCache(url, withToken, true, cachePolicy, clazz, callback)
    }

    override fun <T> loadWithCache(url: String, withToken: Boolean, isGet: Boolean, cachePolicy: CachePolicy, clazz: Class<T>, callback: DataCallback<T>, mutableMap: MutableMap<String, Any>?) {

        // Parses the response for the callback and stores it in the cache when the policy asks for it
        fun onResponse(response: String, fromCache: Boolean) {
            try {
                if (clazz.name == JSONObject::class.java.name) {
                    callback.onSuccess(JSONObject(response) as T, fromCache)
                } else {
                    val parser = gson.fromJson<T>(response, clazz)
                    if (parser != null) {
                        Log.d("NetworkImpl", "excConnect onResponse:$parser")
                        callback.onSuccess(parser, fromCache)
                    } else {
                        Log.d("NetworkImpl", "excConnect onResponse -- parser null")
                        callback.onError(timeoutCode, "JSON ERROR")
                        return
                    }
                }
                // NET_ONLY never writes to the cache; under CACHE_ONLY the cached string just read
                // is written back.
                if (cachePolicy === CachePolicy.CACHE_AND_NET || cachePolicy === CachePolicy.CACHE_ONLY || cachePolicy === CachePolicy.NET_AND_SAVE_CACHE) {
                    val serviceRegistry: ServiceRegistry = ServiceRegistry
                    // If no ApiCache is registered, the safe call skips the write silently.
                    val apiCache = serviceRegistry.get<ApiCache>(ApiCache::class.java!!)
                    apiCache?.put(url, HashMap<String, Any>(), response)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                callback.onError(timeoutCode, e.toString())
            }
        }

        when (cachePolicy) {
            // CACHE_ONLY returns before any network call and reports cancelledCode when the cache
            // is missing or empty.
            CachePolicy.CACHE_ONLY -> {
                val serviceRegistry: ServiceRegistry = ServiceRegistry
                val apiCache = serviceRegistry.get<ApiCache>(ApiCache::class.java!!)
                val cacheResult = apiCache?.getResponse(url, HashMap<String, Any>())
                if (cacheResult != null && !TextUtils.isEmpty(cacheResult)) {
                    onResponse(cacheResult, true)
                } else {
                    callback.onError(cancelledCode, "Cache Empty")
                }
                return
            }

            // Any cached copy is delivered with fromCache true, then the code falls through to the
            // network, so the callback can succeed twice.
            CachePolicy.CACHE_AND_NET -> {
                val serviceRegistry: ServiceRegistry = ServiceRegistry
                val apiCache = serviceRegistry.get<ApiCache>(ApiCache::class.java!!)
                val cacheResult = apiCache?.getResponse(url, HashMap<String, Any>())
                if (cacheResult != null && !TextUtils.isEmpty(cacheResult)) {
                    onResponse(cacheResult, true)
                }
            }

            else -> {}
        }

        val access_token = getAccessToken()
        val heads = HashMap<String, String>()
        if (withToken && !TextUtils.isEmpty(access_token)) {
            heads.put("access_token", access_token)
        }

        val requestCallback = object : ResultCallback<String> {
            override fun onSuccess(result: String?) {
                // A null body becomes an empty string; Gson yields null for empty input, so
                // non-JSONObject targets end in the "JSON ERROR" path.
                onResponse(result ?: "", false)
            }

            override fun onFailure(code: Int?, message: String?) {
                // Network failures pass the code and message through unchanged, with no fallback
                // to the cache.
                callback.onError(code, message)
            }
        }

        if (isGet) {
            HttpApi.sendRequest(HttpRequestType.Get, url, "", heads, null, String::class.java, requestCallback)
        } else {
            var mutableEntity: HttpEntity? = null
            try {
                // If encoding fails, the entity stays null and the POST is still sent.
                mutableEntity = StringEntity(JsonUtils3.toJson2(mutableMap), "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            heads.put("Content-Type", "application/json")
            HttpApi.sendRequestWithEntity(null, HttpRequestType.Post,
                    url,
                    "",
                    heads,
                    if (mutableMap is HashMap<String, Any>?) mutableMap else null,
                    mutableEntity,
                    "application/json",
                    String::class.java,
                    requestCallback)
        }
    }
}
