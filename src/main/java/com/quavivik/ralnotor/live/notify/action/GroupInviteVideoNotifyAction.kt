package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.GroupServiceImpl
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.ProxyFactory
import app.proto.UserManager
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteVideoNotifyVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction
import com.quavivik.ralnotor.module.tgroup.ui.InviteVideoDialogActivity

/**
 * Registered while a group is open (GroupKernelResponseImpl): a teacher's invitation of the user to
 * the video, from any group, opens the invite screen (InviteVideoDialogActivity), which answers it.
 */
class GroupInviteVideoNotifyAction(context: Context) : BaseNotifyAction<TGroupInviteVideoNotifyVo>(context) {

    override fun performAction() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteVideoRoot(this)
    }

    override fun onRelease() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestInviteVideoAny(this)
    }

    override fun handleData(notifyVo: TGroupInviteVideoNotifyVo?) {
        val context = context ?: return
        // Only the invited user answers, and only while in that group's live.
        if (notifyVo == null || notifyVo.affectedUser?.uid != UserManager.getInstance().currentUid) {
            return
        }
        if (!MediaServiceImpl.isJoinLive(notifyVo.groupId)) {
            Logger4.i("INVITED_MIC_VIDEO", "GroupInviteVideoNotifyAction ignore invite video [join live: false]")
            return
        }
        notifyVo.groupName = GroupServiceImpl.getGroupInfo(notifyVo.groupId)?.groupName
        InviteVideoDialogActivity.startVideoInvite(context, notifyVo)
    }
}
