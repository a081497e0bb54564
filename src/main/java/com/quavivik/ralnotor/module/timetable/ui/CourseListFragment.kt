/*
 * Shows the user's timetable as a vertical list with pull-to-refresh and load-more, and shows a
 * login prompt instead when there is no login token. onCreateView builds the views, the adapter
 * and the presenter pair, then starts the first INIT load; onActivityCreated follows it with a
 * refresh. Account-change and tick events reload the list while a token exists. The presenter gets
 * the adapter, the refresh layout and the loading layout, so results and loading states reach the
 * screen through it and not through this fragment. The account listeners are registered at the end
 * of onCreateView and removed in onDestroyView, together with the view cache.
 */
package com.quavivik.ralnotor.module.timetable.ui

import app.proto.ServiceLocator2
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.module.timetable.view.TimeTableLinearLayoutManager
import com.quavivik.ralnotor.module.timetable.view.TimeTableRefreshHeader
import com.quavivik.ralnotor.module.timetable.vo.CourseInfoVO
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.AccountStateListener
import app.proto.AccountRefreshListener
import app.proto.UserManager
import app.proto.ApiFactory
import app.proto.ChatService
import app.proto.CourseListPresenter
import app.proto.DensityUtils
import app.proto.TimeTableLoadView
import app.proto.ScreenUtils
import app.proto.ServiceLocator
import app.proto.TimeTablePresenter
import app.proto.TimetableAdapter
import app.proto.TimetableApi
import app.proto.TimetableContract
import app.proto.BiEventBuilder
import app.proto.ListenerRegistry4

class CourseListFragment : AbstractFragment() {

    /**
     * On an account change it updates the prompt and switch views first, then reloads only if a
     * token exists, so logging out only brings back the prompt.
     */
    private val loginListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onAccountChanged() {
            this@CourseListFragment.refreshLoginState()
            val user = UserManager.getInstance()
            if (user.hasLoginToken()) {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.INIT, mTimeTableApi)
            }
        }
    }

    /**
     * Does the same as loginListener, but runs on registry ticks instead of account changes.
     */
    private val refreshListener = object : AccountRefreshListener(ListenerPriority.LOWEST) {
        override fun onTick() {
            this@CourseListFragment.refreshLoginState()
            val user = UserManager.getInstance()
            if (user.hasLoginToken()) {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.INIT, mTimeTableApi)
            }
        }
    }

    private lateinit var mTimeTableApi: TimetableApi
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var refreshLayout: PullRefreshLayout
    private lateinit var mLoadingLayout: LoadingStatusLayout
    private lateinit var toolbar: Toolbar
    private lateinit var mAdapter: TimetableAdapter
    private lateinit var mListener: TimeTableLoadView
    /**
     * Toolbar height in dp, used only when ScreenUtils.isEnabled() is false.
     */
    private val toolbarHeight = 40f
    private lateinit var courseListPresenter: TimetableContract.Presenter
    private lateinit var courseListContractView: TimetableContract.View2
    private lateinit var mTvLogin: TextView
    private lateinit var mIvSwitchToCalendar: TextView
    private lateinit var mAnonymousView: View
    private lateinit var mAnonymousTitleView: TextView

    /**
     * The host activity has to implement TimeTableLoadView; any other host makes this cast
     * throw.
     */
    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mListener = activity as TimeTableLoadView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Assigned first because the retry, refresh and load calls set up below all read
        // mTimeTableApi.
        mTimeTableApi = ApiFactory.createServiceWithDefaults(TimetableApi::class.java)
        val view = inflater.inflate(R.layout.fragment_course_list, container, false)
        mRecyclerView = view.findViewById<View>(R.id.recyclerview) as RecyclerView
        refreshLayout = view.findViewById<View>(R.id.refreshLayout) as PullRefreshLayout
        mLoadingLayout = view.findViewById<View>(R.id.loading_status_layout) as LoadingStatusLayout
        toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar

        // When enabled, the toolbar height and its top padding both grow by the status bar height,
        // so its content sits below the status bar. Example: height 120 and status bar 60 give
        // 180, and top padding 0 becomes 60. Otherwise the height is a fixed 40 dp in pixels.
        if (ScreenUtils.isEnabled()) {
            val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            toolbar.layoutParams.height += statusBarHeight
            toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight, toolbar.paddingRight, toolbar.paddingBottom)
        } else {
            toolbar.layoutParams.height = DensityUtils.dp2px(context, toolbarHeight)
        }

        val layoutManager = TimeTableLinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.layoutManager = layoutManager

        // Starts with an empty list; it is later handed to CourseListPresenter, which fills it.
        mAdapter = TimetableAdapter(ArrayList(), TimeTableLoadView.TYPE_LIST)
        mAdapter.setListener(object : TimetableAdapter.OnCourseClickListener {
            // Content opens only if ChatService is found and both contentId and videoStatus are
            // non-null. The display-type report is sent in every case, even when nothing opens.
            override fun onCourseClick(info: CourseInfoVO.CourseItem, itemType: Int) {
                val service = ServiceLocator2.getInstance().getService(ChatService::class.java)
                if (service != null) {
                    info.contentId?.let { courseId ->
                        info.videoInfo?.videoStatus?.let { liveStatus ->
                            service.openContentWithStatus(context, courseId.toString(), liveStatus)
                        }
                    }
                }
                reportDisplayType(itemType)
            }
        })

        mRecyclerView.adapter = mAdapter

        // Retry repeats the same INIT load as the first load.
        mLoadingLayout.setOnRetryListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.INIT, mTimeTableApi)
            }

        })

        // The loading state is shown before the presenter exists, so the screen shows a loader
        // until the presenter changes it.
        mLoadingLayout.showLoading()

        setupRefreshLayout()

        // Must run after mAdapter, refreshLayout and mLoadingLayout are assigned, because they are
        // passed in. It must also run before the load below, because it assigns
        // courseListPresenter.
        setupPresenter()

        courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.INIT, mTimeTableApi)

        mIvSwitchToCalendar = view.findViewById<View>(R.id.iv_switch_to_calendar) as TextView

        mIvSwitchToCalendar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mListener != null) {
                    mListener.setPosition(TimeTableLoadView.TYPE_LIST)
                }
            }

        })

        // The !! throws if the layout has no view with this id.
        mAnonymousView = view.findViewById(R.id.ll_anonymity_container)!!
        mAnonymousTitleView = view.findViewById<View>(R.id.text_anonymity_content) as TextView
        mAnonymousTitleView.text = resources.getString(R.string.tab_timetable_name)
        mTvLogin = view.findViewById<View>(R.id.btn_anonymity_login) as TextView
        mTvLogin.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                UserManager.getInstance().login(activity, false, null)
            }
        })

        // Runs only after mAnonymousView and mIvSwitchToCalendar are assigned, because
        // refreshLoginState reads both. The listeners are registered after this, and they call it
        // too.
        refreshLoginState()
        registerListeners()

        return view
    }

    /**
     * Toggles the two views in opposite ways. With a token, the prompt is hidden and the switch is
     * shown; without one, the prompt is shown and the switch is hidden.
     */
    private fun refreshLoginState() {
        val user = UserManager.getInstance()
        if (user.hasLoginToken()) {
            mAnonymousView.visibility = View.GONE
            mIvSwitchToCalendar.visibility = View.VISIBLE
        } else {
            mAnonymousView.visibility = View.VISIBLE
            mIvSwitchToCalendar.visibility = View.GONE
        }
    }

    /**
     * The listeners are removed in onDestroyView, matching their registration in onCreateView, so
     * no event reaches views that belong to an old view.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Public entry point for the host. It does nothing unless the fragment is resumed and the
     * activity is not finishing. With a token it runs both an INIT load and refreshTimetable.
     */
    fun refreshData() {
        if (isResumed && !isActivityFinishing()) {
            refreshLoginState()
            val user = UserManager.getInstance()
            if (user.hasLoginToken()) {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.INIT, mTimeTableApi)
                fetchCourses()
            }
        }
    }

    private fun registerListeners() {
        ListenerRegistry4.getInstance().addListener(loginListener)
        ListenerRegistry4.getInstance().addTickListener(refreshListener)
    }

    private fun unregisterListeners() {
        ListenerRegistry4.getInstance().removeListener(loginListener)
        ListenerRegistry4.getInstance().removeTickListener(refreshListener)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fetchCourses()
    }

    /**
     * Skipped while the activity is finishing. It calls refreshTimetable, not loadTimetable, so
     * the presenter decides how a refresh differs from a load.
     */
    private fun fetchCourses() {
        if (!isActivityFinishing()) {
            courseListPresenter.refreshTimetable(activity as Activity?, mTimeTableApi)
        }
    }

    private fun setupRefreshLayout() {
        refreshLayout.setTargetView(mRecyclerView)
        refreshLayout.setHeaderView(TimeTableRefreshHeader(activity!!))
        refreshLayout.setRefreshEnable(true)
        // The same gravity value is given to the header and, below, to the footer.
        refreshLayout.setHeaderShowGravity(6)

        //footer
        refreshLayout.setFooterView(LoadMoreFooter(activity!!))
        refreshLayout.setLoadMoreEnable(true)
        refreshLayout.setAutoLoadingEnable(true)
        refreshLayout.setFooterShowGravity(6)

        // A pull maps to PULL_REFRESH and reaching the footer maps to LOAD_MORE. Both pass null as
        // the second argument, like every other load call here.
        refreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.PULL_REFRESH, mTimeTableApi)
            }

            override fun onLoadMore() {
                courseListPresenter.loadTimetable(activity as Activity?, null, RefreshStatus.LOAD_MORE, mTimeTableApi)
            }
        })
    }

    /**
     * A two-way link: the View2 is a CourseListPresenter built from the widgets,
     * TimeTablePresenter wraps it, and setPresenter links it back. Both fields must be set before
     * any load call.
     */
    private fun setupPresenter() {
        courseListContractView = CourseListPresenter(activity!!, mAdapter, refreshLayout, mLoadingLayout, null)
        courseListPresenter = TimeTablePresenter(courseListContractView)
        courseListContractView.setPresenter(courseListPresenter)
    }

    private fun reportDisplayType(type: Int) {
        // Every type except TYPE_CALENDAR is reported as the list display type.
        val displayType = if (type == TimeTableLoadView.TYPE_CALENDAR) "calender" else "list"
        BiEventBuilder.getInstance().begin(activity as Context?, "enter_course")
                .addParam("display_type", displayType)
                .commit()

    }

    private var viewCache: HashMap<Int, View?>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterListeners()
        // Clearing the cache here stops views from the destroyed hierarchy from being returned
        // after a later onCreateView.
        clearViewCache()
    }

    /**
     * Works like the cache in CalendarWeekView but searches the fragment's root view. If there is
     * no view yet, it returns null and stores nothing.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var result: View? = viewCache!![id]
        if (result == null) {
            val root = view ?: return null
            result = root.findViewById(id)
            viewCache!![id] = result
        }
        return result
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
