/*
 * Supplies a LinePagerIndicator in the app color, set to mode 1 with a fixed 2dp line height.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

import android.content.Context
import com.quavivik.ralnotor.discover.R
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 线适配器
 */
class ExactLineIndicatorCreator : ColorAwareCreator() {

    companion object {
        /**
         * 线高度
         */
        private val lineHeightDp = 2F
    }

    override fun createIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.setMode(1)
        // The 2dp height is converted to pixels so the line keeps the same physical thickness at
        // any screen density.
        indicator.setLineHeight(DensityUtils.dpToPx(context, lineHeightDp).toFloat())
        indicator.setColors(resolveColor(context, R.color.discover_app_color))
        return indicator
    }

}
