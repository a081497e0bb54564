/*
 * Builds a recommendation feed page on top of BaseContainerFragment, feeding JSON from a
 * FeedDataLoader into a container engine whose card and cell classes are mapped to type keys in
 * configureEngineBuilder. onCreateView creates the loader with this fragment as its callback,
 * reads interest tags from the arguments and registers with GroupUserCallback. loadData or a
 * refresh status change sets the status fields and calls fetchData. The loader answers through the
 * banner, floor, content and failure callbacks, which append items to the engine and settle the
 * pull-to-refresh layout. parse patches group rank JSON in place when a reservation change
 * arrives, and the card listener numbers program cells and reports exposures.
 */
package com.quavivik.ralnotor.discover.core.trend.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.LoadStatus
import com.quavivik.ralnotor.discover.core.common.RefreshStatus
import com.quavivik.ralnotor.discover.core.common.fragment.BaseContainerFragment
import com.quavivik.ralnotor.discover.core.common.service.CachePolicy
import com.quavivik.ralnotor.discover.core.trend.card.view.BlockTouchIconLinearScrollView
import com.quavivik.ralnotor.discover.core.trend.card.view.CustomBannerView
import com.quavivik.ralnotor.discover.core.trend.card.view.GroupRankBannerView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerDspProjectItemLeft
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerDspProjectItemRight
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerIconFooterView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerIconItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerIconVerticalTwoItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerImageIconFourItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerProjectItemLeft
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BannerProjectItemRight
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.BlockTouchLinearScrollView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CommentFooterView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CommentHeaderView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CommentView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.ContentListHeaderView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.CourseReviewView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.DSPView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.DividerView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupFissionItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupHorizontalCellItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupRankItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupRankSubItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.GroupReserveItemView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.HeaderView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.LiveFloorHeaderView
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.LiveHorizontalCellItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.ProgramListItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.ProjectHorizontalCellItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.RecommendBannerItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.RecommendDspBannerItem
import com.quavivik.ralnotor.discover.core.trend.viewmodel.view.TeacherHorizontalCellItem
import com.quavivik.ralnotor.discover.widget.RecommendPullToRefreshHeader
import app.proto.BannerContainer
import app.proto.BannerManager
import app.proto.ContainerEngine
import app.proto.CardTypes
import app.proto.CellClickHandler
import app.proto.ClickSupport
import app.proto.ContentCard
import app.proto.ContentItemModel
import app.proto.CardListCard
import app.proto.DataChangeModel
import app.proto.EventTracker
import app.proto.FeedDataLoader
import app.proto.GroupRankCard
import app.proto.GroupUserCallback
import app.proto.IconContainer
import app.proto.IconZoneCard
import app.proto.FourColumnContainer
import app.proto.JsonParser2
import app.proto.OneColumnContainer
import app.proto.RecommendDataParser
import app.proto.ServiceLocator2
import app.proto.StateChangeListener
import app.proto.ThreeColumnContainer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 推荐Feed
 */
class RecommendFragment : BaseContainerFragment(), StateChangeListener, FeedDataLoader.Callback, JsonParser2 {

    companion object Factory2 {
        /**
         * Copies every entry of likeTagIDListBundle into a fresh Bundle and then adds the channel
         * id under "ex_channel_id". Because putString runs after putAll, a key of that name in the
         * tag bundle is overwritten. updateLikeTags later reads the tag list from these arguments
         * under "likeTagIDList".
         */
        fun newInstance(channelId: String, likeTagIDListBundle: Bundle): RecommendFragment {
            Log.e("TAG", "newInstance: $channelId")
            val bundle = Bundle()
            bundle.putAll(likeTagIDListBundle)
            bundle.putString("ex_channel_id", channelId)
            val newFragment = RecommendFragment()
            newFragment.arguments = bundle
            return newFragment
        }
    }

    /**
     * Replaced in each onCreateView, so a recreated view gets a new loader; lateinit means a call
     * before the first onCreateView throws.
     */
    lateinit var mRecommendDataController: FeedDataLoader
    private var viewCreated = false
    var likeTagIds: String = ""
    /**
     * Counts program cells (templates "1" and "2") bound since the last banner load.
     * onBannerLoaded resets it to 0, and each bind increments before storing, so the first program
     * cell gets 1.
     */
    private var programPosition = 0
    /**
     * Stays 0 until onViewCreated reads the scaled value, so any positive dy would count before
     * then.
     */
    private var touchSlop: Int = 0
    /**
     * Armed when a drag starts and cleared after one downward report, so each drag reports at most
     * once.
     */
    private var shouldTrackScroll: Boolean = false// 滚动埋点

    private val logTag = RecommendFragment::class.java.simpleName

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The loader must exist before updateLikeTags(arguments) below, because that method hands
        // the tags to it.
        mRecommendDataController = FeedDataLoader()
        mRecommendDataController.setCallback(this)
        refreshStatus = RefreshStatus.INIT
        loadStatus = LoadStatus.INIT
        updateLikeTags(arguments)
        viewCreated = true

        // Registers this fragment under the key "contentReserveChange". onDestroyView makes the
        // matching onGroupUsers call with the same key and instance, so each view lifetime pairs
        // one of each.
        ServiceLocator2.getInstance()
                .getService(GroupUserCallback::class.java)
                .onUserUpdate("contentReserveChange", this)// 注册预约变化监听
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setupPullRefresh() {
        super.setupPullRefresh()
        // context!! throws if the fragment is not attached when the pull layout is set up.
        mPullRefreshLayout.setHeaderView(RecommendPullToRefreshHeader(context!!))
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Exposure is reported only when the page becomes visible while already resumed; a
        // visibility hint delivered before onResume reports nothing.
        if (isVisibleToUser && isResumed) {
            // 推荐流曝光埋点
            EventTracker.reporter.trackRecommendExposure(context)
        }
    }

    /**
     * 更新兴趣标签

     * @param args
     */
    fun updateLikeTags(args: Bundle?,refresh : Boolean = false) {
        // Joins the integer list with commas, so [3, 17, 42] becomes "3,17,42", while a missing or
        // empty list gives "". The result is always passed to the loader, and refresh true then
        // triggers a full loadData. Any exception is printed and swallowed.
        try {
            val likeTagList: ArrayList<Int>? = args?.getIntegerArrayList("likeTagIDList")
            if (likeTagList != null && likeTagList.size > 0) {
                likeTagIds = TextUtils.join(",", likeTagList)
                Log.d(logTag, "mLikeTagIds: " + likeTagIds)
            } else {
                likeTagIds = ""
            }
            mRecommendDataController.setBiUserTag(likeTagIds)
            if(refresh) {
                Log.d(logTag, "refreshContent by likeTagList change, mLikeTagIds: " + likeTagIds)
                loadData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the density-scaled touch slop as the minimum per-callback dy that counts as a
        // downward scroll.
        val configuration = ViewConfiguration.get(context!!)
        touchSlop = configuration.scaledTouchSlop

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With touchSlop 24, a drag delivering dy 10 and then 30 reports once, on the 30
                // callback. Upward scrolls have negative dy and never report.
                if (shouldTrackScroll && dy > touchSlop) {
                    shouldTrackScroll = false
                    EventTracker.reporter.trackDownward(context)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the start of a finger drag re-arms tracking; settling or idle states leave
                // the flag as it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    shouldTrackScroll = true
                }
            }
        })

        //自动播放监听
        for (scrollListener in BannerManager.scrollListeners) {
            // Entries whose get() yields null are skipped. These listeners are removed again by
            // clearOnScrollListeners in onDestroyView, together with the tracking listener above.
            scrollListener.get()?.let { recyclerView.addOnScrollListener(it) }
        }

    }

    override fun getLayoutResId(): Int {
        return R.layout.discover_fragment_recommend
    }

    override fun configureEngineBuilder(builder: ContainerEngine.Builder) {
        // The card listener's onCellBound is where createCardListener numbers program cells and
        // reports exposures.
        builder.setCardListener(createCardListener())

        //开发者配置布局使用方式
        builder.register(1, OneColumnContainer::class.java) //注册无缝布局方式无容器

        //注册banner
        builder.registerContainer(CardTypes.BANNER, BannerContainer::class.java)
        // register, registerContainer and registerItem map int or string type keys from the feed
        // JSON to container and cell classes. A key that the JSON uses but is not registered here
        // has no class to render it.
        builder.register("cc_card_CustomBannerView", CustomBannerView::class.java)
        builder.registerItem(11, RecommendBannerItem::class.java)
        builder.registerItem(14, RecommendDspBannerItem::class.java)//注册自动跳转的dsd banner

        //注册icon
        builder.registerItem(21, BannerIconItem::class.java)
        builder.registerItem(22, BannerIconVerticalTwoItem::class.java)
        builder.register(2, IconContainer::class.java) //注册无缝布局方式无容器
        builder.register("footer_divider", BannerIconFooterView::class.java)
        builder.registerContainer(CardTypes.ICON_ZONE, IconZoneCard::class.java)
        builder.registerItem(41, BlockTouchIconLinearScrollView::class.java)
        //注册项目
        builder.registerItem(31, BannerProjectItemLeft::class.java)
        builder.registerItem(32, BannerProjectItemRight::class.java)
        builder.register("header_divider",DividerView::class.java)

        //注册dsp项目
        builder.registerItem(33, BannerDspProjectItemLeft::class.java)
        builder.registerItem(34, BannerDspProjectItemRight::class.java)

        //注册直播6个icon
        builder.registerContainer("container-threeColumn", ThreeColumnContainer::class.java)
        builder.registerContainer("container-fourColumn", FourColumnContainer::class.java)
        builder.registerItem(51, BannerImageIconFourItem::class.java)

        // BI无缝算法注册
        // 直播卡片
        builder.register("0", LiveHorizontalCellItem::class.java)

        // 直播卡片头部
        builder.registerItem(1071, HeaderView::class.java)
        builder.registerItem(1072, LiveFloorHeaderView::class.java)
        builder.registerItem(1073, ContentListHeaderView::class.java)

        //优课评论
        builder.register("1", CourseReviewView::class.java)
        //节目
        builder.register("2", ProgramListItem::class.java)
        //群组
        builder.register("3", GroupHorizontalCellItem::class.java)
        //老师
        builder.register("4", TeacherHorizontalCellItem::class.java)
        //学科
        builder.register("5", ProjectHorizontalCellItem::class.java)

        // 注册小组排行榜
        builder.registerContainer(CardTypes.GROUP_RANK, GroupRankCard::class.java)
        builder.register("cc_card_GroupRankBannerView", GroupRankBannerView::class.java)
        builder.registerItem(12, GroupRankItemView::class.java)

        //注册预约小组一个卡片
        builder.registerItem(13, GroupReserveItemView::class.java)
        //注册裂变小组直播
        builder.register("8", GroupFissionItemView::class.java)
        //小组排行榜中横滑的item
        builder.register("type_cell_content_price_low", GroupRankSubItemView::class.java)
        //无限嵌套卡片列表
        builder.registerContainer(CardTypes.CARD_LIST, CardListCard::class.java)
        builder.registerItem(-3, BlockTouchLinearScrollView::class.java)

        // 注册评论卡片
        builder.registerItem(61, CommentView::class.java)
        builder.registerItem(62, CommentHeaderView::class.java)
        builder.registerItem(63, CommentFooterView::class.java)

        builder.registerItem(99, DSPView::class.java)
    }

    override fun createEngineDelegate(): CellClickHandler {
        // Returns a new ClickSupport each time it is called, used as the engine's cell click
        // handler.
        return ClickSupport()
    }

    override fun loadData() {
        // Always restarts as an INIT refresh and marks loadStatus LOADING before fetching. The
        // success and failure callbacks later set it to COMPLETE.
        super.loadData()
        refreshStatus = RefreshStatus.INIT
        loadStatus = LoadStatus.LOADING
        mRecommendDataController.fetchData(refreshStatus)
    }

    override fun onRefreshStatusChanged(newStatus: RefreshStatus) {
        super.onRefreshStatusChanged(newStatus)
        // Unlike loadData, passes the incoming status through to fetchData, so the loader sees
        // which kind of refresh was triggered.
        refreshStatus = newStatus
        loadStatus = LoadStatus.LOADING
        mRecommendDataController.fetchData(refreshStatus)
    }

    override fun onStateChanged(isPulled: Boolean) {
        try {
            // Requests PULL_REFRESH whatever isPulled is, leaves loadStatus unchanged and swallows
            // any exception from fetchData.
            refreshStatus = RefreshStatus.PULL_REFRESH
            mRecommendDataController.fetchData(refreshStatus)
        } catch (e: Exception) {

        }
    }

    override fun onBannerLoaded(bannerModle: JSONObject) {
        // Restarts program numbering so positions count from 1 again after banner data arrives.
        programPosition = 0
        loadStatus = LoadStatus.COMPLETE
        val data = bannerModle.optJSONObject("data")
        val bannerList: JSONArray? = data?.optJSONArray("items")
        if (bannerList != null) {
            //数据源是有缓存的，这里先把缓存的图片和数据源清理掉，保证不与新数据影响顺序
            BannerManager.topImageUrlChangeBehaviorSubject?.onNext("")
            // The empty-string onNext is sent before the new banner items are appended.
            engine.addItems(bannerList)
            loadingStatusLayout.showContent()
        } else {
            // A response without data or items shows the error page. Refresh is still finished and
            // the pull state reset below, on both paths.
            loadingStatusLayout.showError()
        }
        finishRefresh()
        resetPullState()
    }

    /**
     * 添加楼层数据
     * @param floorModel
     * *
     * @throws JSONException
     */
    @Throws(JSONException::class)
    override fun onFloorLoaded(floorModel: JSONObject) {
        loadStatus = LoadStatus.COMPLETE
        // getJSONObject throws JSONException when "data" is missing, which leaves load-more
        // settings untouched. A missing "items" only skips the append, and load-more and
        // auto-loading are still enabled.
        val floorData = floorModel.getJSONObject("data")
        val floors: JSONArray? = floorData.optJSONArray("items")
        if (floors != null) {
            engine.addItems(floors)
        }
        mPullRefreshLayout.setLoadMoreEnable(true)
        mPullRefreshLayout.setAutoLoadingEnable(true)
        mRecommendDataController.setLoadingMore(false)
    }

    /**
     * 添加楼层数据
     * @param floorData
     * *
     * @throws JSONException
     */
    @Throws(JSONException::class)
    override fun onFloorDataLoaded(floorData: JSONObject) {
        loadStatus = LoadStatus.COMPLETE
        // getJSONObject throws if "data" is missing. Only an array of length 0 is logged and
        // skipped; any other value goes to addItems, and load-more is finished either way.
        val floors: JSONArray? = floorData.getJSONObject("data").optJSONArray("items")
        if (floors != null && floors.length() == 0) {// 严格判空，空数组说明上架数据不小心放入了新类型楼层数据
            Log.e(logTag, "addFloorList get empty list. maybe floor is new Type ???")
        } else {
            engine.addItems(floors)
        }
        finishLoadmore()
        mRecommendDataController.setLoadingMore(false)
    }

    /**
     * 添加直播内容列表
     * @param floorData
     */
    override fun onContentLoaded(floorData: JSONObject, hasMore: Boolean) {
        // Shadows the parameter so an empty list can override the caller's value. For example,
        // items [] with hasMore true gives hasMore false, and updateFooterState runs instead of
        // finishLoadmore.
        var hasMore = hasMore
        loadStatus = LoadStatus.COMPLETE
        val data : JSONArray? = floorData.optJSONArray("items")
        if (data != null && data.length() == 0) {// 空数据，认数据已到最后一页，防止continueLoadMore中再进行非必要的请求
            hasMore = false
        } else {
            // 给卡片的数据外再包装一层列表卡片
            val cardList = JSONArray()
            // The whole floorData object becomes the single element of a new array, so the engine
            // receives it as one card.
            cardList.put(floorData)
            engine.addItems(cardList)
        }
        if (hasMore) {
            finishLoadmore()
        } else {
            updateFooterState()
        }
        mRecommendDataController.setLoadingMore(false)
    }

    @Throws(JSONException::class)
    override fun onBannerFailed(errorDescModel: JSONObject) {
        // errorDescModel must hold an integer "cachePolicy", or getInt throws; the value is
        // compared with the ordinal of CachePolicy.CACHE_ONLY.
        loadStatus = LoadStatus.COMPLETE
        finishRefresh(false)
        Log.d(logTag, "onDataError: " + errorDescModel)

        //仅从缓存获取数据如果没有有效的数据缓存，不能提示失败，而是要转为正在提交状态
        if (errorDescModel.getInt("cachePolicy") == CachePolicy.CACHE_ONLY.ordinal) {
            loadingStatusLayout.showLoading()
        } else {
            // When the adapter already has components, the method returns early, keeping the
            // current content on screen; setLoadingMore(false) below is not reached on that path.
            val items = engine.groupBasicAdapter.components
            if (!items.isEmpty()) {
                return
            }
            loadingStatusLayout.showError()
        }
        mRecommendDataController.setLoadingMore(false)

    }

    override fun onFailed(errorDescJSONObject: JSONObject) {
        // A load-more failure only closes the footer as failed and clears the loader's
        // loading-more flag; content already shown stays.
        Log.d(logTag, "onLoadMoreContentListError: " + errorDescJSONObject)
        finishLoadmore(false)
        mRecommendDataController.setLoadingMore(false)
    }


    override fun parse(changeModel: DataChangeModel) {
        // Walks each adapter component and, for group rank ContentCards, the nested arrays card
        // items, then group items. It edits the entry whose contentId equals changeId, then jumps
        // to the next component, so each card changes at most one entry.
        val items = engine.groupBasicAdapter.components
        items@ for (item in items) {
            val baseCell = item as? ContentItemModel
            if (baseCell != null && baseCell is ContentCard<*> && baseCell.model.cardType == CardTypes.GROUP_RANK) {
                try {
                    val items = baseCell.model.json.optJSONArray("items")
                    // optJSONArray returns null for a missing key; calling length() on it throws,
                    // and the catch below prints the error and moves on to the next component.
                    for (i in 0..items.length() - 1) {
                        val limitedGroups = items.optJSONObject(i)
                        val jsonDataArray = limitedGroups.optJSONArray("items")
                        for (j in 0..jsonDataArray.length() - 1) {
                            val jsonData = jsonDataArray.getJSONObject(j)
                            val contentId = jsonData.optString("contentId")

                            if (contentId == changeModel.changeId) {
                                Log.d(logTag, "refresh by: " + changeModel.changeId + " , and we have found baseCell: " + baseCell + ", andLastStudyNum: " + jsonData.optLong("studyNum"))
                                // 小组排行榜每次发生改变时，实时数据直接使用ChangeModel中的observeChangeObject
                                val reserve = changeModel.observeChangeObject
                                // A non-Int or null observeChangeObject counts as 1, i.e.
                                // reserved. Examples: 0 with studyNum 5 gives isReserve false and
                                // 4; 0 with studyNum 0 stays 0 through max; 1 with 5 gives true
                                // and 6.
                                val isReserve = (reserve as? Int ?: 1) > 0
                                if (isReserve) {
                                    jsonData.optJSONObject("forecastInfo")?.put("isReserve", true)
                                    jsonData.put("studyNum", jsonData.optLong("studyNum") + 1L)
                                } else {
                                    jsonData.optJSONObject("forecastInfo")?.put("isReserve", false)
                                    jsonData.put("studyNum", Math.max(jsonData.optLong("studyNum") - 1L, 0L))
                                }
                                // items is the same array read from the card, so this stores the
                                // already mutated array back under the same key.
                                baseCell.model.json.put("items", items)
                                // The adapter notification and the rebroadcast are posted to the
                                // RecyclerView's queue and run after parse returns. The event sent
                                // is a copy carrying the key
                                // "contentReserveChange_GroupReserveItemView", not the original
                                // model.
                                recyclerView.post({
                                    engine.groupBasicAdapter.notifyChanged(true)
                                    ServiceLocator2.getInstance()
                                            .getService(GroupUserCallback::class.java)
                                            .onEvent(changeModel.copy("contentReserveChange_GroupReserveItemView"))//广播回调，互相之间联动
                                })
                                continue@items
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes every scroll listener on the list, including the tracking listener and those
        // added from BannerManager.
        recyclerView.clearOnScrollListeners()
        ServiceLocator2.getInstance()
                .getService(GroupUserCallback::class.java)
                .onGroupUsers("contentReserveChange", this)// 移除预约变化监听
    }

    override fun onStateIdle() {}

    /**
     * Templates "1" and "2" increment programPosition and write it, plus the loader's current
     * page, into the cell JSON before reporting. "3" to "5" only report, with "5" sending title
     * instead of contentId, and other template ids are ignored. After a banner reset, binds of
     * "1", "3", "2" give positions 1 and 2.
     */
    private fun createCardListener(): RecommendDataParser {
        val cardListener = RecommendDataParser()
        cardListener.listener = object : RecommendDataParser.CardCellListener {
            @Throws(JSONException::class)
            override fun onCellBound(templateId: String, cellDataJSONObject: JSONObject) {
                when (templateId) {
                    "1" ->{    //节目
                        programPosition++
                        cellDataJSONObject.put("programPosition", programPosition)
                        cellDataJSONObject.put("programPage", mRecommendDataController.getPage())
                        EventTracker.reporter.trackSelfProgramEx(context, "program", cellDataJSONObject.optString("contentId"), mRecommendDataController.getPage(), cellDataJSONObject.optString("algoTrack"))
                    }
                    "2" ->{  //节目列表
                        programPosition++
                        cellDataJSONObject.put("programPosition", programPosition)
                        cellDataJSONObject.put("programPage", mRecommendDataController.getPage())
                        EventTracker.reporter.trackSelfProgramEx(context, "programlist", cellDataJSONObject.optString("contentId"), mRecommendDataController.getPage(), cellDataJSONObject.optString("algoTrack"))
                    }
                    "3" ->{ // 小组
                        EventTracker.reporter.trackSelfModularEx(context,"group",cellDataJSONObject.optString("contentId"),cellDataJSONObject.optString("algoTrack"))
                    }
                    "4" ->{ //老师
                        EventTracker.reporter.trackSelfModularEx(context,"teacher",cellDataJSONObject.optString("contentId"),cellDataJSONObject.optString("algoTrack"))
                    }
                    "5" ->{ //学科
                        EventTracker.reporter.trackSelfModularEx(context,"subject",cellDataJSONObject.optString("title"),cellDataJSONObject.optString("algoTrack"))

                    }
                    "container-oneColumn" -> {
                        // opt returns Any?, and == uses equals, so only a String value equal to
                        // "type_cell_content_price_low" triggers the report.
                        if (cellDataJSONObject.opt("type") == "type_cell_content_price_low") {//猜您喜欢
                            EventTracker.reporter.trackGuessULikeShow(context, cellDataJSONObject.optString("contentId"), cellDataJSONObject.optString("bi_usertag"), cellDataJSONObject.optString("tagList"), cellDataJSONObject.optInt("bi_page"))
                        }
                    }
                }
            }
        }
        return cardListener
    }
}
