package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.displayProgramCover
import com.quavivik.ralnotor.discover.R

/**
 * Inflates its own layout and does not share the program base views.
 */
class ListItemContentProject @JvmOverloads constructor(context: Context,
                                                       attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    protected var mImageView: ImageView
    private var titleView: TextView
    private var subtitleView: TextView

    init {
        inflate(this.context, R.layout.discover_item_ancient_list_content_project, this)
        mImageView = findViewById(R.id.list_item_image) as ImageView
        titleView = findViewById(R.id.list_item_title) as TextView
        subtitleView = findViewById(R.id.list_item_subtitle) as TextView
    }

    fun bind(imageUrl: String?, title: String?, subtitle: String?) {
        mImageView.displayProgramCover(imageUrl)
        titleView.text = title
        subtitleView.text = subtitle
    }

    /**
     * Intentionally does nothing; no state needs resetting between binds.
     */
    fun clear() {}
}
