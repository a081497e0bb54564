/*
 * Shows a paged grid of course groups, each of which may carry a poster, and lets the user share,
 * edit, view or delete that poster. Pages come from PosterApi through loadPosters and are kept in
 * mCourseItems, a list the adapter also holds; mPageOffset tracks where the next page starts. Row
 * taps come back through the PosterActionListener callbacks, which open the invitation card screen
 * or a delete dialog. Edits return through onActivityResult and patch one row in place. onCreate
 * must set the span count before building the grid, and the login listener added there is removed
 * again in onDestroy.
 */
package com.quavivik.ralnotor.module.poster.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.core.widget.CustomTipView
import com.quavivik.ralnotor.http.model.BooleanResponseData
import com.quavivik.ralnotor.model.business.group.ChargeGroupVo
import com.quavivik.ralnotor.model.business.group.FissionActivityVo
import com.quavivik.ralnotor.module.poster.vo.CourseItem
import com.quavivik.ralnotor.module.poster.vo.PosterDetailInfo
import com.quavivik.ralnotor.module.poster.vo.PosterVO
import com.quavivik.ralnotor.module.tgroup.fission.ui.FissionInvitationCardActivity
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.common.preference.PreferenceHelper
import app.proto.AccountStateListener
import app.proto.ListenerRegistry4
import app.proto.ActivityNavigator
import app.proto.BiEventBuilder
import app.proto.ApiErrorConsumer
import app.proto.UserManager
import app.proto.AlertDialog2
import app.proto.DataConsumer
import app.proto.DensityUtils2
import app.proto.SpacingItemDecoration
import app.proto.NetworkUtils
import app.proto.PosterApi
import app.proto.PosterGroupAdapter
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.RxUtils
import app.proto.ToastUtils
import app.proto.BrowserLauncher

class PosterGroupChooseActivity : AbstractActivity(), View.OnClickListener,
        CustomTipView.OnActionListener, PosterGroupAdapter.PosterActionListener {
    /**
     * Built once per activity with the configured network interceptor; every list and delete
     * request goes through it.
     */
    private val mApi = ApiFactory.createServiceWithInterceptors(PosterApi::class.java, ApiConfigHolder.getConfig().createNetworkInterceptor())
    private lateinit var mPullRefreshLayout: PullRefreshLayout
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mBackView: View
    private lateinit var mHelpView: View
    /** 加载视图 */
    private lateinit var mLoadingView: View
    /** 页面提示 */
    private lateinit var mTipsView: CustomTipView
    /** 帮助提示 */
    private lateinit var mTipsHelpView: View
    /**
     * Created in setupRecyclerView but only attached to the RecyclerView by the first showList.
     */
    private var mAdapter: PosterGroupAdapter? = null
    /** 当前页面的偏移 */
    private var mPageOffset = 0
    /** 数据列表 */
    private var mCourseItems: MutableList<CourseItem> = ArrayList()
    /** 跨距数 */
    private var mSpanCount = 2
    private var mLayoutManager : GridLayoutManager? = null

    /**
     * Registered in initTipsViews. After a change to a logged-in account it hides any tip, resets
     * paging and reloads with the full-screen overlay.
     */
    private val mLoginListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onAccountChanged() {
            if (UserManager.getInstance().isLoggedIn()) {
                mTipsView.setVisibility(View.GONE)
                mPageOffset = 0
                loadPosters(false, false)
            }
        }
    }

    enum class ErrorStatus {
        /** 网络错误 */
        NET_WORK_ERROR,
        /** 内容为空 */
        CONTENT_EMPTY
    }

    companion object {
        private const val REQUEST_FISSION_INVITE = 1000

        /** 每页请求数量 */
        private const val PAGE_SIZE = 20

        /**
         * Starts this screen from the given activity and applies the shared enter transition.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, PosterGroupChooseActivity::class.java))
            ActivityNavigator.overrideEnterTransition(activity)
        }
    }

    /**
     * The order matters: views are bound, the span count is chosen and the listener added, then
     * grid and pull-refresh are set up before the first load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poster_group_choose)
        initViews()
        initTipsViews()
        setupRecyclerView()
        setupPullRefresh()
        loadPosters(false, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the login listener so the registry no longer holds this activity.
        ListenerRegistry4.getInstance().removeListener(mLoginListener)
    }

    /**
     * Back is consumed on both key down and key up. Only key down acts: it first closes the help
     * overlay if shown, otherwise it finishes with the exit transition.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.action == KeyEvent.ACTION_DOWN) {
                if (mTipsHelpView.visibility == View.VISIBLE) {
                    mTipsHelpView.visibility = View.GONE
                } else {
                    finish()
                    ActivityNavigator.overrideExitTransition(this)
                }
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Handles the invitation card screen's result. The returned group is matched to a row by id; a
     * row not in the list is ignored.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == REQUEST_FISSION_INVITE) {
            val group = data?.getSerializableExtra("extra_fission_group") as? ChargeGroupVo
            val qrPath = data?.getSerializableExtra("extra_fission_qrcode_path") as? String
            if (null != group) {
                val index = findItemIndex(group.getGroupId().toLong())
                if (index < 0) {
                    return
                }
                val item = mCourseItems[index]
                // A row with no poster yet gets an empty PosterDetailInfo so the id and image path
                // can be stored on it.
                if (item.posterInfo == null) {
                    item.posterInfo = PosterDetailInfo()
                }
                item.posterInfo?.posterId = group.activityVo.activityId
                item.posterInfo?.posterImgUrl = qrPath
                // Only that row is redrawn; change animations are off, so it updates without a
                // crossfade.
                mAdapter?.notifyItemChanged(index)
            }
        }
    }

    private fun initViews() {
        mBackView = findViewById<View>(R.id.iv_back)!!
        mHelpView = findViewById<View>(R.id.iv_help)!!
        mLoadingView = findViewById<View>(R.id.loading)!!
        mTipsView = findViewById<View>(R.id.fail_tip) as CustomTipView
        mPullRefreshLayout = findViewById<View>(R.id.pull_refresh_layout) as PullRefreshLayout
        mRecyclerView = findViewById<View>(R.id.recycler_view) as RecyclerView
        mTipsHelpView = findViewById<View>(R.id.tips_help)!!
        mBackView.setOnClickListener(this)
        mHelpView.setOnClickListener(this)
        mTipsView.setOnActionListener(this)
        // 拦截加载视图上的触摸事件
        mLoadingView.setOnTouchListener { _, _ -> true }
        mTipsHelpView.setOnClickListener(object : View.OnClickListener {
            public override

            fun onClick(v: View) {
                if (mTipsHelpView.visibility == View.VISIBLE) {
                    mTipsHelpView.visibility = View.GONE
                }
            }
        })
    }

    private

    /**
     * Uses 3 columns on large or bigger screens, else 2. The help overlay is shown once per
     * install: the flag is stored before showing it, so it will not appear again even if the
     * screen closes early.
     */
    fun initTipsViews() {
        mSpanCount = if (isTabletLayout(getApplicationContext())) 3 else 2
        val helper = PreferenceHelper.getInstance(getApplicationContext())
        if (!helper.getBoolean("key_poster_help", false)) {
            helper.putBoolean("key_poster_help", true)
            mTipsHelpView.visibility = View.VISIBLE
            // Hides the help overlay automatically after 10 seconds if the user has not closed it.
            mTipsHelpView.postDelayed(object : Runnable {
                public override

                fun run() {
                    mTipsHelpView.visibility = View.GONE
                }
            }, 10000L)
        }
        ListenerRegistry4.getInstance().addListener(mLoginListener)
    }

    /**
     * The layout manager and adapter are created only when absent. Each call adds another spacing
     * decoration of 12 dp.
     */
    private fun setupRecyclerView() {
        if (null == mLayoutManager) {
             mLayoutManager = GridLayoutManager(mRecyclerView.getContext(), mSpanCount)
        }
        mRecyclerView.setLayoutManager(mLayoutManager)
        val spacing = DensityUtils2.dp2px(12.0f)
        mRecyclerView.addItemDecoration(SpacingItemDecoration(spacing, mSpanCount))
        (mRecyclerView.getItemAnimator() as SimpleItemAnimator).setSupportsChangeAnimations(false)
        if (null == mAdapter) {
            mAdapter = PosterGroupAdapter(mCourseItems, mSpanCount, this)
        } else {
            mAdapter!!.setDataList(mCourseItems)
        }
    }

    private

    /**
     * A header is added only if none is set. Manual load-more is off while auto-loading is on, and
     * the footer's more-data state is set from each response.
     */
    fun setupPullRefresh() {
        mPullRefreshLayout.setRefreshEnable(true)
        if (mPullRefreshLayout.isHeaderEmpty()) {
            mPullRefreshLayout.setHeaderView(PullToRefreshHeader(this))
            mPullRefreshLayout.setHeaderShowGravity(6)
        }
        mPullRefreshLayout.setFooterView(LoadMoreFooter(this))
        mPullRefreshLayout.setLoadMoreEnable(false)
        mPullRefreshLayout.setAutoLoadingEnable(true)
        mPullRefreshLayout.setFooterShowGravity(6)
        mPullRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            // Pull-down restarts from the first page and skips the full-screen overlay.
            override fun onRefresh() {
                mPageOffset = 0
                loadPosters(false, true)
            }

            override fun onLoadMore() {
                loadPosters(true, false)
            }
        })
    }

    private

    /**
     * Wraps finishLoading; loadPosters passes the response's nextPage flag as the second argument.
     */
    fun setRefreshingState(isLoadMore: Boolean, showLoading: Boolean) {
        mPullRefreshLayout.finishLoading(isLoadMore, showLoading)
    }

    private

    fun setHasMoreData(hasMoreData: Boolean) {
        mPullRefreshLayout.setHasLoadMoreData(hasMoreData)
    }

    private

    /**
     * Wraps finishRefresh, ending a pull-down refresh after a fresh load succeeds or fails.
     */
    fun setFooterLoading(showLoading: Boolean) {
        mPullRefreshLayout.finishRefresh(showLoading)
    }

    private

    /**
     * Shows the list again if an error tip hid it. The first call attaches the adapter; later
     * calls do a full notifyDataSetChanged.
     */
    fun showList() {
        if (mPullRefreshLayout.getVisibility() != View.VISIBLE) {
            mPullRefreshLayout.setVisibility(View.VISIBLE)
        }
        mAdapter?.setDataList(mCourseItems)
        if (mRecyclerView.getAdapter() == null) {
            mRecyclerView.setAdapter(mAdapter)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }


    /**
     * Linear scan comparing ids as decimal strings; a null groupId becomes an empty string and
     * never matches. Returns the first match or -1.
     */
    private fun findItemIndex(groupId: Long): Int {
        for ((index, courseItem) in mCourseItems.withIndex()) {
            val currentId = courseItem.groupId
            if ((if (null != currentId) currentId!!.toLong().toString() else "") == groupId.toString()) {
                return index
            }
        }

        return -1
    }

    /**
     * 清理已存在于数组中的对应海报数据
     * @param index 位置
     */
    private

    fun clearPosterAt(index: Int) {
        // The bounds check makes a -1 from findItemIndex do nothing.
        if (index >= 0 && index < mCourseItems.size) {
            mCourseItems[index].posterInfo = null
            mAdapter?.notifyItemChanged(index)
        }
    }

    /**
     * 加载海报列表
     * @param isLoadMore 是否为加载更多
     * @param isPullRefresh 是否为下拉刷新
     */
    private

    /**
     * A fresh load replaces the list; load-more appends to it. Example: the first load at offset 0
     * returns 20 items and offset becomes 20; the next load-more asks for 20 items at offset 20
     * and then sets offset to 40.
     */
    fun loadPosters(isLoadMore: Boolean, isPullRefresh: Boolean) {
        if (!isPullRefresh && !isLoadMore) {
            // The full-screen overlay is used only for initial, retry and re-login loads, not for
            // pull-down or load-more.
            mLoadingView.visibility = View.VISIBLE
        }

        RxUtils.applySchedulers<PosterVO>(mApi.getPosterList(PAGE_SIZE, mPageOffset))
                .subscribe(object : DataConsumer<PosterVO> {
                    override fun accept(posterVO: PosterVO) {
                        // The reply may arrive after finish(); the views are then left untouched.
                        if (isFinishing) {
                            return
                        }
                        setRefreshingState(true, posterVO.nextPage ?: false)
                        if (isLoadMore) {
                            mCourseItems.addAll(posterVO.items ?: ArrayList())
                        } else {
                            setFooterLoading(true)
                            mLoadingView.visibility = View.GONE
                            mCourseItems = posterVO.items ?: ArrayList()
                        }
                        // An empty list shows the empty tip and leaves the offset unchanged. After
                        // a load-more the list still holds the earlier pages, so it is not empty
                        // here.
                        if (mCourseItems.isEmpty()) {
                            showErrorStatus(ErrorStatus.CONTENT_EMPTY)
                        } else {
                            mPageOffset += PAGE_SIZE
                            showList()
                        }
                    }
                }, object : ApiErrorConsumer(applicationContext, "") {
                    override fun onError(code: Int, msg: String?): Boolean {
                        if (isFinishing) {
                            return true
                        }
                        // A failed load-more just ends the footer and keeps the list; a failed
                        // fresh load replaces it with the network error tip and its retry button.
                        if (isLoadMore) {
                            setRefreshingState(false, true)
                        } else {
                            mLoadingView.visibility = View.GONE
                            setFooterLoading(true)
                            showErrorStatus(ErrorStatus.NET_WORK_ERROR)
                        }
                        return true
                    }
                })
    }

    /** 删除海报分组数据 */
    internal fun deletePoster(groupId: Long) {
        // Checks the network before sending the request and shows a toast if there is none.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }
        mLoadingView.visibility = View.VISIBLE
        val map = HashMap<String, String>()
        // The group id is sent as a string form field.
        map["groupId"] = groupId.toString()
        RxUtils.applySchedulers(mApi.deletePoster(map))
                .subscribe(object : DataConsumer<BooleanResponseData> {
                    override fun accept(booleanResponseData: BooleanResponseData) {
                        if (isFinishing) {
                            return
                        }
                        mLoadingView.visibility = View.GONE
                        if (booleanResponseData.isSuccess()) {
                            // The row is looked up by id again because its position may have
                            // changed since the dialog opened; only its poster is cleared and the
                            // row stays.
                            clearPosterAt(findItemIndex(groupId))
                        }
                    }
                }, object : ApiErrorConsumer(applicationContext, "") {
                    override fun onError(code: Int, msg: String?): Boolean {
                        if (isFinishing) {
                            return true
                        }
                        // The overlay is hidden on failure and the list is left unchanged.
                        mLoadingView.visibility = View.GONE
                        return false
                    }
                })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
                ActivityNavigator.overrideExitTransition(this)
            }
            R.id.iv_help -> {
                // 帮助信息
                if (!TextUtils.isEmpty("https://help.example/poster-guide")) {
                    // Opens the poster guide page in the shared browser.
                    BrowserLauncher.getInstance().open(this, "", "https://help.example/poster-guide")
                }
            }
            else -> {
            }
        }
    }

    override fun onActionClick() {
        // Only the network error tip has a retry: it resets paging and reloads with the overlay.
        when (mTipsView.tag as ErrorStatus) {
            ErrorStatus.NET_WORK_ERROR -> {
                mTipsView.visibility = View.GONE
                mPageOffset = 0
                loadPosters(false, false)
            }
            else -> {
            }
        }
    }

    /**
     * Each row callback first checks the network, then ignores a position outside the list.
     * Sharing is offered only for rows whose poster id is above 0.
     */
    override fun onShareClick(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }

        if (position < 0 || position >= mCourseItems.size) {
            return
        }

        val item = mCourseItems[position]
        val posterId = item.posterInfo?.posterId ?: 0L
        if (posterId > 0) {
            PosterShareActivity.start(this, item.groupId ?: -1L, "gourplist")
            // Records a share tap event with the group id.
            BiEventBuilder.getInstance().begin(this, "selectpage_share_click").addParam("groupid", item.groupId?.toString()).commit()
        }
    }

    /**
     * The invitation card screen's result comes back to onActivityResult under
     * REQUEST_FISSION_INVITE.
     */
    override fun onEditClick(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }

        if (position < 0 || position >= mCourseItems.size) {
            return
        }

        val item = mCourseItems[position]
        val group = ChargeGroupVo()
        group.setAvatar(item.avatar)
        group.setName(item.groupName)
        // A missing group id becomes -1.
        group.setGroupId(item.groupId?.toInt() ?: -1)
        group.setPageUrl(item.pageUrl)
        val posterId = item.posterInfo?.posterId ?: 0L
        // With an existing poster, its id goes along as the activity id and the mode argument is 1
        // instead of 0.
        if (posterId > 0) {
            // 已有海报
            val fissionActivityVo = FissionActivityVo()
            fissionActivityVo.activityId = item.posterInfo?.posterId ?: 0L
            group.setActivityVo(fissionActivityVo)
            FissionInvitationCardActivity.start(this, group,
                    1, REQUEST_FISSION_INVITE, 2)
        } else {
            // 尚无海报
            FissionInvitationCardActivity.start(this, group,
                    0, REQUEST_FISSION_INVITE,
                    2)
        }
    }

    /**
     * For rows with a poster this opens the same screen as editing an existing poster; rows
     * without one do nothing.
     */
    override fun onImageClick(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }

        if (position < 0 || position >= mCourseItems.size) {
            return
        }

        val item = mCourseItems[position]
        val posterId = item.posterInfo?.posterId ?: 0L
        if (posterId > 0) {
            val group = ChargeGroupVo()
            group.setAvatar(item.avatar)
            group.setName(item.groupName)
            group.setGroupId(item.groupId?.toInt() ?: -1)
            group.setPageUrl(item.pageUrl)
            val posterId = item.posterInfo?.posterId ?: 0L
            if (posterId > 0) {
                val fissionActivityVo = FissionActivityVo()
                fissionActivityVo.activityId = item.posterInfo?.posterId ?: 0L
                group.setActivityVo(fissionActivityVo)
                FissionInvitationCardActivity.start(this, group,
                        1, REQUEST_FISSION_INVITE, 2)
            }
        }
    }

    /**
     * Delete is offered only for rows that have a poster and a non-null group id. The confirm
     * listener gets the group id, not the position.
     */
    override fun onDeleteClick(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, resources.getString(R.string.cc_comment_toast_network_error_tip))
            return
        }
        if (position < 0 || position >= mCourseItems.size) {
            return
        }
        val item = mCourseItems[position]
        val posterId = item.posterInfo?.posterId ?: 0L
        if (posterId > 0) {
            val groupId = item.groupId
            if (null != groupId) {
                AlertDialog2.AlertBuilder()
                        .setMessage(getString(R.string.poster_group_choose_delete_text))
                        .setTitle(getString(R.string.cc_group_space_delete_dialog_title))
                        .setSureText(getString(R.string.cc_comment_delete_text))
                        .setCancelText(getString(R.string.cc_group_space_cancel))
                        .setListener(PosterGroupChooseActivityDeleteConfirmListener(groupId, this))
                        .create(this)
                        .show()
            }
        }
    }

    private

    fun isTabletLayout(context: Context): Boolean {
        val conf = context.resources.configuration
        // Masks the screen size bits, so large and xlarge both count as tablet layout.
        return (conf.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    private

    /**
     * Hides the list and shows the tip view. A network error sets an image, text, a retry label
     * and the NET_WORK_ERROR tag. The empty case sets its own image and text, leaves the action
     * text empty and stores a null tag.
     */
    fun showErrorStatus(content: ErrorStatus) {
        var status: ErrorStatus? = null
        var resId = -1
        var tipsText = ""
        var tipsAction = ""
        mPullRefreshLayout.visibility = View.GONE
        mTipsView.visibility = View.VISIBLE
        when (content) {
            ErrorStatus.NET_WORK_ERROR -> {
                resId = R.drawable.cc_pubres_vacant_04
                tipsText = resources.getString(R.string.cc_comment_toast_network_error_tip)
                tipsAction = resources.getString(R.string.cc_pubres_failed_refresh)
                status = ErrorStatus.NET_WORK_ERROR
            }
            ErrorStatus.CONTENT_EMPTY -> {
                resId = R.drawable.cc_pubres_vacant_05
                tipsText = resources.getString(R.string.poster_group_choose_empty_text)
            }
        }

        mTipsView.setTipImageResource(resId)
        mTipsView.setTipText(tipsText)
        mTipsView.setTipActionText(tipsAction)
        mTipsView.tag = status
    }

}
