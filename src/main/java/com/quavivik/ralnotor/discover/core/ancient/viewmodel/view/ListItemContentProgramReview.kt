/*
 * Program review list item: the base layout and binding, with the top-left and center image tags
 * hidden.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ListItemContentProgramReview @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyleAttr: Int = 0
) : ListItemContentProgramBase(context, attrs, defStyleAttr) {
    /**
     * The base init has already run initViews, so these lateinit views are set here.
     */
    init {
        mTagTopLeftImageView.visibility = View.GONE
        mTagCenterImageView.visibility = View.GONE
    }
}
