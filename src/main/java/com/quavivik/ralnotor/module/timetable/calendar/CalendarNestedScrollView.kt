/*
 * Lets CalendarLayout ask whether the scrolling content is at its top. It does this by finding a
 * RecyclerView inside this NestedScrollView and checking its vertical scroll offset. The
 * RecyclerView is looked up on the first query and cached. If none is found, the search is
 * repeated on each later query and the answer is false.
 */
package com.quavivik.ralnotor.module.timetable.calendar

import android.content.Context
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.ViewGroup
import com.haibin.calendarview.CalendarLayout

class CalendarNestedScrollView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr), CalendarLayout.CalendarScrollView {

    private var recyclerView: RecyclerView? = null

    override fun isScrollToTop(): Boolean {
        // Once found, the cached RecyclerView is kept even if the view tree changes later.
        if (recyclerView == null) {
            recyclerView = findRecyclerView()
        }

        // 判断 RecyclerView 是否已经到达顶部
        return recyclerView != null && isRecyclerViewAtTop(recyclerView!!)
    }

    // 判断 RecyclerView 是否已经滚动到顶部
    private fun isRecyclerViewAtTop(recyclerView: RecyclerView): Boolean {
        return recyclerView.computeVerticalScrollOffset() == 0
    }

    // 沿每层最后一个子 ViewGroup 向下查找 RecyclerView
    private fun findRecyclerView(): RecyclerView? {
        var i = childCount
        var group: ViewGroup = this
        var ret: RecyclerView? = null
        do {
            // Only the last child at each level is followed: this → LinearLayout → RecyclerView
            // works when each is the last child, but a RecyclerView in an earlier sibling is not
            // found.
            val child = group.getChildAt(--i) as? ViewGroup
                ?: break
            if (child is RecyclerView) {
                ret = child
                break
            }
            group = child
            // The loop stops when the descended group has no children or the last child is not a
            // ViewGroup.
            i = group.childCount
        } while (i > 0)
        return ret
    }
}
