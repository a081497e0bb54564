/*
 * Binds the cells of a brief image grid. Each cell first gets a background tint from its row and
 * column. Then it either loads the item's image source and a total-count label, or shows a
 * placeholder drawable when no item is given.
 */
package app.proto

import android.graphics.Color
import android.view.View
import com.quavivik.ralnotor.comment.ui.widget.BriefImageDisplayLayout
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.richtext.business.base.vo.BriefImageItemVO
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO

internal class BriefImageBinder : BriefImageDisplayLayout.ExpandableBindListener {

    private val placeholderRes = R.drawable.cc_core_default_holder_square

    override fun onItemPosition(itemView: GridDisplayLayout.GridImageItemView?, row: Int, column: Int) {
        // The tint grows with row and column; for example, row 1 and column 2 give rgb(60, 160,
        // 150).
        itemView?.imageView?.setBackgroundColor(Color.rgb(60 * row, 80 * column, 50 * (row + column)))
    }

    override fun onBindItem(itemView: GridDisplayLayout.GridImageItemView?, vo: BriefImageItemVO?, briefVO: BriefVO?) {
        if (vo != null) {
            itemView?.imageView?.let {  ImageBinder.loadObject(it, vo.src)}
            itemView?.textView?.text = itemView?.rootView?.context?.getString(R.string.cc_comment_format_image_total, briefVO?.imageTotalCount)
            // The count label is hidden when the brief or its imageTotalCount is null, or when the
            // count is below 1.
            itemView?.textView?.visibility = if ((briefVO?.imageTotalCount ?: 0) < 1) View.GONE else View.VISIBLE
        } else {
            itemView?.imageView?.setImageResource(placeholderRes)
        }
    }
}
