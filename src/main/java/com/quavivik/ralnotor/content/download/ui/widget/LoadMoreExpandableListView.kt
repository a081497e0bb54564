/*
 * An expandable list that asks its owner for more rows when scrolling stops at the bottom. A
 * footer view added at construction shows the loading, no-more or retry state. The scroll listener
 * calls mLoadMoreCallBack once and sets a busy flag. The owner must then call setHasMore with the
 * outcome, which updates the footer and clears the flag so the next trigger can run.
 */
package com.quavivik.ralnotor.content.download.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.ExpandableListView
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import app.proto.Logger4

class LoadMoreExpandableListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): ExpandableListView(context, attrs, defStyle) {

    var mLoadMoreCallBack: ((Int) -> Unit)? = null
    var mHasMore: Boolean = false
        set
    /**
     * Blocks repeat triggers between a load request and the next setHasMore call.
     */
    private var loadingMore: Boolean = false
    private val logTag = "LoadMoreExpandableListView"
    private var footerView: LoadMoreFooterView = LoadMoreFooterView(context)

    init {
        setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

            }

            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // 到最后了
                if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE == scrollState) {
                    // adapter.count includes the footer row, so with 20 rows plus the footer the
                    // callback fires only when lastVisiblePosition is 20.
                    if (!mHasMore || loadingMore || lastVisiblePosition != adapter.count - 1) {
                        Logger4.d(logTag, "no load more --> ")
                        return
                    }
                    Logger4.d(logTag, "load more --> ")
                    if (mLoadMoreCallBack != null) {
                        mLoadMoreCallBack!!(lastVisiblePosition)
                    }
                    loadingMore = true
                }
            }
        })
        footerView.setNoMoreHidden(true)
        footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING)
        addFooterView(footerView)
    }

    /**
     * A null argument means the load failed. The footer then shows retry while mHasMore stays
     * true, so the next idle scroll at the bottom tries the load again.
     */
    fun setHasMore(hasMore: Boolean?) {
        footerView.setFooterStatus(when (hasMore) {
            true -> LoadMoreFooterView.LoadStatus.LOADING
            false -> LoadMoreFooterView.LoadStatus.NO_MORE
            else -> LoadMoreFooterView.LoadStatus.RETRY
        })
        this.mHasMore = hasMore ?: true
        loadingMore = false
    }
}
