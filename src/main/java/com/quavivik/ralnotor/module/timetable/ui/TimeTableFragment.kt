/*
 * Shows the signed-in user's timetable as a calendar header with a course list below it, or an
 * anonymous prompt with a login button when no login token exists. The first onCreateView binds
 * the views, sizes the cover and top bar, wires the presenters and registers account and
 * foreground listeners; later calls reuse the cached view. Month-panel selection, the "today"
 * button, pull-to-refresh, load-more, retry and account events all end in
 * courseListPresenter.loadTimetable with selectedDate and the shared timeTableApi. onDestroy
 * disposes the calendar presenter, unregisters listeners and cancels animations.
 */
package com.quavivik.ralnotor.module.timetable.ui

import app.proto.ServiceLocator2
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.haibin.calendarview.Calendar
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.calendar.CCalendarChooseMonthView
import com.quavivik.ralnotor.module.timetable.calendar.CCalendarView
import com.quavivik.ralnotor.module.timetable.calendar.TimeQuantum
import com.quavivik.ralnotor.module.timetable.view.TimeTableLinearLayoutManager
import com.quavivik.ralnotor.module.timetable.view.TimeTableRefreshHeader
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import java.util.ArrayList

import app.proto.AccountStateListener
import app.proto.AccountRefreshListener
import app.proto.BiEventBuilder
import app.proto.UserManager
import app.proto.ApiFactory
import app.proto.CalendarContract
import app.proto.CalendarPresenter
import app.proto.ChatService
import app.proto.CourseContract
import app.proto.CourseListPresenter
import app.proto.CoursePresenter
import app.proto.ListenerRegistry4
import app.proto.DensityUtils
import app.proto.ForegroundChecker
import app.proto.TimeTableLoadView
import app.proto.RefreshingListener
import app.proto.ScreenUtils
import app.proto.ServiceLocator
import app.proto.TimeTableConfig
import app.proto.TimeTablePresenter
import app.proto.TimetableAdapter
import app.proto.TimetableApi
import app.proto.TimetableContract

/**
 * <pre>
 * 功能描述：呈现课程列表
 * </pre>
 */
class TimeTableFragment : AbstractFragment(), View.OnClickListener {

    /**
     * Hosts the month header (chooseMonthView) and, in its content view, the inflated course list;
     * its getSelectedDate() is read when jumping back to today and when checking the real date.
     */
    private lateinit var calendarView: CCalendarView

    /**
     * "今天"图标布局
     */
    private lateinit var backToCurrentDayView: TextView

    /**
     * 切换到课程列表按钮
     */
    private lateinit var switchCourseListView: TextView

    /**
     * 展开内容区域
     */
    private lateinit var expandContentView: View

    /**
     * 顶部背景
     */
    private lateinit var coverBackground: ImageView

    /**
     * 选择月份控件
     */
    private lateinit var selectMonthView: TextView

    /**
     * 选择日期控件
     */
    private lateinit var selectDayView: TextView

    /**
     * 选择日期-用于实现滚动的子控件
     */
    private lateinit var selectFakeDayView: TextView

    /**
     * 选择星期控件
     */
    private lateinit var selectWeekView: TextView

    /**
     * Bound in bindViews to the TimetableAdapter and a vertical TimeTableLinearLayoutManager, and
     * set as the pull-refresh target view.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * Stays non-null after the first onCreateView, so later calls detach and return it instead of
     * inflating and wiring everything again.
     */
    private var rootView: View? = null

    /**
     * Every load passes selectedDate, a RefreshStatus and timeTableApi; it is created in
     * setupPresenters, and the listeners that call it are registered only after that.
     */
    private lateinit var courseListPresenter: TimetableContract.Presenter
    /**
     * Concrete type is CoursePresenter, cast back in setupPresenters and onDestroy; loads month
     * marks for a year and month.
     */
    private lateinit var calendarPresenter: CourseContract.Presenter
    /**
     * Concrete type is CalendarPresenter, linked both ways with calendarPresenter in
     * setupPresenters.
     */
    private lateinit var chooseMonthPresenter: CalendarContract.Presenter

    /**
     * 月份选择面板
     */
    private lateinit var chooseMonthView: CCalendarChooseMonthView

    /**
     * 由上往下的位移动画
     */
    private lateinit var dropDownFromTopAnimation: Animation
    /**
     * Started on the fake day view when the new day number is not smaller than the previous one.
     */
    private lateinit var dropDownToBottomAnimation: Animation
    /**
     * Started on selectDayView when the new day number is smaller than the previous one; it
     * carries no listener.
     */
    private lateinit var raiseFromBottomAnimation: Animation
    private lateinit var raiseToTopAnimation: Animation

    /**
     * Starts empty in DEFAULT_STATE; CourseListPresenter receives it in setupPresenters and fills
     * it.
     */
    private lateinit var adapter: TimetableAdapter
    private lateinit var refreshLayout: PullRefreshLayout
    private lateinit var loadingLayout: LoadingStatusLayout
    /**
     * Null until the month panel's first selection; while null, loads pass null and month marks
     * are not loaded.
     */
    private var selectedDate: Calendar? = null
    private lateinit var timeTableApi: TimetableApi

    /**
     * Divisor of the screen width giving the cover height in adjustCoverHeight; see the worked
     * example there.
     */
    private val coverHeightRatio = 1.9946809f
    /**
     * Divisor of the screen width giving the cover's top position, from which the cover height is
     * then subtracted.
     */
    private val coverTopRatio = 2.2865853f
    /**
     * Converted to pixels in adjustTopViews, and used only when ScreenUtils.isEnabled() is false.
     */
    private val topViewHeightDp = 40f


    /**
     * Registered with ForegroundChecker in registerListeners; on return to the foreground it
     * refreshes the login views and re-checks the "today" button.
     */
    private val dayChangeListener = object : ForegroundChecker.DayChangeListener {
        override fun onBecameForeground() {
            // 日期变化导致的调用
            // 更新登录相关视图
            updateLoginViews()
            // 尝试更新「回到今天」按钮的显示状态
            updateTodayVisibility()
        }

        override fun onBecameBackground() {
        }
    }

    /**
     * LOWEST-priority account listener: with a token it reloads courses with INIT and, when a date
     * is selected, the month marks; without a token only the login views change.
     */
    private val accountLoginListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onAccountChanged() {
            // 更新登录相关视图的显示状态
            updateLoginViews()
            // 登录成功后刷新数据
            if (UserManager.getInstance().hasLoginToken()) {
                // 加载课程数据
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.INIT, timeTableApi)
                // 日历相关视图更新数据
                selectedDate?.let {
                    calendarPresenter.loadMonthMarks(it.year, it.month)
                }
            }
        }

        override fun onLoggedOut() {
            // ignore
        }
    }

    /**
     * Tick listener repeating the accountLoginListener reload steps on every onTick, after the
     * base class's onTick runs.
     */
    private val accountStateListener = object : AccountRefreshListener(ListenerPriority.LOWEST) {
        override fun onTick() {
            super.onTick()
            updateLoginViews()
            if (UserManager.getInstance().hasLoginToken()) {
                // 加载课程数据
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.INIT, timeTableApi)
                // 日历相关视图更新数据
                selectedDate?.let {
                    calendarPresenter.loadMonthMarks(it.year, it.month)
                }
            }
        }
    }

    /**
     * Attached to dropDownToBottomAnimation and raiseToTopAnimation, both started on
     * selectFakeDayView, so the copy of the previous day is visible only while it moves out.
     */
    private val animationListener = object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            selectFakeDayView.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {
            selectFakeDayView.visibility = View.GONE
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    }

    /**
     * 登录相关界面
     */
    private lateinit var anonymousView: View
    private lateinit var anonymousTitleView: View
    private lateinit var loginButton: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_timetable, container, false)
        } else {
            // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除
            val rootParent = rootView?.parent as ViewGroup?
            rootParent?.removeView(rootView)
            return rootView
        }
        // Every later step (binding, presenters, listeners) runs only when the root view is first
        // inflated; listeners registered here are removed in onDestroy.
        timeTableApi = ApiFactory.createServiceWithDefaults(TimetableApi::class.java)
        // Must come first: adjustCoverHeight, updateLoginViews and adjustTopViews read lateinit
        // views it sets, and setupPresenters needs the adapter, refresh layout and loading layout
        // it creates.
        bindViews(rootView!!, inflater)
        adjustCoverHeight()
        updateLoginViews()
        adjustTopViews()
        setupPresenters()
        // Last step, because the listener callbacks call courseListPresenter and
        // calendarPresenter, which exist only after setupPresenters.
        registerListeners()
        return rootView
    }

    /**
     * Finds the views, builds the month panel, inflates the course list straight into the
     * calendar's content view and loads the four day-number animations; every other method here
     * reads lateinit fields assigned only in this one.
     */
    private fun bindViews(view: View, inflater: LayoutInflater) {
        calendarView = view.findViewById(R.id.cc_calendar_view)!!
        selectDayView = view.findViewById(R.id.tv_day)!!
        selectFakeDayView = view.findViewById(R.id.tv_day_fake)!!
        selectWeekView = view.findViewById(R.id.tv_week)!!
        selectMonthView = view.findViewById(R.id.tv_year_month)!!
        backToCurrentDayView = view.findViewById(R.id.tv_back_to_current_day)!!
        backToCurrentDayView.setOnClickListener(this)
        switchCourseListView = view.findViewById(R.id.iv_switch_to_courselist)!!
        expandContentView = view.findViewById(R.id.fr_expand_content)!!
        coverBackground = view.findViewById(R.id.img_cover)!!
        topView = view.findViewById(R.id.top_view)!!
        chooseMonthView = CCalendarChooseMonthView(activity!!)
        // Each selection stores the date, redraws the day, week and month text and reloads the
        // list with INIT; only a click (isClick) also disables the calendar footer and reports the
        // switch against the calendar's selected date.
        chooseMonthView.setOnDataSelectListener(object : CCalendarChooseMonthView.OnDataSelectListener {
            override fun onDataSelect(calendar: Calendar?, isClick: Boolean) {
                selectedDate = calendar
                showSelectedDate(calendar)
                if (isClick) {
                    calendarView.setFooterEnabled(false)
                    // 上报切换日历事件
                    reportSwitchDay(calendarView.getSelectedDate(), calendar)
                }
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.INIT, timeTableApi)
            }
        })
        calendarView.setCalendarHeaderView(chooseMonthView)
        val courseListView = inflater.inflate(R.layout.activity_timetable_courselist, calendarView.getCalendarContentView(), true)
        loadingLayout = courseListView.findViewById(R.id.loading_status_layout)!!
        recyclerView = courseListView.findViewById(R.id.recyclerview)!!
        refreshLayout = courseListView.findViewById(R.id.pull_to_refresh_layout)!!
        val layoutManager = TimeTableLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = TimetableAdapter(ArrayList<CourseInfoVO.CourseItem>(), TimeTableLoadView.DEFAULT_STATE)
        adapter.setListener(object : TimetableAdapter.OnCourseClickListener {
            override fun onCourseClick(course: CourseInfoVO.CourseItem, position: Int) {
                // Opens the course only when ChatService is available and both the content id and
                // the video status convert to numbers; if not, nothing opens, but the enter-course
                // event is still reported.
                ServiceLocator2.getInstance().getService(ChatService::class.java)?.apply {
                    course.contentId?.toLong()?.let { contentId ->
                        course.videoInfo?.videoStatus?.toInt()?.let { videoStatus ->
                            openContentWithStatus(this@TimeTableFragment.context, contentId.toString(), videoStatus)
                        }
                    }
                }
                // The adapter's display state is passed as the display combination, so the report
                // reads "calender" for this list.
                reportEnterCourse(TimeTableLoadView.DEFAULT_STATE)
            }
        })
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        // Retry on the loading layout repeats an INIT load for the current selectedDate.
        loadingLayout.setOnRetryListener {
            courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.INIT, timeTableApi)
        }
        setupRefreshLayout()
        // Asks the hosting activity, the TimeTableLoadView cast in onAttach, to switch to
        // DEFAULT_STATE.
        switchCourseListView.setOnClickListener {
            listener.setPosition(TimeTableLoadView.DEFAULT_STATE)
        }
        anonymousView = view.findViewById(R.id.ll_anonymity_container)!!
        loginButton = view.findViewById(R.id.btn_anonymity_login)!!
        loginButton.setOnClickListener(this)

        dropDownFromTopAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_drop_down_from_top)
        dropDownToBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_drop_down_to_bottom)
        dropDownToBottomAnimation.setAnimationListener(animationListener)
        raiseToTopAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_raise_up_to_top)
        raiseToTopAnimation.setAnimationListener(animationListener)
        raiseFromBottomAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_raise_up_from_bottom)
        anonymousTitleView = view.findViewById(R.id.title)!!
    }

    /**
     * Assigned in onAttach, which runs before onCreateView, so the click and refreshing callbacks
     * set up there can use it.
     */
    private lateinit var listener: TimeTableLoadView

    /**
     * 尝试重新加载课程数据
     */
    fun reloadTimeTable() {
        // Does nothing unless the fragment is resumed and its activity is not finishing; with a
        // token it does the same INIT and month-mark loads as the account listeners, then also
        // runs refreshCourses.
        if (isResumed() && !isActivityFinishing()) {
            updateLoginViews()
            if (UserManager.getInstance().hasLoginToken()) {
                // 加载课程数据
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.INIT, timeTableApi)
                // 日历相关视图更新数据
                selectedDate?.let {
                    calendarPresenter.loadMonthMarks(it.year, it.month)
                }
                refreshCourses()
            }
        }
    }

    /**
     * 登录后需要显示或隐藏的视图
     */
    private fun updateLoginViews() {
        // With a token the anonymous prompt and title hide, the list switch and cover show, and
        // the cover image follows the current TimeQuantum; without one the visibilities reverse
        // and the image is left as it is.
        if (UserManager.getInstance().hasLoginToken()) {
            anonymousView.visibility = View.GONE
            anonymousTitleView.visibility = View.GONE
            switchCourseListView.visibility = View.VISIBLE
            coverBackground.visibility = View.VISIBLE
            updateCoverBackground()
        } else {
            anonymousView.visibility = View.VISIBLE
            anonymousTitleView.visibility = View.VISIBLE
            switchCourseListView.visibility = View.GONE
            coverBackground.visibility = View.GONE
        }
    }

    /**
     * Paired with unregisterListeners in onDestroy; running only on the first inflation keeps one
     * registration of each listener per fragment.
     */
    private fun registerListeners() {
        ListenerRegistry4.getInstance().addListener(accountLoginListener)
        ListenerRegistry4.getInstance().addTickListener(accountStateListener)
        ForegroundChecker.getInstance(hostContext).addForegroundListener(dayChangeListener)
    }

    private fun unregisterListeners() {
        ListenerRegistry4.getInstance().removeListener(accountLoginListener)
        ListenerRegistry4.getInstance().removeTickListener(accountStateListener)
        ForegroundChecker.getInstance(hostContext).removeForegroundListener(dayChangeListener)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The hosting activity must implement TimeTableLoadView; any other host fails here with
        // a ClassCastException.
        listener = activity as TimeTableLoadView
    }

    /**
     * When ScreenUtils.isEnabled() is false the top bar gets a fixed 40dp height and the anonymous
     * title loses its top margin; otherwise the navigation bar height is added to the top bar's
     * existing top margin, which adds it once because this runs only on the first inflation.
     * Either branch changes a view only when its layout params are MarginLayoutParams.
     */
    private fun adjustTopViews() {
        if (!ScreenUtils.isEnabled()) {
            if (topView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = topView.layoutParams as ViewGroup.MarginLayoutParams
                params.height = DensityUtils.dpToPx(context, topViewHeightDp)
                topView.layoutParams = params
            }
            if (anonymousTitleView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = anonymousTitleView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 0
                anonymousTitleView.layoutParams = params
            }
        } else {
            val height = ScreenUtils.getNavigationBarHeight(activity)
            if (topView.layoutParams is ViewGroup.MarginLayoutParams) {
                val params = topView.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin += height
                topView.layoutParams = params
            }
        }
    }

    /**
     * CourseListPresenter is the view side of TimeTablePresenter: its setRefreshing callback calls
     * the host's setVisible, and setLoadingMore calls calendarView.setRefreshing. The course and
     * calendar presenters are then linked to each other, which needs their concrete types for the
     * casts.
     */
    private fun setupPresenters() {
        courseListContractView = CourseListPresenter(activity!!, adapter, refreshLayout, loadingLayout, object : RefreshingListener {
            override fun setRefreshing(enabled: Boolean) {
                listener.setVisible(enabled)
            }

            override fun setLoadingMore(enabled: Boolean) {
                calendarView.setRefreshing(enabled)
            }
        })
        courseListPresenter = TimeTablePresenter(courseListContractView)
        courseListContractView.setPresenter(courseListPresenter)
        calendarPresenter = CoursePresenter(calendarView)
        calendarView.setPresenter(calendarPresenter)
        chooseMonthPresenter = CalendarPresenter(chooseMonthView)
        chooseMonthView.setPresenter(chooseMonthPresenter)
        (calendarPresenter as CoursePresenter).setCalendarPresenter(chooseMonthPresenter)
        (chooseMonthPresenter as CalendarPresenter).setCoursePresenter(calendarPresenter)
    }

    /**
     * False while the activity is finishing, otherwise whether ScreenUtils reports a navigation
     * bar; a true result puts the cover at top margin 0.
     */
    private fun shouldOffsetCover(): Boolean {
        return when (isActivityFinishing()) {
            true -> false
            else -> ScreenUtils.hasNavigationBar(activity)
        }
    }

    /**
     * Disposes the CoursePresenter, removes all three listeners and cancels the four day
     * animations and the month panel's animation.
     */
    override fun onDestroy() {
        super.onDestroy()
        (calendarPresenter as CoursePresenter).dispose()
        unregisterListeners()
        cancelAnimations()
        chooseMonthView.cancelAnimation()
    }

    /**
     * A null view or any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // 跳转到今天
            R.id.tv_back_to_current_day -> {
                calendarView.backToToday()
                backToCurrentDayView.visibility = View.GONE
                // Loads with the calendar's selected date after backToToday, not with
                // selectedDate, and hides the "today" button directly.
                courseListPresenter.loadTimetable(activity, calendarView.getSelectedDate(), RefreshStatus.INIT, timeTableApi)
                calendarView.setFooterEnabled(false)
                // 上报回到今天事件
                reportBackToToday()
            }
            // 登录
            R.id.btn_anonymity_login -> {
                login()
            }
        }
    }

    /**
     * 根据选中的日期显示出日期对应的文字
     * @param calendar nullable
     */
    private fun showSelectedDate(calendar: Calendar?) {
        // Leaves every view untouched while the activity is finishing.
        if (isActivityFinishing()) {
            return
        }
        // The old day text is copied to the fake view and its number picks the direction: old 15
        // and new 3 gives 15 > 3, so the raise pair runs; new 20 or the same 15 runs the drop
        // pair. Empty text leaves the old value at 0, so the first day shown always drops down.
        var lastSelectedDay = 0
        if (selectDayView.text.toString().isNotEmpty()) {
            lastSelectedDay = Integer.parseInt(selectDayView.text.toString())
            selectFakeDayView.text = selectDayView.text.toString()
        }
        // Day and month are zero-padded to two digits, so day 3 shows as "03".
        selectDayView.text = String.format("%02d", calendar?.day)
        val selectedWeek = calendar?.week as Int
        selectWeekView.text = TimeTableConfig.getWeekName(selectedWeek, activity)
        val selectedMonth = String.format("%02d", calendar.month)
        selectMonthView.text = getString(R.string.timetable_month_year, selectedMonth, calendar.year.toString())
        // The "today" button hides only when the shown date is the current day.
        backToCurrentDayView.visibility = when (calendar.isCurrentDay) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        if (lastSelectedDay > calendar.day) {
            startRaiseFromBottom(selectDayView)
            startRaiseToTop(selectFakeDayView)
        } else {
            startDropDownFromTop(selectDayView)
            startDropDownToBottom(selectFakeDayView)
        }
    }

    private fun setupRefreshLayout() {
        // 设置要作用的滚动子View
        refreshLayout.setTargetView(recyclerView)
        // 设置Header
        refreshLayout.setHeaderView(TimeTableRefreshHeader(activity!!))
        refreshLayout.setRefreshEnable(true)
        refreshLayout.setHeaderShowGravity(6)
        // 设置Footer
        refreshLayout.setFooterView(LoadMoreFooter(activity!!))
        refreshLayout.setLoadMoreEnable(true)
        refreshLayout.setAutoLoadingEnable(true)
        refreshLayout.setFooterShowGravity(6)
        // Pulling down reloads with PULL_REFRESH and reaching the end loads with LOAD_MORE, both
        // for the current selectedDate.
        refreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.PULL_REFRESH, timeTableApi)
            }

            override fun onLoadMore() {
                courseListPresenter.loadTimetable(activity, selectedDate, RefreshStatus.LOAD_MORE, timeTableApi)
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Relies on courseListPresenter, which onCreateView has already created because it runs
        // before onActivityCreated.
        refreshCourses()
        // 初始收起日历
        calendarView.setFooterEnabled(false)
    }

    /**
     * Requests the timetable through refreshTimetable with no date; skipped while the activity is
     * finishing.
     */
    private fun refreshCourses() {
        if (isActivityFinishing()) {
            return
        }
        courseListPresenter.refreshTimetable(activity, timeTableApi)
    }

    /**
     * MORNING, NOON and AFTERNOON each have their own image; any other value shows the evening
     * image.
     */
    private fun updateCoverBackground() {
        when (TimeTableConfig.getCurrentTimeQuantum()) {
            TimeQuantum.MORNING -> coverBackground.setImageResource(R.drawable.icon_morning)
            TimeQuantum.NOON -> coverBackground.setImageResource(R.drawable.icon_noon)
            TimeQuantum.AFTERNOON -> coverBackground.setImageResource(R.drawable.icon_afternoon)
            else -> coverBackground.setImageResource(R.drawable.icon_evening)
        }
    }

    /**
     * 获取屏幕宽度
     */
    @Suppress("DEPRECATION")
    private fun getScreenWidth(): Int {
        // getRealMetrics on API 17 and later measures the full display, system bars included;
        // older versions use getMetrics. With no activity the metrics stay unfilled and the width
        // is 0.
        val displayMetrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity?.windowManager?.defaultDisplay?.getRealMetrics(displayMetrics)
        } else {
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        }
        return displayMetrics.widthPixels
    }

    /**
     * 根据宽度动态修改折叠背景图高度
     */
    private fun adjustCoverHeight() {
        if (isActivityFinishing()) {
            return
        }
        // With a 1080-pixel-wide screen, height = (1080 / 1.9946809).toInt() = 541 and top = (1080
        // / 2.2865853).toInt() − 541 = 472 − 541 = −69, so the top margin is −69 unless
        // shouldOffsetCover() makes it 0.
        val screenWidth = getScreenWidth().toFloat()
        val coverHeight = (screenWidth / coverHeightRatio).toInt()
        val coverTop = (screenWidth / coverTopRatio).toInt() - coverHeight
        if (coverBackground.layoutParams is ViewGroup.MarginLayoutParams) {
            val params = coverBackground.layoutParams as ViewGroup.MarginLayoutParams
            params.height = coverHeight
            params.topMargin = when {
                shouldOffsetCover() -> 0
                else -> coverTop
            }
        }
    }

    /**
     * Created in setupPresenters as a CourseListPresenter and handed to TimeTablePresenter as its
     * view.
     */
    private lateinit var courseListContractView: TimetableContract.View2

    private fun login() {
        UserManager.getInstance().login(activity, false, null)
    }

    /**
     * Each helper starts one shared Animation object, reused for every date change, on the given
     * view.
     */
    private fun startDropDownFromTop(view: View) = view.startAnimation(dropDownFromTopAnimation)

    private fun startDropDownToBottom(view: View) = view.startAnimation(dropDownToBottomAnimation)

    private fun startRaiseFromBottom(view: View) = view.startAnimation(raiseFromBottomAnimation)

    private fun startRaiseToTop(view: View) = view.startAnimation(raiseToTopAnimation)

    /**
     * Resized or shifted by adjustTopViews, depending on ScreenUtils.isEnabled().
     */
    private lateinit var topView: RelativeLayout

    /**
     * Cancels the four shared day animations; called from onDestroy.
     */
    private fun cancelAnimations() {
        dropDownFromTopAnimation.cancel()
        dropDownToBottomAnimation.cancel()
        raiseToTopAnimation.cancel()
        raiseFromBottomAnimation.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 上报回到今天事件
     */
    private fun reportBackToToday() {
        BiEventBuilder.getInstance()
                .begin(activity, "back_today")
                .commit()
    }

    /**
     * 上报切换日期事件
     */
    private fun reportSwitchDay(fromDay: Calendar, toDay: Calendar?) {
        // Labels the switch relative to fromDay: an equal date gives "today", a fromDay earlier
        // than toDay gives "future", anything else "past".
        var day = "past"
        if (fromDay == toDay) {
            day = "today"
        } else if (fromDay.compareTo(toDay) < 0) {
            day = "future"
        }
        BiEventBuilder.getInstance()
                .begin(activity, "switch_day")
                .addParam("tense", day)
                .commit()
    }

    /**
     * 上报切换进入课程事件
     *
     * @param combination 是哪种排列组合
     */
    private fun reportEnterCourse(combination: Int) {
        // Any combination other than DEFAULT_STATE is reported as "list".
        BiEventBuilder.getInstance()
                .begin(activity, "enter_course")
                .addParam("display_type", if (combination == TimeTableLoadView.DEFAULT_STATE) "calender" else "list")
                .commit()
    }

    /**
     * 当日期变化时，尝试更新「回到今天」按钮的显示状态
     */
    private fun updateTodayVisibility() {
        // Compares the real current date with the calendar's selected date, field by field.
        val calendar = java.util.Calendar.getInstance()
        val year = calendar.get(java.util.Calendar.YEAR)
        // 可读的月份索引
        val month = calendar.get(java.util.Calendar.MONTH) + 1
        val day = calendar.get(java.util.Calendar.DAY_OF_MONTH)
        val selected = calendarView.getSelectedDate()
        // When the selection no longer matches the real date, the "today" button is shown.
        if (year != selected.year || month != selected.month || day != selected.day) {
            backToCurrentDayView.visibility = View.VISIBLE
            // When the stored selectedDate was flagged as the current day, the calendar jumps to
            // the new today, so a selection made on the old today follows the date change;
            // otherwise the selection stays and only the button appears.
            if (selectedDate != null && selectedDate!!.isCurrentDay) {
                calendarView.backToToday()
            }
        }
    }
}
