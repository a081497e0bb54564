/*
 * Declares request methods that take a URL, a token flag and a result class, and deliver a value
 * of that class or an error through DataCallback; the cache variants default to
 * CachePolicy.NET_ONLY.
 */
package app.proto

import com.quavivik.ralnotor.discover.core.common.service.CachePolicy

/**
 * text请求
 * 支持get/post请求,是否强制刷新
 */
interface HttpRequester
{
    fun<T> request(url:String, withToken:Boolean, clazz: Class<T>, callback: DataCallback<T>)

    fun <T> loadWithPolicy(url: String, withToken: Boolean, cachePolicy: CachePolicy = CachePolicy.NET_ONLY, clazz: Class<T>, callback: DataCallback<T>);

    fun <T> loadWithCache(url: String, withToken: Boolean, isGet: Boolean, cachePolicy: CachePolicy = CachePolicy.NET_ONLY, clazz: Class<T>, callback: DataCallback<T>, mutableMap: MutableMap<String, Any>? = null)
}
