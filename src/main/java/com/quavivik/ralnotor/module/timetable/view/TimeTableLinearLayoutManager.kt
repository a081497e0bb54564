/*
 * A LinearLayoutManager whose vertical scrolling can be turned off at runtime. canScrollVertically
 * combines the superclass answer with a flag that starts true. A horizontal manager never becomes
 * vertical, and clearing the flag only takes scrolling away.
 */
package com.quavivik.ralnotor.module.timetable.view

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.AttributeSet

class TimeTableLinearLayoutManager : LinearLayoutManager {
    private var canScroll = true

    constructor(context: Context?) : super(context)
    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    fun setScrollEnabled(flag: Boolean) {
        canScroll = flag
    }

    override fun canScrollVertically(): Boolean {
        return super.canScrollVertically() && canScroll
    }
}
