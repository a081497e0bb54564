/*
 * Builds scaling channel title views from navigation items, each labelled with its channelName and
 * padded 3.5 dp on each side. Text is size 18 and scales down to 0.78. Tapping a title jumps the
 * ViewPager to that index without animation and reports the channel's name and id as a category
 * click.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.support.v4.view.ViewPager
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO
import com.quavivik.ralnotor.discover.indicator.view.ScaleTransitionPagerTitleView

class ScaleChannelTitleAdapter(
    private val channels: List<TopNavVO.TopNavItemVO>,
    private val viewPager: ViewPager,
) : ChannelTitleAdapter() {

    override fun createTitleView(context: Context?, index: Int): IMeasurablePagerTitleView {
        val titleView = ScaleTransitionPagerTitleView(context)
        val padding = DensityUtils.dipToPx(context, 3.5f)
        titleView.normalColor = getColor(context, R.color.discover_home_indicator_common_color)
        titleView.selectedColor = getColor(context, R.color.discover_home_indicator_select_color)
        titleView.text = channels[index].channelName
        // textSize and minScale live in the companion object, so every instance of this adapter
        // shares them.
        titleView.textSize = textSize
        titleView.minScale = minScale
        titleView.setPadding(padding, 0, padding, 0)
        titleView.setOnClickListener {
            viewPager.setCurrentItem(index, false)
            EventTracker.reporter.trackCategoryClick(context,
                channels[index].channelName,
                channels[index].channelId.toString())
        }
        return titleView
    }

    companion object {
        private var textSize = 18f
        private var minScale = 0.78f
    }

}
