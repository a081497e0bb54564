/*
 * Shows the lessons of one series as an expandable list grouped by unit, lets the user pick
 * lessons, and submits the picked ones for offline download. onCreate reads the series id from the
 * intent, loads the locally stored downloads, and fetches the series list page by page;
 * setupSeriesData turns each page into unit groups and per-lesson rows and caches the lesson data.
 * Selection callbacks from the adapter keep selectedVideoIds and selectionPositions in step, and
 * updateSelectionState recomputes the per-group and select-all flags from those sets. The confirm
 * button runs a chain of checks (cache allowed, network, login, Wi-Fi setting, series info, free
 * space) before checkDownloadPermission signs the first selected lesson and startDownload builds
 * and submits the download records. A download-state observer and an account refresh listener are
 * registered in onCreate and removed in onDestroy.
 */
package com.quavivik.ralnotor.content.download.ui

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.ralnotor.content.download.`object`.DownloadInfoExt
import com.quavivik.ralnotor.content.download.`object`.course.SeriesItemVo
import com.quavivik.ralnotor.content.download.`object`.course.SeriesListDataVo
import com.quavivik.ralnotor.content.download.ui.widget.LoadMoreExpandableListView
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ocs.download.OCSDownloadInfo
import com.quavivik.permissiondispatcher.PermissionItem
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import app.proto.AlertDialog2
import app.proto.AccountDataManager
import app.proto.AccountListenerRegistry
import app.proto.ActivityNavigator
import app.proto.addDisposable
import app.proto.AppPreferences
import app.proto.ApiFactory
import app.proto.BiEventBuilder
import app.proto.BrowserLauncher
import app.proto.CatalogueUnit
import app.proto.UserManager
import app.proto.FastClickChecker
import app.proto.CollectionUtils
import app.proto.CourseApi
import app.proto.DeviceInfo5
import app.proto.DialogHelper
import app.proto.DownloadCatalogueAdapter
import app.proto.DownloadService3
import app.proto.DownloadStateObservable
import app.proto.DownloadStoreFactory
import app.proto.FileSizeFormatter2
import app.proto.Logger4
import app.proto.LiveRouter
import app.proto.NetworkUtils
import app.proto.OcsDownloadDataComplementHelper
import app.proto.OcsDownloadHelper
import app.proto.OcsDownloadUtils
import app.proto.PermissionListener
import app.proto.PermissionRequester
import app.proto.PositionModel
import app.proto.ProxyFactory
import app.proto.AccountListenerRegistry.RefreshListener
import app.proto.ViewFinder
import app.proto.ReviewNavigator
import app.proto.SchedulerProvider
import app.proto.ServiceLocator2
import app.proto.Startable
import app.proto.SingleDataExtractor
import app.proto.StoragePaths2
import app.proto.TrackingState
import app.proto.ToastUtils
import java.util.Observable
import java.util.Observer

/**
 * 节目目录下载界面
 */
class ProgramDownloadCatalogueActivity : AbstractActivity(), View.OnClickListener, Observer,
    DownloadCatalogueAdapter.ChildSelectionListener, DownloadCatalogueAdapter.LessonNameProvider,
    DownloadCatalogueAdapter.SelectionInterceptor {
    internal val TAG = "ProgramDownloadCatalogueActivity"

    // Free space that must remain after the selected lessons are downloaded
    private val MIN_FREE_SPACE = 300 * 1024 * 1024L
    private lateinit var closeButton: ImageView
    private lateinit var myCacheButton: TextView
    private lateinit var myCacheCountText: TextView
    private lateinit var catalogueContainer: LinearLayout
    internal lateinit var seriesCatalogueList: LoadMoreExpandableListView
    private lateinit var selectAllButton: TextView
    private lateinit var confirmButton: TextView
    private lateinit var downloadSpaceText: TextView
    internal lateinit var loadingView: View
    private lateinit var networkFailTip: CustomTipView
    private lateinit var emptyView: View

    /**
     * Defaults to 0 when the extra is missing; it is passed as both id arguments of the series
     * request and used as the course id of each download record and as the range for the local
     * download query.
     */
    internal var seriesId: Long = 0
    private var sort: Int = 0
    internal val pageSize = 20
    /**
     * Used as an item offset, not a page number: each successful load adds pageSize, so the
     * requests go out with 0, 20, 40 and so on.
     */
    internal var page = 0
    /**
     * Built over the same downloadCatalogueVos list instance, so mutations of that list and its
     * rows show up after notifyDataSetChanged.
     */
    internal var adapter: DownloadCatalogueAdapter? = null
    /**
     * One group per unit, in the order a unit id is first seen across all loaded pages.
     */
    internal var downloadCatalogueVos = ArrayList<CatalogueUnit>()
    /**
     * Lets lessons of a unit that spans two pages join the group created on the earlier page
     * instead of creating a duplicate group.
     */
    private val catalogueVoByUnitId = HashMap<Long, CatalogueUnit>()
    private var courseService: CourseApi? = null
    /**
     * Stays null until the first non-empty page arrives; the confirm button does nothing while it
     * is null.
     */
    private var seriesInfo: SeriesInfo? = null
    /**
     * Number of lessons that have a non-empty userSign and are not already downloaded; recomputed
     * by updateSelectionState and compared with the selection size to drive the select-all state.
     */
    private var selectableCount = 0
    /**
     * Set by the download-state observer and consumed once in onResume, so the reload happens when
     * the screen is visible again.
     */
    private var needsRefresh = false
    /**
     * Controls whether the "my cache" button and its count badge may be shown.
     */
    private var ableToDownloadManager = true

    private var continueDownloadDialog: Dialog? = null

    /**
     * 单元名称
     */
    private val unitNames = HashMap<Long, String>()
    /**
     * 单节课数据
     */
    private val lessonInfoCache = HashMap<Long, SeriesItemVo>()
    /**
     * 课节索引（无排序）
     */
    internal var lessonIndexes = HashMap<Long, Int>()

    /**
     * A HashSet, so first() yields whichever id iteration produces first, not necessarily the
     * first one the user selected.
     */
    internal var selectedVideoIds = HashSet<Long>()
    /**
     * Ids of lessons of this series already stored locally, plus ids added by startDownload before
     * submission; rows whose id is here are marked with isPaused.
     */
    internal var downloadedVideoIds = HashSet<Long>()
    /**
     * Content ids of all downloads for the current user, not just this series; its size is the
     * number shown on the cache badge.
     */
    internal var downloadedLessonIds = ArrayList<Long>()
    /**
     * Group and child position of each selected lesson, needed so updateDownloadState and
     * updateSelectedState can reach the row for a video id; entries are only added for selected
     * lessons.
     */
    private val selectionPositions = HashMap<Long, PositionModel>()

    /**
     * Each value shows exactly one of the loading view, list container, failure tip or empty view
     * in showPageStatus.
     */
    enum class PageStatus {
        SUCCESS, LOADING, FAILED, EMPTY
    }

    /**
     * Rebuilt from every loaded page, so it holds the header data of the most recent page;
     * startDownload copies its fields into each download record.
     */
    data class SeriesInfo(
        val seriesId: Long? = 0,
        val seriesName: String? = null,
        val seriesCoverUrl: String? = null,
        val groupId: Long? = 0,
        val groupName: String? = null,
        var nextPage: Boolean? = false
    )

    /**
     * Registered with the account listener registry so an account-side refresh reloads the
     * downloaded lesson count.
     */
    private val downloadListener = object : RefreshListener {
        override fun onRefresh() {
            loadDownloadedLessons()
        }
    }

    /**
     * Downloaded ids are requested before the series so rows built from the series can be marked
     * as downloaded; if the local query finishes later, updateSelectionState re-marks them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.cc_content_activity_program_download_catalogue)

        seriesId = intent?.getLongExtra(EXTRA_SERIES_ID, 0) ?: 0
        sort = intent?.getIntExtra(EXTRA_SORT, 0) ?: 0
        // The extras are read with defaults: series id 0, sort 0, and a false value for the
        // download-manager flag when the intent has no such extra.
        ableToDownloadManager = intent?.getBooleanExtra(EXTRA_ABLE_TO_DOWNLOAD_MANAGER, false) ?: true

        courseService = ApiFactory.createServiceWithDefaults(CourseApi::class.java)
        initViews()
        loadDownloadedLessons()
        loadDownloadedVideoIds()

        // 显示加载页面
        showPageStatus(PageStatus.LOADING)

        loadSeries()

        // A granted permission fills in the storage text, a denied one finishes the screen.
        requestSdCardPermission()
        registerObservers()

        // When the helper reports no completed data complement, a separate activity is started on
        // top of this one.
        if (!OcsDownloadDataComplementHelper.isOcsDownloaded(this)) {
            DownloadDataComplementActivity.start(this)
        }
    }

    /**
     * Reloads both download sets only after the observer has flagged a finished download, then
     * clears the flag so the next resume does not reload again.
     */
    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            loadDownloadedLessons()
            loadDownloadedVideoIds()
            needsRefresh = false
        }
    }

    override fun onDestroy() {
        // The dialog is dismissed while the activity window still exists, before the superclass
        // tears the activity down.
        dismissContinueDialog()
        super.onDestroy()
        // Unregistering here keeps the registry and the notify proxy from calling back into a
        // destroyed activity.
        unregisterObservers()
    }

    private fun initViews() {

        closeButton = ViewFinder.findView(this, R.id.btn_close)
        myCacheButton = ViewFinder.findView(this, R.id.btn_my_cache)
        myCacheCountText = ViewFinder.findView(this, R.id.my_cache_count_tv)

        catalogueContainer = ViewFinder.findView(this, R.id.catalogue_container)
        seriesCatalogueList = ViewFinder.findView(this, R.id.course_catalogue)
        selectAllButton = ViewFinder.findView(this, R.id.cb_select_all)
        confirmButton = ViewFinder.findView(this, R.id.btn_ok)
        downloadSpaceText = ViewFinder.findView(this, R.id.download_spacesize)
        loadingView = ViewFinder.findView(this, R.id.loading_view)
        networkFailTip = ViewFinder.findView(this, R.id.network_fail_tip)
        emptyView = ViewFinder.findView(this, R.id.empty_view)

        closeButton.setOnClickListener(this)
        myCacheButton.setOnClickListener(this)
        selectAllButton.setOnClickListener(this)
        confirmButton.setOnClickListener(this)
        // Disabled until updateConfirmButton sees at least one selected lesson.
        confirmButton.isEnabled = false

        // The retry action on the failure tip repeats the current request with the unchanged page
        // offset.
        networkFailTip.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                showPageStatus(PageStatus.LOADING)
                loadSeries()
            }
        })

        adapter = DownloadCatalogueAdapter(
            downloadCatalogueVos,
            this,
            this
        )
        // Edit mode makes the adapter show selection controls; the interceptor lets
        // shouldIntercept block lessons without a userSign.
        adapter?.setEditMode(true)
        adapter?.setInterceptor(this)
        seriesCatalogueList.setAdapter(adapter)
        // Returning true consumes group clicks, so groups cannot be collapsed and stay expanded
        // after setupSeriesData expands them.
        seriesCatalogueList.setOnGroupClickListener { _, _, _, _ -> true }
        // Called by the list when it needs another page; loadSeries uses the current offset in
        // page.
        seriesCatalogueList.mLoadMoreCallBack = {
            loadSeries()
        }

        myCacheButton.visibility = if (ableToDownloadManager) View.VISIBLE else View.GONE

        // The badge starts visible when the manager is allowed, and updateMyCacheCount hides it
        // again while the count is 0.
        myCacheCountText.visibility =
            if (!ableToDownloadManager) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    override fun onClick(view: View?) {
        // Clicks arriving too soon after the previous one are dropped for every button.
        if (FastClickChecker.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.btn_close -> closeActivity()
            R.id.btn_my_cache -> notifyDownloadedState()
            R.id.cb_select_all -> {
                // The new state is the inverse of the current select-all state; deselecting clears
                // both selection maps first, then every row is reset in the loop below.
                val select = !selectAllButton.isSelected
                if (!select) {
                    selectedVideoIds.clear()
                    selectionPositions.clear()
                    updateConfirmButton(0)
                }

                var hasSkip = false
                downloadCatalogueVos.forEachIndexed { i, catalogueVo ->
                    var allCanSelect = true
                    // When selecting, downloaded rows are left untouched; a row without cached
                    // lesson data or userSign is skipped, and its group is then not marked fully
                    // selected.
                    catalogueVo.items.forEachIndexed { j, childVo ->
                        if (select) {
                            if (!childVo.isPaused) {
                                val item = lessonInfoCache[childVo.time]
                                if (item == null || TextUtils.isEmpty(item.userSign)) {
                                    hasSkip = true
                                    allCanSelect = false
                                } else {
                                    selectedVideoIds.add(childVo.time)
                                    selectionPositions[childVo.time] = PositionModel(i, j)
                                    childVo.isActive = select
                                }
                            }
                        } else {
                            childVo.isActive = select
                        }
                    }
                    // For example, a unit with three lessons where one lacks a userSign keeps its
                    // previous group flag when selecting all; on deselect allCanSelect stays true,
                    // so every group is cleared.
                    if (allCanSelect) {
                        catalogueVo.isHasMore = select
                    }
                }
                // A single toast covers all skipped lessons rather than one per row.
                if (hasSkip) {
                    ToastUtils.showShortRes(
                        this,
                        R.string.cc_content_some_lesson_can_not_cache_tip
                    )
                }
                selectAllButton.isSelected = select
                updateConfirmButton(selectedVideoIds.size)
                adapter?.notifyDataSetChanged()

                // Records an analytics event named "select_all" for both selecting and
                // deselecting.
                BiEventBuilder.getInstance()
                    .begin(this, "select_all")
                    .commit()
            }
            R.id.btn_ok -> {
                // The button is disabled with no selection, so this only guards a click that slips
                // through.
                if (selectedVideoIds.isEmpty()) {
                    return
                }

                val firstItem = lessonInfoCache[selectedVideoIds.first()]
                // Only the lesson returned first by the selection set is checked; if it has
                // caching disabled the screen closes with a toast.
                if (firstItem?.enableCache == 0) {
                    ToastUtils.showShortRes(
                        this,
                        R.string.cc_core_program_content_disable_cache
                    )
                    closeActivity()
                    return
                }
                // check network
                if (!NetworkUtils.isNetworkConnected(this)) {
                    ToastUtils.showShortRes(this, R.string.cc_pubres_network_error_tip)
                    return
                }
                // check login
                if (!UserManager.getInstance().hasLoginToken()) {
                    // Starts the login flow and stops here; the user has to press the button again
                    // afterwards.
                    UserManager.getInstance().login(this, false, null)
                    return
                }
                // check wifi
                if (!DeviceInfo5.isActiveNetworkWifi(this)
                    && AppPreferences.getInstance().isDownloadWifi(UserManager.getInstance().currentUid.toLong())
                ) {
                    val message = resources.getString(R.string.cc_content_wifi_setting)
                    DialogHelper.showConfirmDialog(this,
                        message,
                        resources.getString(R.string.cc_content_go_setting),
                        resources.getString(R.string.cc_pubres_action_cancel), object : Startable {
                            override fun start() {
                                ServiceLocator2.instance.getService(LiveRouter::class.java)
                                    ?.openDownloadSetting(this@ProgramDownloadCatalogueActivity)
                            }

                            override fun stop() {
                            }
                        })
                    return
                }

                if (seriesInfo == null) {
                    Logger4.d(TAG, "series info is null ")
                    return
                }

                // With enough space the signing step runs directly; otherwise a continue/cancel
                // dialog is shown and only the continue choice proceeds.
                if (hasEnoughSpace()) {
                    checkDownloadPermission()
                } else {
                    // Any dialog still showing from an earlier click is dismissed and its
                    // reference replaced before a new one is built.
                    dismissContinueDialog()
                    continueDownloadDialog = AlertDialog2.AlertBuilder()
                        .setSureText(getString(R.string.cc_content_continue_download))
                        .setCancelText(resources.getString(R.string.cc_pubres_action_cancel))
                        .setMessage(resources.getString(R.string.cc_content_continue_download_message))
                        .setListener(object : AlertDialog2.AlertListener {
                            override fun onSureClick(di: DialogInterface?) {
                                di?.dismiss()
                                checkDownloadPermission()
                            }

                            override fun onCancelClick(di: DialogInterface?) {
                                di?.dismiss()
                            }

                        }).create(this) as Dialog
                    continueDownloadDialog?.show()
                }
            }
        }
    }

    /**
     * Signs only the lesson returned first from the selection set; the token is empty when no
     * login token exists, and nothing is sent if that lesson is missing from the cache.
     */
    internal fun checkDownloadPermission() {
        val token = if (UserManager.getInstance().hasLoginToken())
            AccountDataManager.getInstance().accessToken else ""
        val firstItem = lessonInfoCache[selectedVideoIds.first()]
        firstItem?.let {
            ProxyFactory.getInstance().contentProxy.signOcsUser(token,
                firstItem.videoId.toString(),
                firstItem.courseWareId.toString(), ProgramDownloadCatalogueActivityUserSignCallback(firstItem, this, token))
        }
    }

    /**
     * 开始下载
     */
    internal fun startDownload() {
        loadingView.visibility = View.VISIBLE
        val extras = ArrayList<OCSDownloadExtraVo>()
        val missUserSignIds = ArrayList<Long>()
        // Ids with no cached lesson data are neither downloaded nor reported.
        selectedVideoIds.forEach {
            val item = lessonInfoCache[it]
            if (item != null) {
                if (item.userSign.isNullOrEmpty()) {
                    missUserSignIds.add(item.videoId)
                } else {
                    val info = OCSDownloadExtraVo()
                    info.courseId = seriesId
                    info.courseName = seriesInfo?.seriesName
                    info.courseUrl = seriesInfo?.seriesCoverUrl
                    info.groupId = seriesInfo?.groupId ?: 0
                    info.groupName = seriesInfo?.groupName
                    info.contentId = item.videoId.toString()
                    info.contentName = lessonInfoCache[item.videoId]?.videoName
                    info.contentUrl = item.videoCoverUrl
                    info.ocsId = item.courseWareId
                    info.userId = UserManager.getInstance().currentUid.toLong()
                    info.userSign = item.userSign
                    info.tenantId = item.tenantId.toString()
                    // Fixed values written into every record built by this screen.
                    info.lessonVersion = 5
                    info.contentType = 0
                    info.fileSize = item.totalSize
                    extras.add(info)
                    // The row is marked downloaded and unselected before the request goes out; the
                    // failure callback below reverses this for every selected id.
                    downloadedLessonIds.add(item.videoId)
                    downloadedVideoIds.add(item.videoId)
                    updateSelectedState(item.videoId, false)
                    updateDownloadState(item.videoId, true)
                }
            }
        }

        // When no record could be built, the loading view is hidden and, if some lessons lacked a
        // userSign, their indexes are reported.
        if (extras.isEmpty()) {
            if (missUserSignIds.isNotEmpty()) {
                // Ids are mapped to their server index (null when unknown), sorted with the
                // comparator object, and joined with ", "; with seven indexes, only five are
                // printed followed by "...".
                val unValidIndex = missUserSignIds
                    .map {
                        lessonIndexes[it]
                    }
                    .sortedWith(ProgramDownloadCatalogueActivityClosure() as Comparator<in Int?>)
                    .joinToString(limit = 5)
                ToastUtils.showShort(
                    this,
                    getString(R.string.cc_content_download_fail_tip_format, unValidIndex)
                )
            }
            loadingView.visibility = View.GONE
        } else {
            (ServiceLocator2.instance.getService(DownloadService3::class.java) as? DownloadService3)?.apply {
                requestBizData(this@ProgramDownloadCatalogueActivity, extras.last().userId.toString(),
                    extras.last().ocsId, extras.last().userSign, extras.last().tenantId,
                    ProgramDownloadCatalogueActivityDownloadSubmitter(this@ProgramDownloadCatalogueActivity,
                        this, extras, missUserSignIds)) {
                    loadingView.visibility = View.GONE
                    selectedVideoIds.forEach { id ->
                        downloadedVideoIds.remove(id)
                        downloadedLessonIds.remove(id)
                        updateDownloadState(id, false)
                        updateSelectedState(id, true)
                    }
                    adapter?.notifyDataSetChanged()
                    updateMyCacheCount(downloadedLessonIds.size)
                    updateSelectionState()
                    ToastUtils.showShortRes(this@ProgramDownloadCatalogueActivity,
                        R.string.cc_pubres_network_retry_tip)
                }
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down half of a back press is handled, so the close runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            closeActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    internal fun closeActivity() {
        finish()
        ActivityNavigator.close(this)
    }

    private fun notifyDownloadedState() {
        // Passes 1 when the user has any downloaded lesson and 0 otherwise to the review
        // navigator.
        ServiceLocator2.instance.getService(ReviewNavigator::class.java)?.openReviewById(this,
            if (downloadedLessonIds.isNotEmpty()) 1 else 0)
    }

    /**
     * Allows selection only when the lesson is cached and has a non-empty userSign; every other
     * case returns true, with an optional toast whose text depends on someLesson.
     */
    override fun shouldIntercept(showTip: Boolean, someLesson: Boolean, videoId: Long): Boolean {
        if (lessonInfoCache[videoId] != null) {
            if (!TextUtils.isEmpty(lessonInfoCache[videoId]?.userSign)) {
                return false
            }
        }
        if (showTip) {
            ToastUtils.showShortRes(this,
                if (someLesson)
                    R.string.cc_content_some_lesson_can_not_cache_tip
                else R.string.cc_content_lesson_can_not_cache_tip)
        }
        return true
    }

    override fun onChildChecked(
        groupPosition: Int,
        childPosition: Int,
        videoId: Long,
        isSelected: Boolean
    ) {
        // Keeps selectedVideoIds and selectionPositions in step so a later updateSelectedState or
        // updateDownloadState can find the row.
        if (isSelected) {
            selectedVideoIds.add(videoId)
            selectionPositions[videoId] = PositionModel(groupPosition, childPosition)
        } else {
            selectedVideoIds.remove(videoId)
            selectionPositions.remove(videoId)
        }
        // Select-all shows as selected only when the selection size equals the selectable count,
        // e.g. 4 selected of 4 selectable.
        selectAllButton.isSelected = selectableCount == selectedVideoIds.size
        updateConfirmButton(selectedVideoIds.size)
    }

    /**
     * The permission request at the end leads, when granted, to updateDownloadSpaceSize, which is
     * how the size text follows each selection change.
     */
    internal fun updateConfirmButton(selectCount: Int) {
        if (selectCount > 0) {
            confirmButton.text = getString(R.string.cc_content_cache_btn_ok, selectCount)
        } else {
            confirmButton.text = getString(R.string.cc_pubres_action_ok)
        }
        confirmButton.isEnabled = selectCount > 0
        requestSdCardPermission()
    }

    /**
     * The child position stored for each id is its index in currentSelectedVideoIds, so that list
     * is expected to match the group's child order.
     */
    override fun onGroupChecked(
        groupPosition: Int,
        currentSelectedVideoIds: List<Long>?,
        isSelected: Boolean
    ) {
        if (isSelected) {
            currentSelectedVideoIds?.forEachIndexed { index, videoId ->
                selectedVideoIds.add(videoId)
                selectionPositions[videoId] = PositionModel(groupPosition, index)
            }
        } else {
            currentSelectedVideoIds?.forEach {
                selectedVideoIds.remove(it)
                selectionPositions.remove(it)
            }
        }
        selectAllButton.isSelected = selectableCount == selectedVideoIds.size
        updateConfirmButton(selectedVideoIds.size)
    }

    /**
     * The adapter passes the group's unit id as an Int; it is widened back to Long to match the
     * keys written in setupSeriesData.
     */
    override fun getGroupName(unitId: Int): String? {
        return unitNames[unitId.toLong()]
    }

    override fun getChildName(videoId: Long): String? {
        return lessonInfoCache[videoId]?.videoName
    }

    internal fun loadSeries() {
        // The request runs on the background scheduler and its result is delivered on the main
        // thread; the subscription is tied to this activity through addDisposable.
        courseService?.getSeriesContentList(seriesId, seriesId, pageSize, page, sort)
            ?.subscribeOn(SchedulerProvider.scheduler)
            ?.map(SingleDataExtractor<SeriesListDataVo>())
            ?.observeOn(SchedulerProvider.mainThread())
            ?.subscribe(object : Consumer<SeriesListDataVo> {

                override fun accept(itemsOfClass: SeriesListDataVo) {
                    // Only the first page clears the groups, and an empty first page shows the
                    // empty state without touching the offset.
                    if (page == 0) {
                        downloadCatalogueVos.clear()
                        if (CollectionUtils.isEmpty(itemsOfClass.items)) {
                            showPageStatus(PageStatus.EMPTY)
                            return
                        }
                    }
                    // The offset advances only on success, so a failed page is requested again at
                    // the same offset.
                    page += pageSize
                    // A missing nextPage is treated as no further pages.
                    seriesCatalogueList.setHasMore(itemsOfClass.nextPage ?: false)
                    setupSeriesData(itemsOfClass)
                    showPageStatus(PageStatus.SUCCESS)
                }
            }, object : Consumer<Throwable> {

                override fun accept(e: Throwable?) {
                    // A failed first page shows the failure tip; a failed later page calls
                    // setHasMore with null on the list.
                    if (page == 0) {
                        showPageStatus(PageStatus.FAILED)
                    } else {
                        seriesCatalogueList.setHasMore(null)
                    }
                    if (e is RemoteContentErrorException) {
                        // A remote content error carrying a redirect URL opens that URL in the
                        // browser launcher.
                        if (!e.redirectUrl.isNullOrEmpty()) {
                            BrowserLauncher.getInstance().open(this@ProgramDownloadCatalogueActivity,
                                "", e.redirectUrl, false)
                        }
                    }
                    Logger4.e(TAG, e?.message)
                }
            })?.addDisposable(this)
    }

    /**
     * Merges one page into the groups: each lesson row is appended to its unit's group, creating
     * the group on first sight of the unit id.
     */
    internal fun setupSeriesData(itemsOfClass: SeriesListDataVo) {
        Logger4.d(TAG, "setupDataFromNetwork --> ")
        val items = itemsOfClass.items
        seriesInfo = SeriesInfo(
            itemsOfClass.seriesId,
            itemsOfClass.seriesName,
            itemsOfClass.seriesCoverUrl,
            itemsOfClass.groupId,
            itemsOfClass.groupName,
            itemsOfClass.nextPage
        )
        items?.forEach { item ->
            val unitId = item.unitId
            val unitName = item.unitName ?: ""
            var catalogueVo: CatalogueUnit
            if (!catalogueVoByUnitId.keys.contains(unitId)) {
                catalogueVo = CatalogueUnit()
                // The group's total field holds the unit id, which the adapter later passes back
                // to getGroupName.
                catalogueVo.total = unitId.toInt()
                downloadCatalogueVos.add(catalogueVo)
                unitNames.put(unitId, unitName)
                catalogueVoByUnitId.put(unitId, catalogueVo)
            } else {
                // The fallback instance is detached from downloadCatalogueVos, so rows added to it
                // would not appear; the map and list are always filled together above.
                catalogueVo = catalogueVoByUnitId[item.unitId] ?: CatalogueUnit()
            }

            val catalogueList =
                catalogueVo.items ?: ArrayList<TrackingState>().also {
                    catalogueVo.items = it
                }

            val videoId = item.videoId
            val videoName = item.videoName
            val videoIndex = item.index
            // In each row, time holds the video id, count the lesson index, and isPaused whether
            // the lesson is already downloaded.
            val lessonStatus = TrackingState().also {
                it.time = videoId
                it.count = videoIndex
                it.setPaused(downloadedVideoIds.contains(videoId))
            }

            lessonIndexes[videoId] = videoIndex
            lessonInfoCache[videoId] = item
            catalogueList.add(lessonStatus)
            Logger4.d(
                TAG,
                "${lessonStatus.count} download status is ${lessonStatus.isPaused}, video name is $videoName"
            )
        }

        if (items != null) {
            // Recomputes group flags and the selectable count once the new rows are in place.
            updateSelectionState()
        }

        adapter?.notifyDataSetChanged()
        // Expands every group, including those loaded on earlier pages.
        adapter?.let {
            for (j in 0 until it.groupCount) {
                seriesCatalogueList.expandGroup(j)
            }
        }
    }

    private fun loadDownloadedVideoIds() {
        // Cleared before the query so ids of lessons deleted since the last load do not remain.
        downloadedVideoIds.clear()
        io.reactivex.Observable.create(object : ObservableOnSubscribe<List<OCSDownloadExtraVo>> {
            override fun subscribe(e: ObservableEmitter<List<OCSDownloadExtraVo>>) {
                val ocsDownloadDao = DownloadStoreFactory.createStore()
                // Reads the user's stored download records for this series from the local store on
                // the background scheduler.
                val ocsDownloads =
                    ocsDownloadDao.queryByRange(UserManager.getInstance().currentUid.toLong(), seriesId)
                // A null result becomes an empty list, and null entries are dropped.
                e.onNext(ocsDownloads?.filterNotNull() ?: ArrayList())
                e.onComplete()
            }
        }).subscribeOn(SchedulerProvider.scheduler)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : Consumer<List<OCSDownloadExtraVo>> {

                override fun accept(itemsOfClass: List<OCSDownloadExtraVo>) {
                    itemsOfClass.forEach {
                        if (it.contentId.isNotEmpty()) {
                            // A non-numeric content id makes toLong throw, and the error consumer
                            // below then receives the exception.
                            downloadedVideoIds.add(it.contentId.toLong())

                        }
                    }

                    updateSelectionState()
                    adapter?.notifyDataSetChanged()
                }
            }, object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    t.printStackTrace()
                    Logger4.e(TAG, t.message)
                }
            }).addDisposable(this)
    }

    internal fun loadDownloadedLessons() {
        // Cleared before the reload; the count shown in the badge covers all of the current user's
        // downloads.
        downloadedLessonIds.clear()
        OcsDownloadHelper.getInstance().getDownloadedInfos(UserManager.getInstance().currentUid)
            .subscribeOn(SchedulerProvider.scheduler)
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(object : Consumer<List<OCSDownloadInfo>> {
                override fun accept(items: List<OCSDownloadInfo>?) {
                    items?.forEach { info ->
                        val extra = OcsDownloadUtils.parseExtra(DownloadInfoExt(info))
                        extra.extraVo?.let {
                            if (it.contentId.isNotEmpty()) {
                                downloadedLessonIds.add(it.contentId.toLong())
                            }
                        }
                    }
                    updateMyCacheCount(downloadedLessonIds.size)
                }
            }).addDisposable(this)
    }

    internal fun updateMyCacheCount(count: Int) {
        // Shows the count only when it is positive and the manager is allowed; otherwise the badge
        // is hidden.
        if (count > 0 && ableToDownloadManager) {
            myCacheCountText.visibility = View.VISIBLE
            myCacheCountText.text = "$count"
        } else {
            myCacheCountText.visibility = View.GONE
        }
    }

    /**
     * Updates only lessons with a recorded selection position; marking one row not downloaded also
     * clears its group's all-downloaded flag.
     */
    internal fun updateDownloadState(videoId: Long, isPaused: Boolean) {
        if (videoId > 0) {
            val position = selectionPositions[videoId]
              if (position != null) {
                  val catalog = downloadCatalogueVos[position.groupPosition]
                  val trackingState = catalog.items[position.childPosition]
                  trackingState.isPaused = isPaused
                  if (!isPaused) {
                      catalog.isRefreshing = false
                  }
              }
        }
    }

    /**
     * Updates only lessons with a recorded selection position; unselecting any row clears its
     * group's all-selected flag.
     */
    internal fun updateSelectedState(videoId: Long, isActive: Boolean) {
        if (videoId > 0) {
            val index = selectionPositions[videoId]
            if (index != null) {
                val catalog = downloadCatalogueVos[index.groupPosition]
                val trackingState = catalog.items[index.childPosition]
                trackingState.isActive = isActive
                if (!isActive) {
                    catalog.isHasMore = false
                }
            }
        }
    }

    /**
     * Rebuilds every row's downloaded flag from downloadedVideoIds, then sets each group's
     * all-downloaded and all-selected flags.
     */
    internal fun updateSelectionState() {
        var selectableCount = 0
        downloadCatalogueVos.forEach { catalog ->
            var isAllDownloaded = true
            var isAllSelected = true
            catalog.items.forEach { trackingState ->
                Logger4.d(
                    TAG,
                    "${trackingState.count} download status is ${trackingState.isPaused}"
                )
                trackingState.isPaused = downloadedVideoIds.contains(trackingState.time)
                if (!trackingState.isPaused) {
                    isAllDownloaded = false
                }
                val info = lessonInfoCache[trackingState.time]
                // For example, a group with rows A (signed, not downloaded), B (signed,
                // downloaded) and C (no sign) adds 1 to the selectable count.
                if (!TextUtils.isEmpty(info?.userSign) && !trackingState.isPaused) {
                    selectableCount++
                }
                if (!trackingState.isActive) {
                    isAllSelected = false
                }
            }
            catalog.isRefreshing = isAllDownloaded
            catalog.isHasMore = isAllSelected
        }

        this.selectableCount = selectableCount
        selectAllButton.isSelected = this.selectableCount == selectedVideoIds.size
        // Select-all is disabled when no row can be selected, e.g. everything is downloaded or
        // unsigned.
        selectAllButton.isEnabled = this.selectableCount > 0
    }

    private fun requestSdCardPermission() {
        requestPermission(object : PermissionListener {
            override fun permissionGranted() {
                updateDownloadSpaceSize()
            }

            override fun permissionDenied() {
                // Denying the storage permissions finishes the screen.
                finish()
            }
        })
    }

    /**
     * Picks one of three texts: selected size and free space, free space only when the selected
     * lessons report no size, or free space alone when nothing is selected.
     */
    internal fun updateDownloadSpaceSize() {
        val spaceInfo = StoragePaths2.getStorageInfo(this,
            UserManager.getInstance().currentUid.toLong())
        val canUseSpace = spaceInfo.freeSize

        val lastUseSpace = getSelectedTotalSize()

        if (selectedVideoIds.isNotEmpty()) {
            if (lastUseSpace > 0) {
                downloadSpaceText.text = getString(R.string.cc_content_program_download_spacesize,
                    FileSizeFormatter2.formatSizeShort(lastUseSpace),
                    FileSizeFormatter2.formatSizeShort(canUseSpace))
            } else {
                downloadSpaceText.text = getString(
                    R.string.cc_content_program_download_empty_spacesize,
                    FileSizeFormatter2.formatSizeShort(canUseSpace)
                )
            }
        } else {
            downloadSpaceText.text = getString(
                R.string.cc_content_program_download_free_spacesize,
                FileSizeFormatter2.formatSizeShort(canUseSpace)
            )
        }
    }

    /**
     * Sums totalSize over cached lessons that are selected; selected ids missing from the cache
     * add nothing.
     */
    private fun getSelectedTotalSize(): Long {
        var lastUseSpace = 0L
        if (selectedVideoIds.isNotEmpty()) {
            lessonInfoCache.keys.forEach { key ->
                if (selectedVideoIds.contains(key)) {
                    lastUseSpace += lessonInfoCache[key]?.totalSize ?: 0
                }
            }
        }
        return lastUseSpace
    }

    /**
     * For example, free 1,073,741,824 bytes minus a selected 838,860,800 leaves 234,881,024, which
     * is below 314,572,800, so this returns false and the continue dialog appears.
     */
    private fun hasEnoughSpace(): Boolean {
        val spaceInfo = StoragePaths2.getStorageInfo(this,
            UserManager.getInstance().currentUid.toLong())
        val lastUseSpace = getSelectedTotalSize()
        return spaceInfo.freeSize - lastUseSpace >= MIN_FREE_SPACE
    }

    private fun requestPermission(listener: PermissionListener) {
        Logger4.d("requestPermissionOfSDCard", "requestPermission")
        // Requests storage read and write plus phone state together in a single permission item.
        val saPermission = PermissionItem(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
        )
        // When denied, the requester shows the denied message and can route the user to the
        // settings page.
        saPermission
            .settingText(getString(R.string.cc_core_permission_setting_text))
            .needGotoSetting(true)
            .deniedMessage(getString(R.string.cc_core_permission_download_deny_message))
            .deniedButton(getString(R.string.cc_core_permission_cancel))
        PermissionRequester.getInstance(this)
            .requestPermission(saPermission, ProgramDownloadCatalogueActivityLoggingPermissionCallback(listener))
    }

    private fun registerObservers() {
        ServiceLocator2.instance.getService(AccountListenerRegistry::class.java)?.addRefreshListener(
            downloadListener
        )
        // Observes the record observable of the notify proxy so download state changes reach
        // update().
        ProxyFactory
            .getInstance().uiNotifyProxy
            .record.addObserver(this)
    }

    private fun unregisterObservers() {
        ServiceLocator2.instance.getService(AccountListenerRegistry::class.java)?.removeRefreshListener(
            downloadListener
        )
        ProxyFactory
            .getInstance().uiNotifyProxy
            .record.deleteObserver(this)
    }

    override fun update(o: Observable?, arg: Any?) {
        // Only a DownloadStateObservable reporting state 3 marks the download sets for reload in
        // onResume; other notifications are ignored.
        if (o is DownloadStateObservable) {
            val state = (o as DownloadStateObservable).getState()
            if (state == 3) {
                needsRefresh = true
            }
        }
    }

    internal fun showPageStatus(pageStatus: PageStatus) {
        when (pageStatus) {
            PageStatus.SUCCESS -> {
                loadingView.visibility = View.GONE
                catalogueContainer.visibility = View.VISIBLE
                networkFailTip.visibility = View.GONE
                emptyView.visibility = View.GONE
            }
            PageStatus.FAILED -> {
                loadingView.visibility = View.GONE
                catalogueContainer.visibility = View.GONE
                networkFailTip.visibility = View.VISIBLE
                emptyView.visibility = View.GONE
            }
            PageStatus.EMPTY -> {
                loadingView.visibility = View.GONE
                catalogueContainer.visibility = View.GONE
                networkFailTip.visibility = View.GONE
                emptyView.visibility = View.VISIBLE
            }
            PageStatus.LOADING -> {
                loadingView.visibility = View.VISIBLE
                catalogueContainer.visibility = View.GONE
                networkFailTip.visibility = View.GONE
                emptyView.visibility = View.GONE
            }
        }
    }

    private fun dismissContinueDialog() {
        // The reference is cleared only when the dialog was showing; a dialog already dismissed by
        // its own buttons keeps its reference.
        if (continueDownloadDialog?.isShowing == true) {
            continueDownloadDialog?.dismiss()
            continueDownloadDialog = null
        }
    }


/**
 * Builds the launch intent with the extra keys read back in onCreate.
 */
companion object Launcher {

    private const val EXTRA_SERIES_ID = "series_id"
    private const val EXTRA_SORT = "sort"
    private const val EXTRA_ABLE_TO_DOWNLOAD_MANAGER = "key_able_to_download_manager"

    fun start(context: Context, seriesId: Long, sort: Int,
              ableToDownloadManager: Boolean) {
        val intent = Intent(context, ProgramDownloadCatalogueActivity::class.java)
        intent.putExtra(EXTRA_SERIES_ID, seriesId)
        intent.putExtra(EXTRA_SORT, sort)
        intent.putExtra(EXTRA_ABLE_TO_DOWNLOAD_MANAGER, ableToDownloadManager)
        context.startActivity(intent)
        // When started from an activity, the caller is closed with an animation right after this
        // screen is launched.
        if (context is Activity) {
            ActivityNavigator.closeWithAnimation(context)
        }
    }
}
}
