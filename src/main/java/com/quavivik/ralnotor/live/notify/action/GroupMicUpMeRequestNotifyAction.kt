package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.DialogProvider
import app.proto.Logger4
import app.proto.MediaServiceImpl
import app.proto.NameFormatter
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteMicNotifyVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction
import com.quavivik.ralnotor.live.R

/**
 * Registered while a group is open (GroupKernelResponseImpl): an invitation of the user to the mic,
 * from any group, is asked in a dialog; accepting puts the user on the mic (MicService.micUp).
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
        val operator = notifyVo.operatorUserVo
        val name = if (operator == null) "" else NameFormatter.resolveUserName(operator.uid, operator.acc, operator.nick, null, operator.gnick)
        ServiceLocator2.getInstance().getService(DialogProvider::class.java)?.showConfirmDialog(
            context,
            context.getString(R.string.live_invite_mic_dialog_text, name),
            context.getString(R.string.live_invite_dialog_accept),
            context.getString(R.string.live_invite_dialog_refuse),
            object : DialogProvider.DialogListener() {
                override fun onConfirm() {
                    ProxyFactory.getInstance().micService.micUp(groupId.toInt(), object : ResultCallback<Int> {
                        override fun onSuccess(result: Int?) {
                        }

                        override fun onFailure(code: Int?, message: String?) {
                            Logger4.w("GroupMicUpMeRequestNotifyAction", "mic up failed: $code $message")
                        }
                    })
                }
            })
    }
}
