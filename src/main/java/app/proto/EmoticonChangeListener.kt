/*
 * Declares the two callbacks EmoticonNotifier delivers on the main thread: groups were added, or
 * one group, identified by id, changed.
 */
package app.proto

import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.utils.notify.EmoticonDataChangeUpdateStrategy

interface EmoticonChangeListener {
    fun onGroupsAdded(vararg groups: EmoticonGroup)
    fun onChangeByGroupId(groupId: String, updateStrategy: EmoticonDataChangeUpdateStrategy = EmoticonDataChangeUpdateStrategy.FORCE_UPDATE)
}
