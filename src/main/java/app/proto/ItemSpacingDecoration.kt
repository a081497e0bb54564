/*
 * Adds spacing pixels above every RecyclerView item except the one at adapter position 0, with
 * zero left, right and bottom offsets, so gaps appear only between items.
 */
package app.proto

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

class ItemSpacingDecoration(var spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect?.left = 0
        outRect?.right = 0
        outRect?.bottom = 0
        if (parent?.getChildAdapterPosition(view) != 0) {
            outRect?.top = spacing
        }
    }
}
