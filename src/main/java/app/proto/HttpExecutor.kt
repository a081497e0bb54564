/*
 * Sends an ApiRequest, maps its response onto a given data class, and supports cancelling requests
 * by tag.
 */
package app.proto

import com.quavivik.hsinterface.http.AbsRequestData

interface HttpExecutor {

    fun cancel(tag: Any?)

    /**
     * The default target is built freshly on each call, and the callback may be omitted.
     */
    fun <D : AbsRequestData> execute(
            request: ApiRequest,
            cls: Class<D>,
            callback: ApiCallback2<D>? = null,
            tag: Any? = null,
            target: ApiTarget? = ApiTarget.ApiTargetBuilder().build()
    )

}
