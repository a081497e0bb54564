/*
 * Declares what callers can do with emoticons: read and change the recent and favorite lists,
 * remove one, list or add groups, and reload the stored lists.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.EmoticonSyncStrategy
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup

interface EmoticonProxy {

    fun getFavoriteEmoticons(): List<Emoticon>

    fun deleteEmoticon(emoticon: Emoticon, resultCallback: ((code: Int) -> Unit)?)

    fun isFavorite(emoticon: Emoticon): Boolean

    fun getRecentEmoticons(): List<Emoticon>

    fun addRecentEmoticon(emoticon: Emoticon): Boolean

    fun addFavorite(emoticon: Emoticon, callback: ((addOk: Boolean) -> Unit)?)

    fun addEmoticons(emoticons: List<Emoticon>, resultCallback: ((addOk: Boolean) -> Unit)?)

    fun getGroups(): List<EmoticonGroup>

    fun addGroups(vararg emoticonGroup: EmoticonGroup)

    /**
     * Callers that omit the strategy get the local-only load of both recent and favorite lists.
     */
    fun reload(syncStrategy: EmoticonSyncStrategy = EmoticonSyncStrategy.LOAD_RECENT_AND_FAVORITE_LOCAL_ONLY)

}
