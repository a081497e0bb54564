/*
 * Live variant of the program list item. Its init runs after the base class's init, shows the
 * top-left tag with the live drawable and hides the center tag.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.quavivik.ralnotor.discover.R

/**
 * View for displaying single content
 */
class ListItemContentProgramLive @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                           defStyleAttr: Int = 0) : ListItemContentProgramBase(context, attrs, defStyleAttr) {
    init {
        mTagTopLeftImageView.visibility = View.VISIBLE
        mTagTopLeftImageView.setImageResource(R.drawable.discover_trend_tag_live)
        mTagCenterImageView.visibility = View.GONE
    }

}
