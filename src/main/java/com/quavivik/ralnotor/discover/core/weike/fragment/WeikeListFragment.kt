/*
 * Shows a paged list of courses for one list id and sort order, with each item rendered by
 * WeikeListItemCell through the container engine. onCreate reads the order from the arguments
 * written by newInstance, and loadData starts the first page. Pull-to-refresh and load-more events
 * from the base class come back through onRefreshStatusChanged into requestPage with an item
 * offset. reloadWithId switches to another list id and bumps requestGeneration so callbacks from
 * earlier requests are dropped. Each callback uses its refresh status to decide whether to replace
 * or append items and how to settle the spinner, footer or error view.
 */
package com.quavivik.ralnotor.discover.core.weike.fragment

import android.os.Bundle
import android.util.Log
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.discover.core.common.fragment.BaseContainerFragment
import com.quavivik.ralnotor.discover.core.weike.WeikeListActivity
import com.quavivik.ralnotor.discover.core.weike.viewmodel.view.WeikeListItemCell
import app.proto.CellClickHandler
import app.proto.CourseCellItem
import app.proto.CourseItemClickListener
import app.proto.CellTypes
import app.proto.ContainerEngine
import app.proto.CourseApi3
import app.proto.DataCallback
import app.proto.EventTracker
import org.json.JSONObject

class WeikeListFragment : BaseContainerFragment() {

    private var orderType: OrderType = OrderType.HOT
    private var listId: Long = 0
    /**
     * Incremented only by reloadWithId; every request captures the current value, and its
     * callbacks return early if the value has changed since.
     */
    private var requestGeneration: Int = 0

    /**
     * The type string is sent to the course API as the sort parameter, while the enum name is what
     * travels through the arguments bundle.
     */
    enum class OrderType(val type: String) {
        HOT("1"),
        NEW("0")
    }

    override fun createEngineDelegate(): CellClickHandler {
        return createCardClickHandler()
    }

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        builder.registerBinder(CellTypes.WEIKE_LIST_ITEM, CourseCellItem::class.java, WeikeListItemCell::class.java)
    }

    private fun createCardClickHandler(): CellClickHandler {
        val handler = CourseItemClickListener()
        handler.setOnCellClickListener(object : CellClickHandler.OnCellClickListener() {
            override fun onCellClick(cardType: String, cellData: JSONObject) {
                EventTracker.reporter.trackWeikeDiscoveryShow(
                    context,
                    cellData.optString("courseName"),
                    cellData.optString("courseId"),
                    cellData.optJSONObject("createUserInfo")?.optString("userId") ?: ""
                )
            }
        })
        return handler
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments == null) {
            this.orderType = OrderType.HOT
        } else {
            // A missing key falls back to HOT, but valueOf throws IllegalArgumentException if the
            // stored string is not an enum name.
            this.orderType = OrderType.valueOf(arguments?.getString(getArgumentKey()) ?: OrderType.HOT.name)
        }
    }

    override fun loadData() {
        super.loadData()
        (activity as? WeikeListActivity)?.loadCategories()
        requestPage(RefreshStatus.INIT, 0)
    }

    override fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {
        super.onRefreshStatusChanged(refreshStatus)
        when (refreshStatus) {
            RefreshStatus.PULL_REFRESH -> requestPage(refreshStatus, 0)
            // The index is an item offset, not a page number: with pageIndex 40 and a page size of
            // 20, the next request asks for offset 60.
            RefreshStatus.LOAD_MORE -> requestPage(refreshStatus, pageIndex + CourseApi3.pageSize)
            else -> {}
        }
    }

    fun reloadWithId(id: Long) {
        loadingStatusLayout.showLoading()
        this.listId = id
        // Bumped before the new request so responses still in flight for the previous id are
        // ignored and cannot overwrite the new list.
        requestGeneration++
        resetPullState()
        requestPage(RefreshStatus.INIT, 0)
    }

    private fun requestPage(refreshStatus: RefreshStatus, index: Int) {
        val generation = requestGeneration
        CourseApi3.loadCourseList(listId, orderType.type, index, object : DataCallback<JSONObject> {
            override fun onSuccess(result: JSONObject, fromCache: Boolean) {
                if (generation != requestGeneration) return
                // A delivered response with a non-zero status goes through onError, so the UI
                // rolls back the same way as after a failed request.
                if (result.optInt("status") != 0) {
                    onError(result.optInt("status"), result.optString("message"))
                    return
                }
                // pageIndex only advances after a page succeeds, so a failed load-more retries the
                // same offset next time.
                pageIndex = index

                when (refreshStatus) {
                    RefreshStatus.PULL_REFRESH, RefreshStatus.INIT -> {
                        finishRefresh(true)
                        val data = result.getJSONObject("data").getJSONArray("items")
                        showData(data)
                        recyclerView.scrollToPosition(0)
                        //滚动到头,加载更多
                        mPullRefreshLayout.setLoadMoreEnable(
                            result.getJSONObject("data").optBoolean("nextPage")
                        )
                    }
                    RefreshStatus.LOAD_MORE -> {
                        // When nextPage is false the footer switches to its end state instead of
                        // finishing load-more normally; the items are appended either way.
                        if (!result.getJSONObject("data").optBoolean("nextPage")) {
                            // 显示已加载完（无更多数据）
                            updateFooterState()
                        } else {
                            // 加载更多完成
                            finishLoadmore(true)
                        }
                        val dataArray = result.getJSONObject("data").getJSONArray("items")
                        updateEngineData(dataArray, false)
                    }
                    else -> {}
                }
            }

            // INIT shows the full-screen error view because no list is shown yet; the other
            // statuses only stop their own refresh or load-more indicator.
            override fun onError(code: Int?, msg: String?) {
                if (generation != requestGeneration) return
                when (refreshStatus) {
                    RefreshStatus.INIT -> loadingStatusLayout.showError()
                    RefreshStatus.PULL_REFRESH -> finishRefresh(false)
                    RefreshStatus.LOAD_MORE -> finishLoadmore(false)
                    else -> {}
                }
            }
        })
    }

    companion object {
        private var orderTypeKey = "weike_ordertype"

        fun getArgumentKey(): String {
            return orderTypeKey
        }

        /**
         * Stores the enum name, which onCreate turns back into an OrderType with valueOf.
         */
        fun newInstance(orderType: OrderType): WeikeListFragment {
            Log.e("TAG", "newInstance: ${orderType}")
            val args = Bundle()
            args.putString(getArgumentKey(), orderType.name)
            val fragment = WeikeListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
