/*
 * Shows up to two banner entries, top and bottom, from the "items" JSON array of one card. init
 * inflates the layout, forces vertical orientation, and caches each half's image, badge and title
 * plus the two container views. bind fills the top half from entry 0 and the bottom half from
 * entry 1, and stores each entry as a tag on its container. It then registers both containers, not
 * this view itself, with the card. unbind removes those two registrations and silently ignores any
 * failure.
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
import app.proto.displayGridIcon
import com.quavivik.ralnotor.discover.R

class BannerIconVerticalTwoItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {
    private var topItemContainer: View? = null
    private var topImage: ImageView? = null
    private var topRecommendBadge: ImageView? = null
    private var topTitleText: TextView? = null

    private var bottomItemContainer: View? = null
    private var bottomImage: ImageView? = null
    private var bottomRecommendBadge: ImageView? = null
    private var bottomTitleText: TextView? = null

    init {
        inflate(context, R.layout.discover_item_banner_vertical_two, this)
        orientation = LinearLayout.VERTICAL
        topImage = findViewById<View>(R.id.top_grid_item_image) as ImageView
        topRecommendBadge = findViewById<View>(R.id.top_grid_item_recommend) as ImageView
        topTitleText = findViewById<View>(R.id.top_grid_item_text) as TextView
        bottomImage = findViewById<View>(R.id.bottom_grid_item_image) as ImageView
        bottomRecommendBadge = findViewById<View>(R.id.bottom_grid_item_recommend) as ImageView
        bottomTitleText = findViewById<View>(R.id.bottom_grid_item_text) as TextView
        topItemContainer = findViewById<View>(R.id.top_grid_item) as View
        bottomItemContainer = findViewById<View>(R.id.bottom_grid_item) as View
    }

    override fun bind(cell: ContentCard<*>) {
        try {
            val contentArray = cell.getJsonArray("items")
            // optJSONObject returns null for a missing index, so with an empty or absent array the
            // tag becomes null and no entry from an earlier bind stays on the reused container.
            topItemContainer?.setTag(R.id.top_grid_item, contentArray?.optJSONObject(0))
            contentArray?.optJSONObject(0)?.let {
                topImage?.displayGridIcon(it.optString("picUrl"))
                topRecommendBadge?.visibility = if (it.optBoolean("isRecommend")) VISIBLE else INVISIBLE
                topTitleText?.text = it.optString("title")
            }
            // The bottom item stays hidden unless a second entry exists
            bottomImage?.visibility = View.INVISIBLE
            // The reset must come before the entry check: a reused view bound to a one-entry card
            // would otherwise still show the previous card's second entry.
            bottomRecommendBadge?.visibility = View.INVISIBLE
            bottomTitleText?.visibility = View.INVISIBLE
            bottomItemContainer?.setTag(R.id.bottom_grid_item, contentArray?.optJSONObject(1))
            // The badge is not forced visible here; its state follows isRecommend, so an entry
            // with isRecommend false keeps the INVISIBLE set by the reset above.
            contentArray?.optJSONObject(1)?.let {
                bottomImage?.visibility = View.VISIBLE
                bottomTitleText?.visibility = View.VISIBLE
                bottomImage?.displayGridIcon(it.optString("picUrl"))
                bottomRecommendBadge?.visibility = if (it.optBoolean("isRecommend")) VISIBLE else INVISIBLE
                bottomTitleText?.text = it.optString("title")
            }
            // Both containers are registered under the same viewTag even when the bottom one is
            // hidden.
            cell.bindView(topItemContainer, cell.viewTag)
            cell.bindView(bottomItemContainer, cell.viewTag)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun unbind(cell: ContentCard<*>) {
        try {
            // Unlike bind, failures here are dropped without being printed.
            cell.unbindView(topItemContainer, cell.viewTag)
            cell.unbindView(bottomItemContainer, cell.viewTag)
        } catch (ex: Exception) {
        }
    }

    override fun onBindFinished(cell: ContentCard<*>) {

    }
}
