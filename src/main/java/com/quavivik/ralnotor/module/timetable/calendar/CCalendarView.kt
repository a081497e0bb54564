/*
 * Wraps a third-party calendar widget in a LinearLayout that holds a header slot, the calendar
 * itself, a collapsible CalendarLayout and a scrolling content slot. It registers itself as the
 * calendar's selection, month-change and view-change listener and passes each event to a presenter
 * given through setPresenter. Until that call, the presenter is null and every such event is
 * dropped. The presenter drives the widget back through the CourseContract.View2 methods, which
 * change margins, marked dates, expand or shrink state, show mode and gesture handling. initView
 * runs from init, so every lateinit field is set before any other method can run.
 */
package com.quavivik.ralnotor.module.timetable.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.proto.BiEventBuilder
import app.proto.CourseContract
import app.proto.DensityUtils
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.quavivik.ralnotor.R

class CCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), CalendarView.OnMonthChangeListener,
    CalendarView.OnViewChangeListener,
    CalendarView.OnCalendarSelectListener, CourseContract.View2 {

    private var presenter : CourseContract.Presenter? = null

    private lateinit var mCalendarHeaderView: LinearLayout

    private lateinit var mCalendarView: CalendarView

    private lateinit var mCalendarContentView: ViewGroup

    private lateinit var mCalendarLayout: CalendarLayout


    // calendarView 离顶部距离 dp
    private val topMarginDp = 6f

    init {
        initView(context)
    }

    fun initView(context: Context) {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why the findViewById lookups below find them.
        inflate(context, R.layout.timetable_calendar, this)
        mCalendarHeaderView = findViewById<View>(R.id.ll_calendar_header) as LinearLayout
        mCalendarView = findViewById<View>(R.id.timetable_calendar_view) as CalendarView
        mCalendarView.setOnCalendarSelectListener(this)
        mCalendarView.setOnMonthChangeListener(this)
        mCalendarView.setOnViewChangeListener(this)
        mCalendarContentView = findViewById<View>(R.id.nestedScrollView) as ViewGroup
        mCalendarLayout = findViewById<View>(R.id.calendarLayout) as CalendarLayout
    }

    /**
     * Shows the header container and swaps out any view it held before, so it holds only the given
     * view.
     */
    fun setCalendarHeaderView(view: View?) {
        mCalendarHeaderView.visibility = View.VISIBLE
        mCalendarHeaderView.removeAllViews()
        mCalendarHeaderView.addView(view)
    }

    /**
     * Works like the header slot: any earlier content view is removed before the new one is added.
     */
    fun setCalendarContentView(view: View?) {
        mCalendarContentView.visibility = View.VISIBLE
        mCalendarContentView.removeAllViews()
        mCalendarContentView.addView(view)
    }

    override fun onViewChange(isMonthView: Boolean) {
        presenter?.setLoading(isMonthView)
    }

    /**
     * The presenter is always told about the month change; the switch_month event is reported only
     * when mCalendarLayout.isExpand() is true.
     */
    override fun onMonthChange(year: Int, month: Int) {
        presenter?.onMonthChanged(year, month)
        //上报切换月事件
        if (mCalendarLayout.isExpand()) {
            reportSwitchMonth()
        }
    }

    override fun showError() {
        mCalendarView.scrollToNext(true)
    }

    override fun showLoading() {
        mCalendarView.scrollToPre(true)
    }

    override fun showEmpty() {
        mCalendarView.scrollToCurrent(true)
    }

    /**
     * Passes both tapped and programmatic selections on; isClick tells the presenter which kind it
     * is.
     */
    override fun onCalendarSelect(calendar: Calendar?, isClick: Boolean) {
        presenter?.selectDate(calendar, isClick)
    }

    /**
     * Selections outside the widget's allowed range are ignored.
     */
    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    /**
     * With the header enabled the calendar sits flush at the top; otherwise it is pushed down by
     * topMarginDp converted to pixels, for example 6 dp at density 2 gives 12 px. Nothing changes
     * unless the params are MarginLayoutParams, and reassigning them makes the new margin take
     * effect.
     */
    override fun setHeaderEnabled(enable: Boolean) {
        val layoutParams = mCalendarView.layoutParams
        if (layoutParams is MarginLayoutParams) {
            layoutParams.topMargin = if (enable) {
                0
            } else {
                DensityUtils.dp2px(context, topMarginDp)
            }
            mCalendarView.layoutParams = layoutParams
        }
    }

    override fun setPresenter(presenter: CourseContract.Presenter) {
        this.presenter = presenter
    }

    /**
     * Copies only year, month and day into fresh Calendar objects keyed by their string form.
     * Dates whose strings match collapse into one entry, the later one winning. An empty list
     * passes an empty map, which replaces the previous marks.
     */
    override fun showMarks(dates: MutableList<Calendar>) {
        val map = mutableMapOf<String, Calendar>()
        for (myCalendar in dates) {
            val scheme = Calendar()
            scheme.day = myCalendar.day
            scheme.year = myCalendar.year
            scheme.month = myCalendar.month
            map[scheme.toString()] = scheme
        }
        mCalendarView.setSchemeDate(map)
    }

    /**
     * Each branch checks mCalendarLayout.isExpand() first, so repeated calls with the same flag do
     * nothing.
     */
    override fun setFooterEnabled(enable: Boolean) {
        if (enable) {
            if (!mCalendarLayout.isExpand()) {
                mCalendarLayout.expand()
            }
        } else {
            if (mCalendarLayout.isExpand()) {
                mCalendarLayout.shrink()
            }
        }

    }

    override fun setCalendarEnabled(enable: Boolean) {
        if (enable) {
            mCalendarLayout.setOnlyWeekShowMode()
        } else {
            mCalendarLayout.setWeenMonthShowMode()
        }
    }

    /**
     * Builds a new Calendar from the widget's selected year, month and day; no other fields are
     * filled in.
     */
    override fun getSelectedDate(): Calendar {
        val calendar = Calendar()
        calendar.year = mCalendarView.getSelectedYear()
        calendar.month = mCalendarView.getSelectedMonth()
        calendar.day = mCalendarView.getSelectedDay()
        return calendar
    }

    override fun setRefreshing(refreshing: Boolean) {
        mCalendarLayout.setGestureModeDisableInContentView(refreshing)
    }

    override fun hideLoading() {
        mCalendarView.hideLoading()
    }

    /**
     * 选中今天
     */
    fun backToToday() {
        mCalendarView.scrollToCurrent()
    }

    fun getCalendarContentView(): ViewGroup {
        return mCalendarContentView
    }

    /**
     * Sends one "switch_month" analytics event with no extra data; its only caller is
     * onMonthChange.
     */
    private fun reportSwitchMonth() {
        BiEventBuilder
            .getInstance()
            .begin(context, "switch_month")
            .commit()
    }
}
