/*
 * Shows a paged leaderboard of assignments for one thread, read from the intent's "threadId"
 * extra, with pull-to-refresh, automatic load-more, a marked/unmarked filter and two sort orders.
 * onCreate wires the views and builds the AssignmentApi client, then calls loadFirstPage, which
 * replaces the list; loadNextPage appends to it. Both load methods share the mutable `assignments`
 * list with LeaderboardAdapter, and the `start` offset carries paging state between calls. Each
 * dialog choice resets `start` and clears the list before reloading, and each successful
 * first-page load recomputes whether the sort button is usable.
 */
package com.quavivik.ralnotor.group.space.ui

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.ui.CompleteAssignmentListActivity.EvaluateFilterEmum
import com.quavivik.ralnotor.group.space.ui.CompleteAssignmentListActivity.OrderByEmum
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.AbstractErrorHandler
import app.proto.AppConfig2
import app.proto.LeaderboardAdapter
import app.proto.BoxNavigator
import app.proto.UserManager
import app.proto.ApiFactory
import io.reactivex.functions.Consumer
import app.proto.NoticeNavigator
import app.proto.ProductRegistry
import app.proto.AssignmentApi
import app.proto.ApiConfigHolder
import app.proto.ServiceLocator2
import app.proto.addDisposable
import app.proto.filterSingle
import app.proto.isSchool
import okhttp3.Interceptor

/**
 * Hosts the leaderboard screen and handles taps on the back, filter and sort icons itself.
 */
class AssignmentLeaderBoardActivity : AbstractActivity(), View.OnClickListener {

    private var loadingStatusLayout: LoadingStatusLayout? = null
    private var pullRefreshLayout: PullRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var totalTextView: TextView? = null
    private var sortView: ImageView? = null
    private var statusFilterView: ImageView? = null
    private var adapter: LeaderboardAdapter? = null
    /**
     * Defaults match the NORMAL choice in showSortDialog, which pairs NORMAL with ascending =
     * true.
     */
    private var orderBy = OrderByEmum.NORMAL
    private var evaluateFilter = EvaluateFilterEmum.ALL
    private var ascending = true
    /**
     * The same list instance is handed to LeaderboardAdapter, so it is changed in place with
     * clear/addAll, followed by notifyDataSetChanged, rather than replaced.
     */
    private var assignments = mutableListOf<ArticleShareVO.AssignmentVO>()
    private var threadId = 0L
    /**
     * Paging offset sent to the server, and overwritten after each success with the start value
     * the response returns.
     */
    private var start = 0
    private val pageSize = 20

    private var apiService: AssignmentApi? = null

    /**
     * Views and the refresh listener are set up before apiService is built, and apiService and
     * threadId are set before the first loadFirstPage. Every request goes through `apiService?.`,
     * so with no service nothing is sent and the loading state stays on screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_space_activity_assignment_leaderboard)
        loadingStatusLayout = findViewById<View>(R.id.assignment_status_view_layout) as LoadingStatusLayout
        pullRefreshLayout = findViewById<View>(R.id.assignment_pull_refresh_layout) as PullRefreshLayout
        recyclerView = findViewById<View>(R.id.assignment_recycler_view) as RecyclerView
        recyclerView?.layoutManager = LinearLayoutManager(this)
        totalTextView = findViewById<View>(R.id.assignment_total_tv) as TextView
        statusFilterView = findViewById<View>(R.id.iv_status_filter) as ImageView
        sortView = findViewById<View>(R.id.iv_sort) as ImageView
        statusFilterView?.setOnClickListener(this)
        sortView?.setOnClickListener(this)
        findViewById<View?>(R.id.image_assignment_back)?.setOnClickListener(this)
        pullRefreshLayout?.setHeaderView(PullToRefreshHeader(this))
        pullRefreshLayout?.setRefreshEnable(true)
        pullRefreshLayout?.setHeaderShowGravity(6)
        pullRefreshLayout?.setFooterView(LoadMoreFooter(this))
        pullRefreshLayout?.setLoadMoreEnable(true)
        pullRefreshLayout?.setAutoLoadingEnable(true)
        pullRefreshLayout?.setFooterShowGravity(6)
        pullRefreshLayout?.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull resets the offset so that the reload starts from the top and the total
                // label is rewritten.
                start = 0
                loadFirstPage()
            }

            override fun onLoadMore() {
                loadNextPage()
            }
        })
        loadingStatusLayout?.setOnRetryListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                loadFirstPage()
            }
        })
        adapter = LeaderboardAdapter(assignments, object : LeaderboardAdapter.ItemClickListener {
            override fun onUserClick(assignmentVO: ArticleShareVO.AssignmentVO) {
                // Tapping a user does nothing for school product types. Otherwise it opens that
                // user's homepage when a login token exists, and starts a login flow when one
                // doesn't.
                if (!ProductRegistry.getProductType().isSchool) {
                    if (UserManager.getInstance().hasLoginToken()) {
                        val boxNavigator = ServiceLocator2.getInstance()
                                .getService(BoxNavigator::class.java)
                        boxNavigator?.openHomepage(
                                this@AssignmentLeaderBoardActivity,
                                assignmentVO.createdUserId.toLong(),
                                13
                        )
                    } else {
                        UserManager.getInstance().login(this@AssignmentLeaderBoardActivity, false, null)
                    }
                }
            }

            override fun onItemClick(assignmentVO: ArticleShareVO.AssignmentVO) {
                // Passes the thread id and the assignment id as strings built with "%s", for
                // example 42L becomes "42".
                val noticeNavigator = ServiceLocator2.getInstance()
                        .getService(NoticeNavigator::class.java)
                noticeNavigator.removeNoticeByTitle(
                        this@AssignmentLeaderBoardActivity,
                        String.format("%s", threadId),
                        String.format("%s", assignmentVO.id),
                        false
                )
            }
        })
        recyclerView?.setAdapter(adapter)
        // The API client is bound to the base URL held under "rating_base_url" in AppConfig2, with
        // the configured network interceptor added to each request.
        val ratingUrl = AppConfig2.getInstance().getConfig("rating_base_url")
        val interceptors = arrayOf<Interceptor>(ApiConfigHolder.getConfig().createNetworkInterceptor())
        apiService = ApiFactory.createServiceForBaseUrl(AssignmentApi::class.java, ratingUrl, *interceptors)
        // A missing extra falls back to 0, which is then sent as the thread id.
        threadId = intent.getLongExtra("threadId", 0L)
        loadingStatusLayout?.showLoading()
        loadFirstPage()
    }

    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.image_assignment_back -> finish()
            R.id.iv_status_filter -> showFilterDialog()
            R.id.iv_sort -> showSortDialog()
        }
    }

    /**
     * Requests the page at the current `start` and replaces the whole list with the result. The
     * sort order maps to the request as NORMAL → 2 and any other order → 1.
     */
    private fun loadFirstPage() {
        apiService?.getLeaderBoard(
                1,
                threadId,
                1,
                ascending,
                evaluateFilter.value,
                pageSize,
                if (orderBy == OrderByEmum.NORMAL) 2 else 1,
                start
        )?.filterSingle()?.subscribe(
                Consumer<ArticleShareVO.AssignmentListVO> { assignmentListVO ->
                    if (start == 0) {
                        // This check runs before `start` is overwritten below. That order keeps
                        // the total label tied to refreshes from offset 0, and its wording follows
                        // the active filter.
                        val totalTextFmt = when (evaluateFilter) {
                            EvaluateFilterEmum.ALL -> {
                                R.string.cc_group_space_assignment_total_format_people
                            }
                            EvaluateFilterEmum.YES -> {
                                R.string.cc_group_space_assignment_total_format_people_marker
                            }
                            EvaluateFilterEmum.NO -> {
                                R.string.cc_group_space_assignment_total_format_people_no_marker
                            }
                        }
                        totalTextView?.text = getString(totalTextFmt, assignmentListVO.totalCount)
                    }
                    start = assignmentListVO.start
                    // Load-more stays enabled only while the server reports another page.
                    pullRefreshLayout?.setHasLoadMoreData(assignmentListVO.isNextPage)
                    pullRefreshLayout?.finishRefresh(true)
                    assignments.clear()
                    assignments.addAll(assignmentListVO.items)
                    // The adapter's top-three highlighting applies only in NORMAL order.
                    adapter?.topThreeHighlighted = orderBy == OrderByEmum.NORMAL
                    adapter?.notifyDataSetChanged()
                    // An empty result shows the empty state instead of a blank list.
                    if (assignments?.size == 0) {
                        loadingStatusLayout?.showEmpty()
                    } else {
                        loadingStatusLayout?.showContent()
                    }
                    // Rechecks the sort button against the newly loaded items.
                    updateSortButtonState()
                },
                object : AbstractErrorHandler(applicationContext, "cc_group_space_web") {
                    override fun handleErrorCode(code: Int, message: String?): Boolean {
                        pullRefreshLayout?.finishRefresh(false)
                        // The error state replaces the screen only when nothing is listed, so rows
                        // that are already shown stay visible after a failed refresh.
                        if (assignments?.size == 0) {
                            loadingStatusLayout?.showError()
                        }
                        return false
                    }
                }
        )?.addDisposable(this)
    }

    /**
     * Requests the page after the current one and appends it. With start = 0 and pageSize = 20, it
     * asks for offset 20; if the response returns start 20, the next call asks for 40.
     */
    private fun loadNextPage() {
        apiService?.getLeaderBoard(
                1,
                threadId,
                1,
                ascending,
                evaluateFilter.value,
                pageSize,
                if (orderBy == OrderByEmum.NORMAL) 2 else 1,
                start + pageSize
        )?.filterSingle()?.subscribe(
                Consumer<ArticleShareVO.AssignmentListVO> { assignmentListVO ->
                    start = assignmentListVO.start
                    // Ends the load-more animation and tells the footer whether more pages remain.
                    pullRefreshLayout?.finishLoadMore(true, assignmentListVO.isNextPage)
                    assignments.addAll(assignmentListVO.items)
                    adapter?.notifyDataSetChanged()
                },
                object : AbstractErrorHandler(applicationContext, "cc_group_space_web") {
                    override fun handleErrorCode(code: Int, message: String?): Boolean {
                        pullRefreshLayout?.finishLoadMore(false)
                        pullRefreshLayout?.finishLoadMore(false, true)
                        return false
                    }
                }
        )?.addDisposable(this)

    }

    /**
     * Option order is ALL, YES, NO, then Cancel, so Cancel is always at index size - 1.
     */
    private fun showFilterDialog() {
        val items = ArrayList<String>()
        items.add(resources.getString(EvaluateFilterEmum.ALL.nameResId))
        items.add(resources.getString(EvaluateFilterEmum.YES.nameResId))
        items.add(resources.getString(EvaluateFilterEmum.NO.nameResId))
        items.add(getString(R.string.cc_group_space_cancel))
        val builder = BottomItemDialog.Builder()
                .setContext(this)
                .setItems(items.toTypedArray())
                .setLineHeight(8)
                .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Choosing Cancel leaves the filter, list and offset unchanged.
                        if (position == items.size - 1) {
                            return
                        }
                        // Re-enables sorting for every option; the NO branch then disables it
                        // again.
                        sortView?.isEnabled = true
                        // The choice is matched by label text against the same resource strings
                        // used to build the list, not by position.
                        when (items[position]) {
                            resources?.getString(EvaluateFilterEmum.ALL.nameResId) -> {
                                evaluateFilter = EvaluateFilterEmum.ALL
                            }
                            resources?.getString(EvaluateFilterEmum.NO.nameResId) -> {
                                evaluateFilter = EvaluateFilterEmum.NO
                                sortView?.isEnabled = false
                            }
                            resources?.getString(EvaluateFilterEmum.YES.nameResId) -> {
                                evaluateFilter = EvaluateFilterEmum.YES
                            }
                            else -> {
                            }
                        }
                        // Clears the list and resets the offset, so the next load starts from the
                        // top and the label is rewritten. Because the list is now empty,
                        // updateSortButtonState below leaves sorting disabled until loadFirstPage
                        // succeeds and checks again.
                        start = 0
                        assignments.clear()
                        adapter?.notifyDataSetChanged()
                        loadingStatusLayout?.showLoading()
                        updateFilterIcon()
                        updateSortButtonState()
                        loadFirstPage()
                    }
                })
        builder.build().show()
    }

    /**
     * Offers NORMAL or CATE_TIME plus a trailing Cancel, and each order sets its own ascending
     * flag.
     */
    private fun showSortDialog() {
        val items = ArrayList<String>()
        items.add(resources.getString(OrderByEmum.NORMAL.nameResId))
        items.add(resources.getString(OrderByEmum.CATE_TIME.nameResId))
        items.add(getString(R.string.cc_group_space_cancel))
        BottomItemDialog.Builder()
                .setContext(this)
                .setItems(items.toTypedArray())
                .setLineHeight(8)
                .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // Cancel is the last item and returns without reloading.
                        if (position == items.size - 1) {
                            return
                        }
                        when (items[position]) {
                            // NORMAL sorts ascending and CATE_TIME sorts descending, and both
                            // values are sent with the next request.
                            resources?.getString(OrderByEmum.NORMAL.nameResId) -> {
                                orderBy = OrderByEmum.NORMAL
                                ascending = true
                            }
                            resources?.getString(OrderByEmum.CATE_TIME.nameResId) -> {
                                orderBy = OrderByEmum.CATE_TIME
                                ascending = false
                            }
                            else -> {
                            }
                        }
                        // Resets paging and empties the list before reloading, so rows from the
                        // old order are never mixed with the new one.
                        start = 0
                        assignments.clear()
                        adapter?.notifyDataSetChanged()
                        loadingStatusLayout?.showLoading()
                        loadFirstPage()
                    }
                }).build().show()
    }

    /**
     * Swaps in the "selected" filter icon whenever any filter other than ALL is active.
     */
    private fun updateFilterIcon() {
        if (evaluateFilter == EvaluateFilterEmum.ALL) {
            statusFilterView?.setImageResource(R.drawable.cc_group_space_btn_filter_selector)
        } else {
            statusFilterView?.setImageResource(R.drawable.cc_group_space_btn_filter_selected_selector)
        }
    }

    /**
     * Sorting is usable only when the filter is not NO and at least one loaded item has
     * correctStatus == 1. Once the flag is set to true it stays true for the rest of the loop.
     */
    private fun updateSortButtonState() {
        var canClick = false
        if (evaluateFilter != EvaluateFilterEmum.NO) {
            assignments.forEach {
                if (it.correctStatus == 1) {
                    canClick = true
                    return@forEach
                }
            }
        }
        // Sets both clickable and enabled, so the icon's look and its tap handling stay in step.
        sortView?.isClickable = canClick
        sortView?.isEnabled = canClick
    }

}
