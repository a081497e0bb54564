/*
 * Lets a caller decide whether this RelativeLayout takes touch events away from its children.
 */
package com.quavivik.ralnotor.content.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * des:内部处理是否拦截事件给子控件
 */
class InterceptRelativeLayout : RelativeLayout {

    var enabledIntercept = false //是否允许事件拦截 默认不拦截

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Returning true makes this layout take the gesture from its children; the default false
     * passes events on.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return enabledIntercept
    }
}
