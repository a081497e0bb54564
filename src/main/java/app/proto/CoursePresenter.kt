/*
 * Loads the dates that have content for the calendar and passes calendar-side requests on to the
 * calendar presenter's view. A month change updates the calendar's year and month, then requests
 * marks for a range around that month. The request runs on a shared scheduler. On the main thread,
 * each returned item with a date and a positive content count becomes a calendar mark for the
 * course view. Request failures are ignored, and pending requests are held in one
 * CompositeDisposable that dispose() ends.
 */
package app.proto

import com.haibin.calendarview.Calendar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class CoursePresenter(view: CourseContract.View2) : CourseContract.Presenter {

    var courseView: CourseContract.View2 = view
    /**
     * Set through setCalendarPresenter; until then, every call that forwards to the calendar view
     * does nothing.
     */
    private var calendarPresenter: CalendarContract.Presenter? = null
    private val api = ApiFactory.createServiceWithDefaults(TimetableApi::class.java)
    private val disposables = CompositeDisposable()

    //当前能看到的日历前多于20天
    private val previousDayCount = 20
    //当前能看到的日历后多于7天
    private val nextDayCount = 7

    init {
        courseView.setPresenter(this)
    }

    override fun getView(): CourseContract.View2 {
        return courseView
    }

    fun setCalendarPresenter(presenter: CalendarContract.Presenter) {
        calendarPresenter = presenter
    }

    override fun setLoading(enabled: Boolean) {
        calendarPresenter?.getView()?.showLoading(enabled)
    }

    override fun selectDate(calendar: Calendar?, isLoadEnabled: Boolean) {
        calendarPresenter?.getView()?.showSelectedDate(calendar, isLoadEnabled)
    }

    override fun onMonthChanged(year: Int, month: Int) {
        calendarPresenter?.getView()?.setCurrentYearMonth(year, month)
        loadMonthMarks(year, month)
    }

    fun dispose() {
        // After this call, the CompositeDisposable also disposes any request added later, right
        // away.
        disposables.dispose()
    }

    override fun loadMonthMarks(year: Int, realMonth: Int) {
        // The month before and the month after are passed to DateUtils.offsetDate with the 20- and
        // 7-day counts, and both results are formatted with a dash separator.
        val startDate = DateUtils.offsetDate(year, realMonth - 1, previousDayCount)
        val startDateString = DateUtils2.formatDate(startDate, "-")
        val endDate = DateUtils.offsetDate(year, realMonth + 1, nextDayCount)
        val endDateString = DateUtils2.formatDate(endDate, "-")

        loadContentMarks(startDateString, endDateString)
    }

    override fun loadContentMarks(startDate: String, endDate: String) {
        val params = linkedMapOf<String?, String?>().apply {
            put("startTime", startDate)
            put("endTime", endDate)
        }
        val disposable = api
                .getContentMark(params)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val items = it.data?.items
                    val schemeDateList = mutableListOf<Calendar>()

                    items?.forEach {
                        val date = it.date
                        // Items with a null or empty date get no mark, and neither do items whose
                        // content count is null, zero or less.
                        if (!date.isNullOrEmpty() && (it.contentNum ?: 0) > 0) {
                            val longDate = DateUtils.parseDate(date)
                            val calendar = java.util.Calendar.getInstance()

                            calendar.time = longDate
                            val index = Calendar()
                            index.year = calendar.get(java.util.Calendar.YEAR)
                            // java.util.Calendar counts months from zero, so a parsed March gives
                            // 2 and is stored as 3.
                            index.month = calendar.get(java.util.Calendar.MONTH) + 1
                            index.day = calendar.get(java.util.Calendar.DAY_OF_MONTH)

                            schemeDateList.add(index)
                        }
                    }

                    // The whole list is passed on each response, even an empty one when no item
                    // qualifies.
                    courseView.showMarks(schemeDateList)
                }, ErrorIgnorer)

        disposables.add(disposable)
    }

    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            // 请求失败时不做处理
        }
    }
}
