/*
 * Callback contract for reacting to a single emoticon item click.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

interface EmoticonItemClickListener {
    fun onEmoticonItemClick(emoticon: Emoticon)
}
