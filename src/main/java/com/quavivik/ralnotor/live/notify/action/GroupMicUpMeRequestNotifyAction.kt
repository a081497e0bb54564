package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.GroupServiceImpl
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.ProxyFactory
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteMicNotifyVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction
import com.quavivik.ralnotor.module.tgroup.ui.InviteVideoDialogActivity

/**
 * Registered while a group is open (GroupKernelResponseImpl): an invitation of the user to the mic,
 * from any group, opens the invite screen (InviteVideoDialogActivity), which answers it.
 */
class GroupMicUpMeRequestNotifyAction(context: Context) : BaseNotifyAction<TGroupInviteMicNotifyVo>(context) {

    override fun performAction() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteMicAlt(this)
    }

    override fun onRelease() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteMic(this)
    }

    override fun handleData(notifyVo: TGroupInviteMicNotifyVo?) {
        val context = context ?: return
        if (notifyVo == null) {
            return
        }
        val groupId = notifyVo.groupId
        // Only answered while in that group's live.
        if (!MediaServiceImpl.isJoinLive(groupId)) {
            Logger4.i("INVITED_MIC_VIDEO", "GroupMicUpMeRequestNotifyAction ignore invite mic [join live: false]")
            return
        }
        notifyVo.groupName = GroupServiceImpl.getGroupInfo(groupId)?.groupName
        InviteVideoDialogActivity.startMicInvite(context, notifyVo)
    }
}
