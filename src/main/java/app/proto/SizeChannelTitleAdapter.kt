/*
 * Builds size-changing channel title views from navigation items. Text grows from 14 to 18 and its
 * color shifts between two resource colors as a title becomes selected. Tapping a title jumps the
 * ViewPager there without animation and reports the channel as a category click.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.support.v4.view.ViewPager
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO
import com.quavivik.ralnotor.discover.indicator.view.SizeTransitionPagerTitleView

class SizeChannelTitleAdapter(
    private val channels: List<TopNavVO.TopNavItemVO>,
    private val viewPager: ViewPager,
) : ChannelTitleAdapter() {

    override fun createTitleView(context: Context?, index: Int): IMeasurablePagerTitleView {
        val titleView = SizeTransitionPagerTitleView(context)
        // Minimum width is 19 dp per character plus 12 dp, so a 4-character name gives 4*19+12 =
        // 88 dp. A null name counts as length 1, giving 31 dp.
        val width = DensityUtils.dipToPx(context, (channels[index].channelName?.length ?: 1) * 19f + 12f)
        titleView.normalColor = getColor(context, R.color.discover_home_indicator_common_color)
        titleView.selectedColor = getColor(context, R.color.discover_home_indicator_select_color)
        titleView.normalSize = normalSize
        titleView.selectedSize = selectedSize
        titleView.text = channels[index].channelName
        titleView.minWidth = width
        titleView.setOnClickListener {
            viewPager.setCurrentItem(index, false)
            EventTracker.reporter.trackCategoryClick(context, channels[index].channelName, channels[index].channelId.toString())
        }
        return titleView
    }

    companion object {
        private var normalSize = 14f
        private var selectedSize = 18f
    }

}
