/*
 * Contract for server-side emoticon operations; each method reports its outcome through the given
 * callback instead of a return value.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.EmoticonServiceSync
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

interface EmoticonRemoteSource {
    fun fetchEmoticons(callback: (status: EmoticonServiceSync, succeed: List<Emoticon>) -> Unit)

    fun updateEmoticon(emoticon: Emoticon, callback: (Int) -> Unit)

    fun deleteEmoticons(emoticon: List<Emoticon>, callback: (succeed: Boolean) -> Unit)
}
