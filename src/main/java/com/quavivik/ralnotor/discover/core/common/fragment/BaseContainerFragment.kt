/*
 * A base fragment that inflates a layout holding a pull-refresh wrapper, a RecyclerView and a
 * loading status view, then builds a ContainerEngine bound to that list. Subclasses supply the
 * engine builder setup and click delegate, and override loadData and onRefreshStatusChanged to
 * fetch and react. Loading starts 100 ms after the fragment is both created and visible, and only
 * while loadStatus is still INIT; retry and a changed PurchaseChecker.isLoggedIn() result reset it
 * to INIT and reload. Pull gestures set refreshStatus, which updateEngineData reads to choose
 * between replacing the data and appending to the last group.
 */
package com.quavivik.ralnotor.discover.core.common.fragment

import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.LoadStatus
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.support.pullrefreshlayout.PullRefreshLayout
import com.quavivik.ralnotor.support.pullrefreshlayout.footer.LoadMoreFooter
import com.quavivik.ralnotor.support.pullrefreshlayout.header.PullToRefreshHeader
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.CellClickHandler
import app.proto.ContainerEngine
import app.proto.ItemGroup
import app.proto.ImageLoaderHolder2
import app.proto.ListenerRegistry4
import app.proto.PrioritizedListener
import app.proto.PurchaseChecker
import app.proto.ServiceRegistry
import app.proto.VLayoutPerformanceLogger
import org.json.JSONArray

/**
 * 绑定 RecyclerView 的基础 Fragment
 */
abstract class BaseContainerFragment : BaseFragment() {

    /**
     * Set in onCreateView and dereferenced with !! there, so it must not be read before the view
     * is created.
     */
    var rootView: View? = null
    lateinit var mPullRefreshLayout: PullRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var loadingStatusLayout: LoadingStatusLayout
    lateinit var engine: ContainerEngine
    var refreshStatus: RefreshStatus = RefreshStatus.INIT
    /**
     * This class only ever assigns INIT; while it stays INIT, every delayed visibility callback
     * calls loadData again.
     */
    var loadStatus: LoadStatus = LoadStatus.INIT
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the fragment.
     */
    private val handler = Handler()
    /** 记录滑动偏移量，用于判断是否需要回到顶部 */
    private var scrollOffset: Int = 0
    /** 是否使用即时滑动（true = scrollToPosition，false = smoothScrollToPosition） */
    var instantScroll = false
        private set

    var loadedPages: Int = 0
    var pageCount: Int = 0
    var pageIndex: Int = 0

    /** 功能状态（onCreateView 中初始化，收到通知时更新） */
    var featureEnabled: Boolean = false

    /** 通知监听器，最低优先级，收到通知时检查功能状态并重新加载数据 */
    var notifyListener: PrioritizedListener = object : PrioritizedListener(ListenerPriority.LOWEST) {

        // The listener is added in onCreateView and removed in onDestroyView, so the views it
        // touches are initialized between those calls.
        override fun onEvent() {
            super.onEvent()
            reloadIfConfigChanged()
        }
    }

    /**
     * Called from setupEngine before build(), so anything configured here applies to the engine
     * bound to recyclerView.
     */
    abstract fun configureEngineBuilder(builder: ContainerEngine.Builder)

    abstract fun createEngineDelegate(): CellClickHandler

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 在布局inflate前刷新状态
        featureEnabled = ServiceRegistry.instance.get(PurchaseChecker::class.java)?.isLoggedIn() ?: false
        // attachToRoot is false because the fragment system attaches the returned view itself.
        rootView = inflater.inflate(getLayoutResId(), container, false)
        mPullRefreshLayout = rootView!!.findViewById<View>(R.id.pull_to_refresh_layout) as PullRefreshLayout
        recyclerView = rootView!!.findViewById<View>(R.id.recyclerview) as RecyclerView
        loadingStatusLayout = rootView!!.findViewById<View>(R.id.loading_status_layout) as LoadingStatusLayout
        // Stays showing loading until showData, updateEngineData or showErrorIfEmpty switches it.
        loadingStatusLayout.showLoading()
        //点击重试时，重置加载状态并重新请求数据
        loadingStatusLayout.setOnRetryListener {
            loadStatus = LoadStatus.INIT
            loadData()
        }
        // 重置加载状态，允许首次加载
        loadStatus = LoadStatus.INIT
        // Both setup calls need the views found above; setupEngine binds the engine to
        // recyclerView.
        setupPullRefresh()
        setupEngine()
        //注册通知监听器
        ListenerRegistry4.getInstance().addEventListener(notifyListener)
        //重置滚动偏移量，记录当前页面的滚动位置
        scrollOffset = 0
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Running total of vertical pixels, positive downward: scroll down 300 then up 100
                // and the offset is 200.
                scrollOffset += dy
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    when (newState) {
                        // Image requests pause while the list moves and resume once it is idle;
                        // the isPaused checks skip redundant calls, and a null provider makes both
                        // branches do nothing.
                        RecyclerView.SCROLL_STATE_DRAGGING,
                        RecyclerView.SCROLL_STATE_SETTLING -> {
                            if (ImageLoaderHolder2.provider?.getRequestManager(getActivity())
                                    ?.isPaused() == false) {
                                ImageLoaderHolder2.provider?.getRequestManager(getActivity())
                                    ?.pauseRequests()
                            }
                        }

                        else -> {
                            if (ImageLoaderHolder2.provider?.getRequestManager(getActivity())
                                    ?.isPaused() == true) {
                                ImageLoaderHolder2.provider?.getRequestManager(getActivity())
                                    ?.resumeRequests()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure from the image loader is logged and dropped so scrolling is not
                    // interrupted.
                    e.printStackTrace()
                }
            }
        })
        return rootView
    }

    /**
     * An override must still contain the three view IDs looked up in onCreateView.
     */
    open fun getLayoutResId(): Int {
        return R.layout.discover_fragment_ancient_base_container
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Covers the hint arriving after the view exists; onViewCreated covers the reverse order.
        // The INIT check runs when the callback fires, so if an earlier callback's loadData moved
        // loadStatus off INIT, a later one does nothing.
        if (isVisibleToUser && isResumed) {
            //延迟100 ms后，若仍为初始状态则加载数据
            handler.postDelayed({
                if (loadStatus == LoadStatus.INIT) {
                    loadData()
                }
            }, 100)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 如果已经是用户可见状态，则延迟加载数据
        if (userVisibleHint) {
            handler.postDelayed({
                if (loadStatus == LoadStatus.INIT) {
                    loadData()
                }
            }, 100)
        }
    }

    /**
     * 功能状态变化时显示加载中并重新加载
     */
    open fun reloadIfConfigChanged() {
        val currentFeature = ServiceRegistry.instance.get(PurchaseChecker::class.java)?.isLoggedIn() ?: false
        // Example: false at onCreateView and true now, so the stored value is updated, loading is
        // shown and data reloads.
        if (featureEnabled != currentFeature) {
            featureEnabled = ServiceRegistry.instance.get(PurchaseChecker::class.java)?.isLoggedIn() ?: false
            loadingStatusLayout.showLoading()
            loadStatus = LoadStatus.INIT
            loadData()
        }
    }

    /**
     * No-op by default; subclasses perform the actual request.
     */
    open fun loadData() {}

    open fun setupPullRefresh() {
        mPullRefreshLayout.setHeaderView(PullToRefreshHeader(context!!))
        mPullRefreshLayout.setRefreshEnable(true)
        mPullRefreshLayout.setHeaderShowGravity(6)
        mPullRefreshLayout.setFooterView(LoadMoreFooter(context!!))
        mPullRefreshLayout.setLoadMoreEnable(true)
        mPullRefreshLayout.setAutoLoadingEnable(true)
        mPullRefreshLayout.setFooterShowGravity(6)

        // Translates gestures into refreshStatus, which updateEngineData later uses to decide
        // whether to append.
        mPullRefreshLayout.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
            override fun onLoadMore() {
                refreshStatus = RefreshStatus.LOAD_MORE
                onRefreshStatusChanged(refreshStatus)
            }

            override fun onRefresh() {
                // A pull refresh replaces the list from the top, so the accumulated offset is
                // cleared.
                scrollOffset = 0
                refreshStatus = RefreshStatus.PULL_REFRESH
                onRefreshStatusChanged(refreshStatus)
            }
        })
    }

    open fun onRefreshStatusChanged(refreshStatus: RefreshStatus) {}

    open fun setupEngine() {
        // Requires the fragment to be attached; !! throws otherwise.
        val ctx = context!!

        var builder = ContainerEngine.Builder(ctx)

        configureEngineBuilder(builder)

        engine = builder.build()
        engine.setPerformanceMonitor(VLayoutPerformanceLogger())
        // The delegate and monitor are set before bindView so the bound list uses them from the
        // start.
        engine.setDelegate(createEngineDelegate())
        engine.bindView(recyclerView)
    }

    fun updateEngineData(data: JSONArray, isLoadMore: Boolean) {
        val vlh = engine.getAdapter()
        // First fill: the adapter is empty and this is not a load-more. Example: an empty adapter
        // with a zero-length array calls setData and then showEmpty.
        if (vlh.getItems().size <= 0 && refreshStatus != RefreshStatus.LOAD_MORE) {
            engine.setData(data)
            if (data.length() == 0) {
                loadingStatusLayout.showEmpty()
            } else {
                loadingStatusLayout.showContent()
            }
        } else {
            // Load-more with existing items appends the built cells to the last adapter item; the
            // cast throws if that item is not an ItemGroup.
            if (isLoadMore && vlh.getItems().isNotEmpty()) {
                //加载更多时，合并进最后一个 group 中
                val dGroup =
                    vlh.getItems()[vlh.getItems().size - 1] as ItemGroup
                dGroup.addCells(engine.buildItems(data))
                dGroup.notifyChanged()
            } else {
                // Any other case, such as a pull refresh over existing items, replaces all data
                // and leaves the status layout as it is.
                engine.setData(data)
            }
        }
    }

    open fun showData(delta: JSONArray?) {
        // 有数据时展示内容，否则显示空状态
        if (delta!= null && delta.length() > 0) {
            resetPullState()
            engine.setData(delta)
            loadingStatusLayout.showContent()
        } else {
            loadingStatusLayout.showEmpty()
        }
    }

    /**
     * 当前列表为空时显示错误状态
     */
    fun showErrorIfEmpty() {
        val vlh = engine.getAdapter()
        // With items already shown the error is not displayed and the current content stays
        // visible.
        if (vlh.getItems().isEmpty()) loadingStatusLayout.showError()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Scroll listeners are cleared and the engine unbound before it is destroyed, then the
        // notify listener is removed so reloadIfConfigChanged cannot run on a dead view.
        recyclerView.clearOnScrollListeners()
        engine.unbindView()
        engine.destroy()
        ListenerRegistry4.getInstance().removeEventListener(notifyListener)
    }

    fun resetPullState() {
        mPullRefreshLayout.resetState()
    }

    fun finishRefresh(success: Boolean = true) {
        mPullRefreshLayout.finishRefresh(success)
    }

    fun finishLoadmore(success: Boolean = true) {
        mPullRefreshLayout.finishLoadMore(success)
    }

    fun updateFooterState() {
        // Marks paging finished and notifies the footer directly, then requests a layout so it
        // redraws.
        mPullRefreshLayout.finishLoadMoreAll()
        (mPullRefreshLayout.footerView as? LoadMoreFooter)?.onPullFinish(
            mPullRefreshLayout,
            PullRefreshLayout.LoadActionResult.LOADMORE_ALL_FINISH
        )
        (mPullRefreshLayout.footerView as? LoadMoreFooter)?.requestLayout()
    }

    fun scrollToTop() {
        // Nothing scrolled downward, so there is nothing to do.
        if (scrollOffset <= 0) return
        // Below 10000 px it scrolls smoothly and onScrolled brings the offset back down. Example:
        // 3000 scrolls smoothly, while 12000 jumps instantly and clears the offset because the
        // jump may not report every pixel.
        if (scrollOffset < 10000) {
            instantScroll = false
            recyclerView.smoothScrollToPosition(0)
        } else {
            scrollOffset = 0
            instantScroll = true
            recyclerView.scrollToPosition(0)
        }
    }
}
