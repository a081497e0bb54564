/*
 * Shows live and preview listings as two pager tabs under a plain title bar, with a line indicator
 * whose titles come from the same tab list as the pager pages. onCreate builds the bar, tabs,
 * adapter and indicator in that order, and tab taps are reported to EventTracker.
 */
package com.quavivik.ralnotor.discover.core.trend

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import app.proto.BoldChannelTitleAdapter
import app.proto.ChannelTab
import app.proto.EventTracker
import app.proto.TitleAdapter
import app.proto.LineIndicatorCreator
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.trend.adapter.LiveTrailerPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 直播，预展页面
 */
class LiveTrailerActivity : BaseFragmentActivity() {

    private var navigateBar: CommonNavigateBar? = null

    private lateinit var mViewPager: ViewPager

    private var magicIndicator: MagicIndicator? = null

    private var navigator: CommonNavigator? = null

    private val tabTitles = ArrayList<String>()

    private lateinit var mLiveTrailerPagerAdapter: LiveTrailerPagerAdapter

    private lateinit var tabs: List<ChannelTab>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_livetrailer)
        navigateBar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        navigateBar?.let {
            it.callback = (object : CommonNavigateBar.NavigateCallback {
                override fun onBackClick(view: View) {
                    this@LiveTrailerActivity.finish()
                }
            })
        }

        navigateBar?.setBarTitle(getString(R.string.discover_activity_livetrailer_title))
        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager
        // Codes "2" and "3" go to the pager adapter. Titles are derived from this list, so they
        // stay in page order.
        tabs = listOf(
                ChannelTab(title = getString(R.string.discover_live_trailer_tab_live), code = "2", index = 0),
                ChannelTab(title = getString(R.string.discover_live_trailer_tab_trailer), code = "3", index = 1))
        tabTitles.addAll(tabs.map { it.title })
        mLiveTrailerPagerAdapter = LiveTrailerPagerAdapter(supportFragmentManager, tabs)
        mViewPager.adapter = mLiveTrailerPagerAdapter
        magicIndicator = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        initNavigator()
        // Reports 1 on opening, while the pager starts at page 0.
        EventTracker.trackLiveMoreTab(this@LiveTrailerActivity, 1)
    }

    /**
     * Needs mViewPager and tabTitles set first. bind keeps the indicator in step with the pager's
     * scrolling and selection.
     */
    private fun initNavigator() {
        navigator = CommonNavigator(this)
        val titleAdapter = BoldChannelTitleAdapter(
                tabTitles,
                mViewPager,
                hasPadding = true
        ).apply {
            // Reads currentItem at tap time and reports the other index: on page 0 the call sends
            // 1, and on page 1 it sends 0.
            clickListener = (object : View.OnClickListener {
                override fun onClick(v: View?) {
                    EventTracker.trackLiveMoreTab(this@LiveTrailerActivity,
                            if (mViewPager.currentItem == 0) 1 else 0)
                }
            })
        }
        navigator?.setAdapter(TitleAdapter(tabTitles,
                LineIndicatorCreator(),
                titleAdapter))
        magicIndicator?.setNavigator(navigator)
        ViewPagerHelper.bind(magicIndicator, mViewPager)

    }

    companion object {

        /**
         * Puts no extras on the intent, so nothing from the caller reaches the activity or its
         * pager adapter.
         */
        fun start(context: Context) {
            val intent = Intent(context, LiveTrailerActivity::class.java)
            context.startActivity(intent)
        }

    }
}
