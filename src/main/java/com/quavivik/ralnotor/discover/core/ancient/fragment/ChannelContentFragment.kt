/*
 * Shows a channel's cards in two stages: getChannel first loads "floors", and when the channel has
 * no floors a timeline-paged content list follows through getContentList. Load more pages the
 * remaining floors first and then the content through getContentCards. cardsWrapper keeps the last
 * response and is handed back to every gateway call as the paging cursor. hasFloors chooses the
 * path, and loadStatus LOADING marks a request in flight. A content timeline that is empty or "0"
 * means the first page, which replaces all engine data; any other timeline appends to the last
 * adapter group.
 */
package com.quavivik.ralnotor.discover.core.ancient.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import app.proto.ChannelGateway
import app.proto.DataCallback
import app.proto.ItemGroup
import app.proto.SelectionListener
import app.proto.StateChangeListener
import com.quavivik.ralnotor.discover.core.ancient.data.apimodel.ChannelCardsWrapper
import com.quavivik.ralnotor.discover.core.common.LoadStatus
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import org.json.JSONArray

/**
 * @ClassName: ChannelContentFragment
 * @PackageName: com.quavivik.ralnotor.discover.core.ancient.fragment
 * @description: TODO(频道二级页面 目录+课程 （带头部、可刷新）)
 */
open class ChannelContentFragment : BaseAncientChannelFragment(), StateChangeListener {

    /**
     * Latest response from any request; its next floor ids and content timeline are the cursors
     * for the following request, and it is null until the first success.
     */
    private var cardsWrapper: ChannelCardsWrapper? = null
    /**
     * True when the last INIT or pull refresh returned a non-empty floor index list; false routes
     * load more straight to loadContent.
     */
    private var hasFloors: Boolean = false
    /**
     * Given the channel's name after each successful INIT or pull refresh; the name may be null.
     */
    var header: SelectionListener? = null

    companion object {
        /**
         * 创建新的fragment
         */
        fun newInstance(channelId: String, channelName: String, isInner: Boolean): ChannelContentFragment {
            Log.e("TAG", "newInstance: $channelId")
            val bundle = Bundle()
            bundle.putBoolean("ex_is_inner", isInner)
            bundle.putString("ex_channel_name", channelName)
            bundle.putString("ex_channel_id", channelId)
            val gameFragment = ChannelContentFragment()
            gameFragment.arguments = bundle

            return gameFragment
        }
    }

    /**
     * 请求数据
     */
    override fun loadData() {
        // The first load always takes the INIT path, which skips the in-flight check.
        super.loadData()
        onRefreshStatusChanged(RefreshStatus.INIT)
    }

    /**
     * 刷新状态改变
     */
    override fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {
        super.onRefreshStatusChanged(refreshStatus)
        // loadStatus LOADING doubles as an in-flight guard: pull refresh and load more are
        // dropped while a request is running, INIT always starts one.
        when (refreshStatus) {
            RefreshStatus.INIT -> {
                loadStatus = LoadStatus.LOADING
                loadFloors(refreshStatus, null)
            }

            RefreshStatus.PULL_REFRESH -> {
                if (loadStatus == LoadStatus.LOADING) {
                    return
                }
                loadStatus = LoadStatus.LOADING
                loadFloors(refreshStatus, null)
            }

            RefreshStatus.LOAD_MORE -> {
                if (loadStatus == LoadStatus.LOADING) {
                    return
                }

                // Load more pages the remaining floors first, then the content list; when both are
                // finished nothing is requested and loadStatus stays unchanged.
                if (hasFloors) {
                    if (cardsWrapper != null && !cardsWrapper!!.isLoadFloorFinish()) {
                        loadStatus = LoadStatus.LOADING
                        loadFloors(refreshStatus, cardsWrapper)
                    } else if (cardsWrapper != null && !cardsWrapper!!.isLoadContentListFinish()) {
                        loadStatus = LoadStatus.LOADING
                        loadMoreContent()
                    }
                } else {
                    // Without floors, each load more calls loadContent with LOAD_MORE, and the
                    // stored timeline becomes the cursor.
                    loadStatus = LoadStatus.LOADING
                    loadContent(refreshStatus)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Asks for the next floors, using "" as the floor ids when there is no wrapper yet, as on INIT
     * and pull refresh. The callback branches on the refreshStatus captured at call time, not on
     * the current one.
     */
    private fun loadFloors(refreshStatus: RefreshStatus, cardsWrapper: ChannelCardsWrapper?) {
        ChannelGateway.getChannel(channelId, channelName, cardsWrapper?.getNextFloorIds() ?: "", cardsWrapper, object : DataCallback<ChannelCardsWrapper> {
            override fun onSuccess(result: ChannelCardsWrapper, itemChanged: Boolean) {
                // A result that arrives after the fragment is invalid is dropped, so no view is
                // touched.
                if (isFragmentInvalid()) {
                    return
                }

                when (refreshStatus) {
                    RefreshStatus.INIT -> {
                        //轮询楼层成功
                        this@ChannelContentFragment.cardsWrapper = result
                        header?.onSelected(result.getChannelBasicInfo()?.getName())
                        this@ChannelContentFragment.hasFloors = result.getFloorIndexList()?.isNotEmpty() ?: false
                        engine.setData(result.getCards())
                        // With cards, content is shown at once. Without cards, the list is cleared
                        // and the timeline is set to "0". When there are floors, content is shown
                        // here; otherwise the loading layout stays until loadContent succeeds.
                        if (result.getCards() != null && result.getCards().length() > 0) {
                            engine.setData(result.getCards())
                            loadingStatusLayout.showContent()
                            loadStatus = LoadStatus.COMPLETE
                        } else {
                            engine.setData(JSONArray())
                            // Setting "0" makes the following loadContent treat its response, and
                            // any failure, as the first page.
                            this@ChannelContentFragment.cardsWrapper?.setLoadContentListTimeline("0")
                            if (hasFloors) {
                                loadingStatusLayout.showContent()
                                loadStatus = LoadStatus.COMPLETE
                            }
                        }
                        // With no floors, the content list request always follows with the same
                        // status, even after cards were shown above.
                        if (!hasFloors) {
                            loadContent(refreshStatus)
                        }
                    }

                    RefreshStatus.PULL_REFRESH -> {
                        this@ChannelContentFragment.cardsWrapper = result
                        header?.onSelected(result.getChannelBasicInfo()?.getName())
                        this@ChannelContentFragment.hasFloors = result.getFloorIndexList()?.isNotEmpty() ?: false
                        // On an empty refresh the old cards stay shown and the refresh indicator
                        // is left to the content request that follows, if one follows.
                        if (result.getCards() == null || result.getCards().length() <= 0) {
                            this@ChannelContentFragment.cardsWrapper?.setLoadContentListTimeline("0")
                            if (hasFloors) {
                                loadStatus = LoadStatus.COMPLETE
                                finishRefresh(true)
                                resetPullState()
                            }
                        } else {
                            engine.setData(result.getCards())
                            loadStatus = LoadStatus.COMPLETE
                            finishRefresh(true)
                            resetPullState()
                        }
                        if (!hasFloors) {
                            loadContent(refreshStatus)
                        }
                    }

                    // A later floor page replaces the engine data with result's cards and closes
                    // the load-more indicator.
                    RefreshStatus.LOAD_MORE -> {
                        loadStatus = LoadStatus.COMPLETE
                        engine.setData(result.getCards())
                        finishLoadmore(true)
                    }
                    else -> {
                    }
                }
            }

            override fun onError(code: Int?, message: String?) {
                // The guard is cleared first so that a later refresh or load more can run. INIT
                // errors show the error layout, and the other statuses close their indicator with
                // failure.
                loadStatus = LoadStatus.COMPLETE
                when (refreshStatus) {
                    RefreshStatus.INIT -> {
                        loadingStatusLayout.showError()
                    }

                    RefreshStatus.PULL_REFRESH -> {
                        finishRefresh(false)
                    }

                    RefreshStatus.LOAD_MORE -> {
                        finishLoadmore(false)
                    }
                    else -> {
                    }
                }
            }
        })
    }

    /**
     * Sends the stored timeline, which is null when no wrapper exists. The result's timeline
     * decides between appending and replacing.
     */
    private fun loadContent(refreshStatus: RefreshStatus) {
        ChannelGateway.getContentList(channelId,
                cardsWrapper?.getLoadContentListTimeline(),
                cardsWrapper, object : DataCallback<ChannelCardsWrapper> {
            override fun onSuccess(result: ChannelCardsWrapper, v: Boolean) {
                if (isFragmentInvalid()) {
                    return
                }
                if (!TextUtils.isEmpty(result.getLoadContentListTimeline()) && !TextUtils.equals("0", result.getLoadContentListTimeline())) {
                    // Appending needs the last adapter item to be an ItemGroup. For example, with
                    // 3 items index 2 is used. An empty list gives index -1, and that exception,
                    // like a failed cast, is caught and printed, leaving the list unchanged.
                    try {
                        val multipleAdapter = engine.getAdapter()
                        val multiItem: ItemGroup = multipleAdapter.getItems()[multipleAdapter.getItems().size - 1] as ItemGroup

                        multiItem.setItems(engine.buildItems(result.getCards()))
                        multiItem.notifyChanged()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // When the list is finished the footer is updated, not the load-more
                    // indicator.
                    if (result.isLoadContentListFinish()) {
                        updateFooterState()
                    } else {
                        finishLoadmore(true)
                    }

                } else {
                    // First page: the whole data set is replaced and the refresh indicator is
                    // finished.
                    if (cardsWrapper?.getCards()?.length() == 0) {
                        engine.setData(result.getCards())
                    } else {
                        engine.setData(result.getCards())
                    }
                    finishRefresh()
                    if (result.isLoadContentListFinish()) {
                        updateFooterState()
                    }
                }
                loadStatus = LoadStatus.COMPLETE
                // The INIT path that was left showing the loading layout in loadFloors shows
                // content only here.
                if (refreshStatus == RefreshStatus.INIT) {
                    loadingStatusLayout.showContent()
                }
            }

            override fun onError(code: Int?, message: String?) {
                loadStatus = LoadStatus.COMPLETE
                if (isFragmentInvalid()) {
                    return
                }
                // An empty or "0" stored timeline means the first page failed, so the refresh ends
                // in failure and the error layout is shown. Otherwise a later page failed.
                if (TextUtils.isEmpty(cardsWrapper?.getLoadContentListTimeline()) || TextUtils.equals("0", cardsWrapper?.getLoadContentListTimeline())) {
                    finishRefresh(false)
                    loadingStatusLayout.showError()
                } else {
                    finishLoadmore(false)
                }

            }
        })
    }

    /**
     * Reached only from load more, after all floors are loaded. It follows the same append rule as
     * loadContent, but without the try/catch around the last-item cast.
     */
    private fun loadMoreContent() {
        ChannelGateway.getContentCards(channelId, cardsWrapper?.getLoadContentListTimeline(), cardsWrapper, object : DataCallback<ChannelCardsWrapper> {
            override fun onSuccess(result: ChannelCardsWrapper, v: Boolean) {
                if (isFragmentInvalid()) {
                    return
                }
                if (!TextUtils.equals("0", result.getLoadContentListTimeline()) && !TextUtils.isEmpty(result?.getLoadContentListTimeline())) {
                    val multipleAdapter = engine.getAdapter()
                    val multiItem: ItemGroup = multipleAdapter.getItems()[multipleAdapter.getItems().size - 1] as ItemGroup


                    multiItem.setItems(engine.buildItems(result.getCards()))
                    multiItem.notifyChanged()
                } else if (result.getCards().length() > 0) {
                    engine.setData(result.getCards())
                }
                loadStatus = LoadStatus.COMPLETE
                if (result.isLoadContentListFinish()) {
                    updateFooterState()
                } else {
                    finishLoadmore(true)
                }

            }

            override fun onError(code: Int?, message: String?) {
                // A failure here only closes the load-more indicator with failure, whatever the
                // timeline.
                loadStatus = LoadStatus.COMPLETE
                finishLoadmore(false)
            }
        })
    }

    override fun onStateChanged(value: Boolean) {

    }
}
