/*
 * Shows a vertical project card with a cover image, title and subtitle on a fixed background and
 * padding. init inflates the layout, applies the background, orientation and padding, and caches
 * the three child views. bind fills the texts and cover from the card, registers this view with
 * the card, and gives the card at position 0 an extra right margin. unbind and onBindFinished are
 * empty.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CellBindingView
import app.proto.ContentCard
import app.proto.DensityUtils
import app.proto.displayOperationCover
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.quavivik.ralnotor.discover.R

class BannerProjectItemLeft @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {
    private var image: ImageView? = null
    private var titleText: TextView? = null
    private var subtitleText: TextView? = null

    init {
        inflate(context, R.layout.discover_item_banner_project_left, this)
        setBackgroundResource(R.drawable.discover_banner_project_bg)
        orientation = LinearLayout.VERTICAL
        // Padding in left, top, right, bottom order: 9, 14, 9 and 10 dp.
        setPadding(DensityUtils.dp(context,9f), DensityUtils.dp(context,14f), DensityUtils.dp(context,9f), DensityUtils.dp(context,10f))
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
            // The cast assumes the parent is laid out by VirtualLayoutManager; under any other
            // parent the ClassCastException is caught and printed below, after the content has
            // already been bound.
            if (cell.position == 0) {
                val layoutParams = layoutParams as VirtualLayoutManager.LayoutParams
                layoutParams.rightMargin = DensityUtils.dp(context, 4f)
                // Assigning layoutParams back makes the view request a new layout, so the changed
                // margin takes effect.
                this.layoutParams = layoutParams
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
