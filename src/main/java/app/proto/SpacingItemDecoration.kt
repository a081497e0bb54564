/*
 * Spaces grid items with a bottom gap and a half-spacing gap on one horizontal side, chosen by
 * column.
 */
package app.proto

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

/**
 * 自定义ItemDecoration，设置网格item间距
 */
internal class SpacingItemDecoration(var spacing: Int, var spanCount: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect?.bottom = spacing

        // Positions divisible by spanCount get right padding, others left. With spacing 20 and
        // spanCount 2, position 4 gets right 10 and position 5 gets left 10.
        if (parent?.getChildLayoutPosition(view)?.rem(spanCount) == 0) {
            outRect?.right = (spacing / 2)
        } else {
            outRect?.left = spacing / 2
        }
    }
}
