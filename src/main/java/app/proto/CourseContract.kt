/*
 * Defines a course presenter and its view. The presenter loads marked dates for a date range or a
 * month, forwards date selection, month changes and loading state, and hands out its view. The
 * view shows marks, loading, empty and error states, and it can switch the header, footer,
 * refreshing and calendar on or off.
 */
package app.proto

import com.haibin.calendarview.Calendar

/**
 * 日历View层/数据请求View层的约束关系
 */
interface CourseContract {

    interface Presenter : BasePresenter2 {

        fun loadContentMarks(startDate: String, endDate: String)

        fun getView(): View2

        fun loadMonthMarks(year: Int, realMonth: Int)

        fun selectDate(calendar: Calendar?, isLoadDate: Boolean)

        fun onMonthChanged(year: Int, month: Int)

        fun setLoading(isFullRefresh: Boolean)
    }

    interface View2 : BaseView2<Presenter> {
        fun getSelectedDate(): Calendar

        fun showMarks(schemeDateList: MutableList<Calendar>)

        fun showLoading()

        fun setHeaderEnabled(enabled: Boolean)

        fun setFooterEnabled(enabled: Boolean)

        fun setRefreshing(isLoadEnabled: Boolean)

        fun hideLoading()

        fun setCalendarEnabled(isVisible: Boolean)

        fun showEmpty()

        fun showError()
    }
}
