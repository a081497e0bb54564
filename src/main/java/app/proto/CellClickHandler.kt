package app.proto

import android.view.View
import org.json.JSONObject

/**
 * Receives the clicks on the views of a discover list's cards (ContentCard.bindView) and passes
 * them to the listener set on it.
 */
open class CellClickHandler {

    /** Whether clicks are handled at all. */
    var isClickable = true

    private var cellClickListener: OnCellClickListener? = null

    fun setOnCellClickListener(listener: OnCellClickListener?) {
        cellClickListener = listener
    }

    /** position is the tag the card bound the view with. */
    open fun onItemClick(view: View?, item: ContentCard<*>?, position: Int) {
        if (!isClickable || item == null) return
        cellClickListener?.onCellClick(item.json.optString("type"), item.json)
    }

    abstract class OnCellClickListener {
        abstract fun onCellClick(cardType: String, cellData: JSONObject)
    }
}
