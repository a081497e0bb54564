/*
 * Defines a calendar presenter, which takes refresh, load-more and refresh-state calls and hands
 * out its view, and that view, which shows a selected date, a year and month, and a loading state.
 */
package app.proto

import com.haibin.calendarview.Calendar

/**
 * 日历View层/数据请求View层的约束关系
 */
interface CalendarContract {
    
    interface Presenter : BasePresenter2 {
        
        fun onRefresh()
        
        fun onLoadMore()

        fun onRefreshState(enabled: Boolean)
        
        fun getView(): View2
    }

    interface View2 : BaseView2<Presenter> {

        fun showSelectedDate(calendar: Calendar?, isLoadEnabled: Boolean)

        fun setCurrentYearMonth(year: Int?, month: Int?)

        fun showLoading(isVisible: Boolean)
    }
}
