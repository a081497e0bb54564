/*
 * A RecyclerView that replaces its parent's height constraint with an AT_MOST spec of nearly
 * unbounded height, so a wrap-content list measures to its content height.
 */
package com.quavivik.ralnotor.discover.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View

//子类只实现onMeasure()
class MeasureSpecRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The shr 2 keeps the value inside the 30 bits a MeasureSpec uses for size, because the
        // top two bits hold the mode.
        val newHeightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, newHeightSpec)
    }


}
