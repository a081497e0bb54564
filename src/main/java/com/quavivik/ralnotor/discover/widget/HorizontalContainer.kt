/*
 * Lays out views from an adapter in a single horizontal row inside a scroll view, so a row wider
 * than the viewport scrolls sideways. The constructor builds the inner LinearLayout once, and
 * setAdapter clears it and refills it from the adapter.
 */
package com.quavivik.ralnotor.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

class HorizontalContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface Adapter {
        val count: Int
        fun getView(position: Int, parent: ViewGroup): View
    }

    private val container: LinearLayout
    private val childLayoutParams: LinearLayout.LayoutParams

    init {
        // Stretches the row to at least the viewport width when its content is narrower.
        isFillViewport = true
        setWillNotDraw(false)
        container = LinearLayout(context)
        container.orientation = LinearLayout.HORIZONTAL
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
        )
        container.layoutParams = layoutParams
        addView(container)

        // This one params instance is shared by every child: each child is as wide as its content
        // and as tall as the row.
        childLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
    }

    fun setAdapter(adapter: Adapter) {
        // Each call drops all previous children and asks the adapter for a fresh view at every
        // position.
        container.removeAllViews()
        for (i in 0 until adapter.count) {
            val childView = adapter.getView(i, container)
            container.addView(childView, childLayoutParams)
        }
    }
}
