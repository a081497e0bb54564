/*
 * Responds to an invitation to present slides in a group. performAction passes this action to the
 * proxy's requestInvitePpt, and onRelease passes it to requestInvitePptAlt. handleData drops the
 * invite unless the context is usable and the group is either opened or its live is joined.
 * Otherwise it asks the group's keynote to accept slide use, first opening an inner group and
 * waiting 200 ms. A PptUsageCallback gets the keynote's result and, on the accepted code pair,
 * posts a switch to the group component screen.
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
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInvitePptNotifyVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction

class GroupInvitePptNotifyAction(context: Context) : BaseNotifyAction<TGroupInvitePptNotifyVo>(context) {

    override fun performAction() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInvitePpt(this)
    }

    override fun onRelease() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInvitePptAlt(this)
    }

    override fun handleData(notifyVo: TGroupInvitePptNotifyVo) {
        if (isContextAvailable) {
            val groupId = notifyVo.groupId
            // Either condition is enough to go on: an opened group status or a joined live for
            // this groupId lets the invite through, and only when both are false is it logged and
            // dropped.
            if (GroupStatusManager.getInstance().isOpened() || MediaServiceImpl.isJoinLive(groupId)) {
                val activityInfo = GroupServiceImpl.getActivityInfo(groupId)
                // Looked up once and shared by both branches; if it is null, the slide request
                // still goes out and only the later screen switch is skipped.
                val liveRouter: GroupScreenNavigator? =
                    ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
                if (activityInfo != null && activityInfo.isInner) {//内部菊厅的时候，先初始化菊厅，然后演示ppt
                    GroupServiceImpl.openGroup(groupId, null)
                    // openGroup gets 200 ms before the keynote is asked; if the group still isn't
                    // found then, requestPptUse does nothing and nothing retries it.
                    AsyncTaskRunner.runDelayed(200L, {
                        requestPptUse(groupId, liveRouter)
                    })
                } else {
                    requestPptUse(groupId, liveRouter)
                }
            } else {
                Logger4.i("INVITED_PPT", "GroupInvitePptNotifyAction ignore invite ppt [join live: false]")
            }
        } else {
            Logger4.w(
                TAG,
                "GroupInvitePptNotifyAction.invitePptNotifyCallBack \u672a\u901a\u8fc7check\u3002"
            )
        }
    }

    /**
     * Ends silently, with no log and no callback, if the group, its activity or its keynote is
     * missing; a null groupId is passed on unchanged.
     */
    private fun requestPptUse(groupId: Long?, contentService: GroupScreenNavigator?) {
        val group = GroupServiceImpl.getGroup(groupId)
        if (group != null) {
            val activity = group.activity
            if (activity != null) {
                val keynote = activity.keynote
                keynote?.acceptUsePpt(PptUsageCallback(contentService, groupId))
            }
        }
    }

    /**
     * An inner class, so invoke can read the outer action's context when opening the screen; it
     * keeps its own navigator and groupId.
     */
    inner class PptUsageCallback(
        private val contentService: GroupScreenNavigator?,
        private val groupId: Long?
    ) : KeynoteCallback() {
        override fun invoke(errNo: Int, retCode: Long) {
            // errNo 0 together with retCode 32909 means the request was accepted
            if (errNo == 0 && 32909L == retCode) {
                // Navigation is posted through AsyncTaskRunner rather than run on the callback's
                // own thread; a null groupId is sent to the navigator as 0L.
                AsyncTaskRunner.post {
                    contentService?.openGroupComponentWithSwitch(context, groupId ?: 0L, true)
                }
            } else {
                Logger4.i("GroupInvitePptNotifyAction", "errNo = $errNo; retCode = $retCode")
            }
        }
    }
}
