/*
 * Shows the user's study records as one list split into time buckets (today, within three days,
 * within a week, earlier), where each bucket's first appearance gets a header row. With a login
 * token, pages of 30 come from the content proxy: loadFirstPage fills the list, and load-more or
 * footer retry call loadNextPage, which appends. Without a token, records come once from a
 * background source and are not paged. Every row lives in the wrappers list that the adapter
 * renders, so each change to it is followed by an adapter notification. resetViews clears the
 * list, offset and header flags and bumps requestGeneration, and account changes and refresh both
 * reset before reloading.
 */
package com.quavivik.ralnotor.content.ui.record

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.proto.AccountDataManager
import app.proto.AccountListenerRegistry
import app.proto.UserManager
import app.proto.AppPreferences
import app.proto.BiEventBuilder
import app.proto.CallbackWrapper
import app.proto.ChatService
import app.proto.GroupScreenNavigator
import app.proto.DateTimeUtils
import app.proto.ExecutorManager
import app.proto.GroupLauncher
import app.proto.LiveRouter
import app.proto.MainThreadScheduler
import app.proto.ProxyFactory
import app.proto.RecordAdapter
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.StudyRecordHolder
import app.proto.StudyRecordPage
import app.proto.ToastUtils
import io.reactivex.functions.Consumer
import app.proto.addDisposable
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.model.business.StudyRecordVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.RecyclerItemClickListener
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView
import com.quavivik.ralnotor.widget.recyclerview.listener.OnLoadMoreListener
import java.util.Calendar
import io.reactivex.Observable

/**
 * 学习记录页面：已登录时从服务端分页加载，未登录时读取本地记录
 */
class ContentStudyRecordFragment : AbstractFragment(), AccountListenerRegistry.AccountListener {

    private lateinit var loadView: ImageView
    private lateinit var loadingDrawable: AnimationDrawable
    private lateinit var networkFailTipView: CustomTipView
    private lateinit var emptyTipView: CustomTipView
    private lateinit var recyclerView: LoadMoreRecyclerView
    private lateinit var adapter: RecordAdapter
    private lateinit var footerView: LoadMoreFooterView

    /**
     * Holds both header rows and record rows, in display order. The same instance is handed to
     * RecordAdapter, so it is mutated in place and never reassigned, and each mutation is followed
     * by a notify call.
     */
    private val wrappers = ArrayList<StudyRecordHolder>()
    /**
     * Server offset for the next page. It is advanced by pageSize only after a page succeeds, so 0
     * becomes 30 after the first page and 60 after the next. A failed page keeps the offset, so a
     * retry asks for the same range.
     */
    private var offset = 0
    /**
     * Bumped by resetViews; loadNextPage captures it to tell whether a reply still belongs to the
     * current list.
     */
    private var requestGeneration = 0
    private val pageSize = 30

    /**
     * Bucket boundaries in epoch millis, set by initTimeBoundaries and compared against each
     * record's parsed createdTime in buildGroupedList.
     */
    private var todayStart: Long = 0
    private var twoDaysAgo: Long = 0
    private var sixDaysAgo: Long = 0

    /**
     * Set once a bucket's header has been emitted, so later pages that continue the same bucket
     * append rows without a second header. Cleared by resetViews and by a successful first page.
     */
    private var todayHeaderShown = false
    private var threeDaysHeaderShown = false
    private var weekHeaderShown = false
    private var longAgoHeaderShown = false

    /**
     * Receives true when a server first page has items, and false on reset, on an empty first page
     * and after records are cleared.
     */
    var loadStateListener: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.cc_content_fragment_content_study_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views must be bound first: the account listener can call resetViews, which touches the
        // lateinit views, and loadData uses the loading view.
        bindViews(view)
        registerAccountListener()
        // The boundaries are computed only here; refresh and account changes reuse them.
        initTimeBoundaries()
        loadData()
    }

    private fun bindViews(view: View) {
        loadView = view.findViewById<ImageView>(R.id.loading_view)!!
        loadingDrawable = loadView.drawable as AnimationDrawable
        networkFailTipView = view.findViewById<CustomTipView>(R.id.network_fail_tip)!!
        emptyTipView = view.findViewById<CustomTipView>(R.id.empty_tip)!!

        networkFailTipView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                // Retrying from the network-failure tip asks for the first page again;
                // firstPageCallback clears any old rows itself.
                loadFirstPage()
            }
        })
        emptyTipView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                val locator = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
                if (locator != null) {
                    locator.navigate(activity, 1, true)
                }
            }
        })

        recyclerView = view.findViewById<LoadMoreRecyclerView>(R.id.study_record_list)!!
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Full width and wrap-content height for the footer view added after the last list row.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        recyclerView.layoutManager = layoutManager
        adapter = RecordAdapter(wrappers)
        footerView = LoadMoreFooterView(activity!!)
        footerView.layoutParams = layoutParams
        adapter.setFooterView(footerView)
        recyclerView.adapter = adapter

        recyclerView.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                // Load-more and footer retry take the same path: show the loading footer, then
                // request the page at the current offset.
                footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING)
                loadNextPage()
            }
        })
        footerView.setOnRetryListener(object : LoadMoreFooterView.OnRetryListener {
            override fun onRetry() {
                footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.LOADING)
                loadNextPage()
            }
        })

        recyclerView.addOnItemTouchListener(object : RecyclerItemClickListener(activity) {
            override fun onItemClick(view: View, position: Int) {
                // Header rows have a null record, so tapping one returns here before any event is
                // logged.
                if (position < 0 || position >= wrappers.size) return
                val vo = wrappers[position].record ?: return
                // The analytics event is sent before the deleted and status checks, so taps on
                // rows that open nothing are still logged. Type 3 is reported as "weike" and every
                // other type as "program".
                BiEventBuilder.getInstance().begin(activity, "LearningRecord_list")
                    .addParam("userid", UserManager.getInstance().getCurrentUid().toString())
                    .addParam("menuid", vo.contentId.toString())
                    .addParam("type", if (vo.contentType == 3) "weike" else "program")
                    .addParam("status", statusOf(vo))
                    .commit()
                // Deleted records and status 3 open nothing; statusOf has no label for status 3,
                // so such an event carries an empty status.
                if (vo.isDelete || vo.contentStatus == 3) return
                // Logged in: status 0 opens the course by groupId; any other status opens by
                // contentId, as a replay for type 3 or as content otherwise. Logged out, the
                // status is ignored and only the type decides.
                if (UserManager.getInstance().hasLoginToken()) {
                    when (vo.contentStatus) {
                        0 -> openCourse(vo.groupId)
                        else -> when (vo.contentType) {
                            3 -> openReplay(vo.contentId)
                            else -> openContentById(vo.contentId.toString())
                        }
                    }
                    return
                }
                when (vo.contentType) {
                    3 -> openReplay(vo.contentId)
                    else -> openContentById(vo.contentId.toString())
                }
            }
        })
    }

    private fun registerAccountListener() {
        val registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)
        // If the registry service cannot be found, the fragment is never notified of account
        // changes.
        if (registry != null) {
            registry.addAccountListener(this)
        }
    }

    private fun unregisterAccountListener() {
        val registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)
        if (registry != null) {
            registry.removeAccountListener(this)
        }
    }

    override fun onAccountChanged() {
        // Clears the list and reloads, choosing the server or local path from the new login state.
        resetViews()
        loadData()
    }

    fun refresh() {
        resetViews()
        loadData()
    }

    private fun resetViews() {
        // Hides every content view so that only the loading view, shown next by loadData, stays
        // visible.
        recyclerView.visibility = View.GONE
        emptyTipView.visibility = View.GONE
        networkFailTipView.visibility = View.GONE
        wrappers.clear()
        adapter.notifyDataSetChanged()
        offset = 0
        // Any next-page reply still in flight now carries an older generation and is discarded in
        // loadNextPage.
        requestGeneration++
        recyclerView.setLoading(false)
        loadStateListener?.invoke(false)
        resetHeaderFlags()
    }

    private fun resetHeaderFlags() {
        todayHeaderShown = false
        threeDaysHeaderShown = false
        weekHeaderShown = false
        longAgoHeaderShown = false
    }

    // 以服务端时间的当天零点为基准，划分“今天 / 三天内 / 一周内 / 更早”
    private fun initTimeBoundaries() {
        // Example: with server time on day D at 15:30, todayStart is midnight of D, twoDaysAgo is
        // midnight of D-2 and sixDaysAgo is midnight of D-6. The second add subtracts four more
        // days from the already shifted calendar.
        val serverTime = AppPreferences.getInstance().getServerTime()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = serverTime
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        todayStart = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -2)
        twoDaysAgo = calendar.timeInMillis
        calendar.add(Calendar.DAY_OF_MONTH, -4)
        sixDaysAgo = calendar.timeInMillis
    }

    private fun loadData() {
        loadView.visibility = View.VISIBLE
        loadingDrawable.start()
        // The loading animation started here is stopped by whichever callback handles the result.
        if (UserManager.getInstance().hasLoginToken()) {
            loadFirstPage()
        } else {
            loadLocalRecords()
        }
    }

    private fun loadFirstPage() {
        // When a login token exists, the access token is passed as the first argument of the page
        // request.
        val userId = if (UserManager.getInstance().hasLoginToken()) {
            AccountDataManager.getInstance().getAccessToken()
        } else {
            ""
        }
        ProxyFactory.getInstance().getContentProxy()
            .getStudyRecordPage(userId, UserManager.getInstance().getCurrentUid(), 0, pageSize, CallbackWrapper.wrap(firstPageCallback))
    }

    private fun loadNextPage() {
        val userId = if (UserManager.getInstance().hasLoginToken()) {
            AccountDataManager.getInstance().getAccessToken()
        } else {
            ""
        }
        // A page asked for before the last reset is dropped, so it is not appended to the fresh list.
        val generation = requestGeneration
        ProxyFactory.getInstance().getContentProxy()
            .getStudyRecordPage(userId, UserManager.getInstance().getCurrentUid(), offset, pageSize, CallbackWrapper.wrap(object : ResultCallback<StudyRecordPage> {
                override fun onSuccess(page: StudyRecordPage?) {
                    if (generation == requestGeneration) nextPageCallback.onSuccess(page)
                }

                override fun onFailure(code: Int?, message: String?) {
                    if (generation == requestGeneration) nextPageCallback.onFailure(code, message)
                }
            }))
    }

    private val firstPageCallback = object : ResultCallback<StudyRecordPage> {
        override fun onSuccess(page: StudyRecordPage?) {
            networkFailTipView.visibility = View.GONE
            loadView.visibility = View.GONE
            loadingDrawable.stop()
            // Rows and header flags are cleared here as well as in resetViews, so a retry after a
            // failed first page starts from an empty list.
            wrappers.clear()
            resetHeaderFlags()
            // A null page, null items or an empty item list all count as no records: the empty tip
            // is shown and the recycler stays hidden.
            if (page == null || page.items == null || page.items.size <= 0) {
                loadStateListener?.invoke(false)
                emptyTipView.visibility = View.VISIBLE
                return
            }
            loadStateListener?.invoke(true)
            wrappers.addAll(buildGroupedList(page.items))
            adapter.notifyDataSetChanged()
            recyclerView.scrollToPosition(0)
            // Moves offset from 0 to 30, so the first load-more asks for the second page.
            offset += pageSize
            // The server's isNextPage decides both whether load-more can fire again and which
            // footer state is shown.
            recyclerView.setHasMore(page.isNextPage)
            recyclerView.visibility = View.VISIBLE
            networkFailTipView.visibility = View.GONE
            footerView.setFooterStatus(
                if (page.isNextPage) LoadMoreFooterView.LoadStatus.LOADING
                else LoadMoreFooterView.LoadStatus.NO_MORE
            )
        }

        override fun onFailure(code: Int?, message: String?) {
            loadView.visibility = View.GONE
            loadingDrawable.stop()
            // Only the failure tip is shown; its action calls loadFirstPage again.
            networkFailTipView.visibility = View.VISIBLE
        }
    }

    private val nextPageCallback = object : ResultCallback<StudyRecordPage> {
        override fun onSuccess(page: StudyRecordPage?) {
            // The loading flag is cleared before any early return so later scrolls can ask for
            // more.
            recyclerView.setLoading(false)
            // An empty next page ends paging without touching offset or rows.
            if (page == null || page.items == null || page.items.size <= 0) {
                recyclerView.setHasMore(false)
                footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.NO_MORE)
                return
            }
            // New rows are inserted after the old ones; only this range is notified, so rows
            // already on screen keep their place.
            val startPosition = wrappers.size
            val newItems = buildGroupedList(page.items)
            wrappers.addAll(newItems)
            adapter.notifyItemRangeInserted(startPosition, newItems.size)
            recyclerView.setHasMore(page.isNextPage)
            footerView.setFooterStatus(
                if (page.isNextPage) LoadMoreFooterView.LoadStatus.LOADING
                else LoadMoreFooterView.LoadStatus.NO_MORE
            )
            offset += pageSize
        }

        override fun onFailure(code: Int?, message: String?) {
            // Offset is unchanged, so the footer retry asks again for the page that failed.
            footerView.setFooterStatus(LoadMoreFooterView.LoadStatus.RETRY)
        }
    }

    private fun loadLocalRecords() {
        // The source runs on the common scheduler and the result is delivered on the main thread;
        // the subscription is tied to the activity by addDisposable.
        val disposable = Observable.create(ContentStudyRecordFragmentClosure)
            .subscribeOn(ExecutorManager.getCommonScheduler())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(object : Consumer<List<StudyRecordVo>> {
                override fun accept(records: List<StudyRecordVo>?) {
                    loadView.visibility = View.GONE
                    loadingDrawable.stop()
                    wrappers.clear()
                    // An empty or null result shows only the empty tip; the recycler stays hidden.
                    if (records == null || records.isEmpty()) {
                        emptyTipView.visibility = View.VISIBLE
                        return
                    }
                    emptyTipView.visibility = View.GONE
                    wrappers.addAll(buildGroupedList(records as List<StudyRecordVo>))
                    adapter.notifyDataSetChanged()
                    // Local records arrive in one batch, so load-more is turned off.
                    recyclerView.setHasMore(false)
                    recyclerView.visibility = View.VISIBLE
                }
            })
        addDisposable(activity, disposable)
    }

    /**
     * Each call sorts its input into the four buckets, keeping input order inside a bucket, then
     * emits them from newest bucket to oldest. For example, a record from D-1 10:00 is before
     * todayStart but not before twoDaysAgo, so it goes to the three-day bucket; D-3 goes to the
     * week bucket; D-7 goes to the earlier bucket.
     */
    private fun buildGroupedList(records: List<StudyRecordVo>): List<StudyRecordHolder> {
        val todayRecords = ArrayList<StudyRecordHolder>()
        val threeDayRecords = ArrayList<StudyRecordHolder>()
        val weekRecords = ArrayList<StudyRecordHolder>()
        val longAgoRecords = ArrayList<StudyRecordHolder>()

        for (vo in records) {
            // A time equal to a boundary is not before it, so a record at exactly todayStart
            // counts as today.
            val time = DateTimeUtils.parseIsoMillis(vo.createdTime)
            val wrapper = StudyRecordHolder()
            when {
                time < sixDaysAgo -> {
                    wrapper.record = vo
                    longAgoRecords.add(wrapper)
                }
                time < twoDaysAgo -> {
                    wrapper.record = vo
                    weekRecords.add(wrapper)
                }
                time < todayStart -> {
                    wrapper.record = vo
                    threeDayRecords.add(wrapper)
                }
                else -> {
                    wrapper.record = vo
                    todayRecords.add(wrapper)
                }
            }
        }

        val result = ArrayList<StudyRecordHolder>()
        // A bucket with no records in this batch adds neither a header nor rows. A header is added
        // only if no earlier batch has already shown it.
        if (todayRecords.size > 0) {
            if (!todayHeaderShown) {
                val header = StudyRecordHolder()
                // A header is a holder with no record, carrying the bucket title through
                // setStudyId.
                header.setStudyId(hostContext.getResources().getString(R.string.cc_content_study_record_today))
                result.add(header)
                todayHeaderShown = true
            }
            result.addAll(todayRecords)
        }
        if (threeDayRecords.size > 0) {
            if (!threeDaysHeaderShown) {
                val header = StudyRecordHolder()
                header.setStudyId(hostContext.getResources().getString(R.string.cc_content_study_record_3_days))
                result.add(header)
                threeDaysHeaderShown = true
            }
            result.addAll(threeDayRecords)
        }
        if (weekRecords.size > 0) {
            if (!weekHeaderShown) {
                val header = StudyRecordHolder()
                header.setStudyId(hostContext.getResources().getString(R.string.cc_content_study_record_week))
                result.add(header)
                weekHeaderShown = true
            }
            result.addAll(weekRecords)
        }
        if (longAgoRecords.size > 0) {
            if (!longAgoHeaderShown) {
                val header = StudyRecordHolder()
                header.setStudyId(hostContext.getResources().getString(R.string.cc_content_study_record_long_ago))
                result.add(header)
                longAgoHeaderShown = true
            }
            result.addAll(longAgoRecords)
        }
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so the registry stops calling this
        // fragment once its view is gone.
        unregisterAccountListener()
    }

    private fun openContentById(contentId: String) {
        val chatService = ServiceLocator2.getInstance().getService(ChatService::class.java)
        if (chatService != null) {
            chatService.openContent(activity, contentId)
            // The analytics event is sent only when the chat service is found and the content has
            // been opened.
            BiEventBuilder.getInstance().begin(hostContext, "undefined_contentId_verify_StudyRecordActivity")
                .addParam("contentId", contentId)
                .commit()
        }
    }

    private fun openReplay(contentId: Long) {
        val groupLauncher = ServiceLocator2.getInstance().getService(GroupLauncher::class.java)
        if (groupLauncher != null) {
            groupLauncher.openGroupChat(activity, contentId)
        }
    }

    private fun openCourse(groupId: Int) {
        val contentService = ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
        if (contentService != null) {
            contentService.openGroupAuto(activity, groupId.toLong())
        }
    }

    /**
     * Maps a record to the status label used in the click event. Deleted wins over any status;
     * status 3, any other value and a null record all give an empty string.
     */
    private fun statusOf(vo: StudyRecordVo?): String {
        if (vo != null) {
            if (vo.isDelete) return "deleted"
            if (vo.contentStatus == 0) return "live"
            if (vo.contentStatus == 1) return "review"
            if (vo.contentStatus == 2) return "noreview"
        }
        return ""
    }

    fun hasRecords(): Boolean {
        // Header rows are counted too, so this is true whenever any row is shown.
        return wrappers.size > 0
    }

    fun clearAllRecords() {
        // Logged in, the server decides: a true result clears the list and shows the empty tip,
        // while false or a failure shows a toast. Logged out, the local source runs in the
        // background and the list is cleared whatever value it emits.
        if (UserManager.getInstance().hasLoginToken()) {
            ProxyFactory.getInstance().getContentProxy()
                .checkStudyRecord(
                    AccountDataManager.getInstance().getAccessToken(),
                    UserManager.getInstance().getCurrentUid(),
                    object : ResultCallback<Boolean> {
                        override fun onSuccess(result: Boolean?) {
                            // The reply can arrive after the view is destroyed, when the bound
                            // views should no longer be touched, so it is dropped then.
                            if (isViewDestroyed) return
                            if (result!!) {
                                // Offset and header flags are left as they are here; a later
                                // refresh resets them through resetViews.
                                wrappers.clear()
                                adapter.notifyDataSetChanged()
                                recyclerView.visibility = View.GONE
                                emptyTipView.visibility = View.VISIBLE
                                loadStateListener?.invoke(false)
                            } else {
                                ToastUtils.showShort(activity, getString(R.string.cc_content_study_record_delete_fail))
                            }
                        }

                        override fun onFailure(code: Int?, message: String?) {
                            if (isViewDestroyed) return
                            ToastUtils.showShort(activity, getString(R.string.cc_content_study_record_delete_fail))
                        }
                    })
        } else {
            Observable.create(ContentStudyRecordFragmentRecordEnabledSource)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean?) {
                        // Same guard as the server path, since this emission also arrives
                        // asynchronously on the main thread.
                        if (isViewDestroyed) return
                        wrappers.clear()
                        adapter.notifyDataSetChanged()
                        recyclerView.visibility = View.GONE
                        emptyTipView.visibility = View.VISIBLE
                        loadStateListener?.invoke(false)
                    }
                })
        }
    }
}
