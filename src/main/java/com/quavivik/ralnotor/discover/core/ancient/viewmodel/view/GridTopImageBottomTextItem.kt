/*
 * Grid cell with an image above a title, filled from the picUrl and title fields of a
 * ContentCard's data object. bind reads both fields, shows them through bindImageAndTitle, then
 * attaches the view to the card. unbind only detaches it and leaves the image and text as they
 * were.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.quavivik.ralnotor.discover.R

import app.proto.ContentBindable
import app.proto.ContentCard
import app.proto.displayGridIcon

import org.json.JSONException

class GridTopImageBottomTextItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), ContentBindable {

    private var imageView: ImageView? = null
    private var textView: TextView? = null

    init {
        View.inflate(context, R.layout.discover_item_ancient_grid_item_top_image_bottom_text, this)
        imageView = findViewById<View>(R.id.grid_item_image) as ImageView
        textView = findViewById<View>(R.id.grid_item_text) as TextView
    }

    override fun bind(cell: ContentCard<*>) {
        try {
            val cellData = cell.getJsonObject("data")
            var imageUrl = cellData.getString("picUrl")
            var title = cellData.getString("title")
            // Both fields are read first, so one missing key leaves the previous image and title
            // showing and skips attachView.
            bindImageAndTitle(imageUrl, title)
            cell.attachView(this, cell.viewTag)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    override fun unbind(cell: ContentCard<*>) {
        cell.detachView(this, cell.viewTag)
    }

    override fun recycle(cell: ContentCard<*>) {

    }

    /**
     * Callable without a card; the title is always written, the image only when the image view
     * exists.
     */
    fun bindImageAndTitle(imageUrl: String, title: String) {
        if (imageView != null) {
            imageView!!.displayGridIcon(imageUrl)
        }
        textView!!.text = title
    }
}
