/*
 * Deprecated request interface built on the older AbsRequestData, ApiRequest2 and ApiConfig2
 * types, with tag-based cancel.
 */
package app.proto

import com.quavivik.interfaces.http.hj.AbsRequestData

@Deprecated(
        message = "包名有问题弃用",
        replaceWith = ReplaceWith(
                expression = "IHJHttpRequest2",
                imports = arrayOf("com.quavivik.interfaces.http.hj")
        )
)
interface LegacyHttpClient {

    fun cancel(tag: Any?)

    // Each call builds a fresh default config, and the callback is optional.
    fun <D : AbsRequestData> execute(
            request: ApiRequest2,
            cls: Class<D>,
            callback: LegacyApiCallback<D>? = null,
            tag: Any? = null,
            config: ApiConfig2 = ApiConfig2.Builder().build()
    )

}
