/*
 * A trend-list view that marks its item as live by reusing the base trailer layout and changing
 * only which inherited views are visible.
 */
package com.quavivik.ralnotor.discover.core.ancient.viewmodel.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.quavivik.ralnotor.discover.R

/**
 * 用于动态中的直播Item
 */
class TrendLiveTrailerForLiveItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    TrendLiveTrailerBaseView(context, attrs, defStyleAttr) {
    /**
     * Shows the live tag at top left and hides the center tag, divider and time.
     */
    init {
        mTagTopLeftImageView.visibility = View.VISIBLE
        mTagTopLeftImageView.setImageResource(R.drawable.discover_trend_tag_live)
        mTagCenterImageView.visibility = View.GONE
        divider.visibility = View.GONE
        timeView.visibility = View.GONE
    }
}
