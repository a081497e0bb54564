/*
 * Tab title that scales and recolours as pages scroll. onEnter grows it from minScale to 1 and
 * blends towards selectedColor, and onLeave does the reverse. onSelected and onDeselected set only
 * the colour, leaving the scale where the last scroll call put it.
 */
package com.quavivik.ralnotor.discover.indicator.view

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

/**
 * Tab title that grows from minScale to full size and from normalColor to selectedColor as its
 * page comes in (the discover tab's top channel titles).
 */
class ScaleTransitionPagerTitleView(context: Context?) : TextView(context), IMeasurablePagerTitleView {
    var normalColor: Int = 0
    var selectedColor: Int = 0
    var minScale: Float = 0.75f

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(blend(selectedColor, normalColor, leavePercent))
        // With minScale 0.75, leavePercent 0.5 gives 1 - 0.25 * 0.5 = 0.875; at 1 the title
        // reaches minScale.
        scale(1f + (minScale - 1f) * leavePercent)
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(blend(normalColor, selectedColor, enterPercent))
        // Mirror of onLeave: enterPercent 0 gives minScale, and 1 gives full size.
        scale(minScale + (1f - minScale) * enterPercent)
    }

    private fun scale(value: Float) {
        scaleX = value
        scaleY = value
    }

    private fun blend(from: Int, to: Int, fraction: Float): Int {
        fun channel(shift: Int): Int {
            val a = (from shr shift) and 0xFF
            val b = (to shr shift) and 0xFF
            return (a + (b - a) * fraction).toInt() and 0xFF
        }
        return (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }

    /**
     * paint.measureText ignores scaleX, so these bounds follow the unscaled text width.
     */
    override fun getContentLeft(): Int = left + (width - paint.measureText(text.toString()).toInt()) / 2

    override fun getContentTop(): Int = top

    override fun getContentRight(): Int = getContentLeft() + paint.measureText(text.toString()).toInt()

    override fun getContentBottom(): Int = bottom
}
