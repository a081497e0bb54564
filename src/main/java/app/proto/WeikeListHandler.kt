/*
 * Handles a web page's request to open a list by asking the service locator for a GroupLauncher
 * and opening its group list.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.browser.vo.GoToWeikeListVo
import com.quavivik.js.BaseJSModelData

class WeikeListHandler : JSActionHandler {
    override fun <D : BaseJSModelData> process(context: Context?, data: D?, action: String?, callback: JSCallback?) {
        if (data != null
                && data is GoToWeikeListVo
                && context != null) {
            // If no launcher is registered, nothing opens, but the analytics event below is still
            // committed.
            val serviceLocator : GroupLauncher? = ServiceLocator2.getInstance().get(GroupLauncher::class.java)
            serviceLocator?.openGroupList(context)

            // Records the named event against this context on every accepted request.
            BiEventBuilder.getInstance().begin(context, "My_WeikeMake").commit()
        }
    }
}
