/*
 * A list header cell whose content comes entirely from its inflated layout. bind, onAttach and
 * onDetach do nothing, so no card, null or not, changes it.
 */
package com.quavivik.ralnotor.discover.core.trend.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.proto.CellBindingView
import app.proto.ContentCard
import com.quavivik.ralnotor.discover.R

/**
 * 课程列表头部
 */
class ContentListHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), CellBindingView {

    init {
        View.inflate(context, R.layout.discover_item_content_list_header, this)
    }

    override fun bind(item: ContentCard<*>?) {
    }

    override fun onAttach(item: ContentCard<*>?) {
    }

    override fun onDetach(item: ContentCard<*>?) {
    }

}
