/*
 * Builds bold channel title views for a pager indicator, one per index of channels, with text and
 * colors set from the constructor's color resources. Tapping a title animates the ViewPager to
 * that index, then passes the click to clickListener if one is set.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.indicator.view.ColorTransitionPagerBoldTitleView

class BoldChannelTitleAdapter(
    private val channels: List<String>,
    private val viewPager: ViewPager,
    private val hasPadding: Boolean = false,
    private val normalColor: Int = R.color.discover_home_indicator_select_color,
    private val selectedColor: Int = R.color.discover_app_color,
) : ChannelTitleAdapter() {

    var clickListener: View.OnClickListener? = null

    override fun createTitleView(context: Context?, index: Int): IMeasurablePagerTitleView {
        val titleView = ColorTransitionPagerBoldTitleView(context)
        val padding = DensityUtils.dipToPx(context, paddingDp)
        titleView.normalColor = getColor(context, normalColor)
        titleView.selectedColor = getColor(context, selectedColor)
        titleView.text = channels[index]
        titleView.textSize = 17f
        titleView.setOnClickListener {
            viewPager.setCurrentItem(index, true)
            clickListener?.onClick(it)
        }
        // Without hasPadding the view keeps its default padding. With it, left and right each get
        // paddingDp (50 dp) converted to pixels.
        if (hasPadding) {
            titleView.setPadding(padding, 0, padding, 0)
        }
        return titleView
    }

    companion object {
        private var paddingDp = 50f
    }

}
