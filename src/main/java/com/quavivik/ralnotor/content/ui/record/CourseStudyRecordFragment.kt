/*
 * Shows the user's course browse history as a list grouped by recency under date headers, with a
 * loading, empty, error or list panel. With a login token, pages come from the server 30 at a
 * time, offset by the number of items already loaded. Without one, records are read from a local
 * cache and filled in by a batch group lookup. Both paths go through buildSectionedList, which
 * needs the day thresholds set in onViewCreated and header flags that must be reset whenever the
 * list is rebuilt from scratch. A generation counter discards web responses from requests started
 * before the last clear, and an observer moves a newly browsed course to the top or triggers a
 * reload.
 */
package com.quavivik.ralnotor.content.ui.record

import app.proto.ServiceLocator2
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.record.remote.vo.BatchGroupInfoVo
import com.quavivik.ralnotor.content.ui.record.remote.vo.CourseBrowseRecordVo
import com.quavivik.ralnotor.content.ui.record.remote.vo.CourseRecordWrapperVo
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.http.model.BaseResponseItemListData
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.model.record.CourseBrowseVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.RecyclerItemClickListener
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.proto.UserManager
import app.proto.ApiFactory
import app.proto.AppPreferences
import app.proto.CollectionUtils
import app.proto.CourseBrowseApi
import app.proto.CourseRecordCache
import app.proto.DateTimeUtils
import app.proto.DownloadStateObservable
import app.proto.GroupInviteNavigator
import app.proto.LiveRouter
import app.proto.Logger
import app.proto.ProxyFactory
import app.proto.SchedulerProvider
import app.proto.ServiceLocator
import app.proto.StudyRecordAdapter
import app.proto.ToastUtils
import app.proto.addDisposable
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.LinkedList
import java.util.Observable
import java.util.Observer

/**
 * 加载结果回调，参数表示是否有听课记录
 */
typealias ResultListener = (Boolean) -> Unit

/**
 * As an Observer it receives record-change notifications, registered at the end of onViewCreated
 * and removed in onDestroyView.
 */
class CourseStudyRecordFragment : AbstractFragment(), Observer {

    /**
     * Called with true when records are shown, and with false on an empty result, on an error and
     * on every clear, so one load may invoke it more than once.
     */
    var resultListener: ResultListener? = null;

    //数据加载失败显示
    private lateinit var networkFailTipView: CustomTipView

    //数据加载中显示
    private lateinit var loadView: ImageView

    /**
     * The drawable of loadView is cast to AnimationDrawable, so loading_view must carry an
     * animation drawable or initViews throws. Only the LOADING state starts it.
     */
    private lateinit var loadAnimation: AnimationDrawable

    //数据为空时显示
    private lateinit var emptyTipView: CustomTipView

    //听课记录列表 item 列表
    private val studyRecordWrapperVos = ArrayList<CourseRecordWrapperVo>()
    /**
     * Counts server items appended so far. It is both the offset for the next page and the test
     * for a first page (zero). After two full pages it is 60.
     */
    private var loadedCount: Int = 0
    /**
     * Bumped by clearAllRecords. Each web request captures the value when it starts and ignores
     * its callbacks if the value has changed, so a page from before a refresh cannot land in the
     * new list.
     */
    private var requestGeneration = 0
    private val pageSize = 30
    private lateinit var loadMoreFooterView: LoadMoreFooterView

    //今日 item 头部标题
    private var todayHeaderShown = false

    //三天 item 头部标题
    private var threeDaysHeaderShown = false

    //本周 item 头部标题
    private var weekHeaderShown = false

    //很久 item 头部标题
    private var longAgoHeaderShown = false

    //听课记录 列表数据源
    private lateinit var adapter: StudyRecordAdapter

    //听课记录 列表展示 RecyclerView
    private lateinit var studyRecordRecyclerView: LoadMoreRecyclerView

    private var recordApi: CourseBrowseApi =
        ApiFactory.createServiceWithDefaults(CourseBrowseApi::class.java)

    /**
     * For each state, showState makes exactly one of the four panels visible.
     */
    enum class PageState { LOADING, SUCCESS, EMPTY, ERROR }

    /**
     * Stays true until the first successful web response, so reloadPage(0) is sent once per
     * fragment instance.
     */
    private var firstLoad = true


    /**
     * Worked example: with server time on the 10th at 15:30, today is the 10th 00:00, the
     * three-days threshold is the 8th 00:00 and the long-ago threshold is the 4th 00:00, so the
     * 8th–9th fall under three days, the 4th–7th under this week and anything earlier under long
     * ago.
     */
    private var todayStartMillis: Long = 0              // 今天 0 点的毫秒值
    private var threeDaysThresholdMillis: Long = 0      // 三天前 0 点的毫秒值（即今天 - 2 天）
    private var longAgoThresholdMillis: Long = 0        // 很久以前 0 点的毫秒值（即今天 - 6 天）

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.cc_content_fragment_course_study_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Thresholds must exist before any load, because buildSectionedList compares against them.
        // Views must be bound before loading, because showState touches them.
        initDateThresholds()
        initViews(view)
        loadStudyRecords()
        registerObserver()
    }

    /** 初始化所有时间阈值（对齐至 0 点） */
    private fun initDateThresholds() {
        // The server time stored in preferences is used, not the device clock. The thresholds are
        // computed once per view creation and stay fixed while the view lives.
        val serverTime = AppPreferences.getInstance().serverTime
        // Calendar.getInstance uses the default time zone, so the midnight computed here is local
        // midnight.
        val cal = Calendar.getInstance()
        cal.timeInMillis = serverTime

        // 对齐到当天 0 点
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        todayStartMillis = cal.timeInMillis

        // 三天前 = 今天 - 2 天
        cal.add(Calendar.DAY_OF_MONTH, -2)
        threeDaysThresholdMillis = cal.timeInMillis

        // 很久以前 = 今天 - 6 天
        cal.add(Calendar.DAY_OF_MONTH, -4)  // 已经是 -2，再 -4 即 -6
        longAgoThresholdMillis = cal.timeInMillis
    }


    private fun initViews(view: View) {
        loadView = view.findViewById<ImageView>(R.id.loading_view)!!
        loadAnimation = loadView.drawable as AnimationDrawable
        networkFailTipView = view.findViewById<CustomTipView>(R.id.network_fail_tip)!!
        emptyTipView = view.findViewById<CustomTipView>(R.id.empty_tip)!!
        // Retrying reruns the normal load. Because loadedCount is unchanged after a failure, a
        // failed first page is requested again from offset 0.
        networkFailTipView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                loadStudyRecords()
            }

        })
        emptyTipView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                // Navigation happens only if the service locator returns a LiveRouter; otherwise
                // the tap does nothing.
                val liveRouter = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
                if (liveRouter != null) {
                    liveRouter.navigate(activity, 1, true)
                }

            }
        })

        studyRecordRecyclerView = view.findViewById<LoadMoreRecyclerView>(R.id.study_record_list)!!
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = RecyclerView.VERTICAL
        // These layout params give the footer full width and wrap-content height.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        studyRecordRecyclerView.layoutManager = layoutManager
        // The adapter is given the same list instance, so changing studyRecordWrapperVos and
        // calling notifyDataSetChanged is how the screen is updated.
        adapter = StudyRecordAdapter(studyRecordWrapperVos)
        // activity!! throws if the fragment is not attached when the views are built.
        loadMoreFooterView = LoadMoreFooterView(activity!!)
        loadMoreFooterView.layoutParams = params
        adapter.setFooterView(loadMoreFooterView)
        studyRecordRecyclerView.adapter = adapter


        //监听触底事件加载更多
        studyRecordRecyclerView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // The footer shows the spinner before the request starts. Success sets it to
                // LOADING or NO_MORE, and failure sets it to RETRY.
                loadMoreFooterView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING)
                loadStudyRecords()
            }
        })


        //点击 LoadMoreFooterView 区域加载更多 Listener
        loadMoreFooterView.setOnRetryListener(object :
            LoadMoreFooterView.OnRetryListener {
            override fun onRetry() {
                loadMoreFooterView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING)
                loadStudyRecords()
            }

        })

        studyRecordRecyclerView.addOnItemTouchListener(object :
            RecyclerItemClickListener(activity) {
            override fun onItemClick(view: View, position: Int) {
                // Positions outside the data list are ignored, so clicks that do not map to a
                // record row are dropped.
                if (position < 0 || position >= studyRecordWrapperVos.size) {
                    return
                }
                // Header rows are created with only mTimeLine set, so their mStudyRecordVo is null
                // and clicks on them return here.
                val mStudyRecordVo = studyRecordWrapperVos[position].mStudyRecordVo ?: return

                val groupJumper =
                    ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                if (groupJumper != null)
                    // The group intro opens only when a GroupInviteNavigator service is
                    // registered.
                    groupJumper.openGroupIntro(activity, mStudyRecordVo.groupId)
            }
        })
    }

    private fun loadStudyRecords() {
        // A login token selects the paged server source. Otherwise the whole local cache is read.
        if (UserManager.getInstance().hasLoginToken()) {
            loadRecordsFromWeb()
        } else {
            loadRecordsFromLocal()
        }
    }

    private fun loadRecordsFromWeb() {
        // The generation is captured now and compared in both callbacks to detect a refresh that
        // happened while the request was in flight.
        val firstPage = loadedCount == 0
        val generation = requestGeneration
        if (firstPage)
            // Only a first page takes over the screen with the loading panel; later pages rely on
            // the footer.
            showState(PageState.LOADING)

        // Requests up to pageSize items starting at loadedCount, for example offset 30 and limit
        // 30 for the second page.
        val disposable = recordApi.getBrowseRecordList(UserManager.getInstance().currentUid, loadedCount, pageSize)
            .compose(SchedulerProvider.applySchedulers())
            .subscribe({ response ->
                if (generation != requestGeneration) return@subscribe
                if (firstLoad) {
                    firstLoad = false
                    ProxyFactory.getInstance().uiNotifyProxy.reloadPage(0)
                }
                if (firstPage) {
                    // An empty first page means the user has no records, so the empty panel is
                    // shown and nothing is appended.
                    if (CollectionUtils.isEmpty(response.data.items)) {
                        showState(PageState.EMPTY)
                        resultListener?.invoke(false)
                        return@subscribe
                    }
                    // 刷新完成后重置所有状态
                    loadedCount = 0
                    studyRecordWrapperVos.clear()
                    resetHeaderFlags()
                    resultListener?.invoke(true)
                    showState(PageState.SUCCESS)
                    studyRecordRecyclerView.scrollToPosition(0)
                }
                // Headers are added only for sections not yet headed. If page two holds more week
                // items after page one already showed the week header, they are appended with no
                // second header.
                studyRecordWrapperVos.addAll(buildSectionedList(response.data.items))
                // The offset grows by the items actually returned, for example 30 then 60, not by
                // the number of rows including headers.
                loadedCount += response.data.items.size
                // Clearing isLoading lets the list fire onLoadMore again, and setHasMore stops
                // further triggers once the server reports no next page.
                studyRecordRecyclerView.isLoading = false
                studyRecordRecyclerView.setHasMore(response.data.nextPage)
                loadMoreFooterView.setFooterStatus(if (response.data.nextPage)
                    LoadMoreFooterView.LoadStatus.LOADING
                else
                    LoadMoreFooterView.LoadStatus.NO_MORE)

                adapter.notifyDataSetChanged()
            }) { error ->
                if (generation != requestGeneration) return@subscribe
                // A failed first page replaces the screen with the error panel. A failed later
                // page keeps the list and turns the footer into a retry button.
                if (firstPage) {
                    resultListener?.invoke(false)
                    showState(PageState.ERROR)
                } else {
                    loadMoreFooterView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY)
                }
                Logger.e("getStudyRecordFromWeb", "error : ${error.message}")

            }
        // The subscription is handed to the activity through addDisposable rather than being held
        // here.
        disposable.addDisposable(activity)
    }

    private fun loadRecordsFromLocal() {
        // The local path always shows the full loading panel, since it reads everything in one
        // pass.
        showState(PageState.LOADING)
        val disposable = io.reactivex.Observable.create(object : ObservableOnSubscribe<LinkedList<CourseBrowseVo>> {
            override fun subscribe(it: ObservableEmitter<LinkedList<CourseBrowseVo>>) {
                val temp: LinkedList<CourseBrowseVo>? = CourseRecordCache.getRecords(activity)
                // A null cache becomes an empty list, so the chain emits and the UI reaches the
                // empty state.
                it.onNext(temp ?: LinkedList())
            }

        }).flatMap(object : io.reactivex.functions.Function<LinkedList<CourseBrowseVo>, io.reactivex.Observable<List<CourseBrowseRecordVo>>> {
            override fun apply(allCourseBrowseRecord: LinkedList<CourseBrowseVo>): io.reactivex.Observable<List<CourseBrowseRecordVo>> {


                val result = ArrayList<CourseBrowseRecordVo>()
                if (allCourseBrowseRecord.isNotEmpty()) {
                    // Keyed by groupId: if the cache holds the same group twice, the later entry's
                    // price and browse time win.
                    val tmpMap = HashMap<Long, CourseBrowseVo>()
                    val groupIds = ArrayList<Long>()
                    allCourseBrowseRecord.forEach { courseBrowseVo ->
                        groupIds.add(courseBrowseVo.groupId)
                        tmpMap[courseBrowseVo.groupId] = courseBrowseVo
                    }

                    val params = HashMap<String, List<Long>>()
                    // Ids are deduplicated so each group is requested once in the batch call.
                    params["groupIds"] = groupIds.distinct()
                    // The output list follows the order of the batch response items, not the cache
                    // order.
                    return recordApi.getBatchGroupList(params)
                        .flatMap(object : io.reactivex.functions.Function<BaseResponseItemListData<BatchGroupInfoVo>, io.reactivex.Observable<List<CourseBrowseRecordVo>>> {
                            override fun apply(
                                response: BaseResponseItemListData<BatchGroupInfoVo>
                            ): io.reactivex.Observable<List<CourseBrowseRecordVo>> {
                                response.data.items.forEach { batchGroupInfoVo ->
                                    val courseBrowseVo = CourseBrowseRecordVo()
                                    courseBrowseVo.bannerImage = batchGroupInfoVo.bannerImage
                                    courseBrowseVo.isLive = batchGroupInfoVo.isLive
                                    courseBrowseVo.isCharge = batchGroupInfoVo.isCharge
                                    courseBrowseVo.groupName = batchGroupInfoVo.groupName
                                    courseBrowseVo.groupId = batchGroupInfoVo.groupId
                                    // A group missing from the cache map gets a browse price of 0
                                    // and the current time, formatted as ISO, as its created time.
                                    courseBrowseVo.browsePrice =
                                        tmpMap[batchGroupInfoVo.groupId]?.price ?: 0.0f
                                    courseBrowseVo.createdTime = tmpMap[batchGroupInfoVo.groupId]?.browseTime
                                        ?: DateTimeUtils.formatIsoDateTime(DateTimeUtils.currentMillis())
                                    // cutPrice is the browse price minus the current price, where
                                    // currentPrice is used when positive and list price otherwise.
                                    // Example: browsed at 99.9 and now 79.9 gives 20.0.
                                    courseBrowseVo.cutPrice = subtractPrices(
                                        courseBrowseVo.browsePrice,
                                        if (batchGroupInfoVo.currentPrice > 0) batchGroupInfoVo.currentPrice else batchGroupInfoVo.price
                                    )
                                    courseBrowseVo.currentPrice = if (batchGroupInfoVo.currentPrice > 0) batchGroupInfoVo.currentPrice else batchGroupInfoVo.price
                                    result.add(courseBrowseVo)
                                }
                                return io.reactivex.Observable.just(result)
                            }

                        })
                }

                // Reached only when the cache is empty, so an empty list is emitted without a
                // network call.
                return io.reactivex.Observable.just(result)
            }

        }).compose(SchedulerProvider.applySchedulers())
            .subscribe({ allCourseBrowseRecord ->
                if (CollectionUtils.isEmpty(allCourseBrowseRecord)) {
                    showState(PageState.EMPTY)
                    resultListener?.invoke(false)
                } else {
                    // The list is shown before rows are appended; notifyDataSetChanged then draws
                    // them.
                    showState(PageState.SUCCESS)
                    studyRecordWrapperVos.addAll(buildSectionedList(allCourseBrowseRecord))
                    adapter.notifyDataSetChanged()
                    resultListener?.invoke(true)
                }
            }) { error ->
                resultListener?.invoke(false)
                showState(PageState.ERROR)
                Logger.e("getStudyRecordFromLocal", "error : ${error.message}")
            }
        disposable.addDisposable(activity)
    }


    /**
     * Both floats go through their decimal strings into BigDecimal, so 99.9 minus 79.9 gives 20.0
     * without float rounding noise. NaN or infinity makes the BigDecimal constructor throw, and
     * the catch then returns 0.
     */
    private fun subtractPrices(f1: Float, f2: Float): Float {
        return try {
            (BigDecimal(f1.toString()) - BigDecimal(f2.toString())).toFloat()
        } catch (e: Throwable) {
            0f
        }
    }

    private fun registerObserver() {
        // Must be paired with unregisterObserver, which onDestroyView calls, so the shared
        // observable stops calling into a fragment with no views.
        ProxyFactory.getInstance().uiNotifyProxy.records.addObserver(this)
    }

    private fun unregisterObserver() {
        ProxyFactory.getInstance().uiNotifyProxy.records.deleteObserver(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterObserver()
    }

    /**
     * Header rows count too, but a header is only added together with at least one record.
     */
    fun hasRecords() = studyRecordWrapperVos.size > 0

    fun refresh() {
        // The list is cleared and the generation bumped before loading, so any response still in
        // flight is ignored.
        clearAllRecords()
        loadStudyRecords()
    }

    private fun clearAllRecords() {
        studyRecordWrapperVos.clear()
        adapter.notifyDataSetChanged()
        loadedCount = 0
        // Invalidates callbacks of web requests already started.
        requestGeneration++
        resultListener?.invoke(false)
        resetHeaderFlags()
    }

    private fun resetHeaderFlags() {
        todayHeaderShown = false
        threeDaysHeaderShown = false
        weekHeaderShown = false
        longAgoHeaderShown = false
    }

    override fun update(observable: Observable?, data: Any?) {
        // Acts only on a DownloadStateObservable whose state equals 22 and whose data is a
        // CourseBrowseVo; every other notification is ignored.
        if (observable != null && observable is DownloadStateObservable && observable.state == 22 && data != null) {
            if (data is CourseBrowseVo) {
                if (studyRecordWrapperVos.isNotEmpty()) {
                    var tmp: CourseBrowseRecordVo? = null
                    val tmpList = LinkedList<CourseBrowseRecordVo>()
                    // Collects all record rows without their headers. If several rows share the
                    // group id, the last one found is the one moved.
                    for (i in 0 until studyRecordWrapperVos.size) {
                        val studyRecordWrapperVo = studyRecordWrapperVos[i]
                        if (studyRecordWrapperVo.mStudyRecordVo != null) {
                            tmpList.add(studyRecordWrapperVo.mStudyRecordVo!!)
                            if (data.groupId == studyRecordWrapperVo.mStudyRecordVo!!.groupId) {
                                tmp = studyRecordWrapperVo.mStudyRecordVo
                            }
                        }
                    }
                    // The matched record is moved to the front with the new browse time and price,
                    // its cut price is set to 0, and the whole list is re-sectioned. loadedCount
                    // is left unchanged.
                    if (tmp != null) {
                        tmpList.remove(tmp)
                        tmp.createdTime = data.browseTime
                        tmp.browsePrice = data.price
                        tmp.currentPrice = data.price
                        tmp.cutPrice = 0f
                        tmpList.addFirst(tmp)
                        // The flags must be cleared before rebuilding, or sections already headed
                        // would lose their headers.
                        resetHeaderFlags()
                        studyRecordWrapperVos.clear()
                        studyRecordWrapperVos.addAll(buildSectionedList(tmpList))
                        adapter.notifyDataSetChanged()
                    } else {
                        // If the course is not in the list, the whole list is cleared and loaded
                        // again.
                        clearAllRecords()
                        loadStudyRecords()
                    }
                } else {
                    clearAllRecords()
                    loadStudyRecords()
                }
            }
        }

    }


    /**
     * 按时间分组：
     * 今日（>= 今天 0 点）/ 三天内 / 本周内（今天往前 6 天）/ 很久以前
     */
    private fun buildSectionedList(records: List<CourseBrowseRecordVo>): List<CourseRecordWrapperVo> {
        val todayList  = ArrayList<CourseRecordWrapperVo>()
        val threeDays  = ArrayList<CourseRecordWrapperVo>()
        val thisWeek   = ArrayList<CourseRecordWrapperVo>()
        val longAgo    = ArrayList<CourseRecordWrapperVo>()

        // Each record is placed by parsing its ISO created time into millis.
        for (vo in records) {
            val millis = DateTimeUtils.parseIsoMillis(vo.createdTime)
            val wrapper = CourseRecordWrapperVo()
            // Thresholds are checked from oldest to newest, so each record lands in exactly one
            // bucket. A time exactly at a threshold goes to the newer bucket: the 8th 00:00 in the
            // example above is not before the three-days threshold, so it falls to three days.
            when {
                millis < longAgoThresholdMillis -> {
                    wrapper.mStudyRecordVo = vo
                    longAgo.add(wrapper)
                }
                millis < threeDaysThresholdMillis -> {
                    wrapper.mStudyRecordVo = vo
                    thisWeek.add(wrapper)
                }
                millis < todayStartMillis -> {
                    wrapper.mStudyRecordVo = vo
                    threeDays.add(wrapper)
                }
                else -> {
                    wrapper.mStudyRecordVo = vo
                    todayList.add(wrapper)
                }
            }
        }

        // Output order is always today, three days, week, long ago, whatever the input order,
        // while input order is kept within each bucket.
        val result = ArrayList<CourseRecordWrapperVo>()

        if (todayList.size > 0) {
            // The flags persist across calls, so a section gets its header only the first time it
            // appears since the last reset.
            if (!todayHeaderShown) {
                CourseRecordWrapperVo().let {
                    it.mTimeLine = hostContext.resources.getString(R.string.cc_content_study_record_today)
                    result.add(it)
                    todayHeaderShown = true
                }
            }
            result.addAll(todayList)
        }
        if (threeDays.size > 0) {
            if (!threeDaysHeaderShown) {
                CourseRecordWrapperVo().let {
                    it.mTimeLine = hostContext.resources.getString(R.string.cc_content_study_record_3_days)
                    result.add(it)
                    threeDaysHeaderShown = true
                }
            }
            result.addAll(threeDays)
        }
        if (thisWeek.size > 0) {
            if (!weekHeaderShown) {
                CourseRecordWrapperVo().let {
                    it.mTimeLine = hostContext.resources.getString(R.string.cc_content_study_record_week)
                    result.add(it)
                    weekHeaderShown = true
                }
            }
            result.addAll(thisWeek)
        }
        if (longAgo.size > 0) {
            if (!longAgoHeaderShown) {
                CourseRecordWrapperVo().let {
                    it.mTimeLine = hostContext.resources.getString(R.string.cc_content_study_record_long_ago)
                    result.add(it)
                    longAgoHeaderShown = true
                }
            }
            result.addAll(longAgo)
        }

        return result
    }

    /**
     * Only LOADING starts the animation; the other states hide the view without stopping it.
     */
    private fun showState(state: PageState) {
        when (state) {
            PageState.LOADING -> {
                emptyTipView.visibility = View.GONE
                networkFailTipView.visibility = View.GONE
                studyRecordRecyclerView.visibility = View.GONE
                loadView.visibility = View.VISIBLE
                loadAnimation.start()
            }
            PageState.EMPTY -> {
                emptyTipView.visibility = View.VISIBLE
                networkFailTipView.visibility = View.GONE
                studyRecordRecyclerView.visibility = View.GONE
                loadView.visibility = View.GONE
            }
            PageState.ERROR -> {
                emptyTipView.visibility = View.GONE
                networkFailTipView.visibility = View.VISIBLE
                studyRecordRecyclerView.visibility = View.GONE
                loadView.visibility = View.GONE
            }
            PageState.SUCCESS -> {
                emptyTipView.visibility = View.GONE
                networkFailTipView.visibility = View.GONE
                studyRecordRecyclerView.visibility = View.VISIBLE
                loadView.visibility = View.GONE
            }
        }

    }

    /**
     * Clears all records from the server when logged in, or from the local cache otherwise, then
     * empties the list. Both callbacks return early once the view is destroyed, so they never
     * touch released views.
     */
    fun clearOnAction() {
        if (UserManager.getInstance().hasLoginToken()) {
            val params = HashMap<String, Any>()
            // The request is sent with an empty parameter map.
            recordApi.deleteBrowseRecords(params)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe({ response: BaseResponseSingleData<BooleanResponseData> ->
                    if (isViewDestroyed) {
                        return@subscribe
                    }
                    // Only a success flag clears the UI; on failure the list stays and a toast
                    // reports it.
                    if (response.isSuccess) {
                        clearAllRecords()
                        showState(PageState.EMPTY)
                    } else {
                        ToastUtils.showShort(
                            activity,
                            getString(R.string.cc_content_study_record_delete_fail)
                        )
                    }
                }) { error ->
                    if (isViewDestroyed) {
                        return@subscribe
                    }
                    Logger.e("onClearAction", "error : ${error.message}")
                    ToastUtils.showShort(
                        activity,
                        getString(R.string.cc_content_study_record_delete_fail)
                    )
                }
        } else {
            // The cache is cleared inside Observable.create so the work runs on the scheduler
            // applied below rather than directly in the caller.
            io.reactivex.Observable.create(object : ObservableOnSubscribe<Boolean> {
                override fun subscribe(it: ObservableEmitter<Boolean>) {
                    CourseRecordCache.clearRecords(activity)
                    it.onNext(true)
                    it.onComplete()
                }

            }).compose(SchedulerProvider.applySchedulers())
                .subscribe({
                    if (isViewDestroyed) {
                        return@subscribe
                    }
                    clearAllRecords()
                    showState(PageState.EMPTY)

                }, { error ->
                    if (isViewDestroyed) {
                        return@subscribe
                    }
                    Logger.e("onClearAction", "error : ${error.message}")
                    ToastUtils.showShort(
                        activity,
                        getString(R.string.cc_content_study_record_delete_fail)
                    )
                })

        }
    }

}
