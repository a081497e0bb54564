package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.DialogProvider
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.NameFormatter
import app.proto.ProxyFactory
import app.proto.ServiceLocator2
import app.proto.UserManager
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteVideoNotifyVo
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.core.notify.BaseNotifyAction

/**
 * Registered while a group is open (GroupKernelResponseImpl): a teacher's invitation of the user to
 * the video, from any group, is asked in a dialog; accepting turns on the user's camera and mic in
 * the live.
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
        val operator = notifyVo.operator
        val name = if (operator == null) "" else NameFormatter.resolveUserName(operator.uid, operator.acc, operator.nick, null, operator.gnick)
        ServiceLocator2.getInstance().getService(DialogProvider::class.java)?.showConfirmDialog(
            context,
            context.getString(R.string.live_invite_video_dialog_text, name),
            context.getString(R.string.live_invite_dialog_accept),
            context.getString(R.string.live_invite_dialog_refuse),
            object : DialogProvider.DialogListener() {
                override fun onConfirm() {
                    MediaServiceImpl.startLocalVideoAndAudio(null)
                }
            })
    }
}
