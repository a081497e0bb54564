/*
 * Receives per-group media events: info changed or updated, ready, stopped, enabled state and
 * removal, each keyed by group id.
 */
package app.proto

import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

interface GroupMediaCallback {

    fun onMediaInfoChanged(groupId: Long, isMediaEnter: Boolean, mediaInfo: MediaInfo?)

    fun onMediaInfoUpdated(groupId: Long, mediaInfo: MediaInfo?)

    fun onMediaReady(groupId: Long)

    fun onMediaStopped(groupId: Long)

    fun onMediaStateChanged(groupId: Long, isEnabled: Boolean)

    fun onMediaRemoved(groupId: Long)

}
