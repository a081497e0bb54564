package app.proto

import com.quavivik.hsibusiness.share.model.HSShareChannel
import com.quavivik.hsibusiness.share.model.HSShareModel

/**
 * No-op implementations, so a subclass overrides only the callbacks it needs.
 */
open class ShareListenerAdapter : ShareListener {
    /**
     * Every argument is nullable; overrides must handle a null model or channel.
     */
    override fun onShareStart(model: HSShareModel?, channel: HSShareChannel?) {}
    override fun onShareSuccess(model: HSShareModel?, channel: HSShareChannel?) {}
    override fun onShareFailure(model: HSShareModel?, channel: HSShareChannel?) {}
    override fun onShareCancel(model: HSShareModel?, channel: HSShareChannel?) {}
}
