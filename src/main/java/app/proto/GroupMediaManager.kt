/*
 * Declares the group media manager. It covers lifecycle calls (initialize, start, stop, release,
 * reset), channel entry and re-entry for a group, muting of local and remote audio and video, and
 * switching remote streams between small and normal views. The local start and stop methods take a
 * Callback2 and return a Boolean, and callers reach the underlying proxies through getVideoProxy
 * and getMediaProxy.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

interface GroupMediaManager {

    fun initialize()

    fun start()

    fun stop()

    fun release()

    /**
     * Takes the media callback and the state listener together; either may be null.
     */
    fun setCallbacks(mediaCallback: GroupMediaCallback?, mediaListener: MediaStateListener?)

    fun setRemoteMuted(muted: Boolean)

    fun reset()

    fun reenterChannel(context: Context, groupId: Long)

    fun switchRemoteToSmall(id: Int): Boolean

    fun enterChannel(groupId: Long)

    fun isJoinLive(groupId: Long): Boolean

    fun openGroup(context: Context, groupId: Long): Boolean

    fun isMediaActive(): Boolean

    fun muteAllRemoteVideo(mute: Boolean)

    /**
     * The result arrives through the lambda, possibly as null, rather than as a return value.
     */
    fun requestMediaInfo(groupId: Long, callback: (MediaInfo?) -> Unit)

    fun muteRemoteAudio(mute: Boolean)

    fun muteAllAudio(mute: Boolean)

    /** Mutes the room's audio while GroupStatusManager's audio ban holds, and unmutes it after. */
    fun refreshAudio()

    fun stopLocalVideo(callback: Callback2?): Boolean

    fun startLocalVideoAndAudio(callback: Callback2?): Boolean

    fun stopLocalAudio(callback: Callback2?): Boolean

    fun stopLocalVideoAndAudio(callback: Callback2?): Boolean

    fun switchRemoteToNormal(id: Int): Boolean

    fun muteLocalVideo(mute: Boolean)

    fun isMediaEnter(): Boolean

    fun startLocalAudio(callback: Callback2?): Boolean

    fun startLocalVideo(callback: Callback2?): Boolean

    fun getVideoProxy(): TGroupVideoProxy

    fun getMediaProxy(): MediaService

    /** Headset (earpiece) mode on plays the room through the earpiece, off through the speaker. */
    fun setHeadsetMode(on: Boolean)

}
