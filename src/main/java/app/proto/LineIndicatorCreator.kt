/*
 * Builds a pill-shaped line indicator in the program title indicator color. It is 36dp tall minus
 * a 1dp inset on each side, with ends fully rounded.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

import android.content.Context
import com.quavivik.ralnotor.discover.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class LineIndicatorCreator : ColorAwareCreator() {

    companion object {

        /**
         * 线高度
         */
        private val lineHeightDp = 36F
    }

    override fun createIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        val lineHeight = DensityUtils.dpToPx(context, lineHeightDp).toFloat()
        val shift = DensityUtils.dpToPx(context, 1F)
        // For example, if 36dp is 72px and 1dp is 2px, the line is 68px tall. Its radius is half
        // that, 34px, which gives fully round ends.
        indicator.setLineHeight(lineHeight - 2 * shift)
        indicator.setRoundRadius((lineHeight - 2 * shift) / 2)
        // Lifts the line one shift above the bottom edge, matching the inset taken off its height.
        indicator.setYOffset(shift.toFloat())
        indicator.setColors(resolveColor(context, R.color.discover_program_title_indicator))
        return indicator
    }

}
