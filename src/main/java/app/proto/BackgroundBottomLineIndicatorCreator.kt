/*
 * Builds an underline indicator drawn with a bitmap resource given in the constructor and colored
 * through ColorAwareCreator.resolveColor.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

import android.content.Context
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.indicator.creator.BackgroundBottomLinePagerIndicator

/**
 * 带背景的下划线
 */
class BackgroundBottomLineIndicatorCreator(val lineBitmapRes: Int) : ColorAwareCreator() {

    override fun createIndicator(context: Context?): IPagerIndicator {
        // A null context throws NullPointerException here. The 50F height below is passed raw,
        // without the dp conversion the other creators use.
        val indicator = context?.let { BackgroundBottomLinePagerIndicator(it) } ?: throw NullPointerException()
        indicator.setLineBitmapRes(lineBitmapRes)
        indicator.setLineHeight(50F)
        indicator.setMode(1)
        indicator.setColors(resolveColor(context, R.color.discover_program_title_indicator))
        return indicator
    }

}
