package app.proto

import android.view.View
import com.quavivik.ralnotor.discover.core.ancient.service.SchemeHelper

/**
 * Clicks on the recommend feed's cells: the clicked cell's own link (its schemeUrl or linkUrl, else
 * its content type) opens through [SchemeHelper].
 */
open class ClickSupport : CellClickHandler() {

    override fun onItemClick(view: View?, item: ContentCard<*>?, position: Int) {
        super.onItemClick(view, item, position)
        if (!isClickable || item == null) return
        val context = view?.context ?: return
        // A click never crashes the list: a link that fails to open is only logged.
        try {
            SchemeHelper.openByJson(null, item.json, context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
