/*
 * List item for a project card that inflates its own layout into itself and fills a cover image,
 * title and subtitle from bind. It does not extend the program base class and has no tag or action
 * views.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.view.View
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.displayListProjectCover
import com.quavivik.ralnotor.discover.R

class ListItemContentProject @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Non-null views assigned in init; each cast throws if the layout lacks the id.
     */
    protected var mImageView: ImageView
    private var titleView: TextView
    private var subtitleView: TextView

    init {
        inflate(this.context, R.layout.discover_item_ancient_list_content_project, this)
        mImageView = findViewById<View>(R.id.list_item_image) as ImageView
        titleView = findViewById<View>(R.id.list_item_title) as TextView
        subtitleView = findViewById<View>(R.id.list_item_subtitle) as TextView
    }

    fun bind(imageUrl: String?, title: String?, subtitle: String?) {
        mImageView.displayListProjectCover(imageUrl)
        titleView.text = title
        subtitleView.text = subtitle
    }

    /**
     * Empty body: calling it leaves the bound image and text in place.
     */
    fun clear() {}
}
