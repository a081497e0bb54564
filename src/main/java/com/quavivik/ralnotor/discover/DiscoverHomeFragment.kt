/*
 * Builds the discover home screen: a header with search, study-record and gift entries over a body
 * that shows either one recommend child fragment or a tabbed ViewPager of channels, chosen by the
 * top-navigation response. onCreateView wires the views, then sizes the header, registers the
 * connection listener and starts the navigation load; onDestroyView removes the listener, the
 * banner scroll listener and the banner subscriptions. topNavItems and channelNames are shared by
 * reference with the pager adapter and the title adapters, so they are only cleared and refilled,
 * followed by notifyDataSetChanged. A banner scroll listener slides the header background and
 * fades in the title bar, while connection callbacks drive the network warning strip.
 */
package com.quavivik.ralnotor.discover

import net.lucode.hackware.magicindicator.ViewPagerHelper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.account.notify.ListenerPriority
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentFragment
import com.quavivik.ralnotor.discover.core.common.fragment.BaseFragment
import com.quavivik.ralnotor.discover.core.common.service.CachePolicy
import com.quavivik.ralnotor.discover.core.trend.CategoriesActivity
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.TopNavListResult
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO
import com.quavivik.ralnotor.discover.core.trend.fragment.RecommendFragment
import com.quavivik.ralnotor.discover.core.trend.fragment.WebContainerFragment
import com.quavivik.ralnotor.http.model.BaseResponseData
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import com.quavivik.hjaction.client.HJActionSessionStatus
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.proto.AccountStateListener
import app.proto.BannerManager
import app.proto.CellActionListener
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import app.proto.DensityUtils
import app.proto.DeviceInfo5
import app.proto.EditTextListener
import app.proto.EventTracker
import app.proto.HJActionSessionManager
import app.proto.ListenerRegistry4
import app.proto.Logger4
import app.proto.NavRepository
import app.proto.ScreenUtils
import app.proto.ServiceRegistry
import app.proto.SimpleDataCallback
import app.proto.TitleAdapter
import app.proto.ScaleChannelTitleAdapter
import app.proto.addDisposable
import app.proto.ApiConfigHolder
import app.proto.ApiFactory
import app.proto.ContentGiftApi
import app.proto.filterSingle
import com.quavivik.ralnotor.module.discover.ui.ContentGiftBaseActivity
import com.quavivik.ralnotor.module.discover.ui.ContentGiftDialogActivity
import app.proto.loadImage
import kotlin.math.min
import com.bumptech.glide.request.RequestOptions

/**
 * Subclasses can supply page arguments through createBundle and react to connection changes
 * through onConnectionChanged.
 */
open class DiscoverHomeFragment : BaseFragment() {
    private lateinit var viewPager: ViewPager
    private lateinit var tvSearch: TextView
    private lateinit var tvClear: TextView
    private lateinit var etSearch: EditText
    private lateinit var linearLayoutSearch: LinearLayout
    private lateinit var linearLayoutTitle: LinearLayout
    /**
     * Readable from outside but only assigned here in onCreateView; setGiftVisibility and
     * setGiftClickListener control it.
     */
    lateinit var imageContentGift: ImageView
        private set
    private lateinit var studyRecordCutLayout: LinearLayout

    private lateinit var studyRecordCutCount: TextView
    private lateinit var topTabView: View

    private lateinit var topBgView: FrameLayout
    private lateinit var topBgImageView: ImageView
    private lateinit var statusBarHolderView: View

    private var commonNavigator: CommonNavigator? = null
    private var magicIndicator: MagicIndicator? = null

    private var pagerAdapter: DiscoverHomePagerAdapter? = null
    private lateinit var studyRecord: ImageView
    private lateinit var networkWarnView: View
    private lateinit var networkWarnTextView: TextView
    private lateinit var loadingStatusLayout: LoadingStatusLayout

    /**
     * Passed by reference to DiscoverHomePagerAdapter and ScaleChannelTitleAdapter, so it must be
     * mutated in place, never reassigned.
     */
    private val topNavItems = ArrayList<TopNavVO.TopNavItemVO>()
    /**
     * Parallel to topNavItems (one channelName per item) and bound to TitleAdapter; an empty list
     * makes refreshCurrentPage act on recommendFragment instead of the pager.
     */
    private val channelNames = ArrayList<String>()
    /**
     * Starts fully transparent white; onScrolled raises its alpha and hideSearchMode reapplies it
     * to the status bar.
     */
    var titleBgColor = Color.argb(0, 255, 255, 255)

    /**
     * Consecutive disconnects since the last successful connect; it decides when the warning strip
     * appears.
     */
    private var retryCount = 0

    /**
     * Set from the "search_optimize" argument in readArguments; read only when the search field is
     * tapped.
     */
    private var optimizeSearch: Boolean = false // 这是搜索框优化的功能
    private val searchOptimizeKey = "search_optimize"
    private var onSearchListener: EditTextListener? = null
    private lateinit var rvSearchRootView: RelativeLayout
    private var giftClickListener: View.OnClickListener? = null
    /**
     * Holds the two BannerManager subscriptions made in setupTopLayout so they can be dropped
     * before resubscribing and in onDestroyView.
     */
    private val bannerDisposables = CompositeDisposable()

    // 是否使用推荐页面
    private var useRecommendFragment: Boolean = true
    /**
     * Created at most once while in recommend mode, removed and nulled when the response switches
     * to tabs.
     */
    private var recommendFragment: RecommendFragment? = null
    private lateinit var recommendFragmentRootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.discover_fragment_home, container, false)

        recommendFragmentRootView = rootView.findViewById<View>(R.id.fragment_view) as View
        topTabView = rootView.findViewById<View>(R.id.magicIndicator) as View

        networkWarnView = rootView.findViewById<View>(R.id.networkRootView) as View
        networkWarnTextView = rootView.findViewById<View>(R.id.networkWarnTextView) as TextView
        loadingStatusLayout = rootView.findViewById<View>(R.id.loadingView) as LoadingStatusLayout

        linearLayoutTitle = rootView.findViewById<View>(R.id.ll_search) as LinearLayout
        linearLayoutSearch = rootView.findViewById<View>(R.id.local_search_header_ll) as LinearLayout
        rvSearchRootView = rootView.findViewById<View>(R.id.rl_search) as RelativeLayout
        etSearch = rootView.findViewById<View>(R.id.local_search_edit) as EditText
        tvSearch = rootView.findViewById<View>(R.id.search_edit) as TextView
        tvClear = rootView.findViewById<View>(R.id.local_search_clear_text) as TextView
        topBgView = rootView.findViewById<View>(R.id.top_bg_view) as FrameLayout
        topBgImageView = rootView.findViewById<View>(R.id.top_bg_image_view) as ImageView
        statusBarHolderView = rootView.findViewById<View>(R.id.status_bar_holder) as View

        imageContentGift = rootView.findViewById<View>(R.id.image_content_gift) as ImageView
        // Relays to giftClickListener, so a later setGiftClickListener call replaces the tap
        // behaviour without rebinding the view.
        imageContentGift.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                giftClickListener?.onClick(view)
            }
        })
        // The host's part of the gift icon: shown when the server recommends dialog gifts, a tap opens them.
        setGiftClickListener(View.OnClickListener { ContentGiftDialogActivity.start(requireActivity()) })
        // The icon is only made visible when the recommend-gift response has a non-empty itemList;
        // an empty list or an error leaves the visibility from the layout unchanged.
        addDisposable(activity, ApiFactory.createServiceWithInterceptors(ContentGiftApi::class.java, ApiConfigHolder.getConfig().createNetworkInterceptor())
            .getRecommendGift(ContentGiftBaseActivity.TYPE_ROUNDED).filterSingle()
            .subscribe(Consumer { if (!it.itemList.isNullOrEmpty()) setGiftVisibility(View.VISIBLE) }, Consumer<Throwable> { }))

        // Focus and keyboard come first so the user keeps typing after the text is cleared; the
        // empty text then hides this button through afterTextChanged.
        tvClear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                etSearch.requestFocus()
                showKeyboard()
                etSearch.setText("")
            }
        })

        // The loading state stays until the navigation callback shows content, empty or error;
        // retry reruns the same load.
        loadingStatusLayout.showLoading()
        loadingStatusLayout.setOnRetryListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                loadTopNavList()
            }
        })

        // 搜索框的跳转逻辑
        rootView.findViewById<View>(R.id.search_edit)?.setOnClickListener(object : View.OnClickListener {
            // Inline search mode needs both the argument flag and a registered listener; otherwise
            // search opens through whatever CellActionListener is registered, and nothing happens
            // if none is. The click is tracked in both cases.
            override fun onClick(v: View?) {
                if (optimizeSearch && onSearchListener != null) {
                    showSearchMode()
                    onSearchListener?.onEditTextBound(etSearch)
                } else {
                    context?.let {
                        ServiceRegistry.get(CellActionListener::class.java)?.openSearch(it)
                    }
                }
                EventTracker.trackSearchClick(context)
            }
        })

        // 学习记录的跳转逻辑
        rootView.findViewById<View>(R.id.studyrecord_layout)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                context?.let {
                    ServiceRegistry.get(CellActionListener::class.java)?.openChatHome(it)
                }
                EventTracker.trackStudyRecordClick(context)
            }
        })

        studyRecord = rootView.findViewById<View>(R.id.studyrecord) as ImageView
        studyRecordCutLayout = rootView.findViewById<View>(R.id.studyrecord_cut_layout) as LinearLayout
        studyRecordCutCount = rootView.findViewById<View>(R.id.studyrecord_cut_count) as TextView

        viewPager = rootView.findViewById<View>(R.id.viewpager) as ViewPager
        // The adapter gets the shared topNavItems list, so it has no pages until loadTopNavList
        // fills the list and notifies it.
        pagerAdapter = DiscoverHomePagerAdapter(childFragmentManager, createBundle(), topNavItems)
        viewPager.setAdapter(pagerAdapter)

        magicIndicator = rootView.findViewById<View>(R.id.magic_indicator) as MagicIndicator
        setupMagicIndicator()

        // 分类页入口
        rootView.findViewById<View>(R.id.categories)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity?.startActivity(Intent(activity, CategoriesActivity::class.java))
                EventTracker.trackAllCategoryClick(context)
            }
        })
        rootView.findViewById<View>(R.id.local_search_cancel_text)?.setOnClickListener(object : View.OnClickListener {
            // Without a search listener cancel does nothing, matching the guard on entering inline
            // search.
            override fun onClick(v: View?) {
                if (onSearchListener != null) {
                    hideSearchMode()
                    onSearchListener?.onInputCleared()
                }
            }
        })

        etSearch.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                ;
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                ;
            }

            // The clear button is shown only while the field holds text, e.g. typing "a" shows it
            // and clearing back to "" hides it.
            override fun afterTextChanged(s: Editable) {
                if(!TextUtils.isEmpty(s.toString())) tvClear.visibility = View.VISIBLE
                else tvClear.visibility = View.GONE
            }
        })
        // Layout and listener setup run before the load, so the first result finds the header
        // sized and the warning strip hooked up; the search flag is read last because it is only
        // needed on tap.
        setupTopLayout()
        registerNetworkListener()
        loadTopNavList()
        readArguments()
        return rootView
    }

    /**
     * Called each time child pages are created or refreshed (pager adapter, recommend fragment,
     * refreshData, refreshChildFragments), so overrides should return fresh arguments every time.
     */
    open fun createBundle(): Bundle {
        return Bundle()
    }

    /**
     * Can run more than once (also from refreshCurrentPage), so it removes its own listener and
     * subscriptions before adding them again.
     */
    private fun setupTopLayout() {
        if (ScreenUtils.isEnabled()) {
            var statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
            ScreenUtils.setTranslucentStatus(activity as Activity?)
            ScreenUtils.setStatusBarColor2(activity, Color.TRANSPARENT)
            (statusBarHolderView as View).visibility = View.VISIBLE
            // When a navigation bar is present the placeholder gets 4dp of extra height on top of
            // the status bar height.
            var additionalHeight = if (ScreenUtils.hasNavigationBar(activity)) DensityUtils.dip2px(activity as Context?, 4f) else 0
            (statusBarHolderView as View).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight + additionalHeight)
        }
        // The background height follows the screen width, e.g. a 1080 px wide screen gives 1080 /
        // 1.0053619 ≈ 1074 px.
        val topHeight = (DensityUtils.getScreenSize(context).x / 1.0053619f).toInt()
        (topBgView as View).layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, topHeight)
        topBgImageView.visibility = View.GONE
        // Removing first keeps a repeated call from registering the same listener twice and
        // applying each scroll step twice.
        BannerManager.removeScrollListener(scrollListener)
        BannerManager.addScrollListener(scrollListener)
        bannerDisposables.clear()
        // Both subscriptions are tied to this fragment's view and are cleared with it. Errors are
        // ignored, so a failing stream just stops updating the header.
        BannerManager.topImageUrlChangeBehaviorSubject2?.subscribe(object : Consumer<String?> {
            override fun accept(s: String?) {
                // A null or empty URL hides the image, leaving only the background colour.
                if (s.isNullOrEmpty()) {
                    topBgImageView.visibility = View.GONE
                } else {
                    topBgImageView.visibility = View.VISIBLE
                    topBgImageView.loadImage(s, RequestOptions())
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {}
        })?.let {
            bannerDisposables.add(it)
        }
        BannerManager.topBackgroundColorChangeBehaviorSubject2?.subscribe(object : Consumer<Int?> {
            override fun accept(integer: Int?) {
                // A null colour leaves the current background in place.
                if (integer != null) {
                    topBgView.setBackgroundColor(integer)
                }
            }
        }, object : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {}
        })?.let {
            bannerDisposables.add(it)
        }
    }

    /**
     * A missing bundle or key leaves optimizeSearch at false.
     */
    private fun readArguments() {
        if (arguments != null) {
            optimizeSearch = arguments?.getBoolean(searchOptimizeKey, false) ?: false
        }
    }

    /**
     * Registered with BannerManager in setupTopLayout; it moves the header background with the
     * list and derives the title bar alpha from that offset.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(view, dx, dy)
            // The offset is clamped at 0 so the background never moves below its rest position;
            // e.g. at -20 with dy = -30, min(0, 10) gives 0.
            topBgView.translationY = min(0f, topBgView.translationY - dy)
            // Alpha grows with how far the background moved, relative to the search bar plus
            // status bar height; e.g. translation -60 with heights 120 and 60 gives 60 * 255 / 180
            // = 85, and it stops at 255.
            val a: Int = min(255, (-topBgView.translationY * 1f * 255 / (rvSearchRootView.height + statusBarHolderView.height)).toInt())
            titleBgColor = Color.argb(a, 255, 255, 255)
            statusBarHolderView.setBackgroundColor(titleBgColor)
            rvSearchRootView.setBackgroundColor(titleBgColor)
        }
    }

    /**
     * The collapsed title field and the inline edit field carry the same hint, so switching modes
     * shows the same prompt.
     */
    fun setSearchHint(hint: String) {
        etSearch.hint = hint
        tvSearch.hint = hint
    }

    fun setOnSearchListener(onSearchListener: EditTextListener) {
        this.onSearchListener = onSearchListener
    }

    fun setGiftVisibility(visibility: Int) {
        imageContentGift.visibility = visibility
    }

    fun setGiftClickListener(onClickListener: View.OnClickListener) {
        giftClickListener = onClickListener
    }

    /**
     * With no channels the recommend fragment is the visible page; otherwise the pager's current
     * page is used. When a page reports instantScroll, the header is reset to its rest position
     * and setupTopLayout reruns.
     */
    fun refreshCurrentPage() {
        if (channelNames.size == 0) {
            if (recommendFragment != null && recommendFragment!!.isAdded()) {
                recommendFragment?.scrollToTop()
                if (recommendFragment!!.instantScroll) {
                    topBgView.translationY = 0f
                    setupTopLayout()
                }
            }
        } else {
            val currentItem = viewPager.getCurrentItem()
            val fragment = pagerAdapter?.getFragment(currentItem)
            if (null != fragment && fragment.isAdded()) {
                if (fragment is WebContainerFragment) {

                } else if (fragment is ChannelContentFragment) {
                    fragment.scrollToTop()
                    if (fragment.instantScroll) {
                        topBgView.translationY = 0f
                        setupTopLayout()
                    }
                } else if (fragment is RecommendFragment) {
                    fragment.scrollToTop()
                    if (fragment.instantScroll) {
                        topBgView.translationY = 0f
                        setupTopLayout()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden()) {
            // Exposure is counted only while the fragment is visible and the first pager page is
            // selected.
            if (viewPager.getCurrentItem() === 0) {
                EventTracker.trackRecommendExposure(context)
            }
        }
        if (!isHidden()) {
            // Can only hide the warning strip, when the session is already open.
            resumeNetworkWarnView();
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Mirrors onResume for the case where the fragment is shown again while already resumed.
        if (isResumed() && !hidden) {
            if (viewPager.getCurrentItem() === 0) {
                EventTracker.trackRecommendExposure(context)
            }
        }
        if (!hidden) {
            resumeNetworkWarnView();
        }
    }

    /**
     * Needs viewPager and magicIndicator assigned first; the titles come from channelNames and the
     * tab styling from topNavItems and the pager.
     */
    private fun setupMagicIndicator() {
        commonNavigator = CommonNavigator(activity as Context?)
        commonNavigator?.leftPadding = DensityUtils.dip2px(context, 8f)
        commonNavigator?.adapter = TitleAdapter(channelNames, null, ScaleChannelTitleAdapter(topNavItems, viewPager))
        magicIndicator?.setNavigator(commonNavigator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                // On each selection the adapter is given the new index to trim its web pages.
                pagerAdapter?.trimWebFragments(i)
            }

            override fun onPageScrollStateChanged(i: Int) {}
        })
    }

    /**
     * Registered with the lowest listener priority; a connect resets the disconnect counter and
     * hides the warning.
     */
    private val connectionListener: AccountStateListener = object : AccountStateListener(ListenerPriority.LOWEST) {
        override fun onConnected() {
            Logger4.d("connected = $retryCount")
            // 内部重连成功
            updateNetworkWarnView(true)
            onConnectionChanged(true)
            retryCount = 0
        }

        override fun onConnecting() {}
        override fun onDisconnected() {
            Logger4.d("connectBroken = $retryCount")
            retryCount++
            updateNetworkWarnView(retryCount < 3)
            onConnectionChanged(retryCount < 3)
        }
    }

    private fun registerNetworkListener() {
        ListenerRegistry4.getInstance().addListener(connectionListener)
    }

    private fun unregisterNetworkListener() {
        ListenerRegistry4.getInstance().removeListener(connectionListener)
    }

    /**
     * Each call makes a new callback, so topNavLoaded tracks only the results delivered to that
     * call.
     */
    private fun loadTopNavList() {
        NavRepository.loadTopNavList(CachePolicy.CACHE_AND_NET, object : SimpleDataCallback<TopNavListResult>() {
            var topNavLoaded: Boolean = false
            override fun dispatchSuccess(baseResponseData: TopNavListResult, fromCache: Boolean) {
                handleTopNavResult(baseResponseData, fromCache)
            }

            override fun dispatchError(httpCode: Int?, message: String?) {
                Log.d("DiscoverHomeFragment", "getTopNavList onFail  httpCode: $httpCode  message: $message")
                // Once this call has delivered a recommend-mode result, later errors for it are
                // ignored.
                if (topNavLoaded) {
                    return
                }
                if (topNavItems.isEmpty()) { // 之前已有数据时，请求失败不做改变
                    loadingStatusLayout.showError()
                }
            }

            fun handleTopNavResult(result: TopNavListResult, fromCache: Boolean) {
                Log.d("DiscoverHomeFragment", "getTopNavList onSuccess fromCache: $fromCache")

                // Both shared lists are emptied first, so the recommend branch leaves the tab
                // adapters with no items.
                topNavItems.clear()
                channelNames.clear()

                // A true isHidden in the response selects the single recommend page instead of
                // channel tabs.
                useRecommendFragment = result.getData().isHidden

                if (useRecommendFragment) {
                    var linearLayoutParams: RelativeLayout.LayoutParams = loadingStatusLayout.getLayoutParams() as RelativeLayout.LayoutParams
                    linearLayoutParams.topMargin = 0
                    loadingStatusLayout.setLayoutParams(linearLayoutParams)

                    // If tabs were showing, the now-empty lists are pushed to the indicator and
                    // pager so the old pages are dropped.
                    if (topTabView.getVisibility() === View.VISIBLE) {
                        commonNavigator?.notifyDataSetChanged()
                        pagerAdapter?.notifyDataSetChanged()
                    }
                    topTabView.setVisibility(View.GONE)
                    viewPager.setVisibility(View.GONE)
                    recommendFragmentRootView.setVisibility(View.VISIBLE)

                    loadingStatusLayout.showContent()
                    // Only the first recommend result of this call creates the fragment or updates
                    // its tags; later results for the same call only refresh the layout.
                    if (!topNavLoaded) {
                        if (recommendFragment == null) {
                            recommendFragment = RecommendFragment.newInstance("", createBundle())
                            childFragmentManager.beginTransaction().replace(R.id.fragment_view, recommendFragment as Fragment).commitAllowingStateLoss()
                        } else {
                            recommendFragment?.updateLikeTags(createBundle(), true)
                        }
                    }
                    topNavLoaded = true
                } else {
                    var linearLayoutParams: RelativeLayout.LayoutParams = loadingStatusLayout.getLayoutParams() as RelativeLayout.LayoutParams
                    // In tab mode the loading layout is pulled 12dp up instead of sitting flush at
                    // the top margin.
                    linearLayoutParams.topMargin = DensityUtils.dip2px(context, -12f)
                    loadingStatusLayout.setLayoutParams(linearLayoutParams)

                    // Switching to tabs removes the recommend fragment and hides its container;
                    // the null assignment lets a later recommend result create a new one.
                    if (recommendFragment != null) {
                        childFragmentManager.beginTransaction().remove((recommendFragment as Fragment?)!!).commitAllowingStateLoss()
                        recommendFragmentRootView.setVisibility(View.GONE)
                    }
                    recommendFragment = null

                    topTabView.setVisibility(View.VISIBLE)
                    viewPager.setVisibility(View.VISIBLE)

                    topNavItems.addAll(result.getData().topNavList)
                    channelNames.addAll(topNavItems.map { it.channelName })
                    commonNavigator?.notifyDataSetChanged()
                    pagerAdapter?.notifyDataSetChanged()
                    if (topNavItems.isEmpty()) {
                        viewPager.setOffscreenPageLimit(1)
                        loadingStatusLayout.showEmpty()
                    } else {
                        // Keeps up to five neighbouring pages alive, e.g. 8 channels give 5 and 3
                        // channels give 3; an empty list uses 1 and shows the empty state.
                        viewPager.setOffscreenPageLimit(min(5, topNavItems.size))
                        loadingStatusLayout.showContent()
                    }
                }
            }
        })
    }

    fun showSearchMode() {
        // A solid white status bar is used while searching, independent of the scroll-derived
        // title colour.
        statusBarHolderView.setBackgroundColor(Color.WHITE)
        linearLayoutTitle.setVisibility(View.GONE)
        linearLayoutSearch.setVisibility(View.VISIBLE)
        etSearch.requestFocus()
        showKeyboard()
    }

    fun hideSearchMode() {
        // Restores the scroll-derived colour and empties the field, which also hides the clear
        // button.
        statusBarHolderView.setBackgroundColor(titleBgColor)
        linearLayoutTitle.setVisibility(View.VISIBLE)
        linearLayoutSearch.setVisibility(View.GONE)
        etSearch.clearFocus()
        etSearch.setText("")

        hideKeyboard(etSearch.windowToken)
    }

    /**
     * A null window token, as when the field is not attached, skips the hide request.
     */
    private fun hideKeyboard(iBinder: IBinder?) {
        if (iBinder != null) {
            val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun showKeyboard() {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(etSearch, 0)
    }

    /**
     * 刷新数据，更新参数后重新拉取顶部导航
     */
    fun refreshData() {
        // The adapter gets the new arguments before the reload, so pages built from the new result
        // use them.
        pagerAdapter?.bundle = createBundle()
        loadTopNavList()
    }

    /**
     * 用新的参数刷新子 Fragment
     */
    fun refreshChildFragments() {
        // Applies new arguments to whichever mode is active; any exception is printed and
        // swallowed, so a failed refresh leaves the pages as they were.
        try {
            var bundle = createBundle()
            if (useRecommendFragment) {
                recommendFragment?.updateLikeTags(bundle, true)
            } else {
                pagerAdapter?.bundle = bundle
                pagerAdapter?.notifyDataSetChanged()
                pagerAdapter?.getRecommendFragment()?.updateLikeTags(bundle, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations made in onCreateView, so a recreated view registers a fresh set
        // without duplicates.
        unregisterNetworkListener()
        BannerManager.removeScrollListener(scrollListener)
        bannerDisposables.clear()
    }

    private fun updateNetworkWarnView(isGone: Boolean) {
        Logger4.d("isGone = $isGone")
        // True hides the strip; otherwise the message depends on whether the device has any
        // network connection at all.
        when {
            isGone -> networkWarnView.setVisibility(View.GONE)
            !DeviceInfo5.hasAnyNetworkConnection(context) -> {
                networkWarnView.setVisibility(View.VISIBLE)
                networkWarnTextView.setText(R.string.discover_message_network_warning);
            }
            else -> {
                networkWarnView.setVisibility(View.VISIBLE)
                networkWarnTextView.setText(R.string.discover_message_network_warning1)
            }
        }
    }

    private fun resumeNetworkWarnView() {
        Logger4.d("resumeNetworkWarnView");
        // Only an opened action session hides the strip; other states leave it as it is.
        val warningMsg = HJActionSessionStatus.SESSION_OPENED == HJActionSessionManager.getInstance().getStatus()
        if (warningMsg) {
            Logger4.d("resumeNetworkWarnView -- mWarningView will gone");
            networkWarnView.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the same connected/disconnected decision as the warning strip, including the
     * three-disconnect threshold.
     */
    open fun onConnectionChanged(connected: Boolean) {}

    fun showStudyRecordCut(count: Int) {
        // A count of zero or less leaves the current study-record views unchanged;
        // hideStudyRecordCut restores the plain icon.
        if (count > 0) {
            studyRecordCutLayout.setVisibility(View.VISIBLE)
            studyRecord.setVisibility(View.GONE)
            studyRecordCutCount.setText(context?.getString(R.string.discover_study_record_cut_info, count))
        }
    }

    fun hideStudyRecordCut() {
        studyRecordCutLayout.setVisibility(View.GONE)
        studyRecord.setVisibility(View.VISIBLE)
    }
}
