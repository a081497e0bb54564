/*
 * No-op ShareListener; every callback has an empty body, so a subclass overrides only the events
 * it cares about and ignores the rest.
 */
package app.proto

import com.quavivik.hsibusiness.share.model.HSShareChannel
import com.quavivik.hsibusiness.share.model.HSShareModel

open class ShareListenerAdapter : ShareListener {
    override fun onStart(model: HSShareModel?, platform: HSShareChannel?) {}
    override fun onComplete(model: HSShareModel?, platform: HSShareChannel?) {}
    override fun onError(model: HSShareModel?, platform: HSShareChannel?) {}
    override fun onCancel(model: HSShareModel?, platform: HSShareChannel?) {}
}
