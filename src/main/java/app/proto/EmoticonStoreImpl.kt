/*
 * Keeps recent and collected emoticons in plain in-memory lists owned by a process-wide singleton,
 * so their contents last only as long as the process. replaceRecentEmoticons swaps the whole
 * recent list, while adding a collected emoticon stamps its time and appends it at most once.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

object EmoticonStoreImpl : EmoticonStore {
    override val recentEmoticons: MutableList<Emoticon> = mutableListOf()
    override val collectEmoticons: MutableList<Emoticon> = mutableListOf()

    override fun addCollectEmoticon(emoticon: Emoticon): Boolean {
        // 更新表情使用时间
        val it = System.currentTimeMillis() / 1000
        // Seconds since the epoch, narrowed to Int; the time is written on the argument, so an
        // equal but distinct instance already in the list keeps its old value.
        emoticon.lastUpdateTime = it.toInt()
        if (collectEmoticons.isEmpty()) {
            collectEmoticons.add(emoticon)
            return true
        }

        // Matching uses equals, so an emoticon equal to one already stored is not added again, yet
        // the call still returns true.
        val firstOrNull = collectEmoticons.firstOrNull { it == emoticon }
        if (firstOrNull == null) {
            collectEmoticons.add(emoticon)
            return true
        }

        return true
    }

    override fun removeCollectEmoticon(emoticon: Emoticon): Boolean {
        return true
    }

    override fun replaceRecentEmoticons(emoticons: List<Emoticon>): Boolean {
        recentEmoticons.clear()
        recentEmoticons.addAll(emoticons)
        return true
    }

    override fun removeCollectEmoticonIds(emoticonIds: List<Int>): Boolean {
        return true
    }
}
