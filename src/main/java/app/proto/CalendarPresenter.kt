package app.proto

/**
 * Binds itself to the view on construction. Until setCoursePresenter is called, every forwarding
 * method does nothing.
 */
class CalendarPresenter(view: CalendarContract.View2) : CalendarContract.Presenter {
    var calendarView: CalendarContract.View2 = view
    private var coursePresenter: CourseContract.Presenter? = null

    override fun getView(): CalendarContract.View2 {
        return calendarView
    }

    init {
        calendarView.setPresenter(this)
    }

    fun setCoursePresenter(presenter: CourseContract.Presenter) {
        coursePresenter = presenter
    }

    /**
     * The header's last-month arrow: the calendar turns to the previous month.
     */
    override fun onRefresh() {
        coursePresenter?.getView()?.showLoading()
    }

    /**
     * The header's next-month arrow: the calendar turns to the next month.
     */
    override fun onLoadMore() {
        coursePresenter?.getView()?.showError()
    }

    override fun onRefreshState(enabled: Boolean) {
        coursePresenter?.getView()?.setHeaderEnabled(enabled)
    }
}
