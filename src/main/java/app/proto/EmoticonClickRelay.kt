/*
 * Forwards each emoticon click to the listener held weakly in EmoticonRegistry.clickListenerRef,
 * dropping it when none is set or collected.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.listener.EmoticonClickActionType

internal object EmoticonClickRelay : EmoticonClickListener<Emoticon> {
    override fun onEmoticonClick(item: Emoticon?, type: EmoticonClickActionType) {
        EmoticonRegistry.clickListenerRef?.get()?.onEmoticonClick(item, type)
    }
}
