/*
 * Shows one channel's content in two pager tabs, hot and new, below a header fragment, with
 * pull-to-refresh and a retry layout. onCreate reads the intent params and finishes early without
 * a channelId. It then builds the tabs, sets up the views and hands this activity to the pager
 * adapter. Refresh, retry and the listener callbacks all go through onValueChanged, which reloads
 * page 1, and onValueSelected, which loads the next page. Both write the shared hotPage/newPage
 * counters into the tab fragments. The app bar offset listener is attached only between onResume
 * and onPause.
 */
package com.quavivik.ralnotor.discover.core.ancient

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import app.proto.BoldChannelTitleAdapter
import app.proto.ChannelGateway
import app.proto.ChannelTab
import app.proto.DataCallback
import app.proto.EventTracker
import app.proto.FilterTabs
import app.proto.StringEventListener
import app.proto.TitleAdapter
import app.proto.getParamsMap
import app.proto.LineIndicatorCreator
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.adapter.ChannelContentOfficePagerAdapter
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelContentCardWrapper
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentOfficeFragment
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentOfficeTopFragment
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.common.widget.refresh.SmartPullToRefreshHeader
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class ChannelContentOfficeActivity: BaseFragmentActivity(), StringEventListener, AppBarLayout.OnOffsetChangedListener {
    private lateinit var viewPager: ViewPager
    private var navigateBar: CommonNavigateBar? = null
    private lateinit var refreshLayout: SmartRefreshLayout
    private var magicIndicator: MagicIndicator? = null
    private lateinit var pagerAdapter: ChannelContentOfficePagerAdapter
    private var navigator: CommonNavigator? = null
    private lateinit var loadingStatusLayout: LoadingStatusLayout
    private lateinit var appBarLayout: AppBarLayout
    /**
     * Index 0 is the hot tab with filter "0" and index 1 is the new tab with filter "1". Refresh
     * and retry index this list by viewPager.currentItem, so pager positions must keep this order.
     */
    private lateinit var tabs: List<ChannelTab>
    private lateinit var topFragment: ChannelContentOfficeTopFragment
    /**
     * Filled from tabs in onCreate and shared by both title adapters, so it must be populated
     * before initIndicator runs.
     */
    private val titles = ArrayList<String>()
    
    private var channelId: String = ""
    private var contentType: String = ""
    /**
     * Last page loaded for the hot tab. A reload resets it to 1, and a next-page load advances it
     * only after the request succeeds.
     */
    private var hotPage: Int = 1
    /**
     * Same as hotPage, but for the new tab at pager position 1.
     */
    private var newPage: Int = 1
    // Content label reported with the tab statistics
    private var contentLabel = ""
    
    companion object {
        /**
         * The params string travels as the "params" extra. onCreate reads it back with
         * getParamsMap and closes the screen if it is empty or lacks channelId.
         */
        fun start(context: Context, params: String?) {
            val intent = Intent(context, ChannelContentOfficeActivity::class.java).apply {
                putExtra("params", params)
            }
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_ancient_channel_content_office)
        navigateBar = findViewById<CommonNavigateBar>(R.id.content_bar)
        val params = intent.getParamsMap()
        // Finishing here leaves every lateinit view field unset, so nothing after this point may
        // run for an unusable launch.
        if (params.isNullOrEmpty()) {
            finish()
            return
        }
        // A missing channelId also ends the screen; return inside run exits onCreate itself, not
        // just the lambda.
        channelId = params["channelId"] ?: run {
            finish()
            return
        }
        contentType = params["contentType"] ?: ""
        // Maps the content type to the label sent with tab statistics. For example, "3" gives
        // "announce", and an absent or unknown type gives an empty label.
        contentLabel = when (params["contentType"] ?: "") {
            "2" -> "live"
            "3" -> "announce"
            "4" -> "paygroup"
            else -> ""
        }
        
        // Only contentType "3" gets the trailer wording for the second tab title.
        val newTitle = if (contentType == "3") {
            getString(R.string.discover_ancient_channel_office_tab_new_trailer)
        } else {
            getString(R.string.discover_ancient_channel_office_tab_new)
        }
        // The filter strings here are exactly the values onValueChanged branches on. A tab with
        // any other filter would never reload.
        tabs = listOf(
                ChannelTab(getString(R.string.discover_ancient_channel_office_tab_hot), "0", 0),
                ChannelTab(newTitle, "1", 1)
        )
        titles.addAll(tabs.map { it.title })
        navigateBar?.callback = (object : CommonNavigateBar.NavigateCallback{
            override fun onBackClick(v: View) {
                finish()
            }
        })
        navigateBar?.setBarTitle(params["title"])
        // The !! throws at once if the layout lacks this view, instead of failing later on first
        // use.
        appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)!!
        refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshlayout)!!
        refreshLayout.apply {
            setRefreshHeader(SmartPullToRefreshHeader(this@ChannelContentOfficeActivity))
            setEnableRefresh(true)
            setEnableLoadMore(false)
            // Pulling down reloads page 1 of whichever tab is currently showing. The matching
            // onSuccess or onError callback is what ends the refresh animation.
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    onValueChanged(tabs[viewPager.currentItem].filter)
                }
            })
        }
        loadingStatusLayout = findViewById<LoadingStatusLayout>(R.id.loading_status_layout)!!
        // Retry follows the same reload path as pull-to-refresh. onSuccess switches the status
        // layout back to content.
        loadingStatusLayout.setOnRetryListener(object : View.OnClickListener{

            override fun onClick(v: View) {
                onValueChanged(tabs[viewPager.currentItem].filter)
            }
        })
        topFragment = ChannelContentOfficeTopFragment.newInstance()
        // commitAllowingStateLoss lets the header fragment be attached even if state has already
        // been saved, at the cost of not restoring it.
        supportFragmentManager.beginTransaction().replace(R.id.head_fragment, topFragment as Fragment).commitAllowingStateLoss()
        viewPager = findViewById<ViewPager>(R.id.viewpager)!!
        // This activity is handed to the adapter, giving the tab fragments a way to reach
        // onValueChanged and onValueSelected.
        pagerAdapter = ChannelContentOfficePagerAdapter(supportFragmentManager, channelId, params["title"], tabs, this)
        viewPager.adapter = pagerAdapter
        magicIndicator = findViewById<MagicIndicator>(R.id.magic_indicator)
        initIndicator()
    }

    /**
     * Needs viewPager and titles to be ready, which is why onCreate calls it last.
     */
    private fun initIndicator() {
        navigator = CommonNavigator(this@ChannelContentOfficeActivity)
        val titleAdapter = BoldChannelTitleAdapter(titles, viewPager)
        // A tap on a tab title is reported as a "touch" switch.
        titleAdapter.clickListener = object : View.OnClickListener{
            override fun onClick(v: View?) {
               reportTabStat(false)
            }
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // A page selection, including a swipe, is reported as a "slide" switch.
            override fun onPageSelected(position: Int) {
                reportTabStat(true)
            }
        })
        navigator?.adapter = TitleAdapter(titles, LineIndicatorCreator(), titleAdapter)
        magicIndicator?.navigator = navigator
        // Keeps the indicator's underline and selection in step with the pager's scrolling.
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * An offset of 0 means the app bar is fully expanded. Any collapse, such as -120, disables the
     * refresh layout so the pull gesture only starts at the top.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        refreshLayout.isEnabled = verticalOffset == 0
    }

    // Reloads the first page of the given tab
    override fun onValueChanged(fragmentType: String) {
        // Filter "1" reloads the new tab at pager index 1 and "0" reloads the hot tab at index 0.
        // Any other value sends no request.
        if (fragmentType == "1") {
            ChannelGateway.getContentCard(channelId, contentType, fragmentType, 1, "", object : DataCallback<ChannelContentCardWrapper> {
                override fun onSuccess(result: ChannelContentCardWrapper, hasMore: Boolean) {
                    try {
                        // The counter is reset before the finishing check, so it returns to page 1
                        // even when the screen is closing.
                        newPage = 1
                        if (this@ChannelContentOfficeActivity.isFinishing) {
                            return;
                        }
                        // The cast and fragment calls sit inside try, so a mismatched fragment
                        // type only prints a stack trace and the refresh is left unfinished.
                        val fragment = pagerAdapter.getItem(1) as ChannelContentOfficeFragment
                        fragment.pageIndex2 = newPage
                        fragment.showData(result.cards)
                        loadingStatusLayout.showContent()
                        refreshLayout.finishRefresh()
                    } catch (e:java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    try {
                        if (this@ChannelContentOfficeActivity.isFinishing) {
                            return;
                        }
                        val activeFragment = pagerAdapter.getItem(1) as ChannelContentOfficeFragment
                        // A failure shows the error state only if the list is still empty;
                        // finishRefresh(false) ends the animation as failed.
                        activeFragment.showErrorIfEmpty()
                        refreshLayout.finishRefresh(false)
                    } catch (e:java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

            })
        }else if (fragmentType == "0") {
            ChannelGateway.getContentCard(channelId, contentType, fragmentType, 1, "", object : DataCallback<ChannelContentCardWrapper> {
                override fun onSuccess(result: ChannelContentCardWrapper, hasMore: Boolean) {
                    try {
                        hotPage = 1
                        if (this@ChannelContentOfficeActivity.isFinishing) {
                            return;
                        }
                        // Only the hot tab's reload also refreshes the header fragment with
                        // topCards.
                        topFragment.showData(result.topCards)
                        val fragment = pagerAdapter.getItem(0) as ChannelContentOfficeFragment
                        fragment.pageIndex2 = hotPage
                        fragment.showData(result.cards)
                        loadingStatusLayout.showContent()
                        refreshLayout.finishRefresh()
                    } catch (e:java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    try {
                        if (this@ChannelContentOfficeActivity.isFinishing) {
                            return;
                        }
                        val activeFragment = pagerAdapter.getItem(0) as ChannelContentOfficeFragment
                        activeFragment.showErrorIfEmpty()
                        refreshLayout.finishRefresh(false)
                    } catch (e:java.lang.Exception) {
                        e.printStackTrace()
                    }
                }

            })
        }
    }

    // Loads the next page of the given tab
    override fun onValueSelected(fragmentType: String) {
        if (fragmentType == FilterTabs.hotTab.filter) {
            // The next page is computed locally and committed only in onSuccess. For example, with
            // hotPage 2 the request asks for 3; if it fails, hotPage stays 2 and the next attempt
            // asks for 3 again.
            val nextPage = hotPage + 1;
            ChannelGateway.getContentCard(channelId, contentType, fragmentType, nextPage, "", object : DataCallback<ChannelContentCardWrapper>{
                override fun onSuccess(result: ChannelContentCardWrapper, hasMore: Boolean) {
                    hotPage = nextPage;
                    if (this@ChannelContentOfficeActivity.isFinishing) {
                        return;
                    }
                    val activeFragment = pagerAdapter.getItem(0) as ChannelContentOfficeFragment
                    activeFragment.pageIndex2 = hotPage;
                    // The true flag is passed with the new cards so they are handled as a
                    // continuation of the list, unlike the showData call used on reload.
                    activeFragment.updateEngineData(result.cards, true)
                    // When the server reports no further page, the footer is switched to its final
                    // state instead of simply ending the load.
                    if (!result.isMorePage) {
                        activeFragment.updateFooterState()
                    } else {
                        activeFragment.finishLoadmore()
                    }
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    val activeFragment = pagerAdapter.getItem(0) as ChannelContentOfficeFragment
                    // A failed next-page load ends the load-more state as failed without moving
                    // the page counter.
                    activeFragment.finishLoadmore(false)
                }

            })
        }else if (fragmentType == FilterTabs.latestTab.filter) {
            // Same next-page scheme as the hot tab, driven by newPage and pager index 1.
            val nextPage = newPage + 1;
            ChannelGateway.getContentCard(channelId, contentType, fragmentType, nextPage, "", object : DataCallback<ChannelContentCardWrapper>{
                override fun onSuccess(result: ChannelContentCardWrapper, hasMore: Boolean) {
                    newPage = nextPage;
                    if (this@ChannelContentOfficeActivity.isFinishing) {
                        return;
                    }
                    val activeFragment = pagerAdapter.getItem(1) as ChannelContentOfficeFragment
                    activeFragment.pageIndex2 = newPage;
                    activeFragment.updateEngineData(result.cards, true)
                    if (!result.isMorePage) {
                        activeFragment.updateFooterState()
                    } else {
                        activeFragment.finishLoadmore()
                    }
                }

                override fun onError(errorCode: Int?, errorMsg: String?) {
                    val activeFragment = pagerAdapter.getItem(1) as ChannelContentOfficeFragment
                    activeFragment.finishLoadmore(false)
                }

            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so offset changes cannot toggle refreshLayout while the
        // screen is paused.
        appBarLayout.addOnOffsetChangedListener(this)
    }

    override fun onPause() {
        super.onPause()
        appBarLayout.removeOnOffsetChangedListener(this)
    }

    
    /**
     * Pager position 0 is reported as "hot" and any other position as "new". isScroll picks
     * "slide" over "touch", together with the channel and content label.
     */
    private fun reportTabStat( isScroll: Boolean) {
        EventTracker.reporter.trackPagesTab(this, channelId, contentLabel, if (viewPager.currentItem == 0) {"hot"} else {"new"}, if (isScroll) {"slide"} else {"touch"})
    }

}
