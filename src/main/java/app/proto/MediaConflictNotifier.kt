/*
 * Handles a media state update by logging it and pushing a paused flow for that group to
 * LoginStateHolder, using the application context. The flow carries the group's live image URL
 * when one is known, and its status is PAUSE whatever `play` is.
 */
package app.proto

import com.quavivik.ralnotor.live.flow.FlowStatus
import com.quavivik.ralnotor.live.flow.model.FlowModel

class MediaConflictNotifier : MediaStateListener {
    override fun onMediaStateUpdated(groupId: Long, play: Boolean) {
        Logger4.d("MediaNotifyImpl", "onMediaConflict groupId = " + groupId + "; play = " + play)
        pauseFlowForGroup(groupId, play)
    }

    private fun pauseFlowForGroup(groupId: Long, play: Boolean) {
        val activityInfo = GroupServiceImpl.getActivityInfo(groupId)
        val flowModel = FlowModel().apply {
            status = FlowStatus.PAUSE
            this.groupId = groupId
            // Null when the group has no activity info or no live info.
            url = activityInfo?.liveInfo?.imageUrl
        }
        LoginStateHolder.updateFlow(AppContext2.getInstance().context, flowModel)
    }


}
