/*
 * Shows a ranking screen with two tabs, each built from a string resource and paged through a
 * BillboardPagerAdapter. onCreate builds the tab list, copies its titles into mTargetTabs and
 * attaches the pager before initMagicIndicator runs, because the navigator adapter and its click
 * listener are both given the titles and the pager. ViewPagerHelper.bind then forwards page scroll
 * and selection events to the indicator. One display report for tab 0 is sent per creation.
 */
package com.quavivik.ralnotor.discover.core.trend


import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.adapter.ChannelContentOfficeTab
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.trend.adapter.BillboardPagerAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.proto.ReportManager
import app.proto.TabClickListener
import app.proto.TabNavigatorAdapter
import app.proto.TabTitleViewFactory

class RankListctivity : BaseFragmentActivity() {
    private var bar: CommonNavigateBar? = null
    private lateinit var mViewPager: ViewPager
    private var mMagicIndicator: MagicIndicator? = null
    private lateinit var tabs: List<ChannelContentOfficeTab>
    /**
     * Holds only the titles, in the same order as tabs, so indicator position i matches pager page
     * i.
     */
    private val mTargetTabs = arrayListOf<String>()
    private var mCommonNavigator: CommonNavigator? = null
    private lateinit var mBillboardPagerAdapter: BillboardPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_ranklist)

        bar = findViewById<View>(R.id.content_bar) as CommonNavigateBar
        // The back button just closes this screen, with no result set.
        bar?.callback = object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(view: View) {
                finish()
            }
        }
        bar?.setBarTitle(getString(R.string.discover_activity_ranklist_title))

        mViewPager = findViewById<View>(R.id.viewpager) as ViewPager

        // Two entries, with ids "0" and "1" and indexes 0 and 1, each matching the entry's
        // position in the list.
        tabs = listOf(ChannelContentOfficeTab(getString(R.string.discover_ranklist_tab_free), "0", 0),
                ChannelContentOfficeTab(getString(R.string.discover_ranklist_tab_purchase), "1", 1))

        // addAll appends, so this relies on onCreate running once per instance to leave exactly
        // two titles here.
        mTargetTabs.addAll(tabs.map { it.title })

        mBillboardPagerAdapter = BillboardPagerAdapter(supportFragmentManager, tabs)
        mViewPager.adapter = mBillboardPagerAdapter
        mMagicIndicator = findViewById<View>(R.id.magic_indicator) as MagicIndicator
        initMagicIndicator()

        // Index 0 is reported because the pager starts on its first page; no page-change listener
        // here reports later tabs.
        ReportManager.discoverBillBoardTabDisplay(this, 0)
    }

    private fun initMagicIndicator() {
        mCommonNavigator = CommonNavigator(this).apply {
            setBackgroundResource(R.drawable.discover_xml_bill_pager_title)
        }

        // Must run after mViewPager is assigned in onCreate, since the lateinit pager is passed to
        // the click listener here.
        mCommonNavigator?.adapter = TabNavigatorAdapter(mTargetTabs, TabTitleViewFactory(),
                TabClickListener(mTargetTabs, mViewPager))
        mMagicIndicator?.navigator = mCommonNavigator

        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    companion object {
        /**
         * Needs no extras, since the tabs are fixed in onCreate.
         */
        fun startActivity(context: Context) {
            Intent(context, RankListctivity::class.java).run {
                context.startActivity(this)
            }
        }
    }
}
