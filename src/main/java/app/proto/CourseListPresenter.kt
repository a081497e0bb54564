/*
 * Acts as the view side of TimetableContract for a timetable list. It receives course items
 * through showCourses, places them in the adapter, and sets the pull-refresh layout's header,
 * footer and finish states and the loading-status layout. Initial data replaces the list and
 * scrolls to the top. Load-more data is appended and pull-refresh data is prepended. Where old and
 * new items meet on the same day, the repeated time label and day mark are hidden and the
 * highlight moves to a mark that stays visible. Empty and error results clear the list and turn
 * scrolling off.
 */
package app.proto

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.view.TimeTableLinearLayoutManager
import com.quavivik.ralnotor.module.timetable.view.TimeTableRefreshHeader
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.widget.LoadingStatusLayout

class CourseListPresenter(var activity: Activity, var adapter: TimetableAdapter, var refreshLayout: PullRefreshLayout,
                          var loadingLayout: LoadingStatusLayout, var loadListener : RefreshingListener?) : TimetableContract.View2 {

    /**
     * Holds the presenter passed to setPresenter; it is null until then.
     */
    private var listView: TimetableContract.Presenter? = null

    override fun setPresenter(presenter: TimetableContract.Presenter) {
        listView = presenter
    }

    override fun showEmptyView() {
        resetList()
        loadingLayout.showEmpty()
    }

    /**
     * Clears every item and turns off scrolling on the timetable layout manager; only the
     * initial-load case turns scrolling back on.
     */
    private fun resetList(){
        ((refreshLayout.contentView as? RecyclerView)?.layoutManager as TimeTableLinearLayoutManager).setScrollEnabled(false) //把原有的数据删了，需要一个初始滚动位置
        adapter.data.clear()
        adapter.notifyDataSetChanged()
    }

    override fun hideLoading() {
        // The list is cleared before the error state is shown, so no old items remain under it.
        resetList() //主要是网络出错的情况
        loadingLayout.showError()
    }

    override fun showCourses(refreshStatus: RefreshStatus, data: ArrayList<CourseInfoVO.CourseItem>) {
        when (refreshStatus) {
            RefreshStatus.INIT -> {
                adapter.data.clear() //防止数据重复
                adapter.data.addAll(data)
                adapter.notifyDataSetChanged()
                loadingLayout.showContent()
                ((refreshLayout.contentView as? RecyclerView)?.layoutManager as TimeTableLinearLayoutManager).apply {
                    // Scrolling was switched off by resetList, so it is turned back on here and
                    // the list jumps to the first item.
                    setScrollEnabled(true)
                    scrollToPositionWithOffset(0, 0)
                }
            }

            RefreshStatus.LOAD_MORE -> {
                // Old and new items only meet when the list already has items; data[0] is read
                // here, so the incoming list must not be empty in that case.
                if (adapter.data.size > 0) {
                    val index = adapter.data.lastIndex
                    val oldDate = adapter.data[index].startDate
                    data[0].startDate?.let { newDate ->
                        val dataFlag = oldDate?.let {
                            // Both times must pass DateUtils.isValidDateTime before their first
                            // ten characters are compared; a null old time gives false.
                            DateUtils.isValidDateTime(oldDate) && DateUtils.isValidDateTime(newDate) &&
                                    oldDate.substring(0, 10).equals(newDate.substring(0, 10))
                        } ?: false
                        if (dataFlag) {
                            data[0].display_date_time = "" // 隐藏重复时间
                        }
                    }
                    // If the new first item has the same day key as the old last item, its mark is
                    // hidden. The backward walk from the old last index (for five items: 4, 3, 2,
                    // 1, 0) then gives the highlight to the nearest visible mark, but only when
                    // the new first item was highlighted.
                    if(DateUtils.toDayKey(data[0].axisDate)==DateUtils.toDayKey(adapter.data[index].axisDate)){
                        data[0].isMarkVisiable = false
                        for (indexd in (0..index).reversed()) {
                            if(adapter.data[indexd].isMarkVisiable && data[0].mMarkHightLight){
                                adapter.data[indexd].mMarkHightLight = true
                                break
                            }
                        }
                    }
                }
                // The items are appended only after these checks, so the list shows the edited
                // first item.
                adapter.data.addAll(data)
                adapter.notifyDataSetChanged()
                loadingLayout.showContent()
            }

            RefreshStatus.PULL_REFRESH -> {
                // This mirrors the load-more case: the existing first item meets the incoming last
                // item, and here the old item loses its time label and mark.
                if (adapter.data.size > 0) {
                    val index_old = 0
                    val oldDate = adapter.data[index_old].startDate
                    val index_new = data.size-1
                    data[index_new].startDate?.let { newDate ->
                        val dataFlag = oldDate?.let {
                            DateUtils.isValidDateTime(oldDate) && DateUtils.isValidDateTime(newDate) &&
                                    oldDate.substring(0, 10).equals(newDate.substring(0, 10))
                        } ?: false
                        if (dataFlag) {
                            adapter.data[index_old].display_date_time = ""
                        }
                    }

                    if(DateUtils.toDayKey(data[index_new].axisDate)==DateUtils.toDayKey(adapter.data[index_old].axisDate)){
                        adapter.data[index_old].isMarkVisiable = false
                        // Walks the incoming items from the last index back to 0 and moves the
                        // highlight onto the latest visible incoming mark.
                        for(indexd in (index_old..index_new).reversed()){
                            if(data[indexd].isMarkVisiable && adapter.data[index_old].mMarkHightLight){
                                data[indexd].mMarkHightLight = true
                                break
                            }
                        }
                    }
                }

                // The items go in at the front. The scroll that follows puts the last prepended
                // item, at index data.size - 1, at the top, with the former first item right after
                // it.
                adapter.data.addAll(0, data)
                adapter.notifyDataSetChanged()
                loadingLayout.showContent()
                ((refreshLayout.contentView as? RecyclerView)?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(data.size - 1, 0)
            }
            else -> {

            }
        }


    }

    override fun onLoadMoreFinished(action: PullRefreshLayout.LoadActionResult) {
        when (action) {
            // When everything is loaded, resetLoadMore is called, and the footer, if it is a
            // LoadMoreFooter, is told the pull finished and laid out again. Other results just
            // finish the load with success or failure.
            PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH -> {
                refreshLayout.resetLoadMore()
                (refreshLayout.footerView as? LoadMoreFooter)?.onPullFinish(refreshLayout, action)
                (refreshLayout.footerView as? LoadMoreFooter)?.requestLayout()
            }
            PullRefreshLayout.LoadActionResult.SUCCESS ->
                refreshLayout.finishLoadMore(true)
            PullRefreshLayout.LoadActionResult.FAIL ->
                refreshLayout.finishLoadMore(false)

        }
    }

    override fun onRefreshFinished(action: PullRefreshLayout.LoadActionResult) {
        when (action) {
            // When the refresh reports that everything is loaded, it finishes as a success and
            // setLoadMoreEnabled(false) removes the header view.
            PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH -> {
                refreshLayout.finishRefresh(true)
                setLoadMoreEnabled(false)
            }
            PullRefreshLayout.LoadActionResult.SUCCESS ->
                refreshLayout.finishRefresh(true)
            PullRefreshLayout.LoadActionResult.FAIL ->
                refreshLayout.finishRefresh(false)

        }
    }

    override fun setEmptyVisible(isVisible: Boolean) {
        // Passes the flag to the listener's setRefreshing; with a null listener nothing happens.
        loadListener?.setRefreshing(isVisible)
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        if (enabled) {
            // A TimeTableRefreshHeader is added only when no header is set, so enabling again
            // keeps the existing one; disabling removes the header.
            if (refreshLayout.headerView == null) {
                refreshLayout.setHeaderView(TimeTableRefreshHeader(this@CourseListPresenter.activity))
            }
        } else
            refreshLayout.setHeaderView(null)
    }

    override fun setLoadingVisible(isLoadEnabled: Boolean) {
        if (isLoadEnabled) {
            // Uses the same pattern for the footer, with a LoadMoreFooter.
            if (refreshLayout.footerView == null)
                refreshLayout.setFooterView(LoadMoreFooter(this@CourseListPresenter.activity))
        } else
            refreshLayout.setFooterView(null)
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // Passes the flag to the listener's setLoadingMore, not to the refresh layout.
        loadListener?.setLoadingMore(enabled)
    }
}
