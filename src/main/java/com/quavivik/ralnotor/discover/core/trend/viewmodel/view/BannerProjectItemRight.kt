/*
 * Shows a project card with a cover, title and subtitle inside an inner root layout that carries
 * the background. init inflates the layout, sets that background and caches the child views. bind
 * fills the content, registers this view with the card, and sets the inner root's margins by card
 * position. Position 1 gets 4 dp left and bottom margins; position 2 gets 4 dp left and top
 * margins. Other positions leave the margins untouched. unbind and onBindFinished are empty.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.displayOperationCover
import com.quavivik.ralnotor.discover.R

class BannerProjectItemRight @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), CellBindingView {
    private var rootLayout: RelativeLayout? = null
    private var image: ImageView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null

    init {
        inflate(context, R.layout.discover_item_banner_project_right, this)
        rootLayout = findViewById<View>(R.id.item_right_root) as RelativeLayout
        rootLayout?.setBackgroundResource(R.drawable.discover_banner_project_bg)
        image = findViewById<View>(R.id.image) as ImageView
        titleText = findViewById<View>(R.id.title) as TextView
        subtitleText = findViewById<View>(R.id.subtitle) as TextView
    }

    override fun bind(cell: ContentCard<*>) {
        try {
            titleText?.text = cell.getString("title")
            subtitleText?.text = cell.getString("subTitle")
            val imgUrl = cell.getString("picUrl")
            image?.displayOperationCover(imgUrl)
            cell.bindView(this, cell.viewTag)
            if (cell.position == 1) {
                // LayoutParams resolves to RelativeLayout.LayoutParams through this class's
                // superclass, and the margins go on the inner root rather than on this view.
                val layoutParams = rootLayout?.layoutParams as? LayoutParams
                layoutParams?.leftMargin = DensityUtils.dp(context, 4f)
                // Zeroing topMargin explicitly matters for a reused view: one last bound at
                // position 2 would otherwise keep its 4 dp top margin.
                layoutParams?.topMargin = 0
                layoutParams?.bottomMargin = DensityUtils.dp(context, 4f)
                rootLayout?.layoutParams = layoutParams
            } else if (cell.position == 2) {
                val layoutParams = rootLayout?.layoutParams as? LayoutParams
                layoutParams?.leftMargin = DensityUtils.dp(context, 4f)
                layoutParams?.topMargin = DensityUtils.dp(context, 4f)
                // Likewise clears the 4 dp bottom margin a reused view may carry from position 1.
                layoutParams?.bottomMargin = 0
                rootLayout?.layoutParams = layoutParams
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun unbind(cell: ContentCard<*>) {

    }

    override fun onBindFinished(cell: ContentCard<*>) {

    }
}
