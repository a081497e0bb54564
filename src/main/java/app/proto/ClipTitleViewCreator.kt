/*
 * Creates one clip-style tab title per channel, labelled with the channel text at that index and
 * carrying a gray/white icon pair chosen by position. Tapping a title moves the ViewPager to that
 * page and reports a tab click event. Colors come from TitleColorCreator.resolveColor, which gives
 * white when there is no context.
 */
package app.proto

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.indicator.view.ClipPagerTitleView

/**
 * 频道标题
 */
class ClipTitleViewCreator(private val channels: List<String>, private val viewPager: ViewPager) : TitleColorCreator() {
    companion object {
        /**
         * 左右边距
         */
        private val horizontalPadding = 40F

        /**
         * 图标间距
         */
        private val drawablePadding = 5F

        /**
         * 正常文字大小
         */
        private val textSize = 15F
    }

    override fun createTitleView(context: Context?, index: Int): IMeasurablePagerTitleView {
        // The 40dp padding is converted to pixels once and applied to both left and right.
        val padding = DensityUtils.dpToPx(context, horizontalPadding).toInt()
        val bitmapGray: Int
        val bitmapWhite: Int
         // Only index 0 gets the free icon pair. Every other index gets the charge pair, so the
         // first channel is the only one shown with free icons.
         if (index == 0) {
             // 免费图标
             bitmapGray = R.drawable.discover_free_gray
             bitmapWhite = R.drawable.discover_free_white
         } else {
             // 收费图标
             bitmapGray = R.drawable.discover_charge_gray
             bitmapWhite = R.drawable.discover_charge_white
        }
        val clipPagerTitleView = ClipPagerTitleView(context)
        // index must lie within channels, or get throws IndexOutOfBoundsException.
        clipPagerTitleView.text = channels.get(index)
        clipPagerTitleView.textColor = resolveColor(context, R.color.discover_home_indicator_common_color)
        clipPagerTitleView.clipColor = resolveColor(context, R.color.discover_white)
        clipPagerTitleView.textSize = textSize
        clipPagerTitleView.mDrawablePadding = DensityUtils.dpToPx(context, drawablePadding)
        clipPagerTitleView.setPadding(padding, 0, padding, 0)
        clipPagerTitleView.setBitmap(bitmapGray, bitmapWhite)
        clipPagerTitleView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The listener captures this call's index and context, so each title switches to
                // its own page and reports its own position.
                viewPager.currentItem = index
                // 上报点击埋点
                EventTracker.reporter.trackContentRankingTab(context, index)
            }
        })
        return clipPagerTitleView
    }

}
