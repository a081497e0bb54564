/*
 * Shows one rounded square image for a cell laid out four to a row. init inflates the layout and
 * sizes the image once from the screen width. Below API 21 it subtracts a larger margin budget
 * than on newer versions. bind loads picUrl through displayGridRoundIcon and registers this view
 * with the card. unbind removes that registration. Exceptions in bind are printed, not rethrown.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.displayGridRoundIcon
import com.quavivik.ralnotor.discover.R

class BannerImageIconFourItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), CellBindingView {
    private var iconImage: ImageView? = null
    init {
        inflate(context, R.layout.discover_item_banner_image_icon_four, this)
        iconImage = findViewById<View>(R.id.grid_item_image) as ImageView
        // Square icon: a quarter of the screen width left after the margins
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Width minus two 16 dp outer margins and three 8 dp gaps, split four ways; e.g. a
            // 1080 px screen with dp(16) = 48 and dp(8) = 24 gives (1080 - 96 - 72) / 4 = 228 px
            // per side.
            val itemWidth = ((DensityUtils.getScreenSize(context).x - DensityUtils.dp(context,16f) * 2 - DensityUtils.dp(context,8f) * 3) / 4f).toInt()
            iconImage?.layoutParams = FrameLayout.LayoutParams(itemWidth, itemWidth)

        } else {
            // Subtracts two 19 dp, three 11 dp and four 8 dp amounts, 103 dp in all against 56 dp
            // above, so each icon comes out smaller on the same screen.
            val itemWidth = ((DensityUtils.getScreenSize(context).x - DensityUtils.dp(context,19f) * 2 - DensityUtils.dp(context,11f) * 3 - DensityUtils.dp(context,8f) * 4) / 4f).toInt()
            iconImage?.layoutParams = FrameLayout.LayoutParams(itemWidth, itemWidth)
        }
    }

    override fun bind(cell: ContentCard<*>) {
        try {
            val imgUrl = cell.getString("picUrl")
            iconImage?.displayGridRoundIcon(imgUrl)
            cell.bindView(this, cell.viewTag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun unbind(cell: ContentCard<*>) {
        cell.unbindView(this, cell.viewTag)
    }

    override fun onBindFinished(cell: ContentCard<*>) {

    }
}
