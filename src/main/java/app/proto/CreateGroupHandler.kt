/*
 * Handles a web page's create-group action: a logged-in user is taken to group type selection, and
 * anyone else to login.
 */
package app.proto

import android.app.Activity
import android.content.Context
import com.quavivik.ralnotor.browser.vo.CreateGroupVo
import com.quavivik.ralnotor.group.ui.SelectGroupTypeActivity
import com.quavivik.js.BaseJSModelData

class CreateGroupHandler : JSActionHandler {
    override fun <D : BaseJSModelData> process(context: Context?, data: D?, action: String?, callback: JSCallback?) {
        // Any other payload type, or a missing context, is ignored, and the callback is never
        // invoked.
        if (data == null || data !is CreateGroupVo || context == null) {
            return
        }
        if (UserManager.getInstance().hasLoginToken()) {
            // Because of the cast, the context must be an Activity.
            SelectGroupTypeActivity.checkChargePermissionAndStart(context as Activity, true)
        } else {
            UserManager.getInstance().login(context, false, null)
        }
    }
}
