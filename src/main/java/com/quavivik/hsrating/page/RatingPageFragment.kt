/*
 * Shows a paged list of ratings with a header, a load-more footer, pull-to-refresh, a full-page
 * loading or empty overlay and a reply input box, acting as the view side of a presenter contract.
 * onViewCreated reads the bundle built by newInstance, creates the presenter from those values,
 * finds the views and registers the presenter as listener for refresh, load-more, retry, header
 * and item events, then asks it to load. The presenter then drives the screen through the IView
 * overrides: showRatings and appendRatings fill the shared ratings list, showLoadMoreStatus and
 * updatePageStatus switch visibility, and the reply methods open and close the input box. While
 * the box is open, a tap on the list that is not a drag closes it.
 */
package com.quavivik.hsrating.page

import android.app.Activity
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.MotionEventCompat
import android.support.v4.view.ViewCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.loading.LoadingStatus
import com.quavivik.hsrating.legacy.view.loading.LoadingView
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.recyclerview.LoadMoreRecyclerView
import com.quavivik.hsrating.recyclerview.LoadMoreStatus
import com.quavivik.hsrating.view.RatingHeaderView
import com.quavivik.hsrating.view.RatingSingleDialog
import com.rengwuxian.materialedittext.MaterialEditText
import app.proto.CollectionUtils
import app.proto.Logger
import app.proto.RatingFacade as RatingHammer
import app.proto.Presenter2
import app.proto.LoadingStatusListener
import app.proto.RatingItemListener
import app.proto.RatingPageRecyclerAdapter
import app.proto.Reloadable

/**
 * Open so a subclass can supply its own presenter through createPresenter or change scrolling
 * through loadNextPage.
 */
open class RatingPageFragment : Fragment(), RatingPageConstract.IView {
//region variables
    private var swipeRefresh: SwipeRefreshLayout? = null
    private var replyButton: TextView? = null
    private var adapter: RatingPageRecyclerAdapter? = null
    private var businessType: Int = 0
    private var recyclerView: LoadMoreRecyclerView? = null
    /** 信息内容 */
    private var contentId: String = ""
    /**
     * Set in onViewCreated; reading it through getPresenter before then throws, as with any unset
     * lateinit.
     */
    private lateinit var _presenter: RatingPageConstract.IPresenter

    override fun getPresenter(): RatingPageConstract.IPresenter = _presenter

    private var headerView: RatingHeaderView? = null

    private var emptyHeaderView: RatingHeaderView? = null

    /** 加载view */
    private var loadingView: LoadingView? = null

    /** 空状态view */
    private var emptyView: View? = null

    /**
     * These three children of footerView are shown one at a time by showLoadMoreStatus.
     */
    private var noMoreView: View?=null
    private var retryView: View?=null
    private var footerView: View?=null
    /** 评价的ID */
    private var groupId: Long = -1

    /** 评价的总分 */
    private var score=0

    /**
     * Touch state for the item touch listener: the down position rounded to whole pixels, the
     * pointer being followed, and whether it has moved far enough to count as a drag.
     */
    private var touchStartX: Float = 0.toFloat()
    private var touchStartY: Float = 0.toFloat()
    private var pointerId: Int = 0
    private var dragging: Boolean = false

    private var replyEditText: MaterialEditText? = null
    private var replyInputLayout: LinearLayout? = null

    private var loadingBarView: ImageView? =null
    private var loadingAnimation: AnimationDrawable? = null

    /**
     * Gates the touch listener, so taps only close the reply box while it is open.
     */
    private var replyShown: Boolean = false
    override fun getViewPresenter(): RatingPageConstract.IPresenter = createPresenter()

    /**
     * The single backing list for the adapter; every change below edits it in place and then
     * notifies the adapter.
     */
    private val ratings = mutableListOf<Rating>()

    val presenter2: Presenter2
        get() = getPresenter() as Presenter2

    override fun getHostActivity(): Activity = activity!!
//endregion


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    //region  initial
    open fun createPresenter(): RatingPageConstract.IPresenter {
        // A groupId of -1, the default when the argument is absent, is passed as null; any other
        // value is passed as is.
        return RatingPagePresenter(this, businessType, contentId, if (groupId != -1L) (groupId) else null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rating_page_ratings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)



        // The arguments must be present, as newInstance sets them; otherwise the !! throws. The
        // keys and defaults match those written in newInstance.
        businessType = arguments!!.getInt(businessTypeArgKey, 0)
        contentId = arguments!!.getString(RATING_CONTENT_ID, "")
        groupId = arguments!!.getLong(groupIdArgKey,  -1)
        score = arguments!!.getInt(scoreArgKey, 0)
        val canRate = arguments!!.getBoolean(canRateArgKey, false)


        // Built only after the arguments are read, because createPresenter uses businessType,
        // contentId and groupId. The casts below throw ClassCastException if the presenter does
        // not implement each listener interface.
        _presenter = createPresenter()
        loadingView = getView()?.findViewById<View>(R.id.ratingPageLoading) as LoadingView
        emptyView = getView()?.findViewById<View>(R.id.ratingEmpty) as View
        swipeRefresh = getView()?.findViewById<View>(R.id.ratingSwipeRefreshLayout) as SwipeRefreshLayout
        recyclerView = getView()?.findViewById<View>(R.id.ratingRecyclerView) as LoadMoreRecyclerView
        emptyHeaderView = getView()?.findViewById<View>(R.id.ratingEmptyHeaderView) as RatingHeaderView
        loadingView?.setOnLoadingViewClickListener(_presenter as LoadingStatusListener)
        emptyHeaderView?.setSupportTagsExpand(true)

        replyEditText = getView()?.findViewById<View>(R.id.ratingReplyET) as MaterialEditText
        replyButton = getView()?.findViewById<View>(R.id.ratingReplyBT) as TextView
        replyInputLayout = getView()?.findViewById<View>(R.id.ratingReplyInput) as LinearLayout
        setupViews()
        // These calls come last, after every view and listener is in place, since the presenter
        // may call back into the IView methods at once.
        _presenter.loadData(canRate)
        _presenter.retry()
        _presenter.loadContent()
    }

    /**
     * 其他必要设置
     */
    private fun setupViews() {
        val llm = LinearLayoutManager(activity)
        llm.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.setLayoutManager(llm)
        
        headerView = RatingHeaderView(activity!!)
        headerView?.setSupportTagsExpand(true)
        headerView?.listener = _presenter as RatingHeaderView.RatingHeaderListener?

        footerView=
            LayoutInflater.from(activity).inflate(R.layout.footer_rating_load_more, recyclerView, false)
        loadingBarView=footerView?.findViewById(R.id.rating_load_more_loading_bar)
        noMoreView = footerView?.findViewById(R.id.rating_load_more_no_more)
        retryView=footerView?.findViewById(R.id.rating_load_more_retry)
        retryView?.setOnClickListener(_presenter as View.OnClickListener?)
        loadingAnimation=loadingBarView?.drawable as AnimationDrawable


        // The spinner scales while being pulled and moves between offsets 50 and 100.
        swipeRefresh?.setProgressViewOffset(true, 50, 100)
        swipeRefresh?.setSize(SwipeRefreshLayout.DEFAULT)
        swipeRefresh?.setOnRefreshListener(_presenter as SwipeRefreshLayout.OnRefreshListener)
        //load more callback
        recyclerView?.setOnLoadMoreListener(_presenter as Reloadable)
        recyclerView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
                // Only a tap closes the reply box: a move beyond 10 pixels on either axis from the
                // down point sets dragging, and ACTION_UP then just resets it.
                if (replyShown) {
                    when (e?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            pointerId = MotionEventCompat.getPointerId(e, 0)
                            // Adding 0.5 before truncating rounds to the nearest pixel for
                            // non-negative coordinates, e.g. 12.6 becomes 13.
                            touchStartX = (e.x + 0.5f).toInt().toFloat()
                            touchStartY = (e.y + 0.5f).toInt().toFloat()
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val actionIndex = MotionEventCompat.findPointerIndex(e, pointerId)
                            // The followed pointer may no longer be in this event; the move is
                            // then ignored.
                            if (actionIndex < 0) {
                                return false
                            }

                            val x = (MotionEventCompat.getX(e, actionIndex) + 0.5f).toInt()
                            val y = (MotionEventCompat.getY(e, actionIndex) + 0.5f).toInt()

                            val xDiff = Math.abs(x - touchStartX)
                            val yDiff = Math.abs(y - touchStartY)

                            if (xDiff > 10 || yDiff > 10) {
                                dragging = true
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            dragging = false
                        }
                        MotionEvent.ACTION_UP -> {
                            if (!dragging) {
                                dragging = false
                                hideReplyInputView()
                                // Returning true intercepts the gesture, so the tap closes the box
                                // instead of reaching the item underneath.
                                return true
                            } else {
                                dragging = false
                            }
                        }
                    }
                }
                return false
            }

            override fun onTouchEvent(view: RecyclerView, e: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(b: Boolean) {
            }
        })
        Log.d(TAG, "RatingHammer.getSupportNestScrollEnable() :: "+RatingHammer.getSupportNestScrollEnable())
        // Both the refresh layout and the list take the same nested-scrolling setting from
        // RatingHammer.getSupportNestScrollEnable().
        ViewCompat.setNestedScrollingEnabled(swipeRefresh!!,RatingHammer.getSupportNestScrollEnable())
        ViewCompat.setNestedScrollingEnabled(recyclerView!!,RatingHammer.getSupportNestScrollEnable())

    }
    //endregion

    //region IView

    override fun showRatings(ratingContent: IRatingContent, ratings: List<Rating>, hasMore: Boolean) {
        // The presenter may answer after the fragment has detached; nothing is drawn then.
        if (activity == null) {
            return
        }
        // A finished pull-to-refresh stops the spinner and closes any open reply box.
        if (swipeRefresh != null && swipeRefresh!!.isRefreshing) {
            swipeRefresh?.isRefreshing = false
            hideReplyInputView()
        }

        // Cleared and refilled in place rather than replaced, because the adapter is handed this
        // list object when first built.
        this.ratings.clear()
        this.ratings.addAll(ratings)

        // The adapter, with header and footer, is built on the first result only; later results
        // reuse it.
        if (adapter == null) {
            adapter = RatingPageRecyclerAdapter(this.ratings, ratingContent, getPresenter() as RatingItemListener, activity!!)
            adapter?.setHeaderView(headerView)
            adapter?.setFooterView(footerView)
            recyclerView?.setAdapter(adapter)
        }
        recyclerView?.setLoading(false)
        recyclerView?.setHasMore(hasMore)
        adapter?.notifyDataSetChanged()
    }


    override fun appendRatings(ratings: List<Rating>, hasMore: Boolean) {
        // An empty or null page leaves the list untouched, but the loading flag and hasMore are
        // still updated so the list can ask again or stop.
        if (!CollectionUtils.isEmpty(ratings)!!) {
            this.ratings.addAll(ratings)
            adapter?.notifyDataSetChanged()
        }

        recyclerView?.setHasMore(hasMore)
        recyclerView?.setLoading(false)
    }

    override fun showLoading() {
        recyclerView?.setLoading(true)
    }

    override fun showEmpty() {
        updatePageStatus(LoadingStatus.STATUS_NO_DATA)
    }

    override fun close() {
        activity?.finish()
    }

    override fun hideLoading() {
        recyclerView?.setLoading(false)
    }

    override fun showLoadMoreStatus(status: LoadMoreStatus) {

        // Each branch shows at most one footer child and starts the loading animation only while
        // the bar is visible; any other status hides all three.
        if (status == LoadMoreStatus.LOADING) {
            loadingBarView?.setVisibility(View.VISIBLE)
            loadingAnimation?.start()

            noMoreView?.setVisibility(View.GONE)

            retryView?.setVisibility(View.GONE)

        } else if (status == LoadMoreStatus.RETRY) {

            loadingBarView?.setVisibility(View.GONE)
            loadingAnimation?.stop()
            noMoreView?.setVisibility(View.GONE)
            retryView?.setVisibility(View.VISIBLE)

        } else if (status == LoadMoreStatus.NO_MORE) {
            loadingBarView?.setVisibility(View.GONE)
            loadingAnimation?.stop()

            noMoreView?.setVisibility(View.VISIBLE)
            retryView?.setVisibility(View.GONE)
        } else {
            loadingBarView?.setVisibility(View.GONE)
            loadingAnimation?.stop()

            noMoreView?.setVisibility(View.GONE)
            retryView?.setVisibility(View.GONE)
        }
    }

    /**
     * The overlay and the empty view are shown in turn: idle, loading and error show the overlay,
     * no-data shows the empty view, success hides both and any other status changes nothing.
     */
    override fun updatePageStatus(status: LoadingStatus, msg: String?) {
        Logger.d("status = $status , msg = $msg")

        when(status){
            LoadingStatus.STATUS_IDLE-> {
                loadingView?.setVisibility(View.VISIBLE)
                emptyView?.setVisibility(View.GONE)

                loadingView?.setStatus(LoadingStatus.STATUS_IDLE)

            }
            LoadingStatus.STATUS_LOADING->{
                loadingView?.setVisibility(View.VISIBLE)
                emptyView?.setVisibility(View.GONE)

                loadingView?.setStatus(LoadingStatus.STATUS_LOADING)
            }
            LoadingStatus.STATUS_ERROR->{
                loadingView?.setVisibility(View.VISIBLE)
                emptyView?.setVisibility(View.GONE)

                // Only the error case passes msg on to the loading view.
                loadingView?.updateRequestStatus(LoadingStatus.STATUS_ERROR,msg)
            }
            LoadingStatus.STATUS_NO_DATA->{
                loadingView?.setVisibility(View.GONE)
                emptyView?.setVisibility(View.VISIBLE)
            }
            LoadingStatus.STATUS_SUCCESS->{
                emptyView?.setVisibility(View.GONE)
                loadingView?.setVisibility(View.GONE)
            }
            else->{

            }
        }

    }

    /**
     * The list header and the empty-state header get the same data, so either one shown matches.
     */
    override fun showHeader(ratingHeaderData: RatingHeaderView.RatingHeaderData,enable:Boolean) {
        if (activity == null) {
            return
        }
        headerView?.setData(ratingHeaderData,businessType, contentId, score)
        headerView?.setIsNeedRatingButton(enable)
        emptyHeaderView?.setData(ratingHeaderData,businessType, contentId, score)
        emptyHeaderView?.setIsNeedRatingButton(enable)
    }


    override fun showReplyInputView(which: Int, hint: String?) {
        // A given hint becomes the text itself, with the cursor at its end but no later than 140,
        // e.g. a 200-character hint puts it at 140.
        if (hint != null) {
            replyEditText?.setText(hint)
            replyEditText?.setSelection(Math.min(hint.length, 140))
        }
        replyEditText?.requestFocus()
        replyInputLayout?.visibility = View.VISIBLE
        // Replaced on every call, so the button replies to the latest which only.
        replyButton?.setOnClickListener { v -> replyEditText?.getText()?.let { text -> getPresenter().onReply(which, text.toString()) } }
        loadNextPage(which)

        replyShown = true
        // The keyboard is shown half a second later rather than at once.
        replyEditText?.postDelayed(object : Runnable {
            override fun run() {
                toggleKeyboard(true)
            }
        }, 500)
    }

    /**
     * Scrolls to position which + 1 after one second, e.g. which 3 scrolls to 4; skipped if the
     * list was never found.
     */
    protected open fun loadNextPage(which: Int) {
        if (recyclerView == null) {
            return
        }
        recyclerView?.postDelayed(object : Runnable {
            override fun run() {
                recyclerView?.scrollToPosition(which + 1)
            }
        }, 1000)
    }

    /**
     * Clears text and focus, hides the box, drops the tap gate and hides the keyboard, then calls
     * RatingHammer.likeContent with businessType and contentId half a second later.
     */
    override fun hideReplyInputView() {
        replyEditText?.setText(null)

        replyEditText?.clearFocus()

        replyInputLayout?.visibility = View.GONE

        replyShown = false

        toggleKeyboard(false)

        replyEditText?.postDelayed(object : Runnable {
            override fun run() {
               RatingHammer.likeContent(businessType, contentId)
            }
        }, 500)
    }

    override fun showComplainDialog() {
        // The dialog's title, message and button text all come from string resources of the host
        // activity.
        RatingSingleDialog.Builder(activity)
                .setMessage(activity!!.getResources().getString(R.string.rating_complain_committed))
                .setButtonText(activity!!.getResources().getString(R.string.rating_complain_will_deal))
                .setTitle(activity!!.getResources().getString(R.string.rating_we_know))
                .build().show()
    }

    /**
     * Removes the first entry equal to rating, if any, then puts rating at the top, so it appears
     * once.
     */
    override fun insertRating(which: Int, rating: Rating) {
        this.ratings.remove(rating)
        this.ratings.add(0, rating)
        adapter?.notifyDataSetChanged()
    }

    /**
     * After removing an equal entry, rating goes just before the last entry, e.g. [a, b, c] with b
     * gives [a, c] then [a, b, c]; an empty list simply gets it.
     */
    override fun updateRating(which: Int, rating: Rating) {
        this.ratings.remove(rating)
        if (this.ratings.size > 0) {
            this.ratings.add(this.ratings.size - 1, rating)
        } else {
            this.ratings.add(0, rating)
        }

        adapter?.notifyDataSetChanged()
    }


    /**
     * Does nothing without an activity or input field; hiding uses the field's window token.
     */
    private fun toggleKeyboard(show: Boolean) {
        if (activity == null || replyEditText == null) {
            return
        }
        val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            imm.showSoftInput(replyEditText, InputMethodManager.SHOW_IMPLICIT)
        } else {
            imm.hideSoftInputFromWindow(replyEditText?.windowToken, 0)
        }
    }
    //endregion

    //region companion
    companion object {
        private val TAG = "RatingPagePresenter"
        var businessTypeArgKey: String = "rating_business_type"
        var groupIdArgKey: String ="rating_group_id"
        var RATING_CONTENT_ID: String ="rating_content_id"
        var canRateArgKey: String ="rating_can_rate"
        var scoreArgKey: String= "rating_score"

        /**
         * Writes every argument read in onViewCreated; pass -1 as groupId to give the presenter
         * null.
         */
        @JvmStatic
        fun newInstance(businessType: Int,groupId:Long, ratingContentID: String,canRate:Boolean,score:Int): RatingPageFragment{
            val fragment= RatingPageFragment()

            val args= Bundle()
            args.putInt(businessTypeArgKey,businessType)
            args.putString(RATING_CONTENT_ID,ratingContentID)
            args.putLong(groupIdArgKey,groupId)
            args.putBoolean(canRateArgKey,canRate)
            args.putInt(scoreArgKey,score)

            fragment.arguments = args

            return fragment
        }
    }
    //endregion
}
