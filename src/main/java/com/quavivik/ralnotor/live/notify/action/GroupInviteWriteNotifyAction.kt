/*
 * Responds to an invitation to use the whiteboard in a group. performAction passes this action to
 * the proxy's requestInviteWrite, and onRelease passes it to requestInviteWriteAlt. handleData
 * returns early, with a log, when the context is unavailable or when the group is neither opened
 * nor live-joined. Otherwise it asks the group's keynote to accept whiteboard use, first opening
 * an inner group and waiting 200 ms. An anonymous KeynoteCallback opens the group component screen
 * on the accepted code pair and logs any other result.
 */
package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.AsyncTaskRunner
import app.proto.GroupScreenNavigator
import app.proto.GroupServiceImpl
import app.proto.GroupStatusManager
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.ProxyFactory
import app.proto.ServiceLocator2
import com.ralnotor.module.group.KeynoteCallback
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteWriteNotifyVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction

class GroupInviteWriteNotifyAction(context: Context) : BaseNotifyAction<TGroupInviteWriteNotifyVo>(context) {

    override fun performAction() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteWrite(this)
    }

    override fun onRelease() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteWriteAlt(this)
    }

    override fun handleData(notifyVo: TGroupInviteWriteNotifyVo) {
        if (!isContextAvailable) {
            Logger4.w(
                TAG,
                "GroupInviteWriteNotifyAction.inviteWriteNotifyCallBack \u672a\u901a\u8fc7check\u3002"
            )
            return
        }
        val groupId = notifyVo.groupId
        // Returns only when both checks fail; for example, an opened group with no live joined
        // still goes on to the whiteboard request.
        if (!GroupStatusManager.getInstance().isOpened() && !MediaServiceImpl.isJoinLive(groupId)) {
            Logger4.i("INVITED_WRITE", "GroupInviteWriteNotifyAction ignore invite write [join live: false]")
            return
        }
        // A null navigator is allowed: the whiteboard request still goes out, and only the screen
        // switch after acceptance is skipped.
        val liveRouter: GroupScreenNavigator? =
            ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
        val activityInfo = GroupServiceImpl.getActivityInfo(groupId)
        if (activityInfo != null && activityInfo.isInner) {//内部菊厅的时候，先初始化菊厅，然后使用白板
            GroupServiceImpl.openGroup(groupId, null)
            // openGroup gets 200 ms before the whiteboard is requested; if the group is still not
            // found then, requestWhiteboardUse does nothing and nothing is retried.
            AsyncTaskRunner.runDelayed(200L, {
                requestWhiteboardUse(groupId, liveRouter)
            })
        } else {
            requestWhiteboardUse(groupId, liveRouter)
        }
    }

    /**
     * Any missing link (group, activity or keynote) ends the request with no log and no callback.
     */
    private fun requestWhiteboardUse(groupId: Long?, contentService: GroupScreenNavigator?) {
        val group = GroupServiceImpl.getGroup(groupId)
        if (group != null) {
            val activity = group.activity
            if (activity != null) {
                val keynote = activity.keynote
                keynote?.acceptUseWhiteboard(object : KeynoteCallback() {
                    override fun invoke(errNo: Int, retCode: Long) {
                        // errNo 0 together with retCode 32909 means the request was accepted
                        if (errNo == 0 && 32909L == retCode) {
                            // Navigation is posted through AsyncTaskRunner; a null groupId falls
                            // back to 0L, so the navigator is given group 0.
                            AsyncTaskRunner.post {
                                contentService?.openGroupComponentWithSwitch(context, groupId ?: 0L, true)
                            }
                        } else {
                            // Every other errNo and retCode pair, including errNo 0 with a
                            // different code, is only logged and opens nothing.
                            Logger4.i("GroupInviteWriteNotifyAction", "errNo = $errNo; retCode = $retCode")
                        }
                    }
                })
            }
        }
    }
}
