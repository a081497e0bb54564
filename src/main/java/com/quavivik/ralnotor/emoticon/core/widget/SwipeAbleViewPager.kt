/*
 * Pager whose touch handling can be switched off at runtime. While the flag is false it neither
 * intercepts nor consumes touches, so they pass on to children or parents.
 */
package com.quavivik.ralnotor.emoticon.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager whose swiping can be turned off
 */
open class SwipeAbleViewPager(context: Context?, attrs: AttributeSet?) : NoPreloadViewPager(context, attrs) {
    private var isSwipeEnabled = true
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return isSwipeEnabled && super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return isSwipeEnabled && super.onTouchEvent(event)
    }

    /**
     * Takes effect from the next touch event.
     */
    fun setPageSwipeable(isSwipeEnabled: Boolean) {
        this.isSwipeEnabled = isSwipeEnabled
    }

}
