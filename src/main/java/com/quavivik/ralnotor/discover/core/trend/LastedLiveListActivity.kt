/*
 * Shows a screen with two tabs, hot and all, whose pages a LastedPagerAdapter supplies to a
 * ViewPager under a MagicIndicator tab strip. Launcher.start puts floorId and fixed floorType and
 * ruleType extras into the intent, and onCreate passes that whole extras bundle to the adapter.
 * onCreate sets up the navigate bar, reads floorId and watches a view model for the bar's
 * right-hand image. It then builds the tabs and adapter and finally binds the indicator. Tapping
 * the right image opens the link stored in that view's tag and reports a click event.
 */
package com.quavivik.ralnotor.discover.core.trend

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.arch.lifecycle.Observer
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import app.proto.BoldChannelTitleAdapter
import app.proto.BackgroundBottomLineIndicatorCreator
import app.proto.CellActionListener
import app.proto.ChannelTab
import app.proto.EventTracker
import app.proto.FloorTopImage
import app.proto.ServiceRegistry
import app.proto.TitleAdapter
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonImageNavigateBar
import com.quavivik.ralnotor.discover.core.trend.adapter.LastedPagerAdapter
import com.quavivik.ralnotor.discover.core.trend.viewmodel.FloorContentListPageViewModel
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 发现-最新直播-直播大厅 페이지
 */
class LastedLiveListActivity : BaseFragmentActivity() {
    private var navigateBar: CommonImageNavigateBar? = null
    private lateinit var mViewPager: ViewPager
    private var magicIndicator: MagicIndicator? = null
    private var navigator: CommonNavigator? = null
    private lateinit var mBillboardPagerAdapter: LastedPagerAdapter
    private val tabTitles = ArrayList<String>()
    private lateinit var tabs: List<ChannelTab>
    private var floorId = ""

    companion object Launcher {
        /**
         * The floorType "1" and ruleType "2" are fixed here, so every caller of start sends the
         * same values, which reach the pager adapter through intent.extras.
         */
        fun start(context: Context, floorId: String) {
            val intent = Intent(context, LastedLiveListActivity::class.java)
            intent.putExtra("floorId", floorId)
            intent.putExtra("floorType", "1")
            intent.putExtra("ruleType", "2")
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_lasted_live_list)
        navigateBar = findViewById<View>(R.id.content_bar) as CommonImageNavigateBar
        navigateBar?.callback = object : CommonImageNavigateBar.ImageNavigateCallback{
            override fun onBackClick(view: View) {
                finish()
            }

            override fun onRightClick(view: View) {
                // If the tag under R.id.im_dy is missing or is not a String, the tap does nothing
                // at all, and that includes skipping the tracking call.
                val url = view.getTag(R.id.im_dy) as? String
                if (null != url) {
                    if (!TextUtils.isEmpty(url)) {
                        ServiceRegistry.instance.get(CellActionListener::class.java)?.openLink(this@LastedLiveListActivity, url)
                    }

                    // This runs even when the URL is empty. A floorId of "0" is reported as "live"
                    // and any other value as "floor".
                    EventTracker.reporter.trackWantToListClick(
                        this@LastedLiveListActivity,
                        floorId,
                        "ranking",
                        "2",
                        if (floorId == "0") "live" else "floor"
                    )
                }
            }
        }
        navigateBar?.setBarTitleImage(R.drawable.discover_title_img_live)
        // Throws if the activity was started without a floorId extra. The click callback above
        // reads floorId only when tapped, so assigning it here is early enough.
        floorId = intent.getStringExtra("floorId")!!
        val pageViewModel = FloorContentListPageViewModel.obtain(this, "0")
        pageViewModel.dataForTopImageMutableLiveData.observe(this@LastedLiveListActivity,
            Observer<FloorTopImage> { floorTopImage ->
                if (floorTopImage != null && !isFinishing) {
                    // Images whose ref is not this instance's hashCode, or whose floorId is
                    // another floor's, are ignored, so the bar only shows the image fetched for
                    // this screen.
                    if (floorTopImage.ref == this@LastedLiveListActivity.hashCode() && floorTopImage.floorId == floorId) {
                        navigateBar?.setRightImage(floorTopImage)
                    }
                }
            })
        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        // The hot tab has id "0" at position 0 and the all tab has id "1" at position 1.
        tabs = listOf<ChannelTab>(
            ChannelTab(
                getString(R.string.discover_tab_live_hot),
                "0",
                0
            ),
            ChannelTab(
                getString(R.string.discover_tab_live_all),
                "1",
                1
            )
        )
        // Titles are copied in tab order, so indicator position n labels pager page n.
        tabTitles.addAll(tabs.map{ it.title })
        mBillboardPagerAdapter = LastedPagerAdapter(
            supportFragmentManager,
            tabs,
            intent.extras
        )
        mViewPager.adapter = mBillboardPagerAdapter
        magicIndicator = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        // This has to come after mViewPager and tabTitles are set, because setupIndicator passes
        // both to the title adapter, and reading an unset lateinit mViewPager would throw.
        setupIndicator()
        // Position 0, the hot tab, is reported as the tab first shown.
        EventTracker.reporter.trackContentRankingTab(this, 0)
    }

    private fun setupIndicator() {
        navigator = CommonNavigator(this)
        navigator?.adapter = TitleAdapter(
            tabTitles,
            BackgroundBottomLineIndicatorCreator(R.drawable.discover_bottom_line_pager_live),
            BoldChannelTitleAdapter(
                tabTitles,
                mViewPager,
                true,
                R.color.discover_lasted_indicator_normal_color,
                R.color.discover_lasted_indicator_select_color
            )
        )
        magicIndicator?.navigator = navigator
        // Links the strip to the pager so that swipes and tab taps keep both selections in step.
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }
}
