/*
 * Shows a paged list of live or trailer content cards for one fragmentType, fetched page by page
 * straight from ChannelGateway. onRefreshStatusChanged picks a target page and uses loadStatus to
 * block a pull-refresh or load-more while a request is in flight. The callback stores the page,
 * writes the cards into the engine, and hands off to applyLoadResult to settle the refresh and
 * load-more indicators and the status layout. page only changes when a request succeeds.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.os.Bundle
import android.util.Log
import app.proto.CellClickHandler
import app.proto.ChannelGateway
import app.proto.DataCallback
import app.proto.ContainerEngine
import app.proto.LiveEntryHandler
import app.proto.TrendLiveListItemBinder
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelContentCardWrapper
import com.quavivik.ralnotor.discover.core.ancient.fragment.BaseAncientChannelFragment
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.TrendLiveTrailerForLiveItem
import com.quavivik.ralnotor.discover.core.ancient.viewmodel.view.TrendLiveTrailerForTrailerItem
import com.quavivik.ralnotor.discover.core.common.LoadStatus
import com.quavivik.ralnotor.discover.core.common.RefreshStatus

class LiveOrTrailerFragment : BaseAncientChannelFragment() {
    companion object Factory2 {
        fun newInstance(fragmentType: String) : LiveOrTrailerFragment {
            Log.e("TAG", "newInstance: $fragmentType", )
            return LiveOrTrailerFragment().apply {
                arguments = Bundle().apply {
                    // The fragment type is read back under this key in onCreate; a missing value
                    // becomes an empty string.
                    putString("intent_key_fragmenttype", fragmentType)
                    putBoolean("ex_is_inner", true) // 内部
                }
            }
        }
    }

    override fun getLayoutResId(): Int = R.layout.discover_fragment_livetrailer

    /**
     * 1-based number of the last successfully loaded page; a load-more requests page + 1.
     */
    var page = 1
    var fragmentType: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentType = arguments?.getString("intent_key_fragmenttype") ?: ""
    }

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        super.configureEngineBuilder(builder)
        // Card types 1011 and 1012 share one binder class but bind to different item views.
        builder.registerBinder(1011, TrendLiveListItemBinder::class.java, TrendLiveTrailerForLiveItem::class.java)
        builder.registerBinder(1012, TrendLiveListItemBinder::class.java, TrendLiveTrailerForTrailerItem::class.java)
    }

    override fun createEngineDelegate(): CellClickHandler {
        return LiveEntryHandler()
    }

    override fun loadData() {
        super.loadData()
        onRefreshStatusChanged(RefreshStatus.INIT)
    }

    override fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {
        super.onRefreshStatusChanged(refreshStatus)

        // INIT always requests page 1, even while a request is running, and PULL_REFRESH also
        // restarts at page 1. For example, with page 3 loaded, a LOAD_MORE requests 4, and page
        // becomes 4 only in onSuccess.
        val targetPage = when (refreshStatus) {
            RefreshStatus.INIT -> {
                loadStatus = LoadStatus.LOADING
                1
            }
            RefreshStatus.PULL_REFRESH -> {
                if (loadStatus == LoadStatus.LOADING) return
                 1
            }
            RefreshStatus.LOAD_MORE -> {
                if (loadStatus == LoadStatus.LOADING) return
                page + 1
            }
            RefreshStatus.PATCH -> return
        }
        loadStatus = LoadStatus.LOADING
        ChannelGateway.getContentCard(
            "1", fragmentType,
            "0",
            targetPage ,
            "",
            object : DataCallback<ChannelContentCardWrapper> {
                override fun onSuccess(result: ChannelContentCardWrapper, cached: Boolean) {
                    // The page counter is updated before the activity check, so it advances even
                    // when the result is then discarded.
                    page = targetPage
                    activity ?: return
                    when (refreshStatus) {
                        RefreshStatus.INIT, RefreshStatus.PULL_REFRESH -> {
                            // Refreshes pass the cards to showData, while LOAD_MORE passes them to
                            // updateEngineData with true.
                            showData(result.cards)

                        }
                        RefreshStatus.LOAD_MORE -> {
                            updateEngineData(result.cards, true)
                        }
                        RefreshStatus.PATCH -> {}
                    }
                    applyLoadResult(refreshStatus, result, true)
                    // Resetting to COMPLETE lets the next pull-refresh or load-more pass the
                    // LOADING guard.
                    loadStatus = LoadStatus.COMPLETE
                }

                override fun onError(errCode: Int?, errMsg: String?) {
                    activity ?: return
                    applyLoadResult(refreshStatus, null, false)
                    loadStatus = LoadStatus.COMPLETE

                }

            }
        )
    }

    /**
     * On refresh, the error view appears only when the request failed and the adapter holds no
     * items; otherwise content is shown, so a failed refresh keeps earlier items visible. On
     * load-more, a successful result with isMorePage false ends paging through updateFooterState;
     * any other success finishes load-more with true, and a failure finishes it with false.
     */
    private fun applyLoadResult(
        refreshStatus: RefreshStatus,
        result: ChannelContentCardWrapper?,
        success: Boolean
    ) {
        when (refreshStatus) {
            RefreshStatus.INIT , RefreshStatus.PULL_REFRESH -> {
                finishRefresh(success)
                if (engine.getAdapter().getItems().isEmpty() && !success) {
                    showErrorIfEmpty()
                } else {
                    loadingStatusLayout.showContent()
                }
            }
            RefreshStatus.LOAD_MORE -> {
                if (success) {
                    if (result != null && !result.isMorePage) {
                        updateFooterState()
                    } else {
                        finishLoadmore(true)
                    }
                } else {
                    finishLoadmore(success)
                }
            }
            RefreshStatus.PATCH -> {}
        }
    }
}
