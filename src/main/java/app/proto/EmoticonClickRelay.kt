package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType

/**
 * Stateless forwarder; reads clickListenerRef on each click, so swapping the listener takes effect
 * at once.
 */
internal object EmoticonClickRelay : EmoticonClickListener<Emoticon> {
    override fun onItemClick(item: Emoticon, type: EmoticonClickActionType) {
        EmoticonRegistry.clickListenerRef?.get()?.onItemClick(item, type)
    }
}
