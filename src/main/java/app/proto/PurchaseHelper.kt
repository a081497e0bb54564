/*
 * Starts purchase flows. Each function checks its inputs, records a tracking event, then opens a
 * group page through a navigator looked up at runtime; startPurchase may first ask the user to log
 * in.
 */
package app.proto

import android.content.Context
import android.text.TextUtils

fun startPurchase(context: Context?, program: String?, uid: Long, needLogin: Boolean, isEvent: Boolean) {
    context ?: return
    // A null or empty program ends the call, just as a null context does.
    TextUtils.isEmpty(program) && return

    // Login is requested but not awaited, so tracking and navigation go ahead either way.
    if (needLogin && !UserManager.getInstance().hasLoginToken()) {
        UserManager.getInstance().login(context, false, null)
    }
    
    TrackUtils.trackPurchase(context, program, uid.toInt(), UserManager.getInstance().currentUid)
    
    if (isEvent) {
        // If no navigator is registered, nothing opens.
        ServiceLocator2.instance().getService(GroupScreenNavigator::class.java)?.openGroupComponent(context, uid)
    } else {
        ServiceLocator2.instance().getService(GroupInviteNavigator::class.java)?.openGroupIntro(context, uid)
    }
}

fun startGroupPurchase(context: Context?, from: String?, groupId: Long) {
    context ?: return
    TextUtils.isEmpty(from) && return
    
    TrackUtils.trackEvent(context, "paygroup", UserManager.getInstance().currentUid, from, groupId.toInt())
    ServiceLocator2.instance().getService(GroupInviteNavigator::class.java)?.openGroupIntro(context, groupId)
}
