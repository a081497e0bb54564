/*
 * Lets the user pick, for one product and promoter level, either all promoters or a hand-picked
 * subset, and returns the choice to the caller. The companion's start method passes extras that
 * initData reads. A header row stands for all promoters, while one expandable group, backed by
 * promoterPowerGroupVo and PromoterSelectAdapter, holds the individual promoters. Expanding that
 * group switches to subset mode and loads the first page, and pulling up from the end loads more
 * pages. Tapping a row flips its isSelect flag, and the done button compares those flags with the
 * ids that arrived selected and returns the difference.
 */
package com.quavivik.ralnotor.distribution.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AbsListView
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.BiEventBuilder
import app.proto.CallbackWrapper
import app.proto.DensityUtils
import app.proto.DeviceInfo5
import app.proto.ErrorMessages
import app.proto.PromoteConstants
import app.proto.PromoterSelectAdapter
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ToastUtils
import com.handmark.pulltorefresh.cctalk.PullToRefreshBase
import com.handmark.pulltorefresh.cctalk.PullToRefreshBase.OnRefreshListener2
import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.model.business.PromoterInfoVo
import com.quavivik.ralnotor.model.business.PromotersPowerGroupVo
import com.quavivik.ralnotor.model.business.PromotersPowerListVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.PullToRefreshPinnedHeaderExpandableListView
import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView
import za.co.immedia.pinnedheaderlistview.PinnedHeaderExpandableListView.OnHeaderUpdateListener

/**
 * 选择推广员页
 */
class PromoterSelectManagerActivity : AbstractActivity(), View.OnClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, OnRefreshListener2<PinnedHeaderExpandableListView>, OnHeaderUpdateListener {

    private lateinit var ivBack: ImageView
    private lateinit var tvDone: TextView
    private lateinit var headView: View
    private lateinit var ivAllPromotersCheck: ImageView
    private lateinit var tvAllPromotersTips: TextView
    private lateinit var expandableListView: PullToRefreshPinnedHeaderExpandableListView

    private lateinit var emptyView: View
    private lateinit var tvEmptyTips: TextView

    private lateinit var allPromotersView: View

    private lateinit var promoterSelectAdapter: PromoterSelectAdapter

    /**
     * This group is shared with the adapter by reference. appendPromoters grows its
     * promoterInfoVoList, and isChecked records whether subset mode (true) or all-promoters mode
     * (false) is active.
     */
    private var promoterPowerGroupVo = PromotersPowerGroupVo()

    /**
     * True when the caller opened the page in all-promoters mode; it is read once, by
     * updateSelectAllState.
     */
    private var promoteTypeFlag = false

    /**
     * User ids the server returned already selected, gathered page by page; this is the baseline
     * that collectSelectionChanges compares against.
     */
    private val initialSelectedIds = ArrayList<Int>()

    /**
     * Filled only when leaving with done: ids selected now but absent from the baseline. Being a
     * set, a repeated collection pass adds no duplicates.
     */
    private val selectedIds = LinkedHashSet<Int>()

    /**
     * Ids in the baseline whose rows are now unselected, filled in the same pass as selectedIds.
     */
    private val deselectedIds = LinkedHashSet<Int>()

    /**
     * Stays -1 when the intent lacks the extra; then no title or empty-state text matches it.
     */
    private var level: Int = -1

    private var productId: Int = -1

    private var productType: Int = -1

    /**
     * Set from each page's isNextPage; while it is false, loadPromoters only ends the refresh
     * animation.
     */
    private var hasNextPage: Boolean = true
    /**
     * Stays true until a page with a non-null list arrives, so a failed or empty first response
     * lets the next group expansion retry.
     */
    private var isFirstLoad: Boolean = true
    /**
     * Guards only the expansion path against a second concurrent request; pull-up calls
     * loadPromoters without checking it.
     */
    private var isLoading: Boolean = false
    /**
     * Used only for the analytics event, after mapping through mapPromoteState.
     */
    private var promoteState = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.promoter_activity_select)
        // initViews must run first because initData uses the header and list views it looks up.
        initViews()
        initData()
    }

    private fun initViews() {
        ivBack = findViewById<View>(R.id.igb_msg_detail_back) as ImageView
        ivBack.setOnClickListener(this)
        tvDone = findViewById<View>(R.id.tv_done) as TextView
        tvDone.setOnClickListener(this)
        expandableListView =
            findViewById<PullToRefreshPinnedHeaderExpandableListView>(R.id.elv_partial_promoters)!!
        headView =
            LayoutInflater.from(this).inflate(R.layout.promoter_activity_select_head, null)
        // The header scrolls with the list and carries the all-promoters row, whose clicks go to
        // onClick.
        expandableListView.refreshableView.addHeaderView(headView)
        allPromotersView = headView.findViewById<View>(R.id.ll_all_promoters) as View
        allPromotersView.setOnClickListener(this)
        ivAllPromotersCheck = headView.findViewById<View>(R.id.iv_head_select_all) as ImageView
        tvAllPromotersTips = headView.findViewById<View>(R.id.all_promoters_tips) as TextView
        emptyView = findViewById<View>(R.id.promote_view_no_data) as View
        tvEmptyTips = findViewById<TextView>(R.id.promoter_empty_tv_tips)!!
    }

    private fun initData() {
        level = intent.getIntExtra(extraLevel, -1)
        productId = intent.getIntExtra(extraProductId, -1)
        productType = intent.getIntExtra(extraProductType, -1)
        promoteTypeFlag = intent.getBooleanExtra(extraPromoteType, false)
        promoteState = intent.getIntExtra(extraPromoteState, -1)

        tvAllPromotersTips.text =
            getString(R.string.promote_all_promoters_tips, getGroupTitle(level))
        val partialPromotersTips =
            getString(R.string.promote_partial_promoters_tips, getGroupTitle(level))

        expandableListView.refreshableView.setGroupIndicator(null)
        promoterSelectAdapter =
            PromoterSelectAdapter(promoterPowerGroupVo, partialPromotersTips, this)
        expandableListView.refreshableView.setAdapter(promoterSelectAdapter)
        expandableListView.refreshableView.setOnChildClickListener(this)
        expandableListView.refreshableView.setOnGroupClickListener(this)
        expandableListView.refreshableView.setOnGroupExpandListener(this)
        expandableListView.refreshableView.setOnHeaderUpdateListener(this)
        expandableListView.setOnRefreshListener(this)
        expandableListView.isScrollingWhileRefreshingEnabled = true
        // Paging stays off until a response reports another page, so no pull-up can fire before
        // the first load.
        expandableListView.mode = PullToRefreshBase.Mode.DISABLED

        // The listeners above must already be registered, because expanding group 0 here fires
        // onGroupExpand, which switches to subset mode and starts the first load.
        updateSelectAllState(promoteTypeFlag)
        // The same three PromoteConstants values used by getGroupTitle pick the empty-state text;
        // any other level keeps the layout's own text.
        when (level) {
            PromoteConstants.pageSizeLarge -> tvEmptyTips.text =
                getString(R.string.promote_promoter_golden_no_data)
            PromoteConstants.pageSizeSmall -> tvEmptyTips.text =
                getString(R.string.promote_promoter_silver_no_data)
            PromoteConstants.pageSizeMax -> tvEmptyTips.text =
                getString(R.string.promote_promoter_cropper_no_data)
        }
    }

    /**
     * In all-promoters mode it shows the header's check icon; otherwise it opens the subset group
     * and lets the expand callback do the rest.
     */
    private fun updateSelectAllState(promoteTypeFlag: Boolean) {
        if (promoteTypeFlag) {
            ivAllPromotersCheck.setImageResource(com.quavivik.ralnotor.distribution.R.drawable.promote_icon_select_normal)
        } else {
            expandableListView.refreshableView.expandGroup(0)
        }
    }

    /**
     * Done writes the result before logging the event; finish only schedules closing, so
     * reportChooseEvent still runs. Tapping the all-promoters row checks it and collapses the
     * subset.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.igb_msg_detail_back -> finish()
            R.id.tv_done -> {
                finishWithResult()
                reportChooseEvent()
            }
            R.id.ll_all_promoters -> {
                ivAllPromotersCheck.setImageResource(R.drawable.promote_icon_select_normal)
                collapseAllPromoters()
            }
        }
    }

    override fun onChildClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val promoterInfoVo =
            promoterSelectAdapter.getChild(
                groupPosition,
                childPosition
            ) as PromoterInfoVo
        // The flag lives on the shared list item, so this toggle is what collectSelectionChanges
        // later reads. Returning false leaves the click unconsumed.
        promoterInfoVo.isSelect = !promoterInfoVo.isSelect
        promoterSelectAdapter.notifyDataSetChanged()
        return false
    }

    override fun onGroupClick(
        parent: ExpandableListView?,
        v: View?,
        groupPosition: Int,
        id: Long
    ): Boolean {
        // Hides the empty view on every group click, whether expanding or collapsing;
        // onGroupExpand shows it again if the loaded list is empty.
        setEmptyViewVisible(false)
        return false
    }

    /**
     * Entering subset mode clears the all-promoters icon and marks the group checked. Only the
     * first expansion with no request in flight loads data; later ones just refresh the empty view
     * from rows already held.
     */
    override fun onGroupExpand(groupPosition: Int) {
        ivAllPromotersCheck.setImageDrawable(null)
        promoterPowerGroupVo.isChecked = true
        if (isFirstLoad) {
            if (!isLoading) loadPromoters()
        } else {
            // A null list yields null here, which setEmptyViewVisible ignores.
            setEmptyViewVisible(promoterPowerGroupVo.promoterInfoVoList?.isEmpty())
        }
    }

    /**
     * Left empty because pull-down is never enabled; the mode is only ever DISABLED or
     * PULL_FROM_END.
     */
    override fun onPullDownToRefresh(refreshView: PullToRefreshBase<PinnedHeaderExpandableListView>?) {
    }

    override fun onPullUpToRefresh(refreshView: PullToRefreshBase<PinnedHeaderExpandableListView>?) {
        loadPromoters()
    }

    /**
     * Returns an empty string when no user is logged in, and the query is still sent with it.
     */
    private fun getAccessToken(): String {
        var token = ""
        val accountLoginMgr = UserManager.getInstance()
        if (accountLoginMgr.hasLoginToken()) {
            token = AccountDataManager.getInstance().accessToken
        }
        return token
    }

    /**
     * With no network connection it shows a toast, ends the refresh and leaves isLoading
     * unchanged.
     */
    private fun loadPromoters() {
        if (!DeviceInfo5.hasAnyNetworkConnection(this)) {
            ToastUtils.showToast(this, R.string.promote_load_net_error)
            expandableListView.onRefreshComplete()
            return
        }
        val token = getAccessToken()
        if (hasNextPage) {
            // The offset is the number of rows already held: after two full pages of pageSize 20,
            // the next request starts at 40.
            val cursor = promoterPowerGroupVo.promoterInfoVoList.size
            isLoading = true
            ProxyFactory.getInstance().promoterApi.queryPromoters(
                token,
                pageSize,
                cursor,
                level,
                queryType,
                productId,
                productType,
                CallbackWrapper.wrap(object : ResultCallback<PromotersPowerListVo?> {
                    override fun onSuccess(result: PromotersPowerListVo?) {
                        isLoading = false
                        // Ends the pull-up animation whatever the response contains.
                        expandableListView.onRefreshComplete()
                        // A null result or null list leaves hasNextPage, the rows and isFirstLoad
                        // unchanged.
                        result?.let {
                            it.promoterInfoVoList?.let { promoterInfoVolist ->
                                hasNextPage = it.isNextPage
                                appendPromoters(promoterInfoVolist)
                                if (hasNextPage) {
                                    expandableListView.mode =
                                        PullToRefreshBase.Mode.PULL_FROM_END
                                }
                                // Emptiness is judged on all rows loaded so far, so an empty later
                                // page does not hide rows from earlier pages.
                                setEmptyViewVisible(promoterPowerGroupVo.promoterInfoVoList.isEmpty())
                                isFirstLoad = false
                            }
                        }
                    }

                    // isFirstLoad stays true here, so the next expansion tries again. When the
                    // code has no mapped text, a generic network message is shown instead.
                    override fun onFailure(code: Int?, message: String?) {
                        isLoading = false
                        expandableListView.onRefreshComplete()
                        val promoteError = ErrorMessages.getErrorCodeString(
                            this@PromoterSelectManagerActivity,
                            code
                        )
                        if (!TextUtils.isEmpty(promoteError)) {
                            ToastUtils.showToast(this@PromoterSelectManagerActivity, promoteError)
                        } else {
                            ToastUtils.showToast(
                                this@PromoterSelectManagerActivity,
                                R.string.promote_network_error_toast
                            )
                        }
                    }

                })
            )
        } else {
            expandableListView.onRefreshComplete()
        }
    }

    /**
     * Server-selected ids are recorded before the rows are added, so the baseline covers every
     * page. The group is marked expanded for the pinned header's arrow, and pull-up stays enabled
     * while more pages exist.
     */
    private fun appendPromoters(promoterInfoVolist: List<PromoterInfoVo>) {
        promoterInfoVolist.forEach {
            if (it.isSelect) {
                initialSelectedIds.add(it.userId)
            }
        }
        promoterPowerGroupVo.isExpanded = true
        promoterPowerGroupVo.promoterInfoVoList.addAll(promoterInfoVolist)
        promoterSelectAdapter.notifyDataSetChanged()
        if (hasNextPage) {
            expandableListView.mode = PullToRefreshBase.Mode.PULL_FROM_END
        }
    }

    /**
     * An unmatched level gives an empty title, which still fills the tips placeholders.
     */
    private fun getGroupTitle(level: Int): String {
        var title = ""
        when (level) {
            PromoteConstants.pageSizeLarge -> title = getString(R.string.promote_golden)
            PromoteConstants.pageSizeSmall -> title = getString(R.string.promote_sliver)
            PromoteConstants.pageSizeMax -> title = getString(R.string.promote_cropper)
        }
        return title
    }

    companion object {
        /**
         * Also the page size sent with each promoter query.
         */
        val pageSize = 20
        val extraLevel = "extra_level"
        val extraProductId = "extra_product_id"
        val extraProductType = "extra_product_type"
        val extraPromoteType = "extra_promote_type"
        val extraPromoteState = "extra_promote_state"

        // Query type sent with the promoter list request
        val queryType = 2
        /**
         * The keys match those initData reads, and the result comes back to the caller's
         * onActivityResult under the given requestCode.
         */
        fun start(
            activity: Activity,
            level: Int,
            productId: Int,
            productType: Int,
            promoteType: Boolean,
            promoteState: Int,
            requestCode: Int
        ) {
            val intent =
                Intent(activity, PromoterSelectManagerActivity::class.java)
            intent.putExtra(extraLevel, level)
            intent.putExtra(extraProductId, productId)
            intent.putExtra(extraProductType, productType)
            intent.putExtra(extraPromoteType, promoteType)
            intent.putExtra(extraPromoteState, promoteState)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    // Creates the pinned group header view
    override fun getPinnedHeader(): View {
        // The header is fixed at 75 dp tall and full width, converted to pixels for the screen's
        // density.
        val headerView = LayoutInflater.from(this)
            .inflate(
                com.quavivik.ralnotor.distribution.R.layout.promote_list_item_group_promoter_group,
                null
            )
        headerView.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT,
            DensityUtils.dpToPx(this, 75F)
        )
        return headerView
    }

    // Updates the pinned group header for the given group position
    override fun updatePinnedHeader(headerView: View, groupPosition: Int) {
        // Any group other than 0 leaves the header as it is. The arrow points down while the group
        // is marked expanded and up otherwise, and the select icon and tips text are rewritten on
        // each call.
        if (groupPosition != 0) return
        val groupData = promoterSelectAdapter.getGroup(groupPosition) as PromotersPowerGroupVo
        val ivArrow = headerView.findViewById<ImageView>(R.id.iv_partial_arrow)!!
        if (groupData.isExpanded) {
            ivArrow.setImageResource(R.drawable.promote_icon_arrow_down)
        } else {
            ivArrow.setImageResource(R.drawable.promote_icon_arrow_up)
        }
        headerView.findViewById<ImageView>(R.id.iv_promote_group_select_all)!!
            .setImageResource(com.quavivik.ralnotor.distribution.R.drawable.promote_icon_select_normal)
        headerView.findViewById<TextView>(R.id.tv_partial_promoters_tips)!!.text =
            getString(R.string.promote_partial_promoters_tips, getGroupTitle(level))
    }

    /**
     * Example: baseline {1,2}, with rows 1 and 3 selected and row 2 not, gives selectedIds {3} and
     * deselectedIds {2}. Only loaded rows are compared, so rows on pages never fetched are not
     * counted.
     */
    private fun collectSelectionChanges() {
        // Records promoters newly selected or deselected compared with the initially selected ones.
        val promoterList = promoterPowerGroupVo.promoterInfoVoList
        promoterList.forEach {
            if (it.isSelect) {
                if (!initialSelectedIds.contains(it.userId)) {
                    selectedIds.add(it.userId)
                }
            } else {
                if (initialSelectedIds.contains(it.userId)) {
                    deselectedIds.add(it.userId)
                }
            }
        }
    }

    /**
     * Null means unknown and leaves the current visibility as it is.
     */
    private fun setEmptyViewVisible(visible: Boolean?) {
        visible?.let {
            if (visible) {
                emptyView.visibility = View.VISIBLE
            } else {
                emptyView.visibility = View.GONE
            }
        }
    }

    /**
     * Leaves subset mode by collapsing group 0 and clearing isChecked, so the result reports all
     * promoters, then hides the empty view. The rows' selection flags are kept.
     */
    private fun collapseAllPromoters() {
        expandableListView.refreshableView.collapseGroup(0)
        promoterPowerGroupVo.isChecked = false
        promoterSelectAdapter.notifyDataSetChanged()
        setEmptyViewVisible(false)
    }

    /**
     * choose is 2 while subset mode is active and 1 for all promoters; the initial -1 is always
     * overwritten.
     */
    private fun reportChooseEvent() {
        var choose = -1
        if (promoterPowerGroupVo.isChecked) {
            choose = 2
        } else {
            choose = 1
        }
        BiEventBuilder.getInstance()
            .begin(this, "Distribution_Commodity_ChooseDistributor")
            .addParam("dev_type", "android")
            .addParam("userid", UserManager.getInstance().currentUid)
            .addParam(
                "groupid",
                productId.toString()
            )
            .addParam("choose", choose.toString())
            .addParam("state", mapPromoteState(promoteState).toString())
            .commit()
    }

    /**
     * The changes must be collected before the bundle reads the sets. keyAllPromoters is true when
     * isChecked is false. For the partial count, 3 newly selected and 1 deselected give 2.
     */
    private fun finishWithResult() {
        val extra = Intent()
        val bundle = Bundle()
        collectSelectionChanges()
        bundle.putInt(PromoteConstants.keyRankLevel, level)
        bundle.putBoolean(PromoteConstants.keyAllPromoters, !promoterPowerGroupVo.isChecked)
        bundle.putInt(PromoteConstants.keyPartialCount, selectedIds.size - deselectedIds.size)
        bundle.putIntArray(PromoteConstants.keyDetailInfo, selectedIds.toIntArray())
        bundle.putIntArray(PromoteConstants.keyAddUserIds, deselectedIds.toIntArray())
        extra.putExtras(bundle)
        // PromoteConstants.requestCodeAddUsers serves here as the result code.
        setResult(PromoteConstants.requestCodeAddUsers, extra)
        finish()
    }

    /**
     * Any state not listed maps to -1.
     */
    private fun mapPromoteState(state: Int) = when (state) {
        PromoteConstants.noSelection -> 1
        PromoteConstants.defaultSelected -> 3
        PromoteConstants.requestCodeEdit -> 2
        else -> -1
    }
}
