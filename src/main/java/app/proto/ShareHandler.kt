/*
 * Contract for a sharing service: initialize it once with a context, platform ids and an optional
 * config, register a listener, then share links, images or a model, and log events or share
 * results. Link and image sharing take the channel as a plain string, while share takes a typed
 * channel together with a model.
 */
package app.proto

import android.app.Activity
import android.content.Context
import com.quavivik.hsibusiness.share.model.HSShareChannel
import com.quavivik.hsibusiness.share.model.HSShareConfig
import com.quavivik.hsibusiness.share.model.HSShareModel

interface ShareHandler {

    fun initialize(
        context: Context,
        qqId: String?,
        weixinId: String?,
        weiboId: String?,
        wiboUrl: String?,
        config: HSShareConfig?
    )

    /**
     * The listener receives start, complete, error and cancel callbacks for each share.
     */
    fun setShareListener(listener: ShareListener)

    fun shareLink(
        activity: Activity,
        channel: String,
        type: String?,
        content: String?,
        url: String?,
        tile: String?,
        iconUrl: String?,
        route: String?
    )

    fun shareWithParams(params: Map<String, String>)

    fun logEventWithValue(key: String, eventValue: String, eventName: String)

    fun logEvent(eventKey: String, eventValue: String)

    fun logShareResult(type: String, channel: String, status: String)

    fun shareImage(
        context: Context,
        channel: String?,
        content: String?,
        bitmapOrFile: String?,
        imageUrl: String?,
        exportId: String?,
        route: String?
    )

    fun share(activity: Activity,channel: HSShareChannel, model: HSShareModel)

}
