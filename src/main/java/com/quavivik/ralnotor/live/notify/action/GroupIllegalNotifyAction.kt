package com.quavivik.ralnotor.live.notify.action

import android.content.Context
import app.proto.DialogProvider
import app.proto.ProxyFactory
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.business.tgroup.`object`.IllegalNotificationVo
import com.quavivik.ralnotor.core.notify.BaseNotifyAction
import java.util.Locale

/**
 * Registered by the live module at start: a group's illegal-content notice, from any group, is
 * shown as a one-button dialog with the reason in the user's language.
 */
class GroupIllegalNotifyAction(context: Context) : BaseNotifyAction<IllegalNotificationVo>(context) {

    override fun performAction() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestIllegalNotifyAny(this)
    }

    override fun onRelease() {
        ProxyFactory.getInstance().uiNotifyProxyForTGroup.requestIllegalNotice(this)
    }

    override fun handleData(notifyVo: IllegalNotificationVo?) {
        val context = context ?: return
        if (notifyVo == null) {
            return
        }
        ServiceLocator2.getInstance().getService(DialogProvider::class.java)?.showSingleDialog(
            context,
            notifyVo.getReason(Locale.getDefault()),
            context.getString(com.quavivik.ralnotor.live.R.string.live_illegal_notification_done),
            object : DialogProvider.DialogListener() {})
    }
}
