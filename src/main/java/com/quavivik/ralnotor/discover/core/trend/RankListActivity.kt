/*
 * Shows a two-tab ranking screen: one page for free items and one for purchased items. onCreate
 * builds the tab list, copies the titles out of it, gives the tabs to the pager adapter, and then
 * calls setupMagicIndicator to attach a title strip to the same pager. The title list and the
 * pager must be ready before setupMagicIndicator runs, because the indicator's adapter and title
 * views are built from both. Showing the screen reports tab 0 to the event tracker.
 */
package com.quavivik.ralnotor.discover.core.trend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import app.proto.ChannelTab
import app.proto.EventTracker
import app.proto.TitleAdapter
import app.proto.LineIndicatorCreator
import app.proto.ClipTitleViewCreator
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.trend.adapter.BillboardPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class RankListActivity : BaseFragmentActivity() {

    private lateinit var mViewPager: ViewPager
    private var navigateBar: CommonNavigateBar? = null

    private lateinit var mBillboardPagerAdapter: BillboardPagerAdapter
    private var magicIndicator: MagicIndicator? = null
    private lateinit var tabs: List<ChannelTab>
    private var navigator: CommonNavigator? = null

    /**
     * Filled once in onCreate. The same list instance goes to the indicator's adapter and to the
     * title view creator, so it must hold the titles before setupMagicIndicator runs.
     */
    private val tabTitles: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_ranklist)

        navigateBar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        // The bar's back button just finishes this activity.
        navigateBar?.callback = object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(view: View) {
                this@RankListActivity.finish()

            }
        }
        navigateBar?.setBarTitle(getString(R.string.discover_activity_ranklist_title))

        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager


        // Tab order is page order: index 0 is the free list and index 1 the purchase list, for
        // both the pager and the indicator.
        tabs = listOf(
            ChannelTab(getString(R.string.discover_ranklist_tab_free), "0", 0),
            ChannelTab(getString(R.string.discover_ranklist_tab_purchase), "1", 1)
        )

        tabTitles.addAll(tabs.map {
            it.title
        })
        mBillboardPagerAdapter = BillboardPagerAdapter(supportFragmentManager, tabs)
        mViewPager.adapter = mBillboardPagerAdapter
        magicIndicator = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        setupMagicIndicator()
        // Only the first tab (index 0) is reported here, and this class sets no page-change
        // listener, so later tab switches are not tracked from this class.
        EventTracker.reporter.trackContentRankingTab(this, 0)
    }

    private fun setupMagicIndicator() {

        // Depends on mViewPager and tabTitles already being set by onCreate. ViewPagerHelper.bind
        // keeps the indicator's selected tab in step with the pager as it scrolls.
        navigator = CommonNavigator(this)
        navigator!!.setBackgroundResource(R.drawable.discover_xml_bill_pager_title)
        navigator?.adapter = TitleAdapter(tabTitles, LineIndicatorCreator(), ClipTitleViewCreator(tabTitles, mViewPager))

        magicIndicator?.navigator = navigator
        ViewPagerHelper.bind(magicIndicator, mViewPager)
    }

    companion object {
        /**
         * Needs no extras, because the tabs are fixed inside onCreate.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RankListActivity::class.java))
        }
    }
}
