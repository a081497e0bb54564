/*
 * Lists the recommended programs of one group, whose id comes from the EXTRA_GROUP_ID intent
 * extra. onCreate shows a full-screen loading state and fetches the list once with status INIT.
 * Pull-to-refresh fetches it again with status PULL_REFRESH. onLoaded and onError branch on that
 * status: for INIT, the outcome is shown through LoadingStatusLayout, and for a refresh, through
 * finishRefresh on the pull layout. Every successful non-empty load replaces the whole list, which
 * the adapter shares by reference.
 */
package com.quavivik.ralnotor.content.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendVo
import com.quavivik.ralnotor.content.ui.widget.GroupRecommendRefreshHeader
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import app.proto.ApiFactory
import app.proto.CollectionUtils
import io.reactivex.functions.Consumer
import app.proto.ContentItem
import app.proto.ContentSimpleAdapter
import app.proto.LoadMoreItem
import app.proto.ProgramApi2
import app.proto.RecommendItem
import app.proto.addDisposable
import app.proto.filterSingle

class GroupRecommendActivity : AbstractActivity() {
    /**
     * Stays 0 when the starting intent carries no group id extra.
     */
    private var groupId: Long = 0
    private lateinit var mBack: ImageView
    private lateinit var refreshLayout: PullRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mLoadingLayout: LoadingStatusLayout
    private lateinit var mAdapter: ContentSimpleAdapter
    /**
     * The adapter holds this exact list instance, so updates must mutate it in place. Assigning a
     * new list would leave the adapter showing stale data.
     */
    private var items: MutableList<ContentItem> = mutableListOf()

    val mContentApi: ProgramApi2 = ApiFactory.createServiceWithDefaults(ProgramApi2::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_content_activity_group_recommend)
        groupId = intent.getLongExtra(EXTRA_GROUP_ID, 0)
        mBack = findViewById<ImageView>(R.id.image_back)!!
        mBack.setOnClickListener {
            finish()
        }
        mRecyclerView = findViewById<RecyclerView>(R.id.recyclerview)!!
        mAdapter = ContentSimpleAdapter(this, items)
        mRecyclerView.adapter = mAdapter
        refreshLayout = findViewById<PullRefreshLayout>(R.id.refreshLayout)!!
        mLoadingLayout = findViewById<LoadingStatusLayout>(R.id.loading_status_layout)!!

        refreshLayout.setTargetView(mRecyclerView)
        refreshLayout.setHeaderView(GroupRecommendRefreshHeader(this))
        refreshLayout.setRefreshEnable(true)
        refreshLayout.setHeaderShowGravity(6)
        // With no footer and load-more disabled, only pull-to-refresh can trigger loading, and
        // onLoadMore is left empty.
        refreshLayout.setFooterView(null)
        refreshLayout.setLoadMoreEnable(false)
        refreshLayout.setAutoLoadingEnable(true)
        refreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                loadData(RefreshStatus.PULL_REFRESH)
            }

            override fun onLoadMore() {}
        })

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        mLoadingLayout.showLoading()
        loadData(RefreshStatus.INIT)
    }

    private fun loadData(status: RefreshStatus) {
        // The same request serves both the first load and refreshes, and status only decides how
        // the result is shown. addDisposable ties the subscription to this activity's lifecycle.
        val disposable = mContentApi.getRecommendList(groupId, 1)
                .filterSingle()
                .subscribe(Consumer<ProgramRecommendListVo?> { onLoaded(status, it) },
                        Consumer<Throwable> { onError(status, it) })
        disposable.addDisposable(this)
    }

    private fun onLoaded(status: RefreshStatus, vo: ProgramRecommendListVo?) {
        if (status == RefreshStatus.INIT) {
            // On the first load, a null response or an empty item list shows the empty state, and
            // the list is left untouched.
            if (vo == null || CollectionUtils.isEmpty(vo.items)) {
                mLoadingLayout.showEmpty()
            } else {
                updateItems(vo.items!!)
                mLoadingLayout.showContent()
                refreshLayout.finishRefresh()
                // After a successful first load, any LoadMoreFooter is marked as fully loaded and
                // re-laid out.
                val footerView = refreshLayout.footerView
                if (footerView != null && footerView is LoadMoreFooter) {
                    footerView.onPullFinish(refreshLayout,
                            PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH)
                }
                val currentFooterView = refreshLayout.footerView
                if (currentFooterView is LoadMoreFooter) {
                    currentFooterView.requestLayout()
                }
            }
        } else {
            // A refresh that returns nothing keeps the items already shown and only ends the
            // refresh animation.
            if (vo != null && !CollectionUtils.isEmpty(vo.items)) {
                updateItems(vo.items!!)
            }
            refreshLayout.finishRefresh()
        }
    }

    private fun onError(status: RefreshStatus, error: Throwable) {
        // A failed first load replaces the screen with the error state. A failed refresh only ends
        // the header with a failure flag and keeps the current list.
        if (status == RefreshStatus.INIT) {
            mLoadingLayout.showError()
        } else {
            refreshLayout.finishRefresh(false)
        }
    }

    /**
     * For example, three programs become four entries: three RecommendItems whose position is set
     * to groupId rather than to their index, then one LoadMoreItem with NO_MORE at the end.
     */
    private fun updateItems(list: List<ProgramRecommendVo>) {
        items.clear()
        for (item in list) {
            val recommendItem = RecommendItem(item)
            recommendItem.position = groupId
            items.add(recommendItem)
        }
        val loadMoreItem = LoadMoreItem(LoadMoreFooterView.LoadStatus.NO_MORE)
        items.add(loadMoreItem)
        mAdapter.notifyDataSetChanged()
    }

    companion object {

        const val EXTRA_GROUP_ID = "groupId"

        /**
         * Puts the group id under EXTRA_GROUP_ID, the key onCreate reads back.
         */
        fun start(context: Context, groupId: Long) {
            val intent = Intent(context, GroupRecommendActivity::class.java)
            intent.putExtra(EXTRA_GROUP_ID, groupId)
            context.startActivity(intent)
        }

        enum class RefreshStatus {
            INIT,
            PULL_REFRESH,
        }
    }
}
