/*
 * Handles group media lifecycle callbacks by driving a speaking-list component, media service
 * calls, UI notifications and a timed live tip. The component is created when media reports it is
 * initialized and is released in onMediaReady. speakListInitialized makes the list load only once
 * per channel entry, and onMediaStopped clears it. Entering a channel pushes the media info to the
 * UI proxy and the session manager. A failed entry schedules a connect_failed task instead.
 */
package com.quavivik.ralnotor.live

import android.content.Context
import app.proto.GroupMediaCallback
import app.proto.GroupServiceImpl
import app.proto.GroupStatusManager
import app.proto.Logger4
import app.proto.LoginStateHolder
import app.proto.MediaInfoEvent
import app.proto.MediaServiceImpl
import app.proto.ProxyFactory
import app.proto.LiveTipTimer
import app.proto.SpeakListComponent
import app.proto.TaskManager
import com.quavivik.ralnotor.business.logic.`object`.MediaInfo

class MediaCallbackImpl(private val context: Context) : GroupMediaCallback{

    private var speakListComponent: SpeakListComponent? = null

    /**
     * Guards loadSpeakList against repeated enter callbacks; it is reset when a new component is
     * created or media stops.
     */
    private var speakListInitialized: Boolean = false

    override fun onMediaStateChanged(groupId: Long, isMediaInit: Boolean) {
        Logger4.d("GROUP_MEDIA_FLOW", "onMediaInit(groupId:" + groupId + "; isMediaInit:" + isMediaInit + ") end...")
        if (isMediaInit) {
            // Only one component is kept, so a later init keeps the existing one even for a
            // different group id.
            if (speakListComponent == null) {
                speakListInitialized = false
                speakListComponent = SpeakListComponent(groupId)
                Logger4.d("GROUP_MEDIA_FLOW", "speakListComponent create...")
            }
            if (LoginStateHolder.isValid(groupId)) {
                MediaServiceImpl.release()
            } else {
                MediaServiceImpl.stop()
            }

            val listener = ProxyFactory.getInstance().uiNotifyProxyForTGroup
            listener.getNotifyFlag().notifyObservers(groupId)
            ProxyFactory.getInstance().getSessionManager().refresh()
        }
    }

    override fun onMediaInfoChanged(groupId: Long, isEnter: Boolean, mediaInfo: MediaInfo?) {
        Logger4.d("GROUP_MEDIA_FLOW", "onMediaEnterChannel(groupId:" + groupId + "; isEnter:" + isEnter + ") end...")
        if (isEnter) {

            GroupStatusManager.getInstance().setMediaEnabled(false)

            ProxyFactory.getInstance().uiNotifyProxyForTGroup.onSessionObject(mediaInfo)

            ProxyFactory.getInstance().getSessionManager().onMediaUpdate(groupId.toInt(), mediaInfo)
            // Only the first successful entry after a reset loads the speaking list and may start
            // the tip timer.
            if (!speakListInitialized) {
                speakListInitialized = true
                speakListComponent?.loadSpeakList(groupId.toInt())
                Logger4.d("GROUP_MEDIA_FLOW", "speakListComponent init...")

                if (GroupServiceImpl.hasPower(groupId, 100)) {
                    // For holders of power 100 this passes timeoutMinutes in milliseconds, so 5
                    // minutes gives 300000; onMediaReady cancels the same "class" key.
                    LiveTipTimer.schedule(3, GroupStatusManager.getInstance().timeoutMinutes * 60 * 1000L, "class")
                }
            }
        } else {
            // A failed entry schedules a connect_failed task for this group.
            TaskManager.getInstance().schedule(TaskManager.createTask(groupId.toInt(), "connect_failed"))
        }
    }

    override fun onMediaRemoved(groupId: Long) {
        Logger4.d("GROUP_MEDIA_FLOW", "onMediaEnterChannel(groupId:" + groupId + ") end...")
        // After removal the channel is re-entered for the same group.
        MediaServiceImpl.reenterChannel(context, groupId)
    }

    override fun onMediaStopped(groupId: Long) {
        Logger4.d("GROUP_MEDIA_FLOW", "onMediaEnterChannel(groupId:" + groupId + ") end...")
        speakListInitialized = false
    }

    override fun onMediaReady(groupId: Long) {
        Logger4.d("GROUP_MEDIA_FLOW", "onMediaDestroy(groupId:" + groupId + ") end...")
        // Dropping the component means the next init creates a fresh one with an unloaded list.
        speakListComponent?.release()
        speakListComponent = null

        LiveTipTimer.cancel("class")
        ProxyFactory.getInstance().getSessionManager().onRelease()
    }

    //媒体信息更新
    override fun onMediaInfoUpdated(groupId: Long, mediaInfo: MediaInfo?) {
        // Wraps the group id and media info in one event for the flow-state observers.
        val event = MediaInfoEvent()
        event.setGroupId(groupId)
        event.setMediaInfo(mediaInfo)
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.getFlowState().notifyObservers(event)
    }
}
