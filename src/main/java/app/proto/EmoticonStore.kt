/*
 * Contract for the local recent and collected emoticon lists, with mutators that report success as
 * a Boolean.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

interface EmoticonStore {

    val recentEmoticons: MutableList<Emoticon>

    val collectEmoticons: MutableList<Emoticon>

    fun addCollectEmoticon(emoticon: Emoticon): Boolean

    fun removeCollectEmoticon(emoticon: Emoticon): Boolean

    fun removeCollectEmoticonIds(emoticonIds: List<Int>): Boolean

    fun replaceRecentEmoticons(emoticons: List<Emoticon>): Boolean

}
