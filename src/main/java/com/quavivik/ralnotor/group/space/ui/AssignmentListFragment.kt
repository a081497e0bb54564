/*
 * Shows a paged list of assignments for one business id and handles each row's actions: opening,
 * sharing, editing, withdrawing and urging. Pages come from AssignmentApi through loadData and go
 * to the base class through onDataLoaded, while row buttons reach this fragment through
 * AssignmentAdapter.AssignmentActionListener. Urging takes two steps: onUrgeClick fetches call
 * info and opens the urge dialog, and its confirm callback fetches call info again before postUrge
 * sends the request. Withdraw and share share the loading flag, so only one runs at a time, and a
 * ZoneUiNotifier listener registered in onCreate patches or flags the list when edits are
 * broadcast.
 */
package com.quavivik.ralnotor.group.space.ui

import app.proto.ServiceLocator2
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.quavivik.ralnotor.comment.remote.model.ArticleShareResult
import com.quavivik.ralnotor.comment.remote.model.vo.ArticleShareVO
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.ArticleEditResult
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentActionResultVo
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentCallInfoVo
import com.quavivik.ralnotor.group.space.remote.model.vo.AssignmentItemVo
import com.quavivik.ralnotor.group.space.remote.model.vo.SourceInfoVo
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.richtext.business.base.vo.BriefVO
import com.quavivik.ralnotor.widget.BottomItemDialog
import app.proto.UserManager
import app.proto.AlertConfirmDialog
import app.proto.AppConfig
import app.proto.AppConfig2
import app.proto.AppPreferences
import app.proto.ArticleApi
import app.proto.AssignmentAdapter
import app.proto.AssignmentApi
import app.proto.BiEventBuilder
import app.proto.ApiFactory
import app.proto.FastClickChecker
import app.proto.AlertDialog2 as CommonAlertDialog
import app.proto.ConcurrentPublisher
import app.proto.DateTimeUtils
import app.proto.RemoteErrorConsumer
import app.proto.ApiConfigHolder
import app.proto.JsonUtils2
import app.proto.NetworkUtils as NetworkUtil
import app.proto.ResultCallback
import app.proto.NoticeNavigator
import app.proto.ServiceLocator
import app.proto.ShareDialog
import app.proto.ShareParams
import app.proto.ToastUtils
import app.proto.ZoneUiNotifier
import app.proto.addDisposable
import app.proto.filterSingle
import io.reactivex.functions.Consumer
import android.widget.Toast

/**
 * Must be created through newInstance or otherwise given arguments, because onCreate dereferences
 * arguments with !! and would throw on null.
 */
class AssignmentListFragment : AbsAssignmentFragment<AssignmentItemVo>, AssignmentAdapter.AssignmentActionListener, AssignmentUrgeDialog.ConfirmListener {

    /**
     * Read from arguments in onCreate; whether it is zero decides the adapter flag and the row
     * offset used in handleUrgeCallInfo.
     */
    private var businessId = 0
    /**
     * Sent as the type argument in every call-info, urge and withdraw request, and as a string
     * when opening the edit screen.
     */
    private val businessType: Int = 1
    private var groupName: String = ""
    private val PAGE_SIZE = 20
    /**
     * Upper bound on urges per task: remaining chances are max(maxCallCount - callCount, 0), so
     * callCount 1 leaves 1 and callCount 3 leaves 0.
     */
    private val maxCallCount = 2
    private val INVALID_POSITION = -1

    private lateinit var assignmentAdapter: AssignmentAdapter
    private lateinit var urgeDialog: AssignmentUrgeDialog
    /**
     * Holds the latest bottom menu or alert; showErrorView dismisses it before a new one is
     * assigned, so at most one dialog from this field is open.
     */
    private var dialog: Dialog? = null

    /**
     * True while a withdraw or share request is in flight; undoAssignment and requestShare both
     * return early while it is set, and their result and error handlers clear it.
     */
    private var loading: Boolean = false
    /**
     * Set by a type-1000 zone notification and consumed on the next onResume, which defers the
     * reload.
     */
    private var needRefresh: Boolean = false

    /**
     * Position of the row an urge or menu action refers to; handleUrgeCallInfo indexes items with
     * it, so it must be set before showUrgeDialog runs.
     */
    private var currentPosition: Int = INVALID_POSITION
    /**
     * Handed to the adapter by reference, so changes here followed by a notify call are what
     * update the screen.
     */
    private val items = ArrayList<AssignmentItemVo>()

    /**
     * Built during construction; buildAssignmentApi reads only global config, so it needs none of
     * the properties declared after it.
     */
    private val assignmentApi: AssignmentApi = buildAssignmentApi()

    constructor()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        businessId = arguments!!.getInt(KEY_BUSINESS_ID)
        groupName = arguments!!.getString(KEY_GROUP_NAME) ?: ""
        // Paired with the call in onDestroy; a type-1000 message that arrives while the fragment
        // is paused only sets needRefresh.
        subscribeZoneNotify()
    }

    override fun onDestroy() {
        super.onDestroy()
        unSubscribeZoneNotify()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after refresh, so one notification leads to one reload.
        if (needRefresh) {
            refresh()
            needRefresh = false
        }
    }

    override fun initViews() {
        super.initViews()
        recyclerView.setBackgroundColor(ActivityCompat.getColor(activity!!, R.color.cc_richtext_business_base_gray))
        // The urge dialog is created here and reused afterwards; this fragment is its confirm
        // listener, so confirming leads to onConfirm.
        urgeDialog = AssignmentUrgeDialog(activity!!)
        urgeDialog.setOnConfirmListener(this)
    }

    /**
     * Turns on the adapter's own footer whenever the base class's noMore is false, and always
     * returns false to the base class.
     */
    override fun shouldShowFooter(): Boolean {
        if (!noMore) {
            assignmentAdapter.setShowFooter(true)
            assignmentAdapter.notifyDataSetChanged()
        }
        return false
    }

    /**
     * Second step of urging: eligibility is checked again against fresh server data instead of the
     * values that opened the dialog.
     */
    override fun onConfirm(taskId: Long) {
        checkUrgeEligibility(taskId)
    }

    override fun createAdapter(): RecyclerView.Adapter<*> {
        // The second argument tells the adapter whether businessId is zero; handleUrgeCallInfo
        // adds one to row positions when it is not.
        assignmentAdapter = AssignmentAdapter(items, businessId == 0, this)
        return assignmentAdapter
    }

    override fun getDataList(): List<AssignmentItemVo> = items

    override fun loadData(timeline: Long) {
        // Always requests page 1 with PAGE_SIZE rows and passes the timeline given by the base
        // class; the string argument is sent as written.
        assignmentApi.getPostTaskList(businessId, 1, PAGE_SIZE, "appand", timeline)
                .filterSingle()
                .subscribe(Consumer<BaseItems<AssignmentItemVo>> { items -> handleItems(items) }, object : RemoteErrorConsumer() {
                    override fun showError(code: Int, msg: String?) {
                        // Any remote error is reported back with the same timeline the request
                        // used.
                        onLoadError(timeline)
                    }
                })
                .addDisposable(activity)
    }

    private fun handleItems(result: BaseItems<AssignmentItemVo>) {
        // Results are dropped when there is no activity or it is finishing, since null == false is
        // false.
        if (activity?.isFinishing == false) {
            onDataLoaded(result.items, result.nextPage, result.timeline)
        }
    }

    override fun onMoreClick(position: Int, vo: AssignmentItemVo?) {
        // Each click handler returns on rapid repeated taps before it touches any state.
        if (FastClickChecker.isFastClick()) return
        // Recorded before the menu opens; the menu's withdraw choice sets it again from its
        // captured position.
        currentPosition = position
        showMoreMenu(position)
    }

    override fun onShareClick(position: Int, vo: AssignmentItemVo?) {
        if (FastClickChecker.isFastClick()) return

        if (vo != null) {
            // Only the task id is needed, because requestShare fetches the share content.
            requestShare(vo.taskId)
        }
    }

    override fun onUrgeClick(position: Int, vo: AssignmentItemVo?) {
        if (FastClickChecker.isFastClick()) return

        if (vo != null) {
            // Must be set here because handleUrgeCallInfo reads items[currentPosition] when no
            // chances remain.
            currentPosition = position
            showUrgeDialog(vo.taskId)
        }
    }

    override fun onItemClick(position: Int, vo: AssignmentItemVo?) {
        if (FastClickChecker.isFastClick()) return

        if (vo != null) {
            // The notice source is set before navigating, in both branches.
            ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).setNoticeSource("management")
            // Type-3 tasks go through hideNoticeUrl and every other type through openNoticeUrl,
            // both with the task id as a string.
            if (vo.taskType == 3) {
                ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).hideNoticeUrl(activity!!, vo.taskId.toString())

            } else {
                ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).openNoticeUrl(activity!!, vo.taskId.toString())
            }
        }
    }

    private fun showUrgeDialog(taskId: Long) {
        // Offline, no request is made and a toast is shown instead; checkUrgeEligibility,
        // postUrge, undoAssignment and requestShare open with the same guard.
        if (!NetworkUtil.hasAnyNetworkConnection(activity)) {
            ToastUtils.showShortRes(activity, R.string.cc_comment_toast_network_error_tip)
            return
        }
        val accountInfo = UserManager.getInstance()
        assignmentApi.getPostCallInfo(businessType, taskId, accountInfo.getCurrentUid())
                .filterSingle()
                .subscribe(Consumer<AssignmentCallInfoVo> { items -> handleUrgeCallInfo(items, taskId) },
                        object : RemoteErrorConsumer() {
                            override fun showError(code: Int, msg: String?) {
                                // Uses the server message when there is one and falls back to the
                                // generic urge failure text when it is null.
                                ToastUtils.showShort(activity,
                                        msg ?: requireContext().getString(R.string.cc_group_space_urge_common_fail))
                            }
                        })
                .addDisposable(activity)
    }

    private fun handleUrgeCallInfo(callInfoVo: AssignmentCallInfoVo, taskId: Long) {
        // When isPushStatus is false, showContentView's alert is shown in place of the urge
        // dialog.
        if (callInfoVo.isPushStatus) {
            // Example: with maxCallCount 2, callCount 0 gives 2 chances, while callCount 2 gives 0
            // and takes the else branch.
            val CntChanceNo: Int = Math.max(maxCallCount - callInfoVo.callCount, 0)
            if (CntChanceNo > 0) {
                // When createdTime is empty the day check stays true.
                var isDayCallInfo: Boolean = true
                if (!TextUtils.isEmpty(callInfoVo.createdTime)) {
                    val timestampDayTime: Long = DateTimeUtils.parseIsoMillis(callInfoVo.createdTime)
                    isDayCallInfo = isOverOneDay(timestampDayTime)
                }
                // Dismissing first means showUrge always opens the dialog afresh rather than over
                // one already on screen.
                if (urgeDialog.isShowing) {
                    urgeDialog.dismiss()
                }
                urgeDialog.showUrge(taskId, CntChanceNo, isDayCallInfo)
            } else {
                // With no chances left, the row gets callStatus 2 and only that row is redrawn.
                val currentItem = items[currentPosition]
                currentItem.callStatus = 2
                // Example: currentPosition 3 maps to adapter row 3 when businessId is 0 and to row
                // 4 otherwise.
                val adapterPosition = if (businessId == 0) currentPosition else currentPosition + 1
                adapter.notifyItemChanged(adapterPosition)
            }
        } else {
            showContentView()
        }
    }

    private fun checkUrgeEligibility(taskId: Long) {
        if (!NetworkUtil.hasAnyNetworkConnection(activity)) {
            ToastUtils.showShortRes(activity, R.string.cc_comment_toast_network_error_tip)
            return
        }
        val accountInfo = UserManager.getInstance()
        assignmentApi.getPostCallInfo(businessType, taskId, accountInfo.getCurrentUid())
                .filterSingle()
                .subscribe(Consumer<AssignmentCallInfoVo> { items -> handleEligibility(items, taskId) },
                        object : RemoteErrorConsumer() {
                            override fun showError(code: Int, msg: String?) {
                                // setupRecyclerView only dismisses the urge dialog, so an error
                                // closes the dialog before the toast shows.
                                setupRecyclerView()
                                ToastUtils.showShort(activity, msg ?: requireContext().getString(R.string.cc_group_space_urge_common_fail))
                            }
                        })
                .addDisposable(activity)
    }

    private fun handleEligibility(callInfoVo: AssignmentCallInfoVo, taskId: Long) {
        // Uses the same chance and one-day rules as handleUrgeCallInfo, but a failed check here
        // gives a toast, and a false isPushStatus does nothing beyond closing the dialog.
        if (callInfoVo.isPushStatus) {
            val CntChanceNo: Int = Math.max(maxCallCount - callInfoVo.callCount, 0)
            if (CntChanceNo > 0) {
                var isDayCallInfo: Boolean = true
                if (!TextUtils.isEmpty(callInfoVo.createdTime)) {
                    val timestampDayTime: Long = DateTimeUtils.parseIsoMillis(callInfoVo.createdTime)
                    isDayCallInfo = isOverOneDay(timestampDayTime)
                }
                // Example: with serverTime 90,000,000 ms and createdTime parsing to 3,000,000 ms
                // the gap is 87,000,000, over the 86,400,000 limit, so the urge is sent.
                if (isDayCallInfo) {
                    postUrge(taskId, callInfoVo.callCount)
                } else {
                    ToastUtils.showShortRes(activity, R.string.cc_group_space_urge_just_now)
                }
            } else {
                ToastUtils.showShortRes(activity, R.string.cc_group_space_urge_time_no_chance)
            }
        }
        // Runs on every path, so the urge dialog closes whatever the outcome.
        setupRecyclerView()
    }

    private fun postUrge(taskId: Long, currentCount: Int) {
        if (!NetworkUtil.hasAnyNetworkConnection(activity)) {
            ToastUtils.showShortRes(activity, R.string.cc_comment_toast_network_error_tip)
            return
        }

        // The body carries only the current user id; the task id and type go in the call
        // arguments.
        val requestBody = HashMap<String, Any?>()
        val accountInfo = UserManager.getInstance()
        requestBody["userId"] = accountInfo.getCurrentUid()

        assignmentApi.postCall(businessType, taskId, requestBody)
                .filterSingle()
                .subscribe(Consumer<AssignmentActionResultVo> { items -> handleUrgeResult(items, taskId, currentCount) },
                        object : RemoteErrorConsumer() {
                            override fun showError(code: Int, msg: String?) {
                                setupRecyclerView()
                                ToastUtils.showShort(activity, msg ?: requireContext().getString(R.string.cc_group_space_urge_common_fail))
                            }
                        })
                .addDisposable(activity)
    }

    private fun handleUrgeResult(result: AssignmentActionResultVo, taskId: Long, count: Int) {
        // The dialog is closed before the outcome toast, on success and failure alike.
        setupRecyclerView()
        if (result.isSuccess) {
            ToastUtils.showShortRes(activity, R.string.cc_group_space_urge_success)
            BiEventBuilder.getInstance().begin(activity, "call_assignment")
                    .addParam("assignmentid", taskId)
                    .addParam("time", count + 1)
                    .commit()
        } else {
            ToastUtils.showShortRes(activity, R.string.cc_group_space_urge_common_fail)
        }
    }

    private fun showMoreMenu(position: Int) {
        // Closes any dialog held in the dialog field before replacing it.
        showErrorView()
        dialog = BottomItemDialog.Builder()
                .setContext(activity)
                .setLineHeight(5)
                .setItems(
                    if (items[position].taskType == 3)
                        activity!!.resources.getStringArray(R.array.cc_group_space_assignment_more_items_beiyan)
                    else activity!!.resources.getStringArray(R.array.cc_group_space_assignment_more_items)
                )
                .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                    override fun onItemClick(index: Int) {
                        if (FastClickChecker.isFastClick()) return
                        // items[position] is read again at click time, so the branch follows the
                        // list as it stands when the user picks.
                        if (items[position].taskType == 3) {
                            when (index) {
                                0 -> {
                                    currentPosition = position
                                    undoAssignment(currentPosition)
                                }
                            }
                        } else {
                            when (index) {
                                0 -> showEditDialog(position)
                                1 -> {
                                    currentPosition = position
                                    undoAssignment(currentPosition)
                                }
                            }
                        }
                    }
                })
                .build()
        dialog?.show()
    }

    private fun showEditDialog(position: Int) {
        showErrorView()
        dialog = CommonAlertDialog.AlertBuilder()
                .setTitle(activity!!.getString(R.string.cc_group_space_edit_assignment))
                .setMessage(activity!!.getString(R.string.cc_group_space_edit_assignment_dialog_msg))
                .setCancelText(activity!!.getString(R.string.cc_group_space_cancel_publish_alter_cancel))
                .setSureText(activity!!.getText(R.string.cc_group_space_confirm))
                .setListener(object : CommonAlertDialog.AlertListener {
                    // Opens the edit screen through hideNoticeFromFragment with the task id,
                    // businessType as a string and the item's own businessId.
                    override fun onSureClick(dialog: DialogInterface?) {
                        dialog?.dismiss()
                        val item = items[position]
                        val routerService = ServiceLocator2.getInstance().getService(NoticeNavigator::class.java)
                        routerService?.hideNoticeFromFragment(activity!!, item.taskId, businessType.toString(), null, item.businessId.toLong())
                    }

                    override fun onCancelClick(dialog: DialogInterface?) {
                        // Cancelling clears the selected position.
                        currentPosition = INVALID_POSITION
                        dialog?.dismiss()
                    }
                }).create(activity)
        dialog?.show()
    }

    private fun undoAssignment(position: Int) {
        if (!NetworkUtil.hasAnyNetworkConnection(activity)) {
            ToastUtils.showShortRes(activity, R.string.cc_comment_toast_network_error_tip)
            return
        }

        // Out-of-range positions, INVALID_POSITION among them, are ignored, as are calls made
        // while another withdraw or share is pending.
        if (position < 0 || position >= items.size || loading) {
            return
        }

        loading = true
        // The item object is kept so that removal works by object rather than by the original
        // index, which may have shifted by the time the response arrives.
        val vo = items[position]
        val requestBody = HashMap<String, Any?>()
        val accountInfo = UserManager.getInstance()
        requestBody["userId"] = accountInfo.getCurrentUid()

        assignmentApi.undoPostCall(businessType, vo.taskId, requestBody)
                .filterSingle()
                .subscribe(Consumer<BooleanResponseData> { resp ->
                    loading = false
                    if (resp.isSuccess) {
                        items.remove(vo)
                        // The whole list is redrawn because removing a row shifts every later
                        // position.
                        adapter.notifyDataSetChanged()
                    } else {
                        ToastUtils.showShortRes(activity, R.string.cc_pubres_network_retry_tip)
                    }
                }, object : RemoteErrorConsumer() {
                    override fun showError(code: Int, st: String?) {
                        loading = false
                        // Shows the server message when it is non-empty, otherwise the generic
                        // retry text.
                        if (null != st && st.length > 0) {
                            ToastUtils.showShort(requireContext(), st)
                        } else {
                            ToastUtils.showShortRes(requireContext(), R.string.cc_pubres_network_retry_tip)
                        }
                    }
                })
                .addDisposable(activity)
    }

    private fun requestShare(taskId: Long) {
        if (!NetworkUtil.hasAnyNetworkConnection(activity)) {
            ToastUtils.showShortRes(activity, R.string.cc_comment_toast_network_error_tip)
            return
        }
        if (loading) return
        loading = true
        // The result arrives through shareCallback, which clears loading on both outcomes.
        ArticleApi.shareArticle("1", taskId, shareCallback)
    }

    private fun shareAssignment(data: ArticleShareVO) {
        val shareParams = ShareParams()

        // If parsing returns null an empty BriefVO is used, so the later text and image reads
        // still have an object.
        var briefVO: BriefVO? = JsonUtils2.fromJsonClass(data.simpleContent, BriefVO::class.java)
        if (briefVO == null) {
            briefVO = BriefVO()
        }

        // Content with paperWorkExtend gets a formatted text with question count and estimated
        // time; anything else uses the brief text.
        val description: String = if (data.extend != null && data.extend.paperWorkExtend != null) {
            resources.getString(R.string.cc_group_space_test_paper_share_text, data.extend.paperWorkExtend.questionNum.toString(), data.extend.paperWorkExtend.showEstimatedTime.toString())
        } else {
            briefVO.text
        }

        // threadType 1, 2 and 3 map to 105, 106 and 107; any other value keeps -1.
        var shareType = -1
        if (1 == data.threadType) {
            shareType = 105
        } else if (2 == data.threadType) {
            shareType = 106
        } else if (3 == data.threadType) {
            shareType = 107
        }

        shareParams.shareTitle = data.title
        shareParams.description = description
        // Falls back to defaultPic when the brief has no images.
        shareParams.imageUrl = if (briefVO.images.isEmpty()) data.defaultPic else briefVO.images[0].src
        shareParams.type = shareType
        shareParams.link = data.url

        // The text passed to the dialog as its url is the title and link joined by a space.
        val shareText = "${shareParams.shareTitle} ${shareParams.link}"

        val shareDialog = ShareDialog.Builder()
                .setActivity(activity)
                .setTitle(getString(R.string.cc_group_space_share_assignment))
                .setShareModel(shareParams)
                .setUrl(shareText)
                .build()
        shareDialog.buildDialog()
        shareDialog.show()
    }

    private fun isOverOneDay(timestampDayTime: Long): Boolean {
        val preferences = AppPreferences.getInstance()
        // The gap must be strictly greater than 24 hours in milliseconds, measured against the
        // server time in AppPreferences; a gap of exactly 86,400,000 ms does not count as over.
        return (preferences.serverTime - timestampDayTime) > 1000 * 60 * 60 * 24
    }

    private fun setupRecyclerView() {
        // Only closes the urge dialog when it is open; nothing else happens here.
        if (urgeDialog.isShowing) {
            urgeDialog.dismiss()
        }
    }

    private fun showErrorView() {
        // Dismisses the dialog held in the field, which keeps its reference afterwards.
        if (dialog != null && dialog!!.isShowing) {
            dialog!!.dismiss()
        }
    }

    private fun startInitialLoad() {
        showErrorView()
        dialog = AlertConfirmDialog.Builder()
                .setMessage(activity!!.getString(R.string.cc_group_space_urge_no_join))
                .setButtonText(activity!!.getText(R.string.cc_pubres_action_known))
                .create(activity)
        dialog?.show()
    }

    private fun showContentView() {
        // Called when call info reports isPushStatus false; replaces any held dialog with a
        // one-button notice.
        showErrorView()
        dialog = AlertConfirmDialog.Builder()
                .setMessage(activity!!.getString(R.string.cc_group_space_urge_not_publish))
                .setButtonText(activity!!.getText(R.string.cc_pubres_action_known))
                .create(activity)
        dialog?.show()
    }

    companion object {
        const val KEY_BUSINESS_ID = "business_id"
        const val KEY_GROUP_NAME = "group_name"

        /**
         * Packs both values into the arguments bundle that onCreate reads back under the same
         * keys.
         */
        fun newInstance(businessId: Int, groupName: String): AssignmentListFragment {
            val fragment = AssignmentListFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_BUSINESS_ID, businessId)
            bundle.putString(KEY_GROUP_NAME, groupName)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun buildAssignmentApi(): AssignmentApi {
        // The base url is looked up by the rating_base_url key, and the network interceptor comes
        // from the shared config.
        val baseUrl = AppConfig2.getInstance().getConfig("rating_base_url")
        val config = ApiConfigHolder.getConfig()
        return ApiFactory.createServiceForBaseUrl(AssignmentApi::class.java, baseUrl, config.createNetworkInterceptor())
    }

    private fun subscribeZoneNotify() {
        ZoneUiNotifier.getInstance().subscribeType8(zoneNotifyListener)
    }

    private fun handleZoneNotify(vo: ZoneNotifyVO?) {
        if (vo == null) {
            return
        }
        // Type 1000 only flags a reload for the next onResume instead of reloading at once.
        if (vo.makeType == 1000) {
            needRefresh = true
            return
        }

        // Type 1001 must carry an ArticleEditResult; a null data payload ends handling.
        if (vo.makeType == 1001 && vo.getObject() != null && vo.getObject() is ArticleEditResult) {
            val data = (vo.getObject() as ArticleEditResult).data ?: return
            // index counts every item, so it equals the list position passed to notifyItemChanged.
            var index = 0
            items.forEach { item ->
                if (item.taskId == data.id) {
                    item.taskTitle = data.title
                    item.publishStatus = data.publishStatus

                    // callStatus becomes 2 when the edited article has main comments and 0
                    // otherwise.
                    if (data.mainCommentCount > 0) {
                        item.callStatus = 2
                    } else {
                        item.callStatus = 0
                    }

                    if (data.sourceInfo != null) {
                        // A missing sourceInfo is created before the four fields are copied; a
                        // null source in the update clears it.
                        if (item.sourceInfo == null) {

                            item.sourceInfo = SourceInfoVo()
                        }

                        item.sourceInfo?.videoName = data.sourceInfo.videoName
                        item.sourceInfo?.liveStatus = data.sourceInfo.liveStatus
                        item.sourceInfo?.forecastEndDate = data.sourceInfo.forecastEndDate
                        item.sourceInfo?.forecastStartDate = data.sourceInfo.forecastStartDate
                    } else {
                        item.sourceInfo = null
                    }
                    adapter.notifyItemChanged(index)
                }
                index++
            }
        }
    }

    private fun unSubscribeZoneNotify() {
        // Passes the same listener to subscribeDefaultType8, as the counterpart to subscribeType8
        // in onCreate.
        ZoneUiNotifier.getInstance().subscribeDefaultType8(zoneNotifyListener)
    }

    /**
     * 处理分享接口回调
     */
    private fun handleShareResult(result: ArticleShareResult) {
        // loading is cleared before the finishing check, so a result that arrives during teardown
        // still releases the guard.
        loading = false
        if (activity?.isFinishing == false) {
            val vo = result.data
            if (vo != null) {
                shareAssignment(vo)
            }
        }
    }

    /**
     * Forwards every message, including null, to handleZoneNotify, which ignores null.
     */
    private val zoneNotifyListener = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {
        override fun onMessage(vo: ZoneNotifyVO?) {
            handleZoneNotify(vo)
        }
    }

    /**
     * Used by every share request; both outcomes clear loading, and the failure toast is skipped
     * when the activity is missing or finishing.
     */
    private val shareCallback = object : ResultCallback<ArticleShareResult> {
        override fun onSuccess(result: ArticleShareResult) {
            handleShareResult(result)
        }

        override fun onFailure(errorCode: Int?, resultMsg: String?) {
            loading = false
            if (activity?.isFinishing == false) {
                ToastUtils.createToast(activity,
                        resources.getString(R.string.share_fail),
                        Toast.LENGTH_SHORT).show()
            }
        }
    }
}
