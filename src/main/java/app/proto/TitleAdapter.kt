/*
 * Feeds a MagicIndicator CommonNavigator. The tab count comes from channels, and each title view
 * and the indicator are built by the creators passed to the constructor.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator

import android.content.Context

/**
 * 标题适配器
 */
class TitleAdapter(
    private val channels: List<String>,
    private val indicatorCreator: IndicatorCreator?,
    private val pagerTitleViewCreator: TitleViewCreator
) : CommonNavigatorAdapter() {
    override fun getTitleView(context: Context?, index: Int): IMeasurablePagerTitleView
        = this.pagerTitleViewCreator.createTitleView(context, index)


    /**
     * Because the count follows channels, the title creator is asked for indexes 0 until
     * channels.size.
     */
    override fun getCount(): Int = channels.size

    /**
     * Returns null when no indicatorCreator was supplied.
     */
    override fun getIndicator(context: Context?): IPagerIndicator? = indicatorCreator?.createIndicator(context)

    /**
     * 创建标题
     */
    interface TitleViewCreator {
        // Called per index with a possibly null context; each implementation decides how to handle
        // a null one.
        fun createTitleView(context: Context?, index: Int): IMeasurablePagerTitleView
    }

    /**
     * 创建指示器
     */
    interface IndicatorCreator {
        fun createIndicator(context: Context?): IPagerIndicator
    }
}
