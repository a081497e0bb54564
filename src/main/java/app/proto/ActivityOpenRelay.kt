/*
 * Turns activity open callbacks for one group into events tagged with the group id, and answers an
 * incomplete-info report with follow-up requests. onOpen and onActivityInfo each notify
 * GroupServiceImpl.groupListener first and then the listener passed to this relay, and either
 * listener may be null. onIncompleteInfo checks its flags independently, so one report can send
 * several requests. The onMic flag starts an asynchronous mic status query, and MicResultCallback
 * handles its answer.
 */
package app.proto

import com.ralnotor.module.group.ActivityInfo
import com.ralnotor.module.group.ActivityOpenObserver

class ActivityOpenRelay(private val groupId: Long, private val listener: GroupEventListener?) : ActivityOpenObserver() {
    override fun onOpen(status: Int, message: String?) {
        Logger.d(TAG, "switchActive.onOpen[status = $status]")
        GroupServiceImpl.groupListener?.onActivityOpened(groupId, status, message)
        listener?.onActivityOpened(groupId, status, message)
    }

    override fun onActivityInfo(status: Int, info: ActivityInfo?) {
        Logger.d(TAG, "switchActive.onActivityInfo[status = $status]")
        GroupServiceImpl.groupListener?.onActivityInfo2(groupId, status, info)
        listener?.onActivityInfo2(groupId, status, info)
    }

    /**
     * Each true flag sends its own request, in the order mic, mv, wb, ppt, onMic; for example
     * mic=true and ppt=true sends only updateGroupMode and acceptUsePpt.
     */
    override fun onIncompleteInfo(mic: Boolean, mv: Boolean, wb: Boolean, ppt: Boolean, onMic: Boolean) {
        Logger.d(TAG, "switchActive.onIncompleteInfo[mic:$mic; mv:$mv; wb:$wb; ppt:$ppt; onMic:$onMic]")
        if (mic) {
            val micService = ProxyFactory.getInstance().micService
            micService.updateGroupMode(groupId.toInt(), 1, null)
        }
        if (mv) {
            val micService = ProxyFactory.getInstance().micService
            micService.setMicMode(groupId.toInt(), 1, null)
        }
        if (wb) {
            // Nothing is sent when the group, its activity or its keynote is absent.
            GroupServiceImpl.getGroup(groupId)?.activity?.keynote?.acceptUseWhiteboard(null)
        }
        if (ppt) {
            GroupServiceImpl.getGroup(groupId)?.activity?.keynote?.acceptUsePpt(null)
        }
        if (onMic) {
            val micService = ProxyFactory.getInstance().micService
            micService.requestMicStatus(groupId.toInt(), MicResultCallback())
        }
    }

    /**
     * Inner class so it can read the enclosing relay's state; only a success result can change
     * group status.
     */
    private inner class MicResultCallback : ResultCallback<Int?> {
        override fun onSuccess(result: Int?) {
            Logger.d(TAG, "onMic -> result:${result ?: 1}")
            // Only results 0 and 32778 set the group status to true, and null or any other value
            // leaves it untouched; the log shows 1 when the result is null.
            if (result != null && (result == 0 || result == 32778)) {
                GroupStatusManager.getInstance().updateGroupStatus(true)
            }
        }

        override fun onFailure(code: Int?, message: String?) {
        }
    }

    companion object {
        private const val TAG = "GroupServiceImpl"
    }
}
