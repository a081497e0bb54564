/*
 * Presents a paged list of ratings for one content item and the header above it, and handles the
 * stick, reply and complaint actions on list items. Every list load goes through the private
 * loadData(type), which calls RatingFacade.getRatings. On an INIT or REFRESH success it replaces
 * pageData.ratings and then calls loadPageData, which fetches the content summary and the header
 * rating, each of which redraws the header. LOAD_MORE only appends. The presenter registers with
 * RatingActionDispatcher when constructed, so release() must be called to unregister it. Item
 * actions call the facade, then refresh the list and notify other observers with codeClear.
 */
package com.quavivik.hsrating.page

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.proto.ApiCallback2
import app.proto.BiTracker2
import app.proto.EvaluationKeys
import app.proto.ListUtils
import app.proto.LoadingDialog
import app.proto.Logger
import app.proto.PageHelper
import app.proto.RatingActionDispatcher
import app.proto.RatingFacade
import app.proto.RatingPageModel
import app.proto.RatingStore
import app.proto.ToastUtils
import app.proto.ViewUtils
import com.quavivik.hsrating.R
import com.quavivik.hsrating.legacy.view.loading.LoadingStatus
import com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshAdapterViewBase
import com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshPageListView
import com.quavivik.hsrating.legacy.view.swiperefresh.SwipeRefreshPageListView.LoadDataType
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingAllTags
import com.quavivik.hsrating.model.RatingContentResult
import com.quavivik.hsrating.model.RatingUpdateResult
import com.quavivik.hsrating.model.RatingsResult
import com.quavivik.hsrating.recyclerview.LoadMoreStatus
import com.quavivik.hsrating.view.RatingHeaderView

/**
 * Bound to one content: every facade call uses businessType and ratingContentID from the
 * constructor. userId may be null and is only passed on to loadContent.
 */
class RatingPagePresenter(val view: RatingPageConstract.IView,
                          val businessType: Int,
                          val ratingContentID: String,
                          val userId: Long?) : RatingPageConstract.IPresenter, RatingStore {

    /**
     * Single mutable page model shared by all callbacks: the ratings list starts empty, the header
     * starts at 0 stars, 0 ratings and empty tags, and isCanRating stays false until
     * loadData(Boolean) sets it.
     */
    private val pageData: RatingPageModel = RatingPageModel(null, arrayListOf<Rating>(), RatingHeaderView.RatingHeaderData(0.0f, 0L, null, RatingAllTags()), false)

    /**
     * Wraps the same list object as pageData.ratings with a page size of 20. pager.start is the
     * offset sent by LOAD_MORE and is overwritten with the start value of every successful
     * response.
     */
    private val pager: PageHelper<Rating> = PageHelper(pageData.ratings, 20)

    /**
     * Overwritten with the tags from each successful loadContent response.
     */
    private var ratingTags: RatingAllTags? = RatingAllTags()

    /**
     * Set only by retry(). It decides whether loadData(Boolean) draws the header at once, before
     * the data has loaded.
     */
    private var started = false

    init {
        // Registration lasts until release(). Without that call the dispatcher keeps a reference
        // to this presenter and its view.
        RatingActionDispatcher.addObserver(this)
    }


    override fun release() {
        RatingActionDispatcher.removeObserver(this)
    }

    override fun retry() {
        // Only sets the flag; it starts no load.
        started = true
    }

    override fun onStatusChanged(status: LoadingStatus?) {
        // Reloads from the first page for any status passed in, including null.
        loadData(LoadDataType.INIT)
    }

    override fun onRetry() {

    }

    fun onNeedData() {
        Log.d("RatingPagePresenter", "onNeedData")
        loadData(LoadDataType.INIT)
    }

    override fun onRefresh() {
        Log.d("RatingPagePresenter", "onRefresh")
        loadData(LoadDataType.REFRESH)
    }

    override fun reload() {
        Log.d("RatingPagePresenter", "onLoadMore")
        // Shows the footer spinner before loading the next page, unlike the pull-to-load path in
        // onLoadMore.
        view.showLoadMoreStatus(LoadMoreStatus.LOADING)
        loadData(LoadDataType.LOAD_MORE)
    }


    override fun onRefresh2(base: SwipeRefreshAdapterViewBase<*>?) {
        Log.d("RatingPagePresenter", "onPullStartToRefresh")
        loadData(LoadDataType.REFRESH)
    }

    override fun onLoadMore(base: SwipeRefreshAdapterViewBase<*>?) {
        Log.d("RatingPagePresenter", "onPullEndToRefresh")
        loadData(LoadDataType.LOAD_MORE)
    }



    override fun onClick(view: View?) {
        // Only the footer retry button reloads; clicks from any other view id are ignored.
        if (view != null && view.id == R.id.rating_load_more_retry) {
            Log.d("RatingPagePresenter", "retry")
            loadData(LoadDataType.LOAD_MORE)
        }
    }

    override fun submitRating(contentID: String, rating: Rating?) {
        Log.d("RatingPagePresenter", "onCreateRating")
        // An empty list uses INIT, so a failure shows the error page with its message. A non-empty
        // list uses REFRESH, so a failure only returns the page to idle and keeps the current
        // items. Both kinds fetch from offset 0.
        if (pageData.ratings.size == 0) {
            loadData(LoadDataType.INIT)
        } else {
            loadData(LoadDataType.REFRESH)
        }
    }

    override fun onReplyItemClick(i: Int, ratingReply: Rating.RatingReply?) {
        // The tracked action is start when the existing reply content is null or empty, and edit
        // otherwise. The input view at position i is then opened prefilled with that content.
        BiTracker2.INSTANCE.init(view.getHostActivity(), EvaluationKeys.evaluationlistMoreReply)
                .addParam(EvaluationKeys.action,
                        ViewUtils.select(TextUtils.isEmpty(ratingReply?.content),
                                EvaluationKeys.start,
                                EvaluationKeys.edit))
                .addParam(EvaluationKeys.userid, ratingReply?.hujiangid.toString())
                .addParam(EvaluationKeys.contentid, ratingContentID)
                .sendEvent()

        RatingFacade.unlikeContent(businessType, ratingContentID)

        view.showReplyInputView(i,ratingReply?.content)

    }

    override fun onStickItemClick(i: Int, rating: Rating?) {

        // Toggles the stick state. Unstick goes through downvoteReview and stick through
        // upvoteReview. Each success updates the local item, reloads the first page and notifies
        // other observers.
        if (rating?.isStick as Boolean) {
            val creator = rating.creator
            Logger.d("RatingPagePresenter", "你点击调用了 unStickRating userId :: " + creator?.hujiangid.toString())
            RatingFacade.downvoteReview(businessType, creator?.hujiangid.toString(), ratingContentID,
                    object : ApiCallback2<RatingUpdateResult>() {
                        override fun onSuccess(data: RatingUpdateResult, code: Int) {
                            super.onSuccess(data, code)

                            // The flag is changed on the same Rating object the caller passed in,
                            // before the view is told to update position i.
                            rating.isStick = false
                            view.updateRating(i, rating)
                            loadData(LoadDataType.REFRESH)
                            RatingActionDispatcher.notifyObservers(RatingActionDispatcher.codeClear, ratingContentID)
                        }
                    }

            )
        } else {
            val creator = rating.creator
            Logger.d("RatingPagePresenter", "你点击调用了 stickRating userId :: " + creator?.hujiangid.toString())
            RatingFacade.upvoteReview(businessType, creator?.hujiangid.toString(), ratingContentID,
                    object : ApiCallback2<RatingUpdateResult>() {
                        override fun onSuccess(data: RatingUpdateResult, code: Int) {
                            super.onSuccess(data, code)
                            rating.isStick = true
                            // A newly stuck item is passed to insertRating rather than
                            // updateRating. The REFRESH issued right after replaces the whole list
                            // anyway.
                            view.insertRating(i, rating)
                            loadData(LoadDataType.REFRESH)
                            RatingActionDispatcher.notifyObservers(RatingActionDispatcher.codeClear, ratingContentID)
                        }
                    })
        }
        // Read right after the request is issued, so it holds the value from before the click
        // unless the success callback has already run. A stuck item is tracked as cancel.
        val actionValue = if (rating.isStick) EvaluationKeys.cancel else EvaluationKeys.stick

        BiTracker2.INSTANCE.init(view.getHostActivity(), EvaluationKeys.evaluationlistMoreStick)
                .addParam(EvaluationKeys.action, actionValue)
                .addParam(EvaluationKeys.userid, rating.creator?.hujiangid.toString())
                .addParam(EvaluationKeys.contentid, ratingContentID)
                .sendEvent()
    }

    override fun onComplainItemClick(complainContent: String, complainType: Int, rating: Rating?) {
        val userid = rating?.creator?.hujiangid
        Logger.d("RatingPagePresenter", "你点击调用了 complainRating，complainContent是" + complainContent + "  complainType" + complainType + "  用户id是" + userid + " ")

        // Maps the complaint type to a tracking value: 1, 2 and 3 each have their own key, and any
        // other number, for example 0 or 4, maps to other.
        val actionValue  = when{
            complainType == 1-> EvaluationKeys.advertisingInstigation
            complainType == 2-> EvaluationKeys.pornographyFraud
            complainType ==3-> EvaluationKeys.abuse

            else -> EvaluationKeys.other
        }

        // The event is sent before the request, so it is recorded whether or not the complaint
        // succeeds.
        BiTracker2.INSTANCE.init(view.getHostActivity(), EvaluationKeys.evaluationlistMoreAppeal)
                .addParam(EvaluationKeys.userid, RatingFacade.getCurrentUserId())
                .addParam(EvaluationKeys.contentid, ratingContentID)
                .addParam(EvaluationKeys.defendantId, rating?.creator?.hujiangid.toString())
                .addParam(EvaluationKeys.type, actionValue)
                .sendEvent()

        RatingFacade.complainReview(businessType, complainContent, complainType, rating?.creator?.hujiangid.toString(), ratingContentID,
                object : ApiCallback2<RatingUpdateResult>() {
                    override fun onSuccess(data: RatingUpdateResult, code: Int) {
                        super.onSuccess(data, code)
                        // The loading indicator is hidden only on success. On failure this
                        // callback adds nothing to the base handling.
                        view.hideLoading()
                    }
                }
        )

    }

    override fun loadData(isCanRating: Boolean) {
        // Stores the flag first so that the header drawn here, and the one redrawn by loadContent
        // after the INIT load, both use it.
        pageData.isCanRating = isCanRating
        if (started) view.showHeader(pageData.ratingHeaderData, pageData.isCanRating)
        // the page's list of ratings (its first page; the header comes with it)
        loadData(LoadDataType.INIT)
    }

    override fun displayCreatorAvatar(headerView: ImageView, url: String?) {
        Logger.d("RatingPagePresenter", "显示评价用户头像 地址 :: " + url)
        RatingFacade.displayCreatorAvatar(headerView, url)
    }

    override fun onReply(i: Int, reply: String) {
        // Only an empty string is rejected. A reply of two spaces has length 2 and is sent.
        if (reply.length==0){
            ToastUtils.show(view.getHostActivity(), R.string.rating_reply_input_empty_tips)
            return
        }
        // Precondition: i must be a valid index into the current list, or this lookup throws
        // before any request is made.
        val rating = pageData.ratings[i]

        // Built before the request. The success and failure callbacks each add the result
        // parameter and send it, so one event goes out per reply that ends in either state.
        val tracker = BiTracker2.INSTANCE.init(view.getHostActivity(), EvaluationKeys.evaluationlistReplySend)
                .addParam(EvaluationKeys.userid, RatingFacade.getCurrentUserId())
                .addParam(EvaluationKeys.contentid, ratingContentID)

        RatingFacade.replyToComment(view.getHostActivity(), businessType, ratingContentID, reply
                , rating.creator?.hujiangid.toString(), object : ApiCallback2<RatingUpdateResult>() {
            override fun onStart() {
                super.onStart()
                // The dialog opens when the request starts and is dismissed in onFinish.
                LoadingDialog.getInstance().showCancelable(view.getHostActivity(), false)
            }

            override fun onSuccessWithCache(data: RatingUpdateResult, code: Int, fromCache: Boolean) {
                super.onSuccessWithCache(data, code, fromCache)

    //重新加载第一页数据
                view.showLoading()
                // Reloads the first page so the new reply appears, then tells other observers
                // about this content.
                loadData(LoadDataType.REFRESH)


                tracker.addParam(EvaluationKeys.result, EvaluationKeys.success).sendEvent()

                RatingActionDispatcher.notifyObservers(RatingActionDispatcher.codeClear, ratingContentID)
            }

            override fun onApiFailure(data: RatingUpdateResult, code: Int): Boolean {
                tracker.addParam(EvaluationKeys.result, EvaluationKeys.fail).sendEvent()
                // Records the failure and leaves the return value to the base handling.
                return super.onApiFailure(data, code)
            }

            override fun onFinish() {
                super.onFinish()
                LoadingDialog.getInstance().dismiss()
            }

        })

    }

    fun setHeaderListener(listener: RatingHeaderView.RatingHeaderListener) {
        this.headerListener = listener
    }

    private var headerListener: RatingHeaderView.RatingHeaderListener? = null


    override fun canAddRating(): Boolean {
        // With no listener set, both this check and canModifyRating return false, so adding and
        // editing are not allowed.
        return headerListener?.canAddRating() ?: false
    }

    override fun canModifyRating(rating: Rating): Boolean {
        return headerListener?.canModifyRating(rating) ?: false
    }

    private fun loadData(type: SwipeRefreshPageListView.LoadDataType) {
        // The offset is 0 for INIT and REFRESH and pager.start for LOAD_MORE. After a first page
        // whose response carries start = 20, the next LOAD_MORE requests offset 20 with page size
        // 20.
        RatingFacade.getRatings(businessType, ratingContentID, when (type) {
            SwipeRefreshPageListView.LoadDataType.INIT -> 0
            SwipeRefreshPageListView.LoadDataType.REFRESH -> 0
            SwipeRefreshPageListView.LoadDataType.LOAD_MORE -> pager.start
        }, pager.pageSize, 1, object : ApiCallback2<RatingsResult>() {
            override fun onStart() {
                super.onStart()
                // Only full loads switch the page to the loading state; LOAD_MORE relies on the
                // footer status instead.
                if (type == SwipeRefreshPageListView.LoadDataType.INIT || type == SwipeRefreshPageListView.LoadDataType.REFRESH)
                      view.updatePageStatus(LoadingStatus.STATUS_LOADING)
            }
            override fun onSuccessWithCache(data: RatingsResult, code: Int, fromCache: Boolean) {
                super.onSuccessWithCache(data, code, fromCache)

                when (type) {

                    SwipeRefreshPageListView.LoadDataType.INIT -> {
                        // INIT and REFRESH handle success the same way: replace the list, point
                        // pager.items back at that same list, store the next-page flag and offset,
                        // then call loadPageData. The list is only shown once loadContent
                        // succeeds.
                        pageData.ratings.clear()
                        pageData.ratings.addAll(data.datas)
                        pager.items = pageData.ratings
                        pager.isNextPage = data.hasNextPage()
                        pager.start = data.start
                        loadPageData()
                    }
                    SwipeRefreshPageListView.LoadDataType.REFRESH -> {
                        pageData.ratings.clear()
                        pageData.ratings.addAll(data.datas)
                        pager.items = pageData.ratings
                        pager.isNextPage = data.hasNextPage()
                        pager.start = data.start
                        loadPageData()
                    }
                    SwipeRefreshPageListView.LoadDataType.LOAD_MORE -> {
                        // Appends the new batch and passes only that batch to appendRatings.
                        // pager.isNextPage is not updated here, so it keeps the value from the
                        // last INIT or REFRESH.
                        pageData.ratings.addAll(data.datas)
                        pager.start = data.start
                        var hasNext = false
                        if (data.hasNextPage()) {
                            view.showLoadMoreStatus(LoadMoreStatus.HAS_MORE)
                            hasNext = true
                        } else {
                            view.showLoadMoreStatus(LoadMoreStatus.NO_MORE)
                        }
                        view.appendRatings(data.datas, hasNext)
                    }

                }

            }

            override fun onApiFailure(data: RatingsResult, code: Int): Boolean {
                super.onApiFailure(data, code)
                // INIT failure shows the error page with the response message. REFRESH failure
                // returns to idle and keeps the shown items. LOAD_MORE failure shows the footer
                // retry button, which onClick handles.
                when (type) {
                    SwipeRefreshPageListView.LoadDataType.INIT -> view.updatePageStatus(LoadingStatus.STATUS_ERROR, data.message)
                    SwipeRefreshPageListView.LoadDataType.REFRESH -> {
                        view.updatePageStatus(LoadingStatus.STATUS_IDLE)
                    }
                    SwipeRefreshPageListView.LoadDataType.LOAD_MORE -> {
                        view.showLoadMoreStatus(LoadMoreStatus.RETRY)
                    }
                    else -> {
                        //空实现
                    }
                }

                // Always returns true, whatever the base handling returned.
                return true
            }
        })


    }


    private fun loadPageData() {
        // Both requests are issued one after the other. They write different fields of the shared
        // header data and each redraws the header, so whichever finishes last shows both sets of
        // fields.
        loadContent()
        loadRatings()
    }

    override fun loadContent() {

        // Passes the creatorID from the previously loaded content, which is null on the first
        // load.
        RatingFacade.loadContent(businessType, userId, ratingContentID,pageData.ratingContent?.creatorID,

                object : ApiCallback2<RatingContentResult<out IRatingContent>>() {
                    override fun onSuccessWithCache(data: RatingContentResult<out IRatingContent>, code: Int, fromCache: Boolean) {
                        super.onSuccessWithCache(data, code, fromCache)
                        // Copies the tags, star average and rating count into the header data,
                        // then keeps the whole content object for the next loadContent call.
                        ratingTags = data.data.ratingTags
                        pageData.ratingHeaderData.tags = data.data.ratingTags
                        pageData.ratingHeaderData.star = data.data.star
                        pageData.ratingHeaderData.ratingCount = data.data.ratingTimes
                        pageData.ratingContent = data.data
                        Log.d("RatingPagePresenter", "_ratingPageData.ratings.size :: " + pageData.ratings.size)

                        var hasnext = false
                        // The footer reflects pager.isNextPage as it was set by the last INIT or
                        // REFRESH.
                        if (pager.isNextPage) {
                            hasnext = true
                            view.showLoadMoreStatus(LoadMoreStatus.HAS_MORE)
                        } else {
                            view.showLoadMoreStatus(LoadMoreStatus.NO_MORE)
                        }


                        view.showRatings(data.data, pageData.ratings, hasnext)
                        view.showHeader(pageData.ratingHeaderData, pageData.isCanRating)


                        // An empty rating list shows the no-data state even though the content and
                        // header have loaded.
                        if (!ListUtils.isEmpty(pageData.ratings)) {
                            view.updatePageStatus(LoadingStatus.STATUS_SUCCESS)
                        } else {
                            view.updatePageStatus(LoadingStatus.STATUS_NO_DATA)
                        }




                    }

                    override fun onApiFailure(data: RatingContentResult<out IRatingContent>, code: Int): Boolean {
                        // Any content failure switches the whole page to the error state with the
                        // response message.
                        view.updatePageStatus(LoadingStatus.STATUS_ERROR, data.message)
                        return super.onApiFailure(data, code)
                    }
                })
    }


    private fun loadRatings() {
        // On success, the returned data is stored as the header's rating and the header is
        // redrawn. On failure, only the base handling runs.
        RatingFacade.deleteRating(businessType, ratingContentID, object : ApiCallback2<RatingUpdateResult>() {
            override fun onSuccessWithCache(data: RatingUpdateResult, code: Int, fromCache: Boolean) {
                super.onSuccessWithCache(data, code, fromCache)
                pageData.ratingHeaderData.rating = data.data
                view.showHeader(pageData.ratingHeaderData, pageData.isCanRating)
            }

            override fun onApiFailure(data: RatingUpdateResult, code: Int): Boolean {
                return super.onApiFailure(data, code)
            }
        })

    }

    /**
     * Has no effect here; a clear notification for this content does not reload the list.
     */
    override fun clearRating(contentID: String) {
    }

    override fun setRatingScore(taskId: String, rating: Float, fromUser: Boolean) {
    }

}
