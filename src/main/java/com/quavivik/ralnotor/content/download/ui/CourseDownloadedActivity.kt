/*
 * Shows one course's downloaded lessons for the current user and lets the user play, select and
 * delete them. onCreate reads the course id, name and two flags from the intent that start builds,
 * registers as an observer of the shared UI notify worker, builds the views and calls loadData.
 * loadData queries the download store on the IO scheduler and fills mCourseDownloadedData on the
 * main thread; for a sell course not yet known to be valid, checkCourseValid first asks the server
 * for the user's expiry time. A row click either toggles selection in edit mode or starts
 * playback, through playDownloaded when a network is present or playOfflineContent when not.
 * showPageStatus switches between the loading, content, error and empty views.
 */
package com.quavivik.ralnotor.content.download.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.quavivik.ralnotor.content.download.listener.OCSCCManualPauseListener
import com.quavivik.ralnotor.content.download.listener.OfflineOCSPlayerListener
import com.quavivik.ralnotor.content.download.`object`.DownloadInfoExt
import com.quavivik.ralnotor.content.download.ui.config.OfflineOCSPlayerUIConfig
import com.quavivik.ralnotor.content.ocsdownload.R
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.RecyclerItemClickListener
import com.quavivik.ralnotor.widget.recyclerview.LoadMoreRecyclerView
import com.quavivik.ocs.download.OCSDownloadInfo
import com.quavivik.ocs.player.entity.OCSItemEntity
import com.quavivik.ocs.playv5.media.OCSPlayerConfig
import com.quavivik.permissiondispatcher.PermissionItem

import java.util.Collections
import java.util.Observable
import java.util.Observer
import java.util.concurrent.atomic.AtomicReference

import app.proto.AccountListenerRegistry
import app.proto.Callbacks
import app.proto.BiEventBuilder
import app.proto.AnalyticsTracker
import app.proto.BrowserLauncher
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.AppContext
import app.proto.FastClickChecker
import app.proto.CollectionUtils
import io.reactivex.functions.Consumer
import app.proto.CourseApi
import app.proto.DeviceInfo5
import app.proto.DateTimeUtils
import app.proto.DensityUtils
import app.proto.DownloadedCourseAdapter
import app.proto.DownloadPreferenceStore
import app.proto.DownloadStoreFactory
import app.proto.ExecutorManager
import app.proto.FileSizeFormatter2
import app.proto.FileUtils2
import app.proto.ItemListMapper
import app.proto.Logger4
import app.proto.MainThreadScheduler
import app.proto.NotifyObservableC
import io.reactivex.ObservableOnSubscribe
import app.proto.OCSDownloadCacheCenter
import app.proto.OcsDownloadUtils
import app.proto.OCSDownloadManager
import app.proto.OcsDownloadHelper
import app.proto.PermissionListener
import app.proto.PermissionRequester
import app.proto.PlayerLauncher
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.RemoteErrorConsumer
import app.proto.AppPreferences
import app.proto.SchedulerProvider
import app.proto.ServiceLocator2
import app.proto.StoragePaths2
import app.proto.ToastUtils
import app.proto.JsonUtils3
import app.proto.addDisposable
import app.proto.ApiFactory
import app.proto.ViewFinder
import app.proto.isSchool
import com.quavivik.ralnotor.content.download.`object`.course.CourseExpiredTimeVo

/**
 *
 * Description:已下载课程详情页
 ***/

class CourseDownloadedActivity : AbstractActivity(), View.OnClickListener, Observer {

    /**
     * start is the only code that fills these intent keys; onCreate reads each one back with a
     * fallback of -1, an empty name or false when the extra is absent.
     */
    companion object {
        /**
         * Log tag for loadData failures and for the extra-info trace in updateErrorState.
         */
        private const val TAG = "CourseDownloadedActivity"

        private const val COURSE_ID_KEY = "COURSE_ID"

        private const val COURSE_NAME_KEY = "COURSE_NAME"

        private const val SELL_COURSE_KEY = "IS_SELL_COURSE"

        private const val IS_VALID_KEY = "IS_VALID"

        /**
         * courseId is stored as a Long, which onCreate needs because getLongExtra returns its
         * default when the extra was stored as a different type.
         */
        fun start(context: Context, courseId: Long, courseName: String, isSellCourse: Boolean, isValid: Boolean) {
            val intent = Intent(context, CourseDownloadedActivity::class.java)
            intent.putExtra(COURSE_ID_KEY, courseId)
            intent.putExtra(COURSE_NAME_KEY, courseName)
            intent.putExtra(SELL_COURSE_KEY, isSellCourse)
            intent.putExtra(IS_VALID_KEY, isValid)
            context.startActivity(intent)
        }
    }

    /**
     * States drawn by showPageStatus. LOADING keeps the content view visible under the loading
     * view, while FAILED and EMPTY hide the content.
     */
    enum class PageStatus {
        SUCCESS,
        LOADING,
        FAILED,
        EMPTY
    }

    /**
     * Sorts records by childIndex in ascending order; loadData applies it to sell-course lists
     * before they are stored or checked.
     */
    private object ChildIndexComparator : Comparator<OCSDownloadExtraVo> {
        override fun compare(o1: OCSDownloadExtraVo, o2: OCSDownloadExtraVo): Int {
            return compareValues(o1.childIndex, o2.childIndex)
        }
    }

    /**
     * Created in initViews over mCourseDownloadedData. It is nullable, so every call on it goes
     * through a safe call.
     */
    internal var adapter: DownloadedCourseAdapter? = null

    private lateinit var mDownloadedRecyclerView: LoadMoreRecyclerView

    /**
     * Filled by updateSpaceInfo, which runs only after storage permission is granted.
     */
    private lateinit var mSpaceTextView: TextView
    private lateinit var mSpaceProgressBar: ProgressBar

    /**
     * Label that switches between edit and cancel. It is inflated into the title bar's right slot,
     * and the click listener sits on that slot's layout (R.id.right).
     */
    private lateinit var mRightText: TextView

    /**
     * Delete button in the edit-mode action bar; updateDeleteButton sets its text and color from
     * the current selection.
     */
    internal lateinit var mDeleteBtn: TextView

    private lateinit var mActionView: LinearLayout

    /**
     * Select-all box. Its checked state is set by code in toggleSelectAll, onDownloadItemClick and
     * toggleEditMode rather than read from user taps.
     */
    internal lateinit var mSelectAllBtn: CheckBox

    /**
     * Created in onCreate and used only by checkCourseValid; the whole request chain there is
     * skipped when this is null.
     */
    private var courseService: CourseApi? = null

    /**
     * True while rows show selection boxes. onDownloadItemClick reads it to decide between
     * toggling selection and starting playback.
     */
    private var editMode = false

    internal var courseName = ""

    /**
     * Starts from the intent and is overwritten by checkCourseValid. While it is false, an online
     * click on a row with contentType 1 does nothing.
     */
    internal var courseValid = false

    /**
     * Picks which catalogue screen the header opens, turns on childIndex sorting and, when
     * courseValid is false, sends loading through checkCourseValid.
     */
    internal var sellCourse = false

    /**
     * Header row at adapter position 0. loadData sets it to 30% opacity when the first record has
     * download disabled.
     */
    internal lateinit var mHeadView: View

    /**
     * Stays -1 when the intent has no course id, and is passed unchanged to the store query and
     * the expiry request.
     */
    internal var courseId = -1L

    /**
     * Rows shown below the header. List index i sits at adapter position i + 1 because the header
     * takes position 0.
     */
    internal val mCourseDownloadedData = ArrayList<OCSDownloadExtraVo>()

    /**
     * The four page-state views that showPageStatus switches between.
     */
    private lateinit var mEmptyView: View

    private lateinit var mErrorView: CustomTipView

    private lateinit var mLoadingView: View

    private lateinit var mContentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_content_activity_course_downloaded)
        // The extras are read before initViews because initViews writes courseName into the title.
        courseId = intent?.getLongExtra(COURSE_ID_KEY, -1) ?: -1
        courseName = intent?.getStringExtra(COURSE_NAME_KEY) ?: ""
        sellCourse = intent?.getBooleanExtra(SELL_COURSE_KEY, false) ?: false
        courseValid = intent?.getBooleanExtra(IS_VALID_KEY, false) ?: false
        courseService = ApiFactory.createServiceWithDefaults(CourseApi::class.java)
        // Registered here and removed in onDestroy. Each NotifyObservableC notification reloads
        // the list without showing the loading view.
        ProxyFactory.getInstance().uiNotifyProxy.worker.addObserver(this)

        initViews()
        // The first load shows the loading view; later reloads from update pass false so the page
        // does not flash.
        loadData(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // java.util.Observable keeps a reference to every observer, so without this the shared
        // worker would keep calling update on a destroyed activity.
        ProxyFactory.getInstance().uiNotifyProxy.worker.deleteObserver(this)
    }

    /**
     * Only notifications from a NotifyObservableC trigger a reload; notifications from any other
     * observable are ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is NotifyObservableC) {
            loadData(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row each time the page comes back to the front.
        adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()

        // playOfflineContent sets isNotified to true. While it is set, leaving the page replaces
        // the loading view shown before playback with the content.
        if (AppContext.getInstance().isNotified) {
            showPageStatus(PageStatus.SUCCESS)
        }
    }

    private fun initViews() {
        val mBack: ImageButton = ViewFinder.findView(this, R.id.back)
        mBack.setOnClickListener(this)

        (findViewById<View>(R.id.title) as TextView).text = courseName

        // Inflated with a null parent, so the layout's own params are dropped and rightLayout
        // applies its defaults when the view is added.
        mRightText = LayoutInflater.from(this).inflate(R.layout.cc_content_download_top_right, null) as TextView
        val rightLayout: LinearLayout = ViewFinder.findView(this, R.id.right)
        rightLayout.addView(mRightText)
        rightLayout.setOnClickListener(this)
        mRightText.setText(R.string.cc_content_download_topright_edit)

        mSpaceProgressBar = ViewFinder.findView(this, R.id.download_space)
        mSpaceTextView = ViewFinder.findView(this, R.id.download_spacesize)
        // Asks for storage permission right away. Granting it fills the storage bar, and denying
        // it closes the page.
        checkStoragePermission()

        mDownloadedRecyclerView = ViewFinder.findView(this, R.id.course_downloaded_recycler_view)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mDownloadedRecyclerView.layoutManager = layoutManager

        adapter = DownloadedCourseAdapter(mCourseDownloadedData)
        mHeadView = LayoutInflater.from(this).inflate(R.layout.cc_content_course_downloaded_header,null)
        // The header height is fixed at 40dp, converted to pixels for this screen.
        mHeadView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,DensityUtils.dpToPx(this, 40f))
        adapter?.setHeaderView(mHeadView)

        mDownloadedRecyclerView.adapter = adapter
        mDownloadedRecyclerView.addOnItemTouchListener(object : RecyclerItemClickListener(this) {
            override fun onItemClick(view: View, position: Int) {
                // Rapid repeated taps are dropped before any position logic runs.
                if (FastClickChecker.isFastClick()) {
                    return
                }
                // Position 0 is the header. It opens the catalogue unless the first record has
                // download disabled, in which case only a toast is shown; with no records the
                // catalogue opens without the check.
                if (position == 0) {
                    if (mCourseDownloadedData.size > 0) {
                        val downloadInfo = mCourseDownloadedData[0]
                        if (!downloadInfo.isDownloadEnabled()) {
                            showCacheDisabledToast()
                            return
                        }
                    }
                    // Sell courses open the course catalogue, and other content opens the program
                    // catalogue with the fixed argument 1.
                    if (sellCourse) {
                        CourseDownloadCatalogueActivity.start(this@CourseDownloadedActivity, courseId, courseName, false)
                    } else {
                        ProgramDownloadCatalogueActivity.start(this@CourseDownloadedActivity, courseId, 1, false)
                    }
                } else {
                    // Shifts past the header, so adapter position 3 maps to list index 2.
                    // Positions outside the list are ignored.
                    val realPosition = position - 1
                    if (realPosition in 0 until mCourseDownloadedData.size) {
                        onDownloadItemClick(mCourseDownloadedData[realPosition])
                    }
                }
            }
        })

        mEmptyView = ViewFinder.findView(this, R.id.course_downloaded_empty_view)
        mErrorView = ViewFinder.findView(this, R.id.course_downloaded_error_view)
        // Retry on the error view reloads with the loading view shown.
        mErrorView.setOnActionListener(object : CustomTipView.OnActionListener {
            override fun onActionClick() {
                loadData(true)
            }
        })

        mActionView = ViewFinder.findView(this, R.id.course_downloaded_action_view)
        ViewFinder.findView<LinearLayout>(this, R.id.ll_allradio).setOnClickListener(this)
        mDeleteBtn = ViewFinder.findView(this, R.id.bt_del)
        mDeleteBtn.setOnClickListener(this)
        mSelectAllBtn = ViewFinder.findView(this, R.id.cb_allradio_isselect)

        // Hidden at first; the loadData(true) call in onCreate shows it right away.
        mLoadingView = ViewFinder.findView(this, R.id.course_downloaded_loading_view)
        mLoadingView.visibility = View.GONE
        mContentView = ViewFinder.findView(this, R.id.course_downloaded_content_view)
    }

    /**
     * Loads the records and shows them. showLoadding controls two things: whether LOADING is shown
     * before the query and whether SUCCESS is shown after it, so silent reloads from update or
     * updateVideoEnabled leave the page state unchanged. The query runs on the IO scheduler, and
     * the result is handled on the main thread.
     */
    internal fun loadData(showLoadding: Boolean) {
        if (showLoadding) {
            showPageStatus(PageStatus.LOADING)
        }

        addDisposable(this, io.reactivex.Observable.create(ObservableOnSubscribe<List<OCSDownloadExtraVo>> { emmiter ->
            val list = ArrayList<OCSDownloadExtraVo>()
            emmiter.run {
                val downloadStore = DownloadStoreFactory.createStore()
                // The store is asked for the current uid, as a Long, together with courseId. Null
                // entries are dropped, and a null result leaves the list empty.
                val data = downloadStore.queryByRange(UserManager.getInstance().getCurrentUid().toLong(), courseId)?.filterNotNull()
                if (data != null) {
                    val i = data.iterator()
                    while (i.hasNext()) {
                        val downloadInfo = i.next()
                        // Only records whose status equals 305 are listed; all others are skipped.
                        if (downloadInfo.status == 305) {
                            list.add(downloadInfo)
                        }
                    }
                }

                // The list is emitted even when it is empty; the subscriber turns an empty list
                // into the EMPTY page.
                onNext(list)
                onComplete()
            }
        }).subscribeOn(SchedulerProvider.ioScheduler())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(Consumer {
                    // An empty result also leaves edit mode, because nothing is left to select.
                    if (CollectionUtils.isEmpty(it)) {
                        showPageStatus(PageStatus.EMPTY)
                        exitEditMode()
                        return@Consumer
                    }

                    // Sorted in place before either branch uses it, so checkCourseValid also
                    // receives the sorted list.
                    if (sellCourse) {
                        Collections.sort(it, ChildIndexComparator)
                    }

                    // For a sell course not yet valid, storing the list waits for the expiry reply
                    // in checkCourseValid, and the page keeps its current rows until then.
                    if (sellCourse && !courseValid) {
                        checkCourseValid(it, showLoadding)
                    } else {
                        if (showLoadding) {
                            showPageStatus(PageStatus.SUCCESS)
                        }
                        mCourseDownloadedData.clear()
                        mCourseDownloadedData.addAll(it)
                        adapter?.notifyDataSetChanged()
                    }
                    // The list is known to be non-empty here because of the early return. The
                    // header takes full or 30% opacity from the first record after sorting.
                    if(it[0].isDownloadEnabled) {
                        mHeadView.alpha = 1.0f
                    }else{
                        mHeadView.alpha = 0.3f
                    }
                }, Consumer {
                    // A store failure shows the error view whatever the value of showLoadding.
                    it.printStackTrace()
                    Logger4.e(TAG, it.message)
                    showPageStatus(PageStatus.FAILED)
                }))
    }

    /**
     * Back closes the page, the right slot toggles edit mode, the select-all row flips selection
     * on every row, and the delete button removes the selected rows.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back -> {
                finish()
            }
            R.id.right -> toggleEditMode()
            R.id.ll_allradio -> toggleSelectAll()
            R.id.bt_del -> deleteSelected()
        }
    }

    /**
     * Collects the selected rows and asks OCSDownloadManager to delete them by download id. In the
     * callback it clears per-lesson preferences, removes the rows from the store, clears the
     * download cache and resets the selection UI. Nothing is sent when no row is selected, and
     * this method does not edit mCourseDownloadedData itself.
     */
    private fun deleteSelected() {
        val selectIds = ArrayList<Long>()
        val deletedInfo = ArrayList<OCSDownloadExtraVo>()
        mCourseDownloadedData.forEach {
            if (it.isSelect) {
                selectIds.add(it.downloadId)
                deletedInfo.add(it)
            }
        }

        if (selectIds.size > 0) {
            OCSDownloadManager.getInstance().deleteByIds(object : Callbacks.OperationCallback<OCSDownloadInfo> {
                override fun onResult(errorNo: Int, t: Array<out OCSDownloadInfo>?): Boolean {
                    // For each record the manager reports back, play progress and the
                    // just-download flag are cleared. In the school product the lesson's red dot
                    // is also removed, using ids parsed from the record's extra data.
                    t?.forEach {
                        val userId = it.userId
                        AppPreferences.getInstance().removePlayProgress(userId.toLong(), it.lessonId)
                        AppPreferences.getInstance().setJustDownload(userId.toLong(), it.lessonId, false)
                        if (ProductRegistry.getProductType().isSchool) {
                            val downloadInfoExt = OcsDownloadUtils.parseExtra(DownloadInfoExt(it))
                            val extraVo = downloadInfoExt.extraVo
                            DownloadPreferenceStore.removeLessonRedDot(this@CourseDownloadedActivity,
                                    UserManager.getInstance().getCurrentUid(), extraVo.contentId.toLong(), extraVo.courseId)
                        }
                    }
                    // Lets registered account listeners refresh after the deletion.
                    ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)?.notifyRefreshListeners()
                    // The deleted items are removed from the store after the manager removes
                    // them; the order of these calls after deletion is kept as is.
                    DownloadStoreFactory.createStore().deleteAll(deletedInfo)
                    OCSDownloadCacheCenter.clearCache()
                    ProxyFactory.getInstance().uiNotifyProxy.disconnect()
                    ProxyFactory.getInstance().uiNotifyProxy.flushAll()
                    ProxyFactory.getInstance().uiNotifyProxy.pause()

                    // UI is touched only while the activity is alive. isDestroyed exists only from
                    // API 17, so older devices check isFinishing alone.
                    if (!isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1
                            || !isDestroyed)) {
                        // Requests permission again so the storage bar shows the space just freed.
                        checkStoragePermission()
                        mSelectAllBtn.isChecked = false
                        mDeleteBtn.text = getString(R.string.cc_content_download_del)
                        mDeleteBtn.setTextColor(Color.parseColor("#B3fa5252"))
                        selectAllInternal(false)
                    }
                    return false
                }
            }, *selectIds.toLongArray())
        }
    }

    /**
     * Leaves edit mode and clears every row's selection flag. loadData also calls it when the list
     * becomes empty, so the action bar hides when nothing is left.
     */
    internal fun exitEditMode() {
        editMode = false
        mRightText.setText(R.string.cc_content_download_topright_edit)
        mActionView.visibility = View.GONE
        adapter?.setEditMode(View.GONE)
        selectAllInternal(false)
    }

    /**
     * Entering edit mode keeps any existing selection flags and syncs the select-all box and the
     * delete label to them. Leaving edit mode clears the flags through exitEditMode.
     */
    private fun toggleEditMode() {
        editMode = !editMode
        if (editMode) {
            mRightText.setText(R.string.cc_content_download_topright_cannel)
            mActionView.visibility = View.VISIBLE
            adapter?.setEditMode(View.VISIBLE)
            mSelectAllBtn.isChecked = isAllSelected()
            updateDeleteButton()
        } else {
            exitEditMode()
        }
    }

    /**
     * Flips the select-all box, applies the new state to every row, then refreshes the delete
     * label and redraws the list.
     */
    private fun toggleSelectAll() {
        if (mSelectAllBtn.isChecked) {
            mSelectAllBtn.isChecked = false
            selectAllInternal(false)
        } else {
            mSelectAllBtn.isChecked = true
            selectAllInternal(true)
        }
        updateDeleteButton()
        adapter?.notifyDataSetChanged()
    }

    private fun selectAllInternal(select: Boolean) {
        mCourseDownloadedData.forEach {
            it.isSelect = select
        }
    }

    /**
     * Counts the selected rows. With 3 selected, the label is cc_content_download_del_format
     * filled with 3 and the solid color; with none, it shows the plain label and the
     * alpha-prefixed color.
     */
    private fun updateDeleteButton() {
        var hasSelected = false
        var deletedCount = 0
        mCourseDownloadedData.forEach {
            if (it.isSelect) {
                hasSelected = true
                ++deletedCount
            }
        }
        if (hasSelected) {
            mDeleteBtn.setTextColor(Color.parseColor("#fa5252"))
            mDeleteBtn.text = String.format(getString(R.string.cc_content_download_del_format), deletedCount)
        } else {
            mDeleteBtn.setTextColor(Color.parseColor("#B3fa5252"))
            mDeleteBtn.text = getString(R.string.cc_content_download_del)
        }
    }

    /**
     * Stops at the first unselected row. It returns true for an empty list, because no row fails
     * the check.
     */
    private fun isAllSelected(): Boolean {
        var isAllSelected = true
        for (downloadInfo in mCourseDownloadedData) {
            if (!downloadInfo.isSelect) {
                isAllSelected = false
                break
            }
        }
        return isAllSelected
    }

    /**
     * Shows how much of the user's storage is used. The percent is (total - free) * 100 / total
     * with integer division, so a total of 64000 and free space of 16000 give 75. A total of 0
     * shows a full bar instead of dividing by zero, and the label shows free and total sizes in
     * short form.
     */
    fun updateSpaceInfo() {
        val uid = UserManager.getInstance().getCurrentUid()
        val info = StoragePaths2.getStorageInfo(this, uid.toLong())
        var availableSpace = info.freeSize
        var totalSpace = info.totalSize
        var progress: Int = 0
        if (totalSpace == 0L) {
            progress = 100
        } else {
            progress = ((totalSpace - availableSpace) * 100 / totalSpace).toInt()
        }

        mSpaceProgressBar.progress = progress
        mSpaceProgressBar.max = 100
        mSpaceTextView.text = getString(R.string.cc_content_download_manage_space_format, FileSizeFormatter2.formatSizeShort(availableSpace), FileSizeFormatter2.formatSizeShort(totalSpace))
    }

    /**
     * Requests storage read, storage write and phone state together. The item offers the settings
     * screen, the download denial message and a cancel button, and the listener is wrapped in
     * CourseDownloadedActivityLoggingPermissionCallback before it goes to the requester.
     */
    private fun requestStoragePermission(listener: PermissionListener) {
        Logger4.d("requestPermissionOfSDCard", "requestPermission")
        val item = PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
        item.settingText(getString(R.string.cc_core_permission_setting_text)).needGotoSetting(true)
                .deniedMessage(getString(R.string.cc_core_permission_download_deny_message)).deniedButton(getString(R.string.cc_core_permission_cancel))

        PermissionRequester.getInstance(this).requestPermission(item, CourseDownloadedActivityLoggingPermissionCallback(listener))
    }

    /**
     * Called from initViews and after each deletion; a denial at either point closes the page.
     */
    internal fun checkStoragePermission() {
        requestStoragePermission(object : PermissionListener {
            override fun permissionGranted() {
                updateSpaceInfo()
            }

            override fun permissionDenied() {
                finish()
            }
        })
    }

    /**
     * In edit mode, toggles the row's selection and syncs select-all and the delete label.
     * Otherwise it reports an analytics event and chooses a play path. With any network, it plays
     * online through playDownloaded, except that contentType 1 rows do nothing while the course is
     * not valid. With no network, it shows a stored error, plays the local file if that file
     * exists and download is enabled, or records error -6 when the file is missing.
     */
    internal fun onDownloadItemClick(downloadExtraVo: OCSDownloadExtraVo) {
        if (editMode) {
            if (downloadExtraVo.isSelect) {
                downloadExtraVo.isSelect = false
                // Deselecting one row means not every row is selected, so the box is cleared
                // without scanning the list.
                mSelectAllBtn.isChecked = false
            } else {
                downloadExtraVo.isSelect = true
                mSelectAllBtn.isChecked = isAllSelected()
                mDeleteBtn.setTextColor(Color.parseColor("#fa5252"))
            }
            updateDeleteButton()
            adapter?.notifyDataSetChanged()
            return
        }
        AnalyticsTracker.reportEvent(this@CourseDownloadedActivity, "vod_downloaded_click_listplay",
                hashMapOf<String, Any>().apply {
                    put("vodlessonid", downloadExtraVo.ocsId)
                    put("vodlessonname", downloadExtraVo.contentName)
                    put("vodclassid", downloadExtraVo.courseId)
                    put("vodclassname", downloadExtraVo.courseName)
                })

        // The network check comes before stored errors, so an online click retries even a row that
        // failed earlier.
        if (DeviceInfo5.hasAnyNetworkConnection(this)) {
            if (downloadExtraVo.contentType == 1) {
                if (!courseValid) {
                    return
                }
            }

            showPageStatus(PageStatus.LOADING)
            playDownloaded(downloadExtraVo)
            return
        }

        // Offline, a row with a non-zero stored errorCode just shows that error again without
        // checking the file.
        if (downloadExtraVo.errorCode != 0) {
            updateErrorState(downloadExtraVo.errorCode, downloadExtraVo, false)
            return
        }

        if (FileUtils2.exists2(downloadExtraVo.filePath)) {
            if (downloadExtraVo.isDownloadEnabled()) {
                showPageStatus(PageStatus.LOADING)
                playOfflineContent(downloadExtraVo)
            } else {
                showCacheDisabledToast()
            }
        } else {
            updateErrorState(-6, downloadExtraVo, false)
        }
    }

    /**
     * Builds an OCSItemEntity from the record and hands it to PlayerLauncher for landscape
     * playback from the local files, with background play and tap-to-toggle controls turned on.
     */
    internal fun playOfflineContent(extraVo: OCSDownloadExtraVo) {
        // Opening a lesson clears its red dot and tells account listeners to refresh.
        if (DownloadPreferenceStore.isLessonRedDot(this, UserManager.getInstance().getCurrentUid(),
                extraVo.contentId.toLong(), extraVo.courseId)) {
            DownloadPreferenceStore.setLessonRedDot(this, UserManager.getInstance().getCurrentUid(),
                    extraVo.contentId.toLong(), extraVo.courseId, false)
            ServiceLocator2.getInstance().getService(AccountListenerRegistry::class.java)?.notifyRefreshListeners()
        }
        val itemEntity = OCSItemEntity()
        itemEntity.mUserID = extraVo.userId.toString()
        itemEntity.mLessonID = extraVo.ocsId
        itemEntity.mLessonName = extraVo.contentName
        // A positive courseId identifies the class; otherwise the group id and group name are
        // used.
        if (extraVo.courseId > 0) {
            itemEntity.mClassID = extraVo.courseId
            itemEntity.mClassName = extraVo.courseName
        } else {
            itemEntity.mClassID = extraVo.groupId
            itemEntity.mClassName = extraVo.groupName
        }
        // Playback resumes from the stored progress for this lesson and course, narrowed from Long
        // to Int.
        itemEntity.mPlayPosition = DownloadPreferenceStore.getPlayProgress(this,
                UserManager.getInstance().getCurrentUid(), extraVo.ocsId, extraVo.courseId).toInt()
        // The player receives the folder that holds the file, not the file path itself.
        itemEntity.mMediaPath = FileUtils2.getParentDirectory(extraVo.filePath)
        // Users without a login token get an empty token.
        itemEntity.mUserToken = if (UserManager.getInstance().hasLoginToken())
            AccountDataManager.getInstance().getToken() else ""
        var videoId = ""
        // Only lessonVersion 5 sets the version fields, gesture control and the bundle carrying
        // the video id. For any other version, videoId stays empty and the analytics event reports
        // an empty videoid.
        if (extraVo.lessonVersion == 5) {
            videoId = extraVo.contentId
            itemEntity.mVersion = extraVo.lessonVersion.toString()
            itemEntity.mXUserSign = extraVo.userSign
            itemEntity.mXTenantID = extraVo.tenantId
            itemEntity.mUseVideoGesture = true

            val bundle = Bundle()
            bundle.putString("video_id", videoId)
            bundle.putInt("content_type", extraVo.contentType)
            bundle.putLong("coursewareid", extraVo.ocsId)
            itemEntity.mBundle = bundle
        }
        val ocsPlayerConfig = OCSPlayerConfig()
        ocsPlayerConfig.setAuthenticationFailureString(getString(R.string.cc_content_ocs_authority_need_check_tip))
        ocsPlayerConfig.setEnableBackgroundPlay(true)
        ocsPlayerConfig.setClickToToggleControl(true)

        PlayerLauncher.getInstance()
                .setLandscape(true)
                .setSecondWrapperType(true)
                .playWithPauseListener(itemEntity, OfflineOCSPlayerListener(), OfflineOCSPlayerUIConfig(), ocsPlayerConfig, null, OCSCCManualPauseListener())
        // Marks playback as started, so onPause replaces the loading view with the content.
        AppContext.getInstance().isNotified = true
        // 上报离线播放统计
        BiEventBuilder.getInstance().begin(this, "ocs_localplay")
                .addParam("userid", UserManager.getInstance().getCurrentUid().toString())
                .addParam("source", "android")
                .addParam("videoid", videoId).commit()
    }

    /**
     * Requests a user sign online before playing. contentType 1 uses the course-level source, with
     * courseId as the product id, and every other type uses the ocs-level source. Success goes to
     * the matching consumer together with the record.
     */
    private fun playDownloaded(extraVo: OCSDownloadExtraVo) {
        val videoId = extraVo.contentId
        val ocsId = extraVo.ocsId
        val classId = extraVo.courseId
        val coursewareId = extraVo.coursewareId

        // An empty video id or a non-positive ocs id cannot be requested online, so the click does
        // nothing and the loading view set by the caller is cleared.
        if (TextUtils.isEmpty(videoId) || ocsId <= 0) {
            showPageStatus(PageStatus.SUCCESS)
            return
        }

        // The token is empty without a login token, the same rule as in playOfflineContent.
        val token = if (!UserManager.getInstance().hasLoginToken()) ""
        else AccountDataManager.getInstance().getToken()

        if (extraVo.contentType == 1) {
            val productId = classId.toString()
            if (TextUtils.isEmpty(productId)) {
                return
            }

            addDisposable(this, io.reactivex.Observable.create(CourseDownloadedActivityCourseUserSignSource(token, videoId, coursewareId, productId))
                    .subscribe(
                            CourseDownloadedAuxConsumer(this@CourseDownloadedActivity, extraVo),
                            Consumer<Throwable> {
                                // Server result errors are shown on the row; content errors only
                                // redirect in the ralnotor product and when a url is given. In every
                                // case the loading view is cleared.
                                if (it is RemoteResultException) {
                                    updateErrorState(it.errorCode, extraVo, false)
                                } else if (it is RemoteContentErrorException) {
                                    if (ProductRegistry.getProductType() == ProductType.RALNOTOR) {
                                        if (!TextUtils.isEmpty(it.redirectUrl))
                                            BrowserLauncher.getInstance().open(this@CourseDownloadedActivity, "", it.redirectUrl, false)
                                    }
                                }
                                showPageStatus(PageStatus.SUCCESS)
                            }))
        } else {
            // Non-course content is signed by ocsId, and its error handling is the same as in the
            // course branch.
            addDisposable(this, io.reactivex.Observable.create(CourseDownloadedActivityOcsUserSignSource(token, videoId, ocsId))
                    .subscribe(
                            CourseDownloadedActivityClosure(this@CourseDownloadedActivity, extraVo),
                            Consumer<Throwable> {
                                if (it is RemoteResultException) {
                                    updateErrorState(it.errorCode, extraVo, false)
                                } else if (it is RemoteContentErrorException) {
                                    if (ProductRegistry.getProductType() == ProductType.RALNOTOR) {
                                        if (!TextUtils.isEmpty(it.redirectUrl))
                                            BrowserLauncher.getInstance().open(this@CourseDownloadedActivity, "", it.redirectUrl, false)
                                    }
                                }
                                showPageStatus(PageStatus.SUCCESS)
                            }))
        }
    }

    /**
     * Turns errorCode into a message resource. -3500057 gives no-permission; -3500092, -3500058,
     * -3500089 and -3500091 share the courseware-deprecate text; -3500090, -40402, -6 and -40300
     * each have their own text; -1 and any other code get the http error text. The code and
     * message are stored on the record and the list is redrawn.
     */
    internal fun updateErrorState(errorCode: Int, extraVo: OCSDownloadExtraVo, playerFinish: Boolean) {
        val errorStr = if (errorCode == -3500057) {
            getString(R.string.cc_content_ocs_authority_no_permission)
        } else if (errorCode == -3500092 || errorCode == -3500058
                || errorCode == -3500089 || errorCode == -3500091) {
            getString(R.string.cc_content_ocs_authority_courseware_deprecate)
        } else if (errorCode == -3500090) {
            getString(R.string.cc_content_ocs_authority_not_provide)
        } else if (errorCode == -40402) {
            getString(R.string.cc_content_ocs_authority_content_delete)
        } else if (errorCode == -6) {
            getString(R.string.cc_content_ocs_authority_file_error)
        } else if (errorCode == -40300) {
            getString(R.string.cc_content_ocs_authority_group_dismiss)
        } else if (errorCode == -1) {
            getString(R.string.cc_content_ocs_http_error)
        } else {
            getString(R.string.cc_content_ocs_http_error)
        }

        // With playerFinish true, the stored message is empty while the code is still kept.
        val errorMsg = AtomicReference<String?>(if (playerFinish) "" else errorStr)
        extraVo.errorCode = errorCode
        extraVo.errorMsg = errorMsg.get()
        adapter?.notifyDataSetChanged()
        //更新文件状态
        Logger4.d(TAG, "prepare to update extra : $extraVo")
        // -6 is the code this class assigns to a missing local file. It stays on the row in memory
        // only, while every other code is also saved on the IO scheduler.
        if (errorCode != -6) {
            io.reactivex.Observable.create(CourseDownloadedActivityErrorStateSaver(extraVo, errorMsg, errorCode))
                    .subscribeOn(SchedulerProvider.ioScheduler())
                    .subscribe()
        }
    }

    /**
     * 根据courseId 查询课程过期时间
     */
    internal fun checkCourseValid(downloadInfos: List<OCSDownloadExtraVo>, isLoadData: Boolean) {
        // Sends only this page's courseId under courseIdList; the first item in the reply is
        // compared back to it.
        val courseIds = ArrayList<Long>()
        courseIds.add(courseId)
        val params = HashMap<String, List<Long>>()
        params.put("courseIdList", courseIds)

        // The reply is mapped through ItemListMapper and observed on the main thread, so the
        // consumer can touch views.
        courseService?.queryUserExpiredTime(params)?.unsubscribeOn(ExecutorManager.getCommonScheduler())
                ?.observeOn(MainThreadScheduler.mainThread())
                ?.map(ItemListMapper<CourseExpiredTimeVo>())?.map { it as List<CourseExpiredTimeVo> }?.let {
                    addDisposable(this, it.subscribe(Consumer {
                        val expiredTime = it
                        // A reply for a different course counts as valid. For this course, an
                        // empty userExpiredTime is invalid, a free first record (isCharge false)
                        // is valid, and a charged one follows DateTimeUtils.isAfterIsoTime on the
                        // saved server time and the expiry. An empty reply leaves courseValid
                        // unchanged.
                        if (expiredTime != null && expiredTime.isNotEmpty()) {
                            val valid: Boolean
                            val course = expiredTime[0]
                            if (course.courseId == courseId) {
                                if (!TextUtils.isEmpty(expiredTime[0].userExpiredTime)) {
                                    if (!downloadInfos[0].isCharge) {
                                        valid = true
                                    } else {
                                        valid = DateTimeUtils.isAfterIsoTime(AppPreferences.getInstance().getServerTime(),
                                                expiredTime[0].userExpiredTime)
                                    }
                                } else {
                                    valid = false
                                }
                            } else {
                                valid = true
                            }
                            courseValid = valid

                            // When the course is valid, every contentType 1 record gets the expiry
                            // as its effectiveEndTime, which is written both to the helper's extra
                            // info as JSON and to the store.
                            if (courseValid) {
                                for (i in downloadInfos) {
                                    if (i.contentType == 1) {
                                        i.effectiveEndTime = expiredTime[0].userExpiredTime
                                        OcsDownloadHelper.getInstance().updateExtraInfo(i.courseId, i.ocsId, JsonUtils3.toJson2(i))
                                        DownloadStoreFactory.createStore()
                                                .updateContentId(i, expiredTime[0].userExpiredTime)
                                    }
                                }
                            }
                        }

                        // The list is stored and shown whether or not the reply had items.
                        if (isLoadData) {
                            showPageStatus(PageStatus.SUCCESS)
                        }
                        mCourseDownloadedData.clear()
                        mCourseDownloadedData.addAll(downloadInfos)
                        adapter?.notifyDataSetChanged()

                    }, object : RemoteErrorConsumer() {
                        // On a request failure the list is not filled. The error view appears only
                        // when this load had shown the loading view.
                        override fun showError(errorCode: Int, errorMsg: String?) {
                            if (isLoadData) {
                                showPageStatus(PageStatus.FAILED)
                            }

                            Logger4.d("checkCourseDateValid", "checkCourseDateValid errorCode :" + errorCode + "; Msg :" + errorMsg)
                        }
                    }))
                }
    }

    /**
     * One toast is shared by the header and the rows whose download is disabled.
     */
    internal fun showCacheDisabledToast() {
        ToastUtils.showShort(this, getString(R.string.cc_core_program_content_disable_cache))
    }

    /**
     * Saves the enabled flag through the store. Only when that update reports success does it
     * reload silently and flush the notify proxy, and turning download off also shows the toast.
     */
    internal fun updateVideoEnabled(enabled: Boolean, downloadedInfo: OCSDownloadExtraVo) {
        if (DownloadStoreFactory.createStore().updateOldVersion(
                downloadedInfo, enabled)) {
            if (!enabled) {
                showCacheDisabledToast()
            }
            loadData(false)
            ProxyFactory.getInstance().uiNotifyProxy.flushAll()
        }
    }

    /**
     * Error, empty and content are each shown alone, except that LOADING places the loading view
     * over the content, which stays visible.
     */
    internal fun showPageStatus(status: PageStatus) {
        when (status) {
            PageStatus.SUCCESS -> {
                mLoadingView.visibility = View.GONE
                mContentView.visibility = View.VISIBLE
                mErrorView.visibility = View.GONE
                mEmptyView.visibility = View.GONE
            }
            PageStatus.FAILED -> {
                mLoadingView.visibility = View.GONE
                mContentView.visibility = View.GONE
                mErrorView.visibility = View.VISIBLE
                mEmptyView.visibility = View.GONE
            }
            PageStatus.EMPTY -> {
                mLoadingView.visibility = View.GONE
                mContentView.visibility = View.GONE
                mErrorView.visibility = View.GONE
                mEmptyView.visibility = View.VISIBLE
            }
            PageStatus.LOADING -> {
                mLoadingView.visibility = View.VISIBLE
                mContentView.visibility = View.VISIBLE
                mErrorView.visibility = View.GONE
                mEmptyView.visibility = View.GONE
            }
        }
    }
}
