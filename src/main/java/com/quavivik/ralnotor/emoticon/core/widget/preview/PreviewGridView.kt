/*
 * Grid that hands the touch interception decision to an optional listener. With no listener set it
 * never intercepts, so child cells keep receiving every touch.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.GridView

/***
 * GridView that only intercepts touch events when its listener allows it
 */
class PreviewGridView : GridView {

    var previewGridViewOnInterceptTouchEventListener: PreviewGridViewOnInterceptTouchEventListener? = null

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        Log.d("EmoticonPreviewHelper", "onInterceptTouchEvent: $ev")
        // Parsed as (listener result, or false if there is no listener) && super. Both must agree:
        // listener true but GridView false gives false. When the left side is false, super is not
        // called at all.
        return previewGridViewOnInterceptTouchEventListener?.onInterceptTouchEvent(ev) ?: false && super.onInterceptTouchEvent(ev)
    }

    interface PreviewGridViewOnInterceptTouchEventListener {
        fun onInterceptTouchEvent(event: MotionEvent): Boolean
    }

}
