/*
 * Tab title for a pager indicator. onEnter and onLeave blend the text colour channel by channel as
 * the page scrolls. onSelected and onDeselected set the final colour and switch between bold and
 * normal type. The content bounds report the centred text's width, so the indicator can size
 * itself to the text.
 */
package com.quavivik.ralnotor.discover.indicator.view

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

/**
 * Tab title whose colour moves from normalColor to selectedColor as its page comes in; the
 * selected title is bold.
 */
class ColorTransitionPagerBoldTitleView(context: Context?) : TextView(context), IMeasurablePagerTitleView {
    var normalColor: Int = 0
    var selectedColor: Int = 0

    init {
        gravity = Gravity.CENTER
        setSingleLine()
    }

    override fun onSelected(index: Int, totalCount: Int) {
        setTextColor(selectedColor)
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        setTextColor(normalColor)
        typeface = Typeface.DEFAULT
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        setTextColor(blend(selectedColor, normalColor, leavePercent))
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        setTextColor(blend(normalColor, selectedColor, enterPercent))
    }

    /**
     * Interpolates alpha, red, green and blue separately. From 0xFF000000 to 0xFFFFFFFF at 0.5,
     * each colour channel gives 127.5, truncated to 127, so the result is 0xFF7F7F7F.
     */
    private fun blend(from: Int, to: Int, fraction: Float): Int {
        fun channel(shift: Int): Int {
            val a = (from shr shift) and 0xFF
            val b = (to shr shift) and 0xFF
            return (a + (b - a) * fraction).toInt() and 0xFF
        }
        return (channel(24) shl 24) or (channel(16) shl 16) or (channel(8) shl 8) or channel(0)
    }

    /**
     * Centres the measured text in the view: left 100, width 80 and text 40 give 120, and
     * getContentRight gives 160.
     */
    override fun getContentLeft(): Int = left + (width - paint.measureText(text.toString()).toInt()) / 2

    override fun getContentTop(): Int = top

    override fun getContentRight(): Int = getContentLeft() + paint.measureText(text.toString()).toInt()

    override fun getContentBottom(): Int = bottom
}
