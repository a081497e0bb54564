/*
 * Sizes and builds the image cells of a grid that shows up to three images per row. The
 * constructor works out cell sizes once from the available width, or from fixed dp values when no
 * width is given. getLayoutParams uses those sizes: a single image spans the row at a fixed
 * height, and every cell after the first gets a left gap. The last slot (index 2) uses a layout
 * that also carries a count text.
 */
package app.proto

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.comment.ui.widget.GridDisplayLayout
import com.quavivik.ralnotor.group.space.R

class GroupSpaceZoneLayout(private val context: Context, totalWidth: Int) : BaseGridStrategy() {
    companion object {
        private var imageMarginDp = 10f
        private var imageCount = 3
        private var weight = 1
        private val FIRST_INDEX = 0
        private var singleImageHeight = 193f
    }
    private var itemWidth: Int = 166
    private var itemHeight: Int = 108
    init {
        // With totalWidth 1080 and a 10dp margin of 30px, itemWidth = (1080-30)/2 = 525 and
        // itemHeight = (1080-60)/3 = 340.
        if(totalWidth > 0) {
            itemWidth = (totalWidth - DensityUtils.dpToPx(context, imageMarginDp)) / 2
            itemHeight = (totalWidth - DensityUtils.dpToPx(context, imageMarginDp) * 2) / 3
        } else {
            // A width of zero or less falls back to fixed dp sizes.
            itemWidth = DensityUtils.dpToPx(context, 166f)
            itemHeight = DensityUtils.dpToPx(context, 108f)
        }
    }

    override fun getSpanCount(): Int {
        return imageCount
    }

    override fun getLayoutParams(count: Int, index: Int): LinearLayout.LayoutParams {
        var layoutParams: LinearLayout.LayoutParams

        if (count == 1) {
            // 单张图：宽度铺满，固定高度
            layoutParams = createFullRowParams(-1, DensityUtils.dpToPx(context, singleImageHeight))
        } else {
            if (index == 0) {
                // Two images use itemWidth as the second argument and three use itemHeight, so the
                // sizes follow the two-column or three-column split.
                layoutParams = createParams(FIRST_INDEX, if (count == 2) itemWidth else itemHeight, weight)
            } else {
                layoutParams = createParams(FIRST_INDEX, if (count == 2) itemWidth else itemHeight, weight)
                // Only cells after the first get a left margin, so gaps appear between cells and
                // never before the first.
                layoutParams.leftMargin = DensityUtils.dpToPx(context, imageMarginDp)
            }
        }

        return layoutParams
    }

    override fun createItemView(context: Context, index: Int): GridDisplayLayout.GridImageItemView {
        // Only index imageCount - 1 (2) gets the layout with a count view; every other index uses
        // the base item view.
        if(index == imageCount -1) {
            // 最后需要用到剩余张数图片
            val itemRoot = LayoutInflater.from(context).inflate(R.layout.cc_group_space_zone_brief_image_text, null)
            val itemImg = itemRoot.findViewById<View>(R.id.brief_image) as ImageView
            val itemCountTxt = itemRoot.findViewById<View>(R.id.brief_image_count) as TextView
            return GridDisplayLayout.GridImageItemView(itemRoot, itemImg, itemCountTxt)
        } else {
            return super.createItemView(context, index)
        }
    }
}
