package app.proto

import com.quavivik.ralnotor.discover.core.common.service.CachePolicy

/**
 * text请求
 * 支持get/post请求,是否强制刷新
 */
interface HttpRequester
{
    fun<T> excConnect(url:String, refresh:Boolean = false, clazz: Class<T>, callback: DataCallback<T>)

    fun <T> excConnect(url: String, refresh: Boolean = false, cachePolicy: CachePolicy = CachePolicy.NET_ONLY, clazz: Class<T>, callback: DataCallback<T>);

    // usePostWithQueryString has no default, so a caller that skips refresh must pass it by name.
    fun <T> excConnect(url: String, refresh: Boolean = false, usePostWithQueryString: Boolean, cachePolicy: CachePolicy = CachePolicy.NET_ONLY, clazz: Class<T>, callback: DataCallback<T>, params: Map<String, Any>? = null)
}
