/*
 * Pairs a timetable presenter with its view. The presenter loads or refreshes courses through a
 * TimetableApi, and the view exposes loading, empty, refresh and load-more controls plus
 * showCourses for the resulting items.
 */
package app.proto

import android.app.Activity
import com.haibin.calendarview.Calendar
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout

interface TimetableContract {
    /**
     * Both calls take a nullable Activity. loadTimetable also takes a month and a RefreshStatus,
     * the same type that showCourses receives.
     */
    interface Presenter : BasePresenter2 {
        /**
         * 数据为日曆模塊时的拉取數據
         */
        fun loadTimetable(pullLoadActivity: Activity?,currMonth: Calendar?, refreshStatus: RefreshStatus, timetableApi: TimetableApi)

        /**
         * 刷新数据
         */
        fun refreshTimetable(pullLoadActivity: Activity?,timetableApi: TimetableApi)
    }

    /**
     * Binds this view to the Presenter type above through BaseView2's setPresenter.
     */
    interface View2 : BaseView2<Presenter> {
        /**
         * 隐藏loading
         */
        fun hideLoading()

        /**
         * 显示loadding
         */
        fun setLoadingVisible(visible: Boolean)

        /**
         * 显示EmptyView
         */
        fun setEmptyVisible(visible: Boolean)

        /**
         * 显示无数据时的空白页面
         */
        fun showEmptyView()

        /**
         * 刷新完毕
         */
        fun onRefreshFinished(result: PullRefreshLayout.LoadActionResult)

        /**
         * 显示课表数据
         */
        fun showCourses(refreshStatus: RefreshStatus, items: ArrayList<CourseInfoVO.CourseItem>)

        /**
         * 允许刷新
         */
        fun setRefreshEnabled(enable: Boolean)

        /**
         * 加载分页数据显示
         */
        fun onLoadMoreFinished(result: PullRefreshLayout.LoadActionResult)

        fun setLoadMoreEnabled(enable: Boolean)
    }
}
