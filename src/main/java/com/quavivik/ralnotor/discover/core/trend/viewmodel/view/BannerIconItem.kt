/*
 * Renders one banner cell as an icon, a title and a recommendation badge filled from a content
 * card. The init block inflates the layout once and caches the three child views. bind reads
 * picUrl, title and isRecommend from the card, pushes them through setContent, then registers this
 * whole view with the card under its viewTag. unbind removes that registration. Any exception
 * raised while reading or binding is printed and swallowed rather than thrown to the caller.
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
import app.proto.displayGridIcon
import com.quavivik.ralnotor.discover.R

class BannerIconItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), CellBindingView {
    private var iconImage: ImageView? = null
    private var titleText: TextView? = null
    private var recommendBadge: ImageView? = null

    init {
        inflate(context, R.layout.discover_item_banner, this)
        iconImage = findViewById<View>(R.id.grid_item_image) as ImageView
        titleText = findViewById<View>(R.id.grid_item_text) as TextView
        recommendBadge = findViewById<View>(R.id.grid_item_recommend) as ImageView
    }

    override fun bind(cell: ContentCard<*>) {
        try {
            // If any of the three reads throws, setContent is skipped and the view keeps whatever
            // a previous bind showed.
            val imgUrl = cell.getString("picUrl")
            val title = cell.getString("title")
            val isRecommend = cell.getBoolean("isRecommend")
            setContent(imgUrl, title, isRecommend)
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

    fun setContent(imgUrl: String, title: String, isRecommend: Boolean) {
        iconImage?.displayGridIcon(imgUrl)
        titleText?.text = title
        // INVISIBLE rather than GONE keeps the badge's space reserved, so the title and icon do
        // not shift between recommended and ordinary items.
        recommendBadge?.visibility = if (isRecommend) VISIBLE else INVISIBLE
    }
}
