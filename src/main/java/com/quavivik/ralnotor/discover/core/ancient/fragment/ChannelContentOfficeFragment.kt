/*
 * Builds a channel page that is always inner and carries an extra fragment-type string.
 * Pull-to-refresh is switched off while automatic load more stays on. For channel "1" whose name
 * contains "直播", a tappable custom view replaces the footer's no-more content. Both loadData and
 * every refresh status change are passed on to presenter together with the fragment type.
 */
package com.quavivik.ralnotor.discover.core.ancient.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import app.proto.CellActionListener
import app.proto.ContainerEngine
import app.proto.EventTracker
import app.proto.InnerProgramListItemBinder
import app.proto.ServiceRegistry
import app.proto.StringEventListener
import app.proto.DensityUtils
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.ListItemContentProgramTrailerInnerLasted
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter

/**
 * desc   : 直播批，课程询，视频列表
 */
open class ChannelContentOfficeFragment : BaseAncientChannelFragment() {

    val TAG = ChannelContentOfficeFragment::class.java.simpleName
    /**
     * Read only as the page index sent with the footer click event; nothing in this class changes
     * it from 1.
     */
    var pageIndex2 = 1
    var fragmentType: String = ""
    /**
     * Receives onValueChanged on load and onValueSelected on every status change; while it is
     * null, nothing is reported.
     */
    var presenter: StringEventListener? = null

    companion object {
        fun newInstance(fragmentType: String, channelId: String?, channelName: String?): ChannelContentOfficeFragment {
            Log.e("TAG", "newInstance: $fragmentType")
            val bundle = Bundle()
            bundle.putString("intent_key_fragmenttype", fragmentType)
            bundle.putString("ex_channel_id", channelId)
            bundle.putString("ex_channel_name", channelName)
            // The inner flag is forced to true, so the base class registers the inner binders.
            bundle.putBoolean("ex_is_inner", true)
            val categoryVideoFragment = ChannelContentOfficeFragment()
            categoryVideoFragment.arguments = bundle
            return categoryVideoFragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate, defaulting to "". configureEngineBuilder depends on it being
        // set here.
        fragmentType = arguments?.getString("intent_key_fragmenttype") ?: ""
    }

    override fun setupPullRefresh() {
        // Refresh is disabled, yet onRefresh below still dispatches PULL_REFRESH if the layout
        // calls it.
        mPullRefreshLayout.setRefreshEnable(false)

        val footer: LoadMoreFooter = LoadMoreFooter(context!!)
        // Only channel id "1" with "直播" in its name gets the custom no-more view and the 94 dp
        // minimum footer height.
        if (channelId == "1" && channelName.contains("直播")) {
            val view = LayoutInflater.from(this.context).inflate(com.quavivik.ralnotor.discover.R.layout.discover_footer_no_more, null)
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A tap opens the index through the registered CellActionListener, if one is
                    // registered, and is then tracked as "live" with pageIndex2.
                    val cellAction = ServiceRegistry.instance.get(CellActionListener::class.java)
                    if (cellAction != null) {
                        cellAction.openIndex(context!!)
                    }
                    EventTracker.trackGoToFindButton(context, channelId, "live", false, pageIndex2)
                }
            })
            footer.mStatusNoMoreView.removeAllViews()
            footer.mStatusNoMoreView.addView(view)
            footer.minimumHeight = DensityUtils.dipToPx(context, 94f)
        }

        mPullRefreshLayout.setFooterView(footer)
        mPullRefreshLayout.setLoadMoreEnable(true)
        mPullRefreshLayout.setAutoLoadingEnable(true)
        mPullRefreshLayout.setFooterShowGravity(6)
        mPullRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {

            override fun onLoadMore() {
                Log.d(TAG, "onLoading")

                // The inherited refreshStatus is updated before dispatching, so it holds the
                // latest trigger.
                refreshStatus = RefreshStatus.LOAD_MORE
                onRefreshStatusChanged(refreshStatus)
            }

            override fun onRefresh() {
                Log.d(TAG, "onRefresh")


                refreshStatus = RefreshStatus.PULL_REFRESH
                onRefreshStatusChanged(refreshStatus)
                EventTracker.trackTabRefresh(context, channelId, channelName)
            }
        })
    }

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        super.configureEngineBuilder(builder)
        // For fragment type "1", card type 1012 gets one more registration after the base ones. It
        // pairs InnerProgramListItemBinder with ListItemContentProgramTrailerInnerLasted.
        if (fragmentType == "1") {
            builder.registerBinder(1012, InnerProgramListItemBinder::class.java, ListItemContentProgramTrailerInnerLasted::class.java)
        }
    }

    override fun loadData() {
        super.loadData()
        // The presenter is told about the fragment type after the base load has started.
        presenter?.onValueChanged(fragmentType)
    }

    override fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {
        // The base class handles the status first, then the presenter receives the fragment type
        // for every status, including ones the base ignores.
        super.onRefreshStatusChanged(refreshStatus)
        presenter?.onValueSelected(fragmentType)
    }


}
