/*
 * A ListView that measures itself tall enough to lay out every item instead of scrolling, so it
 * can sit inside another scrolling parent. It also keeps a lazily created map that caches
 * findViewById results by id.
 */
package com.quavivik.hsrating.limited

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ListView

/**
 * 评论有限制的 listview
 */
class MeasureHeightListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ListView(context, attrs, defStyleAttr) {

    /**
     * Integer.MAX_VALUE shr 2 keeps the size inside the bits MeasureSpec leaves for it, since the
     * top two bits hold the mode; with AT_MOST the list reports its full content height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // measure with the largest possible height so that all items are shown
        val calculateHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
            Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, calculateHeightMeasureSpec)
    }

    //-----cache start
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * A null result, such as an id that is not found, is stored but searched again on the next
     * call, because only a non-null hit skips findViewById.
     */
    fun getCachedView(id: Int):View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
    //-----cache end
}
