/*
 * Shows a paged list of promoter goods for one promote type and keeps it in step with the adapter,
 * loading views and an empty view. onViewCreated reads the type, binds the views, builds the
 * adapter over the shared promotersList, loads the first page and registers with PromoterStore,
 * whose messages clear the list and reload from offset 0. When the list is idle with its last row
 * fully visible, the scroll listener appends a loading row, waits 500 ms and then loads the next
 * page. renderPromoters swaps that row for the new items, plus an end row when no page follows.
 * Other members show a share dialog and patch an edited item returned from a detail screen.
 */
package com.quavivik.ralnotor.distribution.ui

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo
import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.widget.recyclerview.layoutmanager.RecyclerViewLinearLayoutManager
import com.quavivik.ralnotor.model.business.PromotersItemVo
import com.quavivik.ralnotor.model.business.PromotersListVo
import com.quavivik.ralnotor.share.ShareReportListener
import com.quavivik.ralnotor.uikit.AbstractFragment

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import app.proto.ApiFactory
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.ConcurrentPublisher
import app.proto.ErrorMessages
import app.proto.ExecutorManager
import app.proto.MainThreadScheduler
import app.proto.NetworkUtils
import app.proto.PromoteApi
import app.proto.PromoteConstants
import app.proto.PromoterAdapter
import app.proto.PromoterStore
import app.proto.PromoterWebNavigator
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.AppConfig5
import app.proto.ShareDialog
import app.proto.ShareParams
import app.proto.ToastUtils
import app.proto.addDisposable
import app.proto.filterSingle

class PromoteGoodsManageFragment : AbstractFragment() {

    companion object {
        /**
         * Page size sent with every request; offsets advance by the number of data rows already
         * held.
         */
        val pageSize = 20
        /**
         * Delay between showing the loading row and requesting the next page.
         */
        val scrollDelayMs = 500L

        val extraPromoteType = "extra_promote_type"

        /**
         * The type is stored under extraPromoteType; onViewCreated reads it back and falls back to
         * 0 when there are no arguments.
         */
        fun newInstance(promoteType: Int) = PromoteGoodsManageFragment().apply {
            arguments = Bundle().apply {
                putInt(extraPromoteType, promoteType)
            }
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var ivLoading: ImageView
    private lateinit var loadingView: View
    private lateinit var emptyView: View
    private lateinit var emptyViewTvTips: TextView
    private lateinit var emptyViewBtn: Button


    /**
     * The adapter is built on this same list instance, so each change to it here is followed by a
     * notify call; besides data rows it may end with one footer row (tag 3 loading or tag 2 end).
     */
    private var promotersList = ArrayList<PromotersItemVo>()
    private lateinit var adapter : PromoterAdapter

    /**
     * Blocks a second loading row while one page request is pending; cleared by
     * removeLoadingMoreRow or renderPromoters.
     */
    private var isLoadingMore = false
    /**
     * Starts true so the first scroll to the bottom can request more; each successful response
     * overwrites it.
     */
    private var hasNextPage = true
    private var promoteType = 0
    private val promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.promote_frag_promoter_goods_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: loadPromoters, started from setupRecyclerView, uses the views bound by
        // bindViews, and onMessage uses the adapter, so the observer is registered last.
        promoteType = arguments?.getInt(extraPromoteType) ?: 0

        bindViews()
        setupRecyclerView()
        registerPromotersObserver()
    }


    private fun bindViews() {
        val linearLayoutManager = RecyclerViewLinearLayoutManager(activity)
        recyclerView = view?.findViewById<View>(R.id.rv_goods) as RecyclerView
        recyclerView.run {
            layoutManager = linearLayoutManager
        }

        // The loading view starts visible with its animation running; only the loadPromoters
        // callbacks hide it.
        loadingView = view?.findViewById<View>(R.id.goods_loading_view) as View
        loadingView.apply {
            visibility = View.VISIBLE
            ivLoading = loadingView.findViewById<View>(R.id.iv_loading) as ImageView
            setLoadingAnimation(true)
        }

        emptyView = view?.findViewById<View>(R.id.goods_empty_view) as View
        emptyView.apply {
            visibility = View.GONE
            emptyViewTvTips = emptyView.findViewById<View>(R.id.tv_empty_tips) as TextView
            emptyViewBtn = emptyView.findViewById<View>(R.id.btn_empty_promote_look_how_create) as Button
            // The empty-state button opens the help page through
            // PromoterWebNavigator.openChargeTip.
            emptyViewBtn.setOnClickListener(object : View.OnClickListener{//点单查看如何创建帮助类型说明
                override fun onClick(view: View?) {
                    PromoterWebNavigator.openChargeTip(activity)
                }
            })
        }
    }

    /**
     * Starts or stops the frame animation of ivLoading; a null drawable makes this a no-op.
     */
    private fun setLoadingAnimation(isStart: Boolean) {
        val drawable = ivLoading.drawable
        (drawable as AnimationDrawable?)?.let {
            if (isStart) {
                it.start()
            } else {
                it.stop()
            }
        }
    }

    private fun setupRecyclerView() {
        adapter = PromoterAdapter(
                promotersList,
                context!!)

        adapter.setListener(PromoteGoodsManageFragmentClosure(this@PromoteGoodsManageFragment))

        with(recyclerView) {
            // With no item animator, the footer rows inserted and removed during paging change
            // without animation.
            itemAnimator = null
            adapter = this@PromoteGoodsManageFragment.adapter
            addOnScrollListener(scrollListener)
            // The first page is requested at offset 0 as soon as the adapter is attached.
            loadPromoters(false)
        }
    }

    /**
     * The report listener carries the group name taken from shareTitle, the group number and the
     * UI tag "groupdialogue", the same tag sent in fetchShareInfo's urlParam.
     */
    internal fun showSharePanel(activity: Activity, groupNumber: Int, shareParams: ShareParams, url: String) {
        val listener = ShareReportListener(AppConfig5.instance().context)
        val statusParams: MutableMap<String, Any> = HashMap()
        statusParams["groupname"] = shareParams.shareTitle
        statusParams["groupnumber"] = groupNumber
        statusParams["UI"] = "groupdialogue"
        listener.setExtraParams(statusParams)

        val builder = ShareDialog.Builder()
        builder.setActivity(activity)
            .setTitle(AppConfig5.instance().context!!.getString(R.string.cc_core_share_to_platform))
            .setShareModel(shareParams)
            .setUrl(url)
            .setStatusListener(listener)

        val shareDialog = builder.build()
        shareDialog.buildDialog()
        shareDialog.show()
    }

    /**
     * The callbacks run only while the fragment is added. A null result and an error both show the
     * same failure toast, and the subscription is registered with the activity through
     * addDisposable.
     */
    internal fun fetchShareInfo(contentId: Long, onLoaded: (PromoteShareInfoVo) -> Unit) {

        val params = HashMap<String, Any>().apply {
            this["contentType"] = PromoteContentType.GROUP.value
            this["contentId"] = contentId
            this["appType"] = "appand"
            this["urlParam"] = "&ui=groupdialogue&terminal=android"
        }

        promoteApi.fetchShareInfoByParams(params).filterSingle().subscribe({ shareInfo ->
            if (!isAdded) {
                return@subscribe
            }

            if (shareInfo != null) {
                onLoaded.invoke(shareInfo)
            } else {
                ToastUtils.showToast(activity, this@PromoteGoodsManageFragment.resources.getString(R.string.cc_core_share_info_failure))
            }
        }, {
            if (!isAdded) {
                return@subscribe
            }

            ToastUtils.showToast(activity, this@PromoteGoodsManageFragment.resources.getString(R.string.cc_core_share_info_failure))
        }).addDisposable(activity)
    }

    /**
     * Detaching the scroll listener and the store observer stops later scroll events and store
     * messages from reaching a destroyed fragment.
     */
    override fun onDestroy() {
        recyclerView.removeOnScrollListener(scrollListener)
        unregisterPromotersObserver()
        super.onDestroy()
    }

    private fun registerPromotersObserver() {
        PromoterStore.register(promotersObserver)
    }

    private fun unregisterPromotersObserver() {
        PromoterStore.unregister(promotersObserver)
    }


    // 发射一次的数据源，配合delay实现加载更多的延时
    private fun createDelayObservable() : Observable<Int> {
        // The source emits one value and never completes, so the observer in the scroll listener
        // disposes it after onNext.
        return Observable.create<Int> { e -> e.onNext(1) }
    }

    /**
     * This resets the screen to first-page loading: the loading view is shown, the list is
     * emptied, and the animation restarts on a freshly set drawable. hasNextPage keeps its old
     * value until the response sets it.
     */
    var promotersObserver: ConcurrentPublisher.MessageObserver<Unit> = object : ConcurrentPublisher.MessageObserver<Unit> {
        override fun onMessage(filter: Unit) {
            loadingView.visibility = View.VISIBLE
            //清理数据重新加载
            promotersList.clear()
            adapter.notifyDataSetChanged()
            ivLoading.setImageResource(R.drawable.cc_loading_white_anim)
            setLoadingAnimation(true)
            loadPromoters(false)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Example: with 20 data rows and no footer, size is 20, and idle with position 19
            // fully visible passes the check. When the list ends in a tag-2 end row, hasNextPage
            // is false, so no request is made.
            val linearLayoutManager = recyclerView?.layoutManager as LinearLayoutManager
            val tempTotalCount = promotersList.size
            val tempLastVisibleItem =
                linearLayoutManager.findLastCompletelyVisibleItemPosition()

            //判断是否应该滚到底部
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && tempLastVisibleItem == tempTotalCount - 1
                    && !isLoadingMore
                    && hasNextPage) {
                isLoadingMore = true

                //更新UI
                val itemVo = PromotersItemVo()
                itemVo.setTag(3)
                // The loading row goes at the end, and scrolling to it keeps it in view while the
                // delay runs.
                promotersList.add(tempTotalCount, itemVo)
                adapter.notifyItemInserted(tempTotalCount)
                this@PromoteGoodsManageFragment.recyclerView.scrollToPosition(tempTotalCount)

                //设置延时
                createDelayObservable()
                        .delay(scrollDelayMs, TimeUnit.MILLISECONDS)
                        .subscribeOn(ExecutorManager.getCommonScheduler())
                        .observeOn(MainThreadScheduler.instance)
                        .subscribe(object : Observer<Int> {

                            var disposable : Disposable? = null

                            override fun onSubscribe(d: Disposable) {
                                disposable = d
                            }

                            // loadMore runs once and the subscription is then disposed, since the
                            // source never completes on its own.
                            override fun onNext(t: Int) {
                                loadMore()
                                disposable?.dispose()
                            }

                            override fun onComplete() {

                            }

                            override fun onError(e: Throwable) {

                            }

                        })
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    }

    /**
     * Without a login token an empty string is returned, and the request is still sent with it.
     */
    private fun getAccessToken(): String {
        return if (UserManager.getInstance().hasLoginToken()) {
            AccountDataManager.getInstance().accessToken
        } else ""
    }

    fun loadMore() {
        loadPromoters(true)
    }

    /**
     * Assumes the last row is the loading row added by the scroll listener; it also clears the
     * load-more flag.
     */
    private fun removeLoadingMoreRow() {
        isLoadingMore = false
        val lastIndex = promotersList.size - 1
        promotersList.removeAt(lastIndex)
        adapter.notifyItemRemoved(lastIndex)
    }

    /**
     * 加载推广商列表
     * @param isLoadMore 是否是下一页
     */
    private fun loadPromoters(isLoadMore: Boolean) {
        //无网络
        if (!NetworkUtils.hasAnyNetworkConnection(activity)) {
            // With no network only a toast appears; on a first-page load the loading view stays
            // visible.
            activity?.let {
                ToastUtils.showToast(
                        it,
                        getString(R.string.promote_load_net_error))
            }
            if (isLoadMore) removeLoadingMoreRow()
            return
        }

        val token = getAccessToken()


        // Example: 20 data rows plus the loading row give size 21, so offset is 20.
        val offset: Int = (if (isLoadMore) {
            promotersList.size - 1//加载下一页，不计尾部的加载更多项
        } else {
            0//首次加载，默认列表为空，offset为0
        })

        ProxyFactory.getInstance().promoterApi.fetchPromoters(
                token, pageSize, offset, promoteType,
                CallbackWrapper.wrap(object : ResultCallback<PromotersListVo?> {
                    override fun onSuccess(vo: PromotersListVo?) {
                        //activity被销毁，不做处理
                        if (activity == null || activity?.isFinishing!!) {
                            return
                        }
                        //数据为空
                        if (vo == null) {
                            // A null result leaves the loading view visible; a load-more request
                            // only drops its loading row.
                            if (isLoadMore) removeLoadingMoreRow()
                            return
                        }

                        //设置成功
                        loadingView.visibility = View.GONE
                        setLoadingAnimation(false)
                        // hasNextPage is set from the response before the branch on the item
                        // count.
                        hasNextPage = vo.isNextPage
                        if ((vo.items?.size ?: 0) > 0) {//数据大于0，展示数据列表
                            if (emptyView.visibility == View.VISIBLE) emptyView.visibility = View.GONE
                            renderPromoters(offset, vo.isNextPage, isLoadMore, vo.items)
                        } else {
                            //加载第一页，且数据为空，显示空状态
                            if (offset == 0) {
                                emptyView.visibility = View.VISIBLE
                                showEmptyState(promoteType)
                            }
                            if (isLoadMore) removeLoadingMoreRow()
                        }
                    }

                    override fun onFailure(code: Int?, rpcMsg: String?) {
                        //activity被销毁，不做处理
                        if (activity == null || activity?.isFinishing!!) {
                            return
                        }

                        //隐藏loading状态
                        loadingView.visibility = View.GONE
                        //停止loading动画
                        setLoadingAnimation(false)
                        if (isLoadMore) removeLoadingMoreRow()

                        // A message mapped from the error code is preferred, with the generic
                        // network toast as the fallback when that message is empty.
                        val errorMsg: String? = ErrorMessages.getErrorCodeString(activity, code)
                        if (!TextUtils.isEmpty(errorMsg)) {
                            activity?.let {
                                ToastUtils.showToast(it, errorMsg!!)
                            }
                        } else {
                            //Toast网络错误信息
                            activity?.let {
                                ToastUtils.showToastRes(
                                        it,
                                        R.string.promote_network_error_toast
                                )
                            }
                        }
                    }
                })
        )
    }

    //接收删除商品回传的结果设置最新状态
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a detail request that returns the delete result code is handled. The item comes
        // from a serializable extra and replaces its row only when keyDeleteUpdate equals
        // selectState; if that extra is missing, -1 is compared instead.
        if(PromoteConstants.requestCodeDetail == requestCode && PromoteConstants.requestCodeDelete == resultCode) {
            val item = data?.getSerializableExtra(PromoteConstants.keyDeleteUserIds) as? PromotersItemVo
            item?.let {
                if(data!!.getIntExtra(PromoteConstants.keyDeleteUpdate, -1) == PromoteConstants.selectState){
                    val position = findPromoterIndex(it)
                    if(position != -1){
                        promotersList.set(position, it)
                        adapter.notifyItemRangeChanged(position, 1)
                    }
                }
            }
        }
    }

    /**
     * Compares productId with the identity operator === and keeps scanning, so the last matching
     * index wins; -1 means no match.
     */
    private fun findPromoterIndex(item: PromotersItemVo): Int {
        var position = -1
        for (index in promotersList.indices) {
            val user = promotersList[index]
            if(user.productId === item.productId){
                position = index
            }
        }
        return position
    }

    /**
     * 显示推广员列表
     * @param offset 新数据请求offset
     * @param isNextPage 是否有下一页数据
     * @param isLoadMore 是否是加载更多
     * @param list 数据集合
     */
    private fun renderPromoters(offset: Int, isNextPage: Boolean, isLoadMore: Boolean, list: List<PromotersItemVo>) {
        // Example: size 21 with the loading row at 20. Removing it leaves 20, and appending 20
        // items gives 40 with notifyItemRangeInserted(20, 20). If no page follows, the end row
        // makes it (20, 21).
        if (isLoadMore) {
            isLoadingMore = false

            //移除尾部的加载更多项
            val lastVisibleItem = promotersList.size - 1
            promotersList.removeAt(lastVisibleItem)
            adapter.notifyItemRangeRemoved(lastVisibleItem, 1)

            promotersList.addAll(list)
            val totalCount = list.size

            if (!isNextPage) {//分页结束，添加【已加载全部数据】
                val noItem = PromotersItemVo()
                noItem.setTag(2)
                promotersList.add(noItem)
                adapter.notifyItemRangeInserted(offset, totalCount + 1)
            } else {//分页未结束，不用添加【已加载全部数据】item
                adapter.notifyItemRangeInserted(offset, totalCount)
            }
        } else {
            // A first page replaces the list and notifies its whole size from offset 0; for
            // example, 5 items with no next page notify 6 rows starting at 0.
            promotersList.clear()
            promotersList.addAll(list)

            if (!isNextPage) {
                val noItem = PromotersItemVo()
                noItem.setTag(2)
                promotersList.add(noItem)
            }

            adapter.notifyItemRangeInserted(offset, promotersList.size)
        }
    }

    /**
     * noneState shows the promoting-empty tip and hides the help button, and allState shows the
     * general empty tip with the button; any other type leaves both as they were.
     */
    private fun showEmptyState(promoteType: Int) {
        if(PromoteConstants.noneState == promoteType){
            emptyViewTvTips.text = resources.getString(R.string.promote_goods_pomoting_empty)
            emptyViewBtn.visibility = View.GONE
        }else if(PromoteConstants.allState == promoteType){
            emptyViewTvTips.text = resources.getString(R.string.promote_goods_empty)
            emptyViewBtn.visibility = View.VISIBLE
        }
    }

}
