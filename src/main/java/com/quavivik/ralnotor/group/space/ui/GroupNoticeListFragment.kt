/*
 * Shows a group's notice list as a paged, pull-to-refresh list and lets group admins pin or unpin
 * notices. onCreateView builds the views and starts the first fetch. Each response goes to
 * handleNoticeItems, which either replaces the list or appends to it, depending on whether offset
 * still equals firstOffset. noticeList is the same list object the adapter was built with, so
 * every change here is followed by an adapter notify call. ZoneUiNotifier messages of type 13
 * reload the list and type 15 removes a notice. onActivityResult closes the loop after a notice is
 * created: it sends a type-13 message and sets pendingNoticeId, so the next successful fetch
 * offers to pin that notice.
 */
package com.quavivik.ralnotor.group.space.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavivik.ralnotor.api.im.notice.model.NoticeVO
import com.quavivik.ralnotor.audiocomponent.core.AudioEngineManager
import com.quavivik.ralnotor.bridge.router.model.RichTextEditorIntentBackResult
import com.quavivik.ralnotor.group.space.R
import com.quavivik.ralnotor.group.space.remote.model.vo.ZoneNotifyVO
import com.quavivik.ralnotor.http.model.BaseItems
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.BottomItemDialog
import com.quavivik.ralnotor.widget.LoadingStatusLayout

import app.proto.AlertDialog2
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.AppConfig2
import app.proto.BiEventBuilder
import app.proto.ConcurrentPublisher
import io.reactivex.functions.Consumer
import app.proto.DensityUtils
import app.proto.DialogPresenter
import io.reactivex.disposables.Disposable
import app.proto.RemoteErrorConsumer
import app.proto.ForegroundChecker
import app.proto.GroupRoles
import app.proto.IntentExtras
import app.proto.Logger4
import app.proto.NoticeAdapter
import app.proto.NoticeApi
import app.proto.NoticeNavigator
import app.proto.ProductRegistry
import app.proto.RichTextDataCache
import app.proto.ServiceLocator2
import app.proto.ZoneUiNotifier
import app.proto.addDisposable
import app.proto.filterSingle

/**
 * Registers itself as the adapter's OnNoticeActionListener in initViews, so taps on a row land in
 * onItemClick and taps on its more button land in onMoreClick.
 */
class GroupNoticeListFragment : AbstractFragment(), NoticeAdapter.OnNoticeActionListener {

    private var rootView: View? = null
    private var adapter: NoticeAdapter? = null
    /**
     * Read from the hosting activity's intent extra "groupId" in initViews, with 0 as the default;
     * it is used for every request and every admin check.
     */
    private var groupId: Long = 0
    private var dialog: Dialog? = null

    /**
     * Paging cursor sent to the server. It is reset to firstOffset on reload and advanced by
     * pageSize only after a successful page, so a failed request leaves it unchanged and the next
     * retry asks for the same page.
     */
    private var offset = 0
    private var firstOffset = 0
    private var pageSize = 20
    /**
     * Shared with the adapter by reference, so changes to it only show up after the matching
     * notify call.
     */
    private val noticeList: MutableList<NoticeVO> = ArrayList()

    private lateinit var recyclerView: RecyclerView
    private lateinit var pullRefreshLayout: PullRefreshLayout
    private lateinit var loadingStatusLayout: LoadingStatusLayout
    /**
     * Id of a freshly created notice, set in onActivityResult; a value of 0 or less means none is
     * pending, and fetchNoticeList clears it after its first successful page.
     */
    private var pendingNoticeId: Long = 0

    /**
     * The base URL comes from the app config key ct_web_url_v6, and requests go through the
     * configured network interceptor.
     */
    private val noticeApi: NoticeApi = ApiFactory.createServiceForBaseUrl(
        NoticeApi::class.java,
        AppConfig2.getInstance().getConfig("ct_web_url_v6"),
        ApiConfigHolder.getConfig().createNetworkInterceptor())

    /**
     * Receives type-13 zone messages and reloads from the first page; onActivityResult also sends
     * such a message after a notice is created.
     */
    private val refreshListener: ConcurrentPublisher.MessageObserver<ZoneNotifyVO> = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {
        override fun onMessage(vo: ZoneNotifyVO) {
            reloadNotices()
        }
    }

    /**
     * Receives type-15 zone messages and removes the notice with the message's noticeId from the
     * list.
     */
    private val removeNoticeListener: ConcurrentPublisher.MessageObserver<ZoneNotifyVO> = object : ConcurrentPublisher.MessageObserver<ZoneNotifyVO> {
        override fun onMessage(vo: ZoneNotifyVO) {
            removeNotice(vo)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.cc_group_space_fragment_notice_list, container, false)
        // initViews needs rootView to be set first, because it looks up child views in it; it also
        // starts the first fetch.
        initViews()
        registerEventListeners()
        return rootView
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped only when the hosting activity is no longer the top activity, so
        // covering it with a dialog-like screen of the same activity keeps audio going; the tag
        // passed includes this fragment's toString.
        val foregroundChecker = ForegroundChecker.getInstance(activity)

        if (!foregroundChecker.isTopActivity(activity!!.javaClass.name)) {
            AudioEngineManager.finishPlay(activity, "onStop$this")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hands the same two observer objects to ZoneUiNotifier that registerEventListeners
        // subscribed.
        unregisterEventListeners()
    }

    private fun registerEventListeners() {
        ZoneUiNotifier.getInstance().subscribeType13(refreshListener)
        ZoneUiNotifier.getInstance().subscribeType15(removeNoticeListener)
    }

    private fun unregisterEventListeners() {
        ZoneUiNotifier.getInstance().subscribeDefaultType13(refreshListener)
        ZoneUiNotifier.getInstance().subscribeDefaultType15(removeNoticeListener)
    }

    private fun initViews() {
        val activity: Activity = this.activity!!
        groupId = activity.intent.getLongExtra("groupId", 0)
        adapter = NoticeAdapter(activity, noticeList, computeAdapterWidth())
        // More buttons are enabled only when GroupRoles reports the current user as admin of this
        // group; this is checked once, when the views are created.
        adapter!!.setShowMoreButtons(GroupRoles.isAdmin(groupId))
        adapter!!.setListener(this)
        loadingStatusLayout = rootView!!.findViewById<View>(R.id.notice_status_view_layout) as LoadingStatusLayout
        pullRefreshLayout = rootView!!.findViewById<View>(R.id.notice_pull_refresh_layout) as PullRefreshLayout
        recyclerView = rootView!!.findViewById<View>(R.id.notice_recycler_view) as RecyclerView
        pullRefreshLayout.setHeaderView(PullToRefreshHeader(activity))
        pullRefreshLayout.setRefreshEnable(true)
        // Header and footer both use gravity value 6; auto-loading lets the footer call onLoadMore
        // when the list reaches its end.
        pullRefreshLayout.setHeaderShowGravity(6)
        pullRefreshLayout.setFooterView(LoadMoreFooter(activity))
        pullRefreshLayout.setLoadMoreEnable(true)
        pullRefreshLayout.setAutoLoadingEnable(true)
        pullRefreshLayout.setFooterShowGravity(6)
        pullRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                reloadNotices()
            }

            override fun onLoadMore() {
                loadMore()
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        loadingStatusLayout.setOnRetryListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Retry does not reset offset, so it repeats whichever page last failed; after a
                // first-page failure that is the first page.
                showLoading()
                fetchNoticeList()
            }
        })
        showLoading()
        fetchNoticeList()
    }

    /**
     * Screen width in pixels minus 56dp. For example, on a display 1080 px wide where dp2px turns
     * 56dp into 168 px, the adapter gets 912.
     */
    private fun computeAdapterWidth(): Int {
        val windowManager = activity!!.windowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels - DensityUtils.dp2px(context, 56f)
    }

    override fun onItemClick(view: View) {
        // The row view's tag is read as its index in noticeList. Out-of-range tags are ignored,
        // which can happen if the list shrank after the row was bound.
        val noticeIndex = view.tag as Int
        if (noticeIndex <= -1 || noticeIndex >= noticeList.size) {
            return
        }
        val noticeVO = noticeList[noticeIndex]
        val noticeNavigator: NoticeNavigator? = ServiceLocator2.instance.getService(NoticeNavigator::class.java)
        // Only a notice with noticeType 1 and mode 1 (the shape createNoticePlaceholder builds)
        // opens the create screen, and only outside the SCHOOL product. Every other notice opens
        // the detail screen.
        if (noticeVO.noticeType == 1) {
            if (noticeVO.mode == 1) {
                if (ProductRegistry.getProductType() != ProductType.SCHOOL) {
                    // Passing this fragment lets the result come back through onActivityResult,
                    // which sets pendingNoticeId and triggers a reload.
                    noticeNavigator?.gotoCreateNotice(
                        this,
                        activity!!,
                        groupId,
                        1,
                        0)
                }
            } else {
                noticeNavigator?.gotoGroupNoticeDetailActivity(activity!!,
                    groupId,
                    noticeVO.noticeId,
                    noticeVO.noticeType)
            }
        } else {
            noticeNavigator?.gotoGroupNoticeDetailActivity(activity!!,
                groupId,
                noticeVO.noticeId,
                noticeVO.noticeType)
        }
        // Logged for every in-range tap, including taps on the placeholder row and taps in SCHOOL
        // where nothing is opened.
        BiEventBuilder.getInstance()
            .begin(activity, "noticelist_item")
            .addParam("groupid", noticeVO.groupId)
            .addParam("noticeid", noticeVO.noticeId)
            .addParam("type", noticeVO.noticeType)
            .addParam("source", "android")
            .commit()
    }

    override fun onMoreClick(view: View) {
        val noticeIndex = view.tag as Int
        if (noticeIndex <= -1 || noticeIndex >= noticeList.size) {
            return
        }
        val noticeVO = noticeList[noticeIndex]
        showNoticeActions(noticeVO, groupId)
    }

    /**
     * Builds a two-entry bottom sheet: either pin or unpin, chosen from isInBoard, followed by
     * cancel. The click handler matches the chosen label text, so the cancel entry matches neither
     * branch and only closes the sheet.
     */
    private fun showNoticeActions(noticeVO: NoticeVO?, groupId: Long) {
        if (noticeVO == null) {
            Logger4.d("GroupNotice", "noticeVO == null...")
            return
        }
        val labels: MutableList<String> = ArrayList()
        val TOP_ARTICLE = getString(R.string.cc_group_space_top)
        val CANCEL_TOP_ARTICLE = getString(R.string.cc_group_space_cancel_top)
        if (noticeVO.isInBoard) {
            labels.add(CANCEL_TOP_ARTICLE)
        } else {
            labels.add(TOP_ARTICLE)
        }
        labels.add(getString(R.string.cc_group_space_cancel))
        val builder = BottomItemDialog.Builder()
        builder
            .setContext(activity)
            .setItems(labels.toTypedArray())
            .setLineHeight(8)
            .setLineColor(resources.getColor(R.color.cc_core_dialog_fengexin_color))
            .setOnItemClickListener(object : BottomItemDialog.OnItemClickListener {
                override fun onItemClick(index: Int) {
                    val label = labels[index]
                    if (label == TOP_ARTICLE) {
                        topArticle(noticeVO, groupId)
                    } else if (label == CANCEL_TOP_ARTICLE) {
                        cancelTopArticle(noticeVO, groupId)
                    }
                }
            })
        builder.build().show()
    }

    /**
     * Calls the DialogPresenter service with value 2, the group, the notice id as a string and its
     * title. On success only the local isInBoard flag is flipped and the whole list is redrawn;
     * nothing is fetched again.
     */
    private fun topArticle(notice: NoticeVO, groupId: Long) {
        val dialogPresenter = ServiceLocator2.instance.getService(DialogPresenter::class.java)
        dialogPresenter.showPrompt(
            activity!!,
            2, groupId,  notice.noticeId.toString(), notice.noticeTitle, { success: Boolean ->
                if (success) {
                    notice.isInBoard = true
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Mirror of topArticle that uses showConfirm; on success it clears isInBoard locally.
     */
    private fun cancelTopArticle(notice: NoticeVO, groupId: Long) {
        val dialogPresenter = ServiceLocator2.instance.getService(DialogPresenter::class.java)
        dialogPresenter.showConfirm(
            activity!!,
            2, groupId,  notice.noticeId.toString(), notice.noticeTitle,
            { success: Boolean ->
                if (success) {
                    notice.isInBoard = false
                    adapter?.notifyDataSetChanged()
                }
            })
    }

    /**
     * Does nothing when the id is not in the list. If the row's view type is 1, the whole list is
     * refetched instead of removing one row.
     */
    private fun removeNotice(notifyVO: ZoneNotifyVO) {
        val index = findNoticeIndex(notifyVO.noticeId)
        if (index >= 0 && index < noticeList.size) {
            if (adapter != null && adapter?.getItemViewType(index) == 1) {
                reloadNotices()
            } else {
                noticeList.removeAt(index)
                adapter?.notifyItemRemoved(index)
                if (noticeList.size == 0) {
                    // Once the last row is gone, the cursor returns to the first page, so a later
                    // load starts over.
                    offset = firstOffset
                    showEmpty()
                } else if (noticeList.size > index) {
                    // Rebinds the rows after the removed one so their index tags match their new
                    // positions. For example, removing index 2 from 5 rows leaves 4 rows and
                    // rebinds range (2, 2).
                    adapter?.notifyItemRangeChanged(index, noticeList.size - index)
                }
            }
        }
    }

    /**
     * Linear search that returns the first matching index, or -1 when the id is absent or the list
     * is empty.
     */
    private fun findNoticeIndex(noticeId: Long): Int {
        for (i in noticeList.indices) {
            if (noticeList[i].noticeId == noticeId) {
                return i
            }
        }
        return -1
    }

    /**
     * Re-enables refresh and load-more, because an earlier last page may have turned load-more
     * off. The old rows stay visible until the response clears them.
     */
    fun reloadNotices() {
        offset = firstOffset
        setLoadMoreEnabled(true)
        setRefreshEnabled(true)
        fetchNoticeList()
    }

    fun loadMore() {
        // Uses the current offset, which the last successful page has already advanced.
        fetchNoticeList()
    }

    /**
     * 创建一个通告，用来显示头部发布通告的UI。
     */
    private fun createNoticePlaceholder(groupId: Long, mode: Int, category: Int): NoticeVO {
        val vo = NoticeVO()
        vo.groupId = groupId
        vo.mode = mode
        vo.noticeType = category
        return vo
    }

    private fun onOffsetChanged(offset: Int) {}

    private fun fetchNoticeList() {
        // The same call serves first-page loads and load-more; handleNoticeItems tells them apart
        // by comparing offset with firstOffset.
        val disposable: Disposable = noticeApi.getNoticeList(groupId, pageSize, offset)
            .filterSingle()
            .subscribe(
                object : Consumer<BaseItems<NoticeVO>> {
                    @Throws(Exception::class)
                    override fun accept(data: BaseItems<NoticeVO>) {
                        // Responses that arrive while the activity is finishing are dropped, so no
                        // views are touched after teardown.
                        if (isActivityFinishing()) {
                            return
                        }
                        handleNoticeItems(data)
                        // Runs after the list has been rebuilt, so the new notice can be found.
                        // The pin prompt appears only if the notice is on this page, and the
                        // pending id is cleared either way.
                        if (pendingNoticeId > 0) {
                            val index = findNoticeIndex(pendingNoticeId)
                            if (index < noticeList.size && index >= 0) {
                                showAddTopDialog(noticeList[index])
                            }
                            pendingNoticeId = 0
                        }
                    }
                },
                object : RemoteErrorConsumer() {
                    override fun showError(code: Int, msg: String?) {
                        if (isActivityFinishing()) {
                            return
                        }
                        onFetchFailed()
                    }
                }
            )
        // Ties the subscription to the activity through addDisposable.
        addDisposable(activity, disposable)
    }

    private fun onFetchFailed() {
        // A first-page failure switches to the error view with its retry button; a load-more
        // failure only stops the footer spinner and keeps the loaded rows.
        if (offset == firstOffset) {
            showError()
            setRefreshing(false)
        } else {
            setLoadingMore(false)
        }
    }

    private fun handleNoticeItems(data: BaseItems<NoticeVO>) {
        val items = data.items
        // First page: the list is replaced. For admins outside SCHOOL, a placeholder row is put in
        // front when the first item has noticeType 2.
        if (offset == firstOffset) {
            setRefreshing(false)
            noticeList.clear()
            if (items != null && !items.isEmpty()) {
                if (ProductRegistry.getProductType() != ProductType.SCHOOL) {
                    if (GroupRoles.isAdmin(groupId)) {
                        val notice: NoticeVO = items[0]
                        if (notice.noticeType == 2) {
                            noticeList.add(0, createNoticePlaceholder(groupId, 1, 1))
                        }
                    }
                }
                showContent()
                noticeList.addAll(items)
                adapter?.notifyDataSetChanged()
                if (!data.nextPage) {
                    setLoadMoreEnabled(false)
                }
                // The cursor moves by pageSize and not by noticeList.size, so the placeholder row
                // does not shift paging. With pageSize 20, the first page moves offset from 0 to
                // 20 and the next load-more asks for 20.
                offset += pageSize
            } else {
                // An empty first page still shows content, holding only the placeholder, to admins
                // outside SCHOOL, and load-more is turned off; everyone else sees the empty view.
                if (ProductRegistry.getProductType() != ProductType.SCHOOL) {
                    if (GroupRoles.isAdmin(groupId)) {
                        showContent()
                        noticeList.add(createNoticePlaceholder(groupId, 1, 1))
                        adapter?.notifyDataSetChanged()
                        setLoadMoreEnabled(false)
                        return
                    }
                }
                showEmpty()
            }
        } else {
            setLoadingMore(false)
            showContent()
            // Load-more: new rows are appended after the existing ones and announced as a ranged
            // insert, so rows already on screen are not redrawn.
            val positionStart = noticeList.size
            noticeList.addAll(items!!)
            adapter?.notifyItemRangeInserted(positionStart, items.size)
            // A response with nextPage false turns off the footer until reloadNotices turns it on
            // again.
            if (!data.nextPage) {
                setLoadMoreEnabled(false)
            }
            offset += pageSize
        }
    }

    private fun showLoading() {
        loadingStatusLayout.showLoading()
    }

    private fun showContent() {
        loadingStatusLayout.showContent()
    }

    /**
     * The empty text is set each time the empty view is shown, unless the activity is finishing.
     */
    private fun showEmpty() {
        setEmptyMessage()
        loadingStatusLayout.showEmpty()
    }

    private fun showError() {
        loadingStatusLayout.showError()
    }

    private fun setRefreshing(refreshing: Boolean) {
        pullRefreshLayout.setRefreshing(refreshing)
    }

    private fun setLoadingMore(loadingMore: Boolean) {
        pullRefreshLayout.setLoadingMore(loadingMore)
    }

    private fun setRefreshEnabled(enabled: Boolean) {
        pullRefreshLayout.setRefreshEnable(enabled)
    }

    private fun setLoadMoreEnabled(enabled: Boolean) {
        pullRefreshLayout.setLoadMoreEnable(enabled)
    }

    private fun setEmptyMessage() {
        if (isActivityFinishing()) {
            return
        }
        loadingStatusLayout.setEmptyText(R.id.text_assignment_empty,
            activity!!.getString(R.string.cc_group_space_notice_empty))
    }

    /**
     * Only one pin prompt is kept in the dialog field: one that is still showing is dismissed
     * first, and both buttons clear the field when they close it.
     */
    private fun showAddTopDialog(notice: NoticeVO) {
        if (isActivityFinishing()) {
            return
        }
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
        val builder = AlertDialog2.AlertBuilder()
        builder.setCancelText(getString(R.string.cc_group_space_cancel))
            .setSureText(getString(R.string.cc_group_space_notice_add_top))
            .setSureColor(R.color.cc_richtext_business_base_app_color)
            .setListener(object : AlertDialog2.AlertListener {
                override fun onSureClick(dialog: DialogInterface) {
                    // Pinning starts before the prompt is dismissed; addTopArticle runs its own
                    // DialogPresenter flow.
                    addTopArticle(notice)
                    dialog.dismiss()
                    this@GroupNoticeListFragment.dialog = null
                }

                override fun onCancelClick(dialog: DialogInterface) {
                    dialog.dismiss()
                    this@GroupNoticeListFragment.dialog = null
                }
            })
            .setMessage(getString(R.string.cc_group_space_notice_add_top_tip))
            .setTitle(getString(R.string.cc_group_space_notice_publish_success))
            .setTitleSize(DensityUtils.sp2px(activity, 20f).toFloat())
        dialog = builder.create(activity)
        dialog?.show()
    }

    /**
     * Same DialogPresenter call as topArticle, but the callback is a
     * GroupNoticeListFragmentInBoardMarker built from the notice. This method itself neither
     * changes the notice nor notifies the adapter.
     */
    private fun addTopArticle(notice: NoticeVO) {
        val dialogPresenter = ServiceLocator2.instance.getService(DialogPresenter::class.java)
        dialogPresenter.showPrompt(
            activity!!,
            2, groupId,  notice.noticeId.toString(), notice.noticeTitle,
            GroupNoticeListFragmentInBoardMarker(notice))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the code returned by IntentExtras.getResultCodeFirst with RESULT_OK is handled. The
        // rich-text result supplies the new notice id for the pin prompt after the reload.
        if (requestCode == IntentExtras.getResultCodeFirst() &&
            resultCode == Activity.RESULT_OK) {
            var uniqueId = ""
            if (data != null) {
                uniqueId = data.getStringExtra(IntentExtras.getUniqueIdKey()) ?: ""
                val res =
                    data.getSerializableExtra(IntentExtras.getResultDataKey()) as RichTextEditorIntentBackResult
                pendingNoticeId = res.content.id
            }
            val notifyVO = ZoneNotifyVO()
            notifyVO.type = 13
            // This fragment's own refreshListener subscribes to type 13, so this message causes
            // the reload that later shows the pin prompt.
            ZoneUiNotifier.getInstance().sendType13(notifyVO)
            // Runs even when data is null. The cache entry is then removed under the default
            // uniqueId.
            RichTextDataCache.removeData(uniqueId)
        }
    }
}
