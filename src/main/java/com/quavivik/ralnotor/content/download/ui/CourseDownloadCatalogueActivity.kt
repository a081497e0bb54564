/*
 * Lets a user pick lessons of one course from an expandable chapter list and queue them for
 * offline download. Loading starts with the course detail, the structure, local download records
 * and downloading records. The structure becomes the CatalogueUnit/TrackingState list that the
 * adapter renders, and lesson names are filled in later. User choices flow through the click and
 * adapter callbacks into the shared sets selectedLessonIds, downloadedLessonIds and
 * downloadingLessonIds. Confirming runs a chain of checks, then asks the server for per-lesson
 * signatures and hands the signed items to the download service. Observers registered in onCreate
 * must be removed in onDestroy.
 */
package com.quavivik.ralnotor.content.download.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.quavivik.ralnotor.content.download.`object`.DownloadInfoExt
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSItemListVo
import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSItemVo
import com.quavivik.ralnotor.course.common.remote.model.ocs.OCSUserSignVo
import com.quavivik.ralnotor.course.common.remote.model.vo.CourseDetailVo
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonInfoVo
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ocs.download.OCSDownloadInfo
import com.quavivik.permissiondispatcher.PermissionItem

import java.util.Observable
import java.util.Observer

import app.proto.AppPreferences
import app.proto.ActivityNavigator
import app.proto.DownloadCatalogueAdapter
import app.proto.NetworkUtils
import app.proto.Callbacks
import app.proto.OcsDownloadDataComplementHelper
import app.proto.TrackingState
import app.proto.CatalogueUnit
import app.proto.OcsDownloadHelper
import app.proto.OcsDownloadUtils
import app.proto.PermissionRequester
import app.proto.PermissionListener
import app.proto.DeviceInfo5
import app.proto.StoragePaths2
import app.proto.FileSizeFormatter2
import app.proto.FastClickChecker
import app.proto.Logger4
import app.proto.filterSingle
import app.proto.addDisposable
import app.proto.CourseApi2
import app.proto.ApiFactory
import app.proto.ViewFinder
import app.proto.ItemListExtractor
import app.proto.ItemListExtractor2
import app.proto.ErrorConsumer
import app.proto.RemoteErrorConsumer
import app.proto.SchedulerProvider
import app.proto.MainThreadScheduler
import app.proto.ExecutorManager
import app.proto.ToastUtils
import app.proto.DialogHelper
import app.proto.Startable
import app.proto.LiveRouter
import app.proto.ReviewNavigator
import app.proto.ServiceLocator2
import app.proto.BiEventBuilder
import app.proto.BrowserLauncher
import app.proto.UserManager
import app.proto.AccountListenerRegistry
import app.proto.ProxyFactory
import app.proto.DownloadService3
import app.proto.DownloadStateObservable
import app.proto.AccountListenerRegistry.RefreshListener

/**
 * Acts as its own click listener, as the adapter's selection and name callbacks, and as a
 * java.util Observer of download state notifications, so all UI state lives in this one instance.
 */
class CourseDownloadCatalogueActivity : AbstractActivity(), View.OnClickListener, DownloadCatalogueAdapter.ChildSelectionListener, DownloadCatalogueAdapter.LessonNameProvider, Observer {

    companion object {
        /**
         * Intent extra keys shared between start and onCreate, which reads them back with defaults
         * 0, null and true.
         */
        private const val KEY_COURSE_ID = "key_course_id"
        private const val KEY_COURSE_NAME = "key_course_name"
        private const val KEY_ABLE_TO_DOWNLOAD_MANAGER = "key_able_to_download_manager"

        /**
         * Packs the course id, name and menu flag into the intent. The enter animation is only
         * applied when the caller is an Activity, because a plain Context has no window transition
         * to run.
         */
        fun start(context: Context, courseId: Long, courseName: String, showMenu: Boolean) {
            val intent = Intent(context, CourseDownloadCatalogueActivity::class.java).apply {
                putExtra(KEY_COURSE_ID, courseId)
                putExtra(KEY_COURSE_NAME, courseName)
                putExtra(KEY_ABLE_TO_DOWNLOAD_MANAGER, showMenu)
            }
            context.startActivity(intent)

            if (context is Activity) {
                ActivityNavigator.enterWithAnimation(context)
            }
        }


    }

    private lateinit var courseApi: CourseApi2
    /**
     * Stays 0 when the extra is missing, and loadCourseStructure then does nothing because it
     * requires a positive id.
     */
    private var courseId: Long = 0
    private var courseName: String? = ""

    private lateinit var btnClose: ImageView
    private lateinit var btnMyCache: TextView
    private lateinit var myCacheCountTv: TextView
    /**
     * Controls whether the "my cache" button and its count badge can ever be shown.
     * updateMyCacheCountView also checks it before revealing the badge.
     */
    private var ableToDownloadManager = true

    private lateinit var catalogueContainer: View
    private lateinit var networkFailTipView: CustomTipView

    private lateinit var courseCatalogueListView: ExpandableListView
    private lateinit var btnSelectAll: TextView
    private lateinit var btnConfirm: TextView

    private lateinit var downloadSpace: ProgressBar
    private lateinit var downloadSpaceSizeTv: TextView

    /**
     * Shown while the structure loads and again from confirm until the sign request or batch start
     * finishes. Every error branch hides it again.
     */
    lateinit var loadingView: View

    /**
     * 课程章节目录
     */
    private var catalogueVos = ArrayList<CatalogueUnit>()
    /**
     * 课程详情
     */
    private var courseDetail: CourseDetailVo? = null

    /**
     * Built over the same catalogueVos list instance, so any mutation of that list or its children
     * needs notifyDataSetChanged to reach the screen.
     */
    lateinit var downloadCatalogueAdapter: DownloadCatalogueAdapter
    /**
     * 返回页面时是否需要刷新课程缓存状态
     */
    private var needRefresh = false

    private val TAG = "CourseDownloadCatalogueActivity"


    /**
     * 课时在目录中的分组及子项位置
     */
    data class PositionModel(var groupPosition: Int, var childPosition: Int)

    /**
     * Views must exist before any load starts, because every async callback writes to views or the
     * adapter. Local records are requested before the structure so that downloaded lessons can be
     * marked when rows are built. Both callbacks call refreshSelectionState, so the marks end up
     * consistent whichever finishes last.
     */
    override
    /**
     * 初始化页面并加载数据
     */
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_content_activity_course_download_catalogue)

        // The API service is created before any load method uses it. All extras fall back to
        // defaults when absent.
        courseApi = ApiFactory.createServiceWithDefaults(CourseApi2::class.java)
        courseId = intent.getLongExtra(KEY_COURSE_ID, 0)
        courseName = intent.getStringExtra(KEY_COURSE_NAME)
        ableToDownloadManager = intent.getBooleanExtra(KEY_ABLE_TO_DOWNLOAD_MANAGER, true)
        initViews()

        loadCachedLessons()
        loadDownloadingLessons()
        // 存储权限
        checkStoragePermission()

        loadCourseDetail()
        loadCourseStructure()
        registerObservers()

        // When the local OCS data is not yet complete, a separate screen is launched on top of
        // this one, while loading here continues.
        if (!OcsDownloadDataComplementHelper.isOcsDownloaded(this)) {
            DownloadDataComplementActivity.start(this)
        }
    }

    override
    /**
     * 注销监听和观察者
     */
    fun onDestroy() {
        // Listeners are removed before super.onDestroy so no notification reaches a destroyed
        // activity.
        unregisterObservers()
        super.onDestroy()
    }

    override
    /**
     * view的Event处理，有页面的全选等同意操作，还有关闭和我的缓存操作的记录对应关闭的状态方法
     * v 操作的实例
     */
    fun onClick(v: View?) {
        // Rapid repeated taps are dropped before any branch runs, which keeps confirm from firing
        // two download requests.
        if (FastClickChecker.isFastClick()) {
            return
        }
        // A null view gives a null id, which matches no branch, so the click is ignored.
        val originalId = v?.id
        if (originalId == R.id.btn_close) {
            BiEventBuilder.getInstance().begin(this@CourseDownloadCatalogueActivity, "Download_Close")
                    .addParam("courseid", courseId)
                    .commit()
            exitActivity()
        } else if (originalId == R.id.btn_my_cache) {
            BiEventBuilder.getInstance().begin(this@CourseDownloadCatalogueActivity, "Download_ToMyDownload")
                    .addParam("courseid", courseId)
                    .commit()
            // The navigator receives 1 when any lesson is in downloadingLessonIds and 0 otherwise.
            // That set is emptied at the start of every reload, so it reads as empty until the
            // reload result arrives.
            val hasDownloading = !downloadingLessonIds.isEmpty()
            val reviewNavigator = ServiceLocator2.getInstance().getService(ReviewNavigator::class.java)
            reviewNavigator?.openReviewById(this@CourseDownloadCatalogueActivity, if (hasDownloading) 1 else 0)
        } else if (originalId == R.id.btn_ok) {
            // An empty selection does nothing here. updateConfirmButtonState also disables the
            // button at a count of 0.
            if (!selectedLessonIds.isEmpty()) {
                // 下载的操作
                BiEventBuilder.getInstance().begin(this@CourseDownloadCatalogueActivity, "Download_Confirm")
                        .addParam("courseid", courseId)
                        .addParam("number", selectedLessonIds.size)
                        .commit()

                startDownload()
            }
        } else if (originalId == R.id.cb_select_all) {
            // The new state is the inverse of the button's current selected flag, and it is
            // applied to every group and child below.
            val selectAll = !btnSelectAll.isSelected
            // 全选的状态转换
            btnSelectAll.isSelected = selectAll

            BiEventBuilder.getInstance().begin(this@CourseDownloadCatalogueActivity, "Download_ChoseAll")
                    .addParam("courseid", courseId)
                    .addParam("type", if (selectAll) 1 else 2)
                    .commit()

            // 选择为true的时候才需要添加，全部去除掉
            if (!selectAll) {
                // Deselecting clears both the selection set and the position map, so none of the
                // cleared lessons can be reached by setLessonSelectedState or setLessonChecked
                // afterwards.
                selectedLessonIds.clear()
                lessonPositions.clear()
                // 未选的时候没有章节
                updateConfirmButtonState(0)
            }
            // un选择全部则以未选择的状态，否之为选择状态
            for (i in 0 until catalogueVos.size) {
                val catalogueVo = catalogueVos[i]
                catalogueVo.isHasMore = selectAll
                for (j in 0 until catalogueVo.items.size) {
                    val catalogueChild = catalogueVo.items[j]
                    catalogueChild.isActive = selectAll
                    // 选择的子类控件添加进来对应的实例
                    if (selectAll && !catalogueChild.isPaused) {
                        selectedLessonIds.add(catalogueChild.time)
                        lessonPositions[catalogueChild.time] = PositionModel(i, j)
                    }
                }
            }
            // Runs after the loop so the button shows the final count, which is 0 when
            // deselecting.
            updateConfirmButtonState(selectedLessonIds.size)
            downloadCatalogueAdapter.notifyDataSetChanged()
            BiEventBuilder.getInstance().begin(this@CourseDownloadCatalogueActivity, "select_all").commit()
        }
    }

    /**
     * Reloads both download sets only when update has flagged a state change while this page was
     * away. Then it clears the flag so later resumes skip the reload.
     */
    override
    /**
     * 在每次返回的时候刷新状态，在this需要的返回刷新的时候
     */
    fun onResume() {
        super.onResume()
        if (needRefresh) {
            loadDownloadingLessons()
            loadCachedLessons()
            needRefresh = false
        }
    }

    /**
     * Adds the course id to the page tracking parameters built by the base class. The map may be
     * null, and then nothing is added.
     */
    override
    /**
     * 在页面打点参数中添加课程的id
     */
    fun addPageParams(mPageParams: HashMap<String, String>?) {
        super.addPageParams(mPageParams)
        mPageParams?.put("courseid", courseId.toString())
    }

    override
    /**
     * The back key on ACTION_DOWN goes through exitActivity so the exit animation runs. Returning
     * true consumes the event so the default back handling does not finish the activity a second
     * time.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            exitActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Reads from unitNames, which only fetchLessonInfos fills. It returns null until that response
     * has arrived or for a unit that never got a name.
     */
    override
    /**
     * unitid
     */
    fun getGroupName(unitId: Int): String? {
        return unitNames[unitId]
    }

    /**
     * Returns null until fetchLessonInfos has stored a LessonInfoVo for this id.
     */
    override
    /**
     * lessonid
     */
    fun getChildName(lessonId: Long): String? {
        val lessonInfo = lessonInfos[lessonId]
        return lessonInfo?.lessonName
    }

    /**
     * Keeps the selection set and the position map in step for one lesson. The select-all button
     * shows as selected exactly when the selection size equals totalSelectableCount, for example 5
     * of 5 selectable lessons.
     */
    override
    /**
     * 每个组的个体点击，增删是否选中的内容
     */
    fun onChildChecked(groupPosition: Int, childPosition: Int, time: Long, selected: Boolean) {
        if (selected) {
            selectedLessonIds.add(time)
            lessonPositions[time] = PositionModel(groupPosition, childPosition)
        } else {
            selectedLessonIds.remove(time)
            lessonPositions.remove(time)
        }

        // 全选
        btnSelectAll.isSelected = totalSelectableCount == selectedLessonIds.size
        // 体现选中章节数
        updateConfirmButtonState(selectedLessonIds.size)
    }

    // 每个组的全部点击触发增删是否选中
    override
    /**
     * Each lesson's child position is its index within childLessonIds, so the list must come in
     * the group's child order. A null list changes no selection but still refreshes the select-all
     * and confirm states.
     */
    fun onGroupChecked(groupPosition: Int, childLessonIds: List<Long>?, selected: Boolean) {
        if (selected) {
            if (childLessonIds != null) {
                var i = 0
                for (lessonId in childLessonIds) {
                    selectedLessonIds.add(lessonId)
                    lessonPositions[lessonId] = PositionModel(groupPosition, i)
                    i++
                }
            }
        } else {
            if (childLessonIds != null) {
                for (lessonId in childLessonIds) {
                    selectedLessonIds.remove(lessonId)
                    lessonPositions.remove(lessonId)
                }
            }
        }

        btnSelectAll.isSelected = totalSelectableCount == selectedLessonIds.size
        updateConfirmButtonState(selectedLessonIds.size)
    }

    /**
     * Only a DownloadStateObservable whose state equals 3 sets the refresh flag. Every other
     * notification is ignored, and the reload itself waits for onResume.
     */
    override
    /**
     * 下载状态通知的回调，
     * 状态为3时标记返回页面时需要刷新
     */
    fun update(o: Observable?, arg: Any?) {
        if (o is DownloadStateObservable && o.state == 3) {
            needRefresh = true
        }
    }


    /**
     * Finds and wires all views. The list adapter gets the activity as both its selection and name
     * callback, and the confirm button starts disabled through updateConfirmButtonState(0).
     */
    private fun initViews() {
        btnClose = ViewFinder.findView(this, R.id.btn_close) as ImageView
        btnMyCache = ViewFinder.findView(this, R.id.btn_my_cache) as TextView
        myCacheCountTv = ViewFinder.findView(this, R.id.my_cache_count_tv) as TextView
        // 给按钮添加监听
        btnClose.setOnClickListener(this)
        btnMyCache.setOnClickListener(this)

        catalogueContainer = ViewFinder.findView(this, R.id.catalogue_container)
        networkFailTipView = ViewFinder.findView(this, R.id.network_fail_tip) as CustomTipView
        loadingView = ViewFinder.findView(this, R.id.loading_view)
        // The failure tip's action retries the whole structure load, which then chains into the
        // lesson-info request again.
        networkFailTipView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                // 刷新
                loadCourseStructure()
            }
        })

        courseCatalogueListView = ViewFinder.findView(this, R.id.course_catalogue) as ExpandableListView
        downloadCatalogueAdapter = DownloadCatalogueAdapter(catalogueVos, this, this)
        courseCatalogueListView.setAdapter(downloadCatalogueAdapter)

        btnSelectAll = ViewFinder.findView(this, R.id.cb_select_all) as TextView
        btnConfirm = ViewFinder.findView(this, R.id.btn_ok) as TextView
        btnConfirm.setOnClickListener(this)
        btnSelectAll.setOnClickListener(this)

        downloadSpace = ViewFinder.findView(this, R.id.download_space) as ProgressBar
        downloadSpaceSizeTv = ViewFinder.findView(this, R.id.download_spacesize) as TextView

        // Hiding the entry button also hides the count badge, and updateMyCacheCountView keeps it
        // hidden while the flag is false.
        btnMyCache.visibility = if (ableToDownloadManager) View.VISIBLE else View.GONE
        myCacheCountTv.visibility =  (if (ableToDownloadManager) View.VISIBLE else View.GONE)
        updateConfirmButtonState(0)
    }

    /**
     * 获取课程详情
     */
    private fun loadCourseDetail() {
        // Only stores the detail. A failure is just logged, so courseDetail stays null.
        // startDownload then skips its cache-allowed check, and the cover URL, expiry time and
        // charge fields of new downloads fall back to null or false.
        addDisposable(this, courseApi.courseDetail(courseId).filterSingle()
                        .subscribe({
                            courseDetail = it
                        }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        Logger4.d(TAG, "errorCode: $errorCode; message: $message")
                    }
                }))
    }

    /**
     * 加载课程章节结构
     */
    private fun loadCourseStructure() {
        // Does nothing for a non-positive id: no loading view, no request and no failure tip.
        if (courseId > 0) {
            loadingView.visibility = View.VISIBLE
            // On success the list is rebuilt from scratch, so a retry never leaves duplicate
            // units.
            addDisposable(this, courseApi.getCourseStructs(courseId, 1).filterSingle()
                    .subscribe({ data ->
                        // 章节信息展示
                        catalogueVos.clear()
                        // A running 1-based index across the whole course that is not reset per
                        // unit. A first unit of 3 lessons gets 1 to 3, and the next unit's first
                        // lesson gets 4. The index goes into child.count and lessonIndexes, which
                        // later drive item ordering, download names such as "4.<lesson name>" and
                        // the failure toast.
                        var startIndex = 1
                        for (lessonUnit in data.unitList) {
                            val catalogueVo = CatalogueUnit()
                            // The unit id is kept on the group as an Int in its total field.
                            catalogueVo.total = lessonUnit.unitId.toInt()
                            val catalogueChildren = ArrayList<TrackingState>()
                            var allDownloaded = true
                            for (lessonId in lessonUnit.lessonIdList) {
                                val child = TrackingState()
                                child.time = lessonId

                                child.count = startIndex
                                lessonIndexes[lessonId] = startIndex
                                // A child counts as downloaded if its id is already in
                                // downloadedLessonIds. Any record that arrives later is applied by
                                // refreshSelectionState.
                                child.isPaused = downloadedLessonIds.contains(lessonId)

                                // 章节是否已经全部下载
                                allDownloaded = allDownloaded && child.isPaused
                                catalogueChildren.add(child)
                                startIndex++
                            }
                            // 本子类集合以集合形式返回
                            catalogueVo.items = catalogueChildren
                            catalogueVo.isRefreshing = allDownloaded
                            // 添加章节
                            catalogueVos.add(catalogueVo)
                        }

                        // 刷新选择状态
                        refreshSelectionState()
                        // The adapter is notified before names are requested, so rows show first
                        // and names fill in when fetchLessonInfos returns. Every group is then
                        // expanded.
                        downloadCatalogueAdapter.notifyDataSetChanged()
                        collectLessonIds()
                        for (i in 0 until downloadCatalogueAdapter.groupCount) {
                            courseCatalogueListView.expandGroup(i)
                        }
                    }, {
                        // A failure replaces the list with the network tip, whose action calls
                        // this method again.
                        catalogueContainer.visibility = View.GONE
                        networkFailTipView.visibility = View.VISIBLE
                        loadingView.visibility = View.GONE
                        Logger4.d(TAG, "getCourseStruts fail")
                    }))
        }
    }

    /**
     * 章节缓存记录
     */
    private fun loadCachedLessons() {
        // The set is emptied before the query, so lessons whose local record is gone lose their
        // downloaded mark.
        downloadedLessonIds.clear()
        // 从OCS库中提取本地
        OcsDownloadHelper.getInstance().queryByClassId(UserManager.getInstance().currentUid, courseId, object : Callbacks.ListCallback<OCSDownloadInfo> {
            override
            /**
             * 加载本地已下载的课程章节
             */
            fun onResult(status: Int, arrays: Array<OCSDownloadInfo>?): Boolean {
                // 查询数据结构
                if (arrays != null) {
                    // Each local record's extra data is parsed, and its contentId, when not empty,
                    // is read as the lesson id. Records without extra data or with an empty id are
                    // skipped.
                    for (info in arrays) {
                        var downloadInfoExt: DownloadInfoExt = DownloadInfoExt(info)
                        downloadInfoExt = OcsDownloadUtils.parseExtra(downloadInfoExt)
                        val extraVo = downloadInfoExt.getExtraVo()
                        if (extraVo != null) {
                            val contentId = extraVo.contentId
                            if (contentId.isNotEmpty()) {
                                downloadedLessonIds.add(contentId.toLong())
                            }
                        }
                    }
                }

                // The child and group flags are recomputed from the new set before the adapter
                // redraws.
                refreshSelectionState()
                downloadCatalogueAdapter.notifyDataSetChanged()
                return true
            }
        })
    }

    /**
     * 存储下载列表
     */
    private fun loadDownloadingLessons() {
        // The set is cleared at once but refilled asynchronously: the query runs on the io
        // scheduler and the result is handled on the main thread. Between the two, the set is
        // empty.
        downloadingLessonIds.clear()
        addDisposable(this, OcsDownloadHelper.getInstance().getDownloadedInfos(UserManager.getInstance().currentUid)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread()) // it updates the "my downloads" count view
                .subscribe { downloadInfos ->
                    if (downloadInfos != null) {
                        // Lesson ids come from each record's extra contentId, the same way
                        // loadCachedLessons reads them. The final count drives the badge.
                        for (downloadInfo in downloadInfos) {
                            var downloadInfoExt: DownloadInfoExt = DownloadInfoExt(downloadInfo)
                            downloadInfoExt = OcsDownloadUtils.parseExtra(downloadInfoExt)
                            val extraVo = downloadInfoExt.getExtraVo()
                            if (extraVo != null) {
                                val contentId = extraVo.contentId
                                if (contentId.isNotEmpty()) {
                                    downloadingLessonIds.add(contentId.toLong())
                                }
                            }
                        }
                    }

                    updateMyCacheCountView(downloadingLessonIds.size)
                })
    }

    /**
     * 注册刷新监听和下载状态的观察者
     */
    private fun registerObservers() {
        // The account refresh listener only reloads the downloading set. This activity also
        // observes the record of the UI notify proxy, and unregisterObservers must remove both.
        ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)?.addRefreshListener(refreshListener)
        val uiNotifyProxy = ProxyFactory.getInstance().uiNotifyProxy
        uiNotifyProxy.record.addObserver(this)
    }

    private fun unregisterObservers() {
        val mAccountListenerRegistry = ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)
        mAccountListenerRegistry?.removeRefreshListener(refreshListener)
        val uiNotifyProxy = ProxyFactory.getInstance().uiNotifyProxy
        uiNotifyProxy.record.deleteObserver(this)
    }

    /**
     * Held in one field so the same instance that was added can be removed in onDestroy.
     */
    private val refreshListener = object : RefreshListener {
        override fun onRefresh() {
            loadDownloadingLessons()
        }
    }

    /**
     * 收集全部章节id并请求章节信息
     */
    private fun collectLessonIds() {
        // Flattens all lesson ids in display order. An empty course skips the request and shows
        // the empty container right away, without the failure tip.
        val lessonIdList = ArrayList<Long>()
        for (catalogueUnit in catalogueVos) {
            for (catalogue in catalogueUnit.items) {
                lessonIdList.add(catalogue.time)
            }
        }

        if (!lessonIdList.isEmpty()) {
            fetchLessonInfos(lessonIdList)
        } else {
            loadingView.visibility = View.GONE
            networkFailTipView.visibility = View.GONE
            catalogueContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Sends every lesson id in one request under the "lessonIds" key. The request runs on the
     * common scheduler and the result is handled on the main thread.
     */
    private fun fetchLessonInfos(lessonIdList: List<Long>) {
        val params = HashMap<String, Any>()
        params["lessonIds"] = lessonIdList
        addDisposable(this, courseApi.queryLessonList(courseId, params)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .map(ItemListExtractor2())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe({
                    loadingView.visibility = View.GONE
                    networkFailTipView.visibility = View.GONE
                    catalogueContainer.visibility = View.VISIBLE

                    // A unit name is written only when a lesson's unit id differs from the
                    // previous lesson's. With unit ids 7, 7, 8 the names are written for 7 and
                    // then 8.
                    var unitId = 0
                    for (lessonInfo in it) {
                        lessonInfos[lessonInfo.lessonId] = lessonInfo
                        if (unitId != lessonInfo.unitId) {
                            unitId = lessonInfo.unitId
                            unitNames[lessonInfo.unitId] = lessonInfo.unitName
                        }
                    }
                    // Collapsing and re-expanding the first group makes the list rebind its rows,
                    // so the names that just arrived are drawn.
                    if (downloadCatalogueAdapter.groupCount > 0) {
                        courseCatalogueListView.collapseGroup(0)
                        courseCatalogueListView.expandGroup(0)
                    }

                }, object : ErrorConsumer() {
                    // A failed name lookup hides the whole list behind the retry tip, even though
                    // the structure itself loaded.
                    override fun onError(errorCode: Int, message: String?) {
                        catalogueContainer.visibility = View.GONE
                        networkFailTipView.visibility = View.VISIBLE
                        loadingView.visibility = View.GONE
                        Logger4.d(TAG, "getLessonInfoList fail")
                    }
                }))
    }

    /**
     * Scans flat list positions from ten before start (not below 0) to ten past end inclusive. For
     * start 5 and end 12 that is positions 0 to 22. Group rows and positions past the list have a
     * non-child packed type and are skipped. The method returns child lesson ids whose info has
     * not yet been loaded.
     */
    private fun collectLessonIdsInRange(start: Int, end: Int): List<Long> {
        val lessonIds = ArrayList<Long>()
        var i = Math.max(start - 10, 0)
        val size = end + 10
        while (i <= size) {
            val position = courseCatalogueListView.getExpandableListPosition(i)
            val type = ExpandableListView.getPackedPositionType(position)
            if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                val packedGroup = ExpandableListView.getPackedPositionGroup(position)
                val packedChild = ExpandableListView.getPackedPositionChild(position)
                val catalogueVo = catalogueVos[packedGroup]
                val child = catalogueVo.items[packedChild]
                val time = child.time

                if (!lessonInfos.containsKey(time)) {
                    lessonIds.add(time)
                }
            }
            i++
        }

        return lessonIds
    }

    /**
     * 底部button文本显示对课程章节数的选择体现
     */
    fun updateConfirmButtonState(selectedCount: Int) {
        // A positive count is formatted into the label and enables the button. Zero or less shows
        // the plain label and disables it.
        if (selectedCount > 0) {
            btnConfirm.text = getString(R.string.cc_content_cache_btn_ok, selectedCount)
        } else {
            btnConfirm.text = getString(R.string.cc_pubres_action_ok)
        }

        btnConfirm.isEnabled = selectedCount > 0
    }

    // 可选择（未下载）的章节总数，用于判断是否全选
    private var totalSelectableCount: Int = 0

    /**
     * Keyed by lesson id. A selected lesson missing here is left out of the download request.
     */
    private var lessonInfos = HashMap<Long, LessonInfoVo>()
    /**
     * Lesson id to its 1-based course-wide index from loadCourseStructure.
     */
    var lessonIndexes = HashMap<Long, Int>()
    /**
     * Holds entries only for lessons that are currently selected, since it is filled and emptied
     * together with selectedLessonIds. setLessonChecked and setLessonSelectedState only reach
     * lessons listed here.
     */
    private var lessonPositions = HashMap<Long, PositionModel>()
    /**
     * Unit id to unit name, filled from lesson info responses.
     */
    private var unitNames = HashMap<Int, String>()
    /**
     * A set, so selecting the same lesson twice counts once in the confirm label.
     */
    var selectedLessonIds = HashSet<Long>()
    /**
     * Lessons with a local record, plus lessons just handed to the download service.
     * refreshSelectionState derives each child's isPaused flag from it.
     */
    var downloadedLessonIds = HashSet<Long>()
    /**
     * Lessons with a download record for the current user. Its size is shown on the badge and
     * decides the value passed when opening "my cache".
     */
    var downloadingLessonIds = HashSet<Long>()

    private val pageSize = 20

    /**
     * 确认下载开始，检验网络，wifi和下载来进行和权限判定的过程
     */
    private fun startDownload() {
        // 课程是否允许缓存
        val detail = courseDetail
        // A missing detail skips this check. Only a loaded detail with caching disabled shows the
        // toast and closes the page.
        if (detail != null && !detail.isEnableCache) {
            ToastUtils.showShortRes(this@CourseDownloadCatalogueActivity, R.string.cc_core_program_content_disable_cache)
            exitActivity()
            return
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showShortRes(this, R.string.cc_pubres_load_net_error)
            return
        }

        // 用户是否登录
        if (!UserManager.getInstance().hasLoginToken()) {
            // Without a login token, the login flow is started and this attempt ends. The user has
            // to confirm again afterwards.
            UserManager.getInstance().login(this, false, null)
            return
        }

        Logger4.i(TAG, "onDownloadAction network & userType is oK .... ")
        // 非wifi网络且设置了仅wifi下载时提示
        if (!DeviceInfo5.isActiveNetworkWifi(this)) {
            // The wifi-only preference is read per user id. When it is on and the network is not
            // wifi, the download stops here.
            val settings = AppPreferences.getInstance().isDownloadWifi(UserManager.getInstance().currentUid.toLong())
            if (settings) {
                // Confirming opens the download settings through LiveRouter, and cancelling does
                // nothing. Either way no download starts from this tap.
                DialogHelper.showConfirmDialog(this@CourseDownloadCatalogueActivity, getString(R.string.cc_content_wifi_setting),
                        getString(R.string.cc_content_go_setting),
                        getString(R.string.cc_pubres_action_cancel), object : Startable {
                    override fun start() {
                        val liveRouter = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
                        liveRouter?.openDownloadSetting(this@CourseDownloadCatalogueActivity)
                    }

                    override fun stop() {

                    }
                })
                return
            }
        }

        // Builds one item per selected lesson that has loaded info, with index 0 when no index is
        // known. It also sums the lessons' videoSize as the expected space.
        loadingView.visibility = View.VISIBLE
        val itemList = ArrayList<OCSItemVo>()
        var expectSize = 0f
        for (lessonId in selectedLessonIds) {
            val lessonInfo = lessonInfos[lessonId]
            if (null != lessonInfo) {
                val index = lessonIndexes[lessonId]
                itemList.add(OCSItemVo(lessonInfo.coursewareId, lessonInfo.lessonId,
                        index ?: 0))
                expectSize += lessonInfo.videoSize
            }
        }

        // Space is checked before any network call. On failure the loading view is hidden and the
        // selection is kept.
        if (!hasEnoughSpace(expectSize)) {
            ToastUtils.showShortRes(this, R.string.cc_content_sd_card_full)
            loadingView.visibility = View.GONE
            return
        }

        // An empty item list hides the loading view and signs nothing.
        if (!itemList.isEmpty()) {
            // Items are ordered with CourseDownloadCatalogueActivityItemIndexComparator only when
            // there are two or more.
            if (itemList.size > 1) {
                itemList.sortWith(CourseDownloadCatalogueActivityItemIndexComparator())
            }

            // On success the loading view stays up until startBatchDownload handles the
            // signatures. Each error type hides it too: a RemoteResultException is logged, and a
            // RemoteContentErrorException with a redirect URL opens that URL in the browser.
            val params = OCSItemListVo(itemList, 1, courseId)
            addDisposable(this, courseApi.batchUserSign(params)
                    .subscribeOn(ExecutorManager.getCommonScheduler())
                    .observeOn(MainThreadScheduler.getScheduler())
                    .map(ItemListExtractor())
                    .subscribe({ ocsUserSignVos -> startBatchDownload(ocsUserSignVos) }
                    ) { throwable ->
                        if (throwable is RemoteResultException) {
                            Logger4.d(TAG, "errorCode: " + throwable.errorCode + "; message: " + throwable.message)
                        } else if (throwable is RemoteContentErrorException) {
                            if (!TextUtils.isEmpty(throwable.redirectUrl)) {
                                BrowserLauncher.getInstance().open(this, "", throwable.redirectUrl, false)
                            }
                        }

                        loadingView.visibility = View.GONE
                    })
        } else {
            loadingView.visibility = View.GONE
        }
    }

    /**
     * Treats the expected size as megabytes. An expectSize of 150.5 needs 157,810,688 bytes, and
     * free space must be strictly larger, so exactly equal space fails.
     */
    private fun hasEnoughSpace(expectSize: Float): Boolean {
        val `in` = UserManager.getInstance().currentUid.toLong()
        val info = StoragePaths2.getStorageInfo(this, `in`)
        val freeSize = info.getFreeSize()
        return freeSize - (expectSize * 1024 * 1024).toLong() > 0
    }

    /**
     * Sorts each sign result into a download extra or a failure. A success needs ocsStatus 0 and a
     * non-empty userSign, and anything else goes to failedList.
     */
    private fun startBatchDownload(ocsUserSignVos: List<OCSUserSignVo>) {
        val extraVos = ArrayList<OCSDownloadExtraVo>()
        val failedList = ArrayList<Long>()
        for (vo in ocsUserSignVos) {
            if (vo.ocsStatus == 0) {
                if (vo.userSign.length > 0) {
                    val extraVo = OCSDownloadExtraVo()
                    extraVo.courseId = courseId
                    extraVo.courseName = courseName
                    extraVo.courseUrl = courseDetail?.coverUrl
                    extraVo.contentUrl = courseDetail?.coverUrl
                    extraVo.contentId = vo.contentId.toString()
                    // Combines the lesson's index and name, so index 4 and name "Intro" give
                    // "4.Intro".
                    extraVo.contentName = lessonIndexes[vo.contentId].toString() + "." + lessonInfos[vo.contentId]?.lessonName
                    extraVo.lessonIndex = lessonIndexes[vo.contentId] ?: 0
                    extraVo.lessonVersion = 5
                    extraVo.ocsId = vo.ocsId.toLong()
                    extraVo.coursewareId = lessonInfos[vo.contentId]?.coursewareId ?: 0L
                    extraVo.userId = UserManager.getInstance().currentUid.toLong()
                    extraVo.userSign = vo.userSign
                    extraVo.tenantId = vo.tenantId.toString()
                    extraVo.hlsUrl = vo.hlsUrl
                    extraVo.showWatermark = vo.showWatermark
                    extraVo.contentType = 1
                    extraVo.effectiveEndTime = courseDetail?.userExpiredTime
                    extraVo.isCharge = courseDetail?.isCharge ?: false

                    // Each signed lesson is marked as downloading and downloaded, unselected and
                    // checked before the service has accepted it. The callback to requestBizData
                    // undoes these marks.
                    extraVos.add(extraVo)
                    downloadingLessonIds.add(vo.contentId)
                    downloadedLessonIds.add(vo.contentId)
                    setLessonSelectedState(vo.contentId, false)
                    setLessonChecked(vo.contentId, true)
                } else {
                    failedList.add(vo.contentId)
                }
            } else {
                failedList.add(vo.contentId)
            }
        }

        // When nothing was signed, the indexes of any failed lessons are sorted with
        // IntegerComparator and joined. joinToString(limit = 5) shows the first five and appends
        // "..." for the rest, and an empty response only hides the loading view. With at least one
        // signed lesson, the failures go to the submitter instead.
        if (extraVos.isEmpty()) {
            if (!failedList.isEmpty()) {
                // 失败章节的序号，排序后最多展示5个
                val indexes = failedList.map { lessonIndexes[it] }
                val result = indexes.sortedWith(IntegerComparator()).joinToString(limit = 5)
                ToastUtils.showShort(this@CourseDownloadCatalogueActivity,
                        getString(R.string.cc_content_download_fail_tip_format, result))
            }
            loadingView.visibility = View.GONE
            return
        }

        // The service call uses the user id, OCS id, sign and tenant id of the last extra only.
        // The submitter receives all extras and the failed list.
        val downloadService = ServiceLocator2.getInstance().getService(DownloadService3::class.java)
        downloadService?.requestBizData(this,
                extraVos.last().getUserId().toString(), extraVos.last().getOcsId(),
                extraVos.last().getUserSign(), extraVos.last().getTenantId(),
                CourseDownloadCatalogueActivityBatchDownloadSubmitter(this, downloadService, extraVos, failedList)
        ) { result ->
            loadingView.visibility = View.GONE
            // The trailing callback walks every sign result, including unsigned ones. It removes
            // each from both download sets, unchecks it, reselects it, refreshes the badge and
            // flags, and shows a retry toast.
            for (signVo in ocsUserSignVos) {
                downloadedLessonIds.remove(signVo.contentId)
                downloadingLessonIds.remove(signVo.contentId)
                setLessonChecked(signVo.contentId, false)
                setLessonSelectedState(signVo.contentId, true)
            }
            updateMyCacheCountView(downloadingLessonIds.size)

            refreshSelectionState()
            downloadCatalogueAdapter.notifyDataSetChanged()
            ToastUtils.showShortRes(this, R.string.cc_pubres_network_retry_tip)
        }
    }

    /**
     * 章节是否全部下载
     */
    fun refreshSelectionState() {
        // 可下载的所有
        var selectableCount = 0
        // 是否全部已下载
        var allDownloaded = true
        // Recomputes every child's isPaused from downloadedLessonIds. A group's isRefreshing is
        // true when all its children are downloaded, and isHasMore when all are active. For units
        // of 3 and 2 lessons with 1 downloaded, totalSelectableCount becomes 4, and select-all is
        // disabled only when nothing is left to download.
        for (catalogueVo in catalogueVos) {
            var groupDownloaded = true
            var groupSelected = true
            for (child in catalogueVo.items) {
                child.isPaused = downloadedLessonIds.contains(child.time)
                if (!child.isPaused) {
                    selectableCount++
                    groupDownloaded = false
                    allDownloaded = false
                }
                if (!child.isActive) {
                    groupSelected = false
                }
            }
            catalogueVo.isRefreshing = groupDownloaded
            catalogueVo.isHasMore = groupSelected
        }

        totalSelectableCount = selectableCount
        btnSelectAll.isSelected = totalSelectableCount == selectedLessonIds.size
        btnSelectAll.isEnabled = !allDownloaded
    }



    /**
     * finish comes before the exit transition so the animation applies to this activity's
     * departure.
     */
    fun exitActivity() {
        finish()
        ActivityNavigator.exitWithAnimation(this@CourseDownloadCatalogueActivity)
    }

    /**
     * The badge shows the number only for a positive count while the manager entry is allowed, and
     * is hidden otherwise.
     */
    fun updateMyCacheCountView(count: Int) {
        if (count > 0 && ableToDownloadManager) {
            myCacheCountTv.visibility = View.VISIBLE
            myCacheCountTv.text = count.toString()
        } else {
            myCacheCountTv.visibility = View.GONE
        }
    }

    /**
     * 更新章节的已下载状态
     */
    fun setLessonChecked(lessonId: Long, downloaded: Boolean) {
        // Ignores non-positive ids and lessons missing from lessonPositions. Marking a lesson as
        // not downloaded also clears its group's all-downloaded flag. Marking it downloaded leaves
        // the group flag for refreshSelectionState to set.
        if (lessonId > 0L) {
            val position = lessonPositions[lessonId]
            if (position != null) {
                val catalogueVo = catalogueVos[position.groupPosition]
                val catalogueChild = catalogueVo.items[position.childPosition]
                catalogueChild.isPaused = downloaded
                if (!downloaded) {
                    catalogueVos[position.groupPosition].isRefreshing = false
                }
            }
        }
    }

    /**
     * Same lookup rules as setLessonChecked. Deselecting a lesson clears its group's all-selected
     * flag, while selecting never sets that flag.
     */
    private fun setLessonSelectedState(lessonId: Long, selected: Boolean) {
        if (lessonId > 0L) {
            val position = lessonPositions[lessonId]
            if (position != null) {
                val catalogueVo = catalogueVos[position.groupPosition]
                val catalogueChild = catalogueVo.items[position.childPosition]
                catalogueChild.isActive = selected
                if (!selected) {
                    catalogueVos[position.groupPosition].isHasMore = false
                }
            }
        }
    }

    /**
     * Shows used space as a percentage of total. A total of 64 GB with 16 GB free gives 75, and a
     * zero total shows 100 to avoid dividing by zero. The label shows free and total sizes in
     * short form.
     */
    private fun updateDownloadSpace() {
        val `in` = UserManager.getInstance().currentUid.toLong()
        val info = StoragePaths2.getStorageInfo(this, `in`)
        val freeSize = info.getFreeSize()
        val totalSize = info.getTotalSize()
        if (totalSize == 0L) {
            downloadSpace.progress = 100
        } else {
            downloadSpace.progress = ((totalSize - freeSize) * 100 / totalSize).toInt()
        }
        downloadSpace.max = 100
        downloadSpaceSizeTv.text = getString(
                R.string.cc_content_download_manage_space_format,
                FileSizeFormatter2.formatSizeShort(freeSize),
                FileSizeFormatter2.formatSizeShort(totalSize))
    }

    /**
     * The space bar is only filled after the permission is granted. A denial closes the page.
     */
    private fun checkStoragePermission() {
        requestStoragePermission(object : PermissionListener {
            override fun permissionGranted() {
                updateDownloadSpace()
            }

            override fun permissionDenied() {
                finish()
            }
        })
    }

    private fun requestStoragePermission(listener: PermissionListener) {
        Logger4.d("requestPermissionOfSDCard", "requestPermission")
        // Requests storage read and write plus phone state together. The item is given a setting
        // text, a denied message and a denied button text, and the listener is wrapped in
        // CourseDownloadCatalogueActivityClosure for the requester.
        val item = PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE)
        item.settingText(getString(R.string.cc_core_permission_setting_text))
                .needGotoSetting(true).deniedMessage(getString(R.string.cc_core_permission_download_deny_message))
                .deniedButton(getString(R.string.cc_core_permission_cancel))
        PermissionRequester.getInstance(this).requestPermission(item, CourseDownloadCatalogueActivityClosure(listener))
    }
}
