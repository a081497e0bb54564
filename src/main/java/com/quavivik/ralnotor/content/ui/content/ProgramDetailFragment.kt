/*
 * Shows one program's detail page as a RecyclerView of typed rows and keeps those rows current as
 * separate pieces of data arrive. onCreateView builds the views, registers observers and asks the
 * shared ProgramViewModel to load. The detail callback then rebuilds the whole list in place, and
 * indexItems records where the detail, series, author, group, evaluation and recommendation rows
 * landed. Later callbacks, java.util.Observable notifications and the public update methods patch
 * only the row at a remembered index and call notifyItemChanged. The anchor tab bar follows the
 * first visible position through those same indices, while chat, series, intro and evaluation
 * panels are child fragments shown in overlay containers with the view model's loading flag
 * switched off. The view model must be set in onCreate before onCreateView runs, and the observers
 * registered there are removed in onDestroyView.
 */
package com.quavivik.ralnotor.content.ui.content

import android.arch.lifecycle.ViewModelProviders
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo
import com.quavivik.ralnotor.business.content.vo.ProgrammeSubscribeNtfVo
import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo
import com.quavivik.ralnotor.business.tgroup.`object`.UserFollowRelationNotify
import com.quavivik.ralnotor.content.R
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo
import com.quavivik.ralnotor.content.ui.content.view.ContentAnchorView
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramPageState
import com.quavivik.ralnotor.content.ui.content.viewmodel.ProgramViewModel
import com.quavivik.ralnotor.content.ui.widget.ContentExceptionView
import com.quavivik.ralnotor.core.widget.LoadMoreFooterView
import com.quavivik.ralnotor.evaluate.impl.RatingContentImpl
import com.quavivik.ralnotor.model.business.UserRatingInfo
import com.quavivik.ralnotor.product.ProductType
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.recyclerview.layoutmanager.TopLayoutManager
import com.quavivik.hsrating.model.Rating
import com.quavivik.hsrating.model.RatingAllTags
import com.quavivik.hsrating.view.RatingHeaderView
import app.proto.AsyncTaskRunner
import app.proto.BiEventBuilder
import app.proto.UserManager
import app.proto.ChatMsgCache
import app.proto.CollectionUtils
import app.proto.ContentAdapter
import app.proto.ContentItem
import app.proto.ContentDetailItem
import app.proto.DensityUtils
import app.proto.DeviceInfo5
import app.proto.DownloadStateObservable
import app.proto.DownloadStatusNotifyVo
import app.proto.EmptyItem
import app.proto.EvaluateData
import app.proto.GroupInfoItem
import app.proto.GroupStatusManager
import app.proto.LoadMoreItem
import app.proto.Logger
import app.proto.ProgramAuthorCardHolder
import app.proto.ProgramDataListener
import app.proto.ProgramDataObserver
import app.proto.ProgramActionListener
import app.proto.ProgramActionObserver
import app.proto.TagBaseData
import app.proto.ProgramInfoItem
import app.proto.ProgramPageData
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.PlaceholderItem
import app.proto.startGroupPurchase
import app.proto.startPurchase
import app.proto.RatingLimitedModel
import app.proto.RatingMapper
import app.proto.RecommendItem
import app.proto.ProgrammeSubscribeObservable
import app.proto.SeriesItem
import app.proto.TagItem
import app.proto.UserFollowObservable
import java.util.Observable
import java.util.Observer

/**
 * Implements java.util.Observer so update can receive subscription, follow and download
 * notifications. The same instance is added to four UiNotifyProxy observables, and update tells
 * them apart by the observable's runtime type and the argument's type.
 */
class ProgramDetailFragment : AbstractFragment(), Observer {

    companion object {
        /**
         * Same as newInstanceWithLiving with fromLiving set to false.
         */
        fun newInstance(contentId: Long, seriesId: Long): ProgramDetailFragment {
            return newInstanceWithLiving(contentId, seriesId, false)
        }

        /**
         * The ids go into a Bundle under the keys onCreate reads back, so they survive fragment
         * recreation; a missing key reads back there as 0 or false.
         */
        fun newInstanceWithLiving(contentId: Long, seriesId: Long, fromLiving: Boolean): ProgramDetailFragment {
            val fragment = ProgramDetailFragment()
            val args = Bundle()
            args.putLong("content_id", contentId)
            args.putLong("series_id", seriesId)
            args.putBoolean("from_living", fromLiving)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Taken from the host activity's ViewModelProviders in onCreate, so every fragment of that
     * activity shares one instance. onCreate therefore needs an attached activity, since the log
     * right after the lookup reads this property.
     */
    private lateinit var viewModel: ProgramViewModel

    /**
     * Set from the arguments in onCreate or by updateIds, and set to -1 by reload; series and
     * download updates match it against each video's videoId.
     */
    private var contentId: Long = 0
    private var seriesId: Long = 0
    /**
     * Copied from the detail in onDetail; it is passed to the evaluation panel and to every tab
     * event.
     */
    private var groupId: Long = 0
    private var fromLiving = false
    /**
     * Play count pushed in through updatePlayCount. While it is above 0 it replaces
     * detailVo.playCount in the detail row and the current video's count in the series list,
     * including rows rebuilt by a later onDetail; reload sets it back to 0.
     */
    private var playCount = 0

    private lateinit var contentRoot: RelativeLayout
    private lateinit var contentRecyclerView: RecyclerView
    private lateinit var anchorView: ContentAnchorView
    private lateinit var exceptionView: ContentExceptionView
    private lateinit var programmeContainer: View
    private lateinit var introContainer: View
    private lateinit var evaluateContainer: View
    private lateinit var chatMsgContainer: View

    private lateinit var topLayoutManager: TopLayoutManager
    private lateinit var adapter: ContentAdapter
    /**
     * This exact list object is handed to ContentAdapter in initViews, so it is only ever mutated
     * in place with clear, addAll, add and remove; assigning a new list would leave the adapter
     * drawing the old one.
     */
    private var items: MutableList<ContentItem> = mutableListOf()

    /**
     * Null until onDetail delivers and again after reload; the recommendation handler, tab
     * reporting and both purchase buttons do nothing while it is null.
     */
    private var detailVo: ProgramDetailVo? = null

    /**
     * Row positions written by indexItems and cleared by resetIndices. 0 doubles as "not present",
     * which works because position 0 always holds the ContentDetailItem; that is why every other
     * index is checked with > 0 while detailItemIndex is only bounds-checked. Each use also
     * re-checks the row type before casting, since an index can remain from an earlier list when a
     * rebuilt list lacks that row.
     */
    private var detailItemIndex = 0
    private var seriesItemIndex = 0
    private var teacherItemIndex = 0
    private var groupItemIndex = 0
    private var evaluateItemIndex = 0
    /**
     * Position of the evaluation title row, one above the ProgramInfoItem, used as the scroll
     * target and lower bound of the evaluation tab. With a series row the list reads detail 0,
     * series 1, author 2, group 3, evaluation title 4, ProgramInfoItem 5, recommendation title 6,
     * footer 7, which gives 4 here.
     */
    private var rateAnchorIndex = 0
    /**
     * Position of the recommendation title row, one above the LoadMoreItem footer, so 6 in the
     * example above. The title stays where it is when onRecommend moves the footer to the end, so
     * this index remains valid after recommendations are appended.
     */
    private var noMoreItemIndex = 0

    /**
     * Set by the rate and recommendation tab clicks so the next scroll callback shows the clicked
     * tab and reports it as a touch, instead of working out the tab from the first visible
     * position; checkAnchor clears each flag once it has used it.
     */
    private var rateScrollPending = false
    private var recommendScrollPending = false

    /**
     * Receives view model commands and routes them to the listener below. The contentId and
     * seriesId passed here are read when the fragment object is constructed, before onCreate reads
     * the arguments, so they hold their initial value of 0.
     */
    private val detailCallback = ProgramDataObserver<TagBaseData<Any>>(contentId, seriesId, object : ProgramDataListener {
        // Handles the full detail: it stores it, stops the loading indicator, sets up the anchor
        // tabs and replaces every row. The per-row callbacks below find their rows only after this
        // has run.
        override fun onDetail(contentId: Long, programId: Long, detailVo: ProgramDetailVo) {
            Logger.d("ProgramViewModel", "onDetail --> ")
            this@ProgramDetailFragment.detailVo = detailVo
            this@ProgramDetailFragment.groupId = detailVo.groupId
            viewModel.isLoadingLiveData().value = false

            // A chat message counts as available only when the cache has an entry for this video
            // and that entry has a non-empty msgUrl; both the anchor's chat state and the
            // automatic panel depend on it.
            val chatEntity = ChatMsgCache.find(detailVo.videoId)
            val hasChatMsg = chatEntity != null && !TextUtils.isEmpty(chatEntity.msgUrl)
            updateAnchor(detailVo, hasChatMsg)

            // Cleared and refilled in place because the adapter holds this list; buildItems also
            // refreshes the stored row indices.
            items.clear()
            items.addAll(buildItems(detailVo))
            adapter.notifyDataSetChanged()

            // Opens the chat panel automatically only in portrait and when playRealTime is false,
            // which is the case unless GroupStatusManager reports isOpened while the active
            // network is not Wi-Fi. requestedOrientation is the orientation the activity asked
            // for, so an activity that requested no fixed orientation counts as portrait here
            // whatever its current rotation.
            if (hasChatMsg && chatEntity != null && activity != null) {
                val statusManager = GroupStatusManager.getInstance()
                val playRealTime = statusManager.isOpened &&
                        !DeviceInfo5.isActiveNetworkWifi(activity)
                if (!isLandscape(activity!!.requestedOrientation) && !playRealTime) {
                    showChatMsgFragment(chatEntity)
                }
            }
        }

        // Fills the group row. The member flag is copied from the stored detail onto the incoming
        // info first, so the row keeps showing membership; without a stored detail the flag stays
        // as received.
        override fun onGroupInfo(contentId: Long, groupVo: GroupStatBaseInfo) {
            Logger.d("ProgramViewModel", "onGroupInfo --> ")
            if (groupItemIndex > 0 && groupItemIndex < items.size) {
                if (items[groupItemIndex] is GroupInfoItem) {
                    val item = items[groupItemIndex] as GroupInfoItem
                    detailVo?.let { groupVo.setMember(it.isGroupMember) }
                    item.groupInfo = groupVo
                    adapter.notifyItemChanged(groupItemIndex, true)
                }
            }
        }

        // Fills the series row with the series name, cover and full video list. When a play count
        // was pushed earlier, the current video's entry gets it, so a count set before the list
        // arrived is not lost.
        override fun onSeriesInfo(contentId: Long, seriesId: Long, seriesVo: SeriesAllVideoVo) {
            Logger.d("ProgramViewModel", "onSeriesInfo --> ")
            if (seriesItemIndex > 0 && seriesItemIndex < items.size) {
                if (items[seriesItemIndex] is SeriesItem) {
                    val item = items[seriesItemIndex] as SeriesItem
                    item.title2 = seriesVo.seriesName
                    item.coverUrl = seriesVo.seriesCoverUrl
                    // The subscribe button is hidden while the view model reports landscape mode.
                    item.subscribeVisible = !viewModel.isLandscapeMode()
                    item.videoList = seriesVo.items
                    if (playCount > 0) {
                        val videoList = item.videoList
                        if (!videoList.isNullOrEmpty()) {
                            // this@ProgramDetailFragment is needed because the callback's own
                            // contentId parameter shadows the field.
                            videoList!!.firstOrNull { it.videoId == this@ProgramDetailFragment.contentId }
                                ?.playCount = playCount
                        }
                    }
                    adapter.notifyItemChanged(seriesItemIndex, true)
                }
            }
        }

        override fun onEvaluateInfo(contentId: Long, evaluateVo: EvaluateData) {
            Logger.d("ProgramViewModel", "onEvaluateInfo --> ")
            // Evaluation rows and the rating anchor exist only for the RALNOTOR product; buildItems
            // adds no ProgramInfoItem for other products.
            if (ProductRegistry.getProductType() != ProductType.RALNOTOR) return
            // ratingListVo becomes the evaluation row's target, and ratingVo supplies the count
            // and star average for the detail row and the anchor.
            val ratingContent = evaluateVo.ratingListVo
            val ratingVo = evaluateVo.ratingVo

            if (evaluateItemIndex > 0 && evaluateItemIndex < items.size) {
                if (items[evaluateItemIndex] is ProgramInfoItem) {
                    val item = items[evaluateItemIndex] as ProgramInfoItem
                    // The placeholder target from buildEvaluateItems is replaced only when the
                    // incoming content has a non-empty content ID; otherwise the row keeps its
                    // empty placeholder.
                    if (!TextUtils.isEmpty(ratingContent.ratingContent.contentID)) {
                        item.target = ratingContent
                        adapter.notifyItemChanged(evaluateItemIndex, true)
                    }
                }
            }

            // The detail row sits at position 0, so only the bounds are checked. ratingCount goes
            // into level and starAvg into rating, overwriting the values copied from the detail.
            if (detailItemIndex < items.size && items[detailItemIndex] is ContentDetailItem) {
                val item = items[detailItemIndex] as ContentDetailItem
                item.level = ratingVo.data.ratingCount
                item.rating = ratingVo.data.starAvg
                adapter.notifyItemChanged(detailItemIndex, true)
            }

            // The anchor shows a rating count only from 5 ratings up, the same threshold that
            // updateAnchor and updateRating use; below that the anchor keeps whatever count it
            // had.
            if (ratingVo.data.ratingCount >= 5) {
                anchorView.setRateCount(ratingVo.data.ratingCount.toLong())
            }
        }

        // Replaces the LoadMoreItem footer at the end of the list with recommendation rows.
        // Example: 8 rows with the footer at 7, three results and no banner give startIndex 7. The
        // footer is removed (7 rows), three RecommendItems are appended (10) and the footer is
        // re-added as NO_MORE (11), then positions 7 to 10 are notified. With a banner, an
        // EmptyItem ends the list instead of the footer; an empty result leaves either an
        // EmptyItem or a PlaceholderItem.
        override fun onRecommend(contentId: Long, isSuccess: Boolean, recommendVo: ProgramRecommendListVo) {
            if (ProductRegistry.getProductType() != ProductType.RALNOTOR) return
            Logger.d("ProgramViewModel", "onRecommend --> ")
            // Recommendation rows copy fields from the stored detail, so nothing is added until
            // onDetail has run.
            detailVo ?: return

            var removedSize = 0
            var loadMoreItem: LoadMoreItem? = null
            if (items.size > 0 && items[items.size - 1] is LoadMoreItem) {
                loadMoreItem = items[items.size - 1] as LoadMoreItem
            }
            // A failed load with the footer present only switches the footer to RETRY and keeps
            // the list unchanged; without a footer the result is applied anyway.
            if (!isSuccess && loadMoreItem != null) {
                loadMoreItem.loadStatus = LoadMoreFooterView.LoadStatus.RETRY
                adapter.notifyItemChanged(items.size - 1, true)
                return
            }

            val recommendList = recommendVo.items
            val showBanner = recommendVo.showBanner
            // Taken before the footer is removed, so it is the footer's old position and also the
            // position of the first new row.
            val startIndex = items.size - 1
            if (loadMoreItem != null) {
                items.remove(loadMoreItem)
            }
            if (!recommendList.isNullOrEmpty()) {
                for (recommend in recommendList!!) {
                    items.add(bindCommonFields(detailVo!!, RecommendItem(recommend)))
                }
                if (showBanner) {
                    items.add(bindCommonFields(detailVo!!, EmptyItem()))
                } else if (loadMoreItem != null) {
                    loadMoreItem.loadStatus = LoadMoreFooterView.LoadStatus.NO_MORE
                    items.add(loadMoreItem)
                }
                removedSize = recommendList.size
            } else if (showBanner) {
                items.add(bindCommonFields(detailVo!!, EmptyItem()))
            } else {
                items.add(bindCommonFields(detailVo!!, PlaceholderItem()))
            }

            // The range starts at the old footer position and covers one row per recommendation
            // plus one, so it includes the trailing EmptyItem or footer when results exist.
            adapter.notifyItemRangeChanged(startIndex, 1 + removedSize)
        }
    })

    /**
     * Called from onCreateView and undone by unregisterObservers in onDestroyView. The command
     * observer is registered with observeForever, which is not tied to a lifecycle and immediately
     * hands over any value the LiveData already holds, so it has to be removed by hand.
     */
    private fun registerObservers() {
        viewModel.command.observeForever(detailCallback)

        observeEvaluate()
        observeDetailState()
        observeLoading()

        // Adds this fragment as a java.util.Observer to four notification observables;
        // deleteObserver in unregisterObservers must name the same four.
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().addObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().addObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().addObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().addObserver(this)
    }

    private fun unregisterObservers() {
        viewModel.command.removeObserver(detailCallback)
        viewModel.pageState.removeObservers(this)
        viewModel.showLoading.removeObservers(this)
        viewModel.navigation.removeObservers(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getCourses().deleteObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getConfigs().deleteObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getPrefs().deleteObserver(this)
        ProxyFactory.getInstance().getUiNotifyProxy().getRecord().deleteObserver(this)
    }

    /**
     * Observable.notifyObservers calls this synchronously on the notifying thread, so the row
     * changes are posted to the UI thread. Notifications that arrive while the fragment is
     * detached or its activity is finishing are dropped before posting. Only the subscription,
     * follow and download observable types are handled; any other type falls through without
     * effect.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (!isAdded) return
        if (isActivityFinishing) return

        AsyncTaskRunner.runOnUiThread {
            val isValidObserver = o is ProgrammeSubscribeObservable
            if (isValidObserver && arg is ProgrammeSubscribeNtfVo) {
                if (seriesItemIndex > 0 && seriesItemIndex < items.size) {
                    if (items[seriesItemIndex] is SeriesItem) {
                        val item = items[seriesItemIndex] as SeriesItem
                        // The count changes only when the subscribed state actually flips, so a
                        // repeated notification cannot count twice. Example: subscribed false with
                        // 10 subscribers and a true notification gives 11, and a second true
                        // notification leaves 11.
                        if (arg.isSubscribe != item.subscribed) {
                            item.subscribeCount =
                                if (arg.isSubscribe)
                                    item.subscribeCount + 1
                                else
                                    item.subscribeCount - 1
                        }
                        item.subscribed = arg.isSubscribe
                        adapter.notifyItemChanged(seriesItemIndex, true)
                    }
                }
            } else if (o is UserFollowObservable && arg is UserFollowRelationNotify) {
                if (teacherItemIndex > 0 && teacherItemIndex < items.size) {
                    if (items[teacherItemIndex] is ProgramAuthorCardHolder) {
                        val item = items[teacherItemIndex] as ProgramAuthorCardHolder
                        // Only an author card whose userId, converted to Int, equals the notified
                        // user id is updated; a row without an authorCard is skipped.
                        if (item.authorCard != null &&
                            arg.getUserId() == item.authorCard!!.userId.toInt()
                        ) {
                            // Every matching notification moves followedMeCount by exactly one in
                            // the direction chosen below, without comparing against the previous
                            // relationStatus.
                            item.authorCard!!.relationStatus = arg.getRelationState()
                            // Relation states 1 and 3 mean the current user follows the author
                            when {
                                arg.getRelationState() == 1 || arg.getRelationState() == 3 ->
                                    item.authorCard!!.followedMeCount = item.authorCard!!.followedMeCount + 1
                                else ->
                                    item.authorCard!!.followedMeCount = item.authorCard!!.followedMeCount - 1
                            }
                            adapter.notifyItemChanged(teacherItemIndex, true)
                        }
                    }
                }
            } else if (o is DownloadStateObservable) {
                // Download state 10 with a status list copies each entry's status onto the series
                // video whose videoId equals its courseId; entries without a matching video are
                // ignored. The series row is re-bound even when either list is empty.
                if (o.getState() == 10 && arg is DownloadStatusNotifyVo) {
                    if (seriesItemIndex > 0 && seriesItemIndex < items.size) {
                        if (items[seriesItemIndex] is SeriesItem) {
                            val seriesItem = items[seriesItemIndex] as SeriesItem
                            val downloadList = arg.data
                            if (!CollectionUtils.isEmpty(seriesItem.videoList) &&
                                !CollectionUtils.isEmpty(downloadList)
                            ) {
                                for (entity in downloadList!!) {
                                    for (videoItem in seriesItem.videoList!!) {
                                        if (videoItem.videoId == entity.courseId) {
                                            videoItem.downloadStatus = entity.status
                                        }
                                    }
                                }
                            }
                            adapter.notifyItemChanged(seriesItemIndex, true)
                        }
                    }
                } else if (o.getState() == 3) {
                    // State 3 needs no argument from the notification; it acts on the seriesId
                    // stored from the arguments or from updateIds.
                    viewModel.addSeriesToDownload(seriesId, true)
                }
            }
        }
    }

    /**
     * Reads the ids written by newInstanceWithLiving; missing arguments leave the defaults of 0
     * and false. The view model must exist before onCreateView, which observes and loads through
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            contentId = args.getLong("content_id", 0)
            seriesId = args.getLong("series_id", 0)
            fromLiving = args.getBoolean("from_living", false)
        }

        activity?.let {
            viewModel = ViewModelProviders.of(it).get(ProgramViewModel::class.java)
        }
        // The hash code identifies the activity-scoped instance in the logs, so fragments that
        // share it can be matched.
        Logger.d("ProgramViewModel", "INIT :: ${viewModel.hashCode()}")
    }

    /**
     * Shows the exception view for any state other than STATUS_SUCCESS. That state falls into the
     * fallback of 9, but the status is never used because the view is then hidden. Server
     * no-permission and redirect errors both map to 10, the only status that also passes the
     * detail's noPermissionReason.
     */
    private fun observeDetailState() {
        viewModel.pageState.observe(this, { pageData: ProgramPageData? ->
            if (pageData != null) {
                // Status codes understood by ContentExceptionView
                val status = when (pageData.pageState) {
                    ProgramPageState.STATUS_DELETED -> 1
                    ProgramPageState.STATUS_NOT_EXIST -> 2
                    ProgramPageState.STATUS_NORMAL_NO_PERMISSION -> 0
                    ProgramPageState.STATUS_SERVER_NO_PERMISSION,
                    ProgramPageState.STATUS_SERVER_REDIRECT_ERROR -> 10
                    ProgramPageState.STATUS_LOADING_FAILED_REFRESH -> 4
                    else -> 9
                }

                if (pageData.pageState != ProgramPageState.STATUS_SUCCESS) {
                    exceptionView.setVisibility(View.VISIBLE)
                    exceptionView.setIsFromeContentActivity()
                    if (status == 10) {
                        exceptionView.setNoPermissionReason(pageData.detailVo?.noPermissionReason)
                    }
                    exceptionView.setStatus(status)
                } else {
                    exceptionView.setVisibility(View.GONE)
                }
            }
        })
    }

    /**
     * Only a true value changes anything: the footer, if it is still the last row, switches to
     * LOADING. A false value, or a list that does not end in a footer, is ignored.
     */
    private fun observeLoading() {
        viewModel.showLoading.observe(this, { loading: Boolean? ->
            if (loading == true && items.size > 0) {
                if (items[items.size - 1] is LoadMoreItem) {
                    (items[items.size - 1] as LoadMoreItem).loadStatus =
                        LoadMoreFooterView.LoadStatus.LOADING
                    adapter.notifyItemChanged(items.size - 1, true)
                }
            }
        })
    }

    /**
     * Routes navigation events from row taps to the panels below. The ids given to
     * ProgramActionObserver are the ones current when onCreateView registers it, and updateIds
     * does not replace this observer.
     */
    private fun observeEvaluate() {
        viewModel.navigation.observe(this, ProgramActionObserver(contentId, seriesId,
            object : ProgramActionListener {
                override fun onOpenAllEvaluate(contentId: Long, evaluateItemVo: ProgramInfoItem) {
                    Logger.w("ProgramViewModel", "onOpenAllEvaluate --> ")
                    showEvaluateFragment(evaluateItemVo)
                }

                override fun onContentSummaryClick(contentId: Long, detailVo: ProgramDetailVo) {
                    Logger.w("ProgramViewModel", "onContentSummaryClick --> ")
                    showIntroFragment(detailVo)
                }

                override fun onOpenProgramme(contentId: Long, seriesId: Long, detailVo: ProgramDetailVo) {
                    Logger.w("ProgramViewModel", "onOpenProgramme --> ")
                    // A detail without series info opens the series panel with id 0.
                    showProgrammeSeries(detailVo.seriesInfo?.seriesId ?: 0L, detailVo)
                }

                // Nothing in the row is changed here; the row is only re-bound so the adapter
                // redraws whatever state it now holds.
                override fun onEvaluateChanged() {
                    if (evaluateItemIndex > 0 && evaluateItemIndex < items.size) {
                        if (items[evaluateItemIndex] is ProgramInfoItem) {
                            adapter.notifyItemChanged(evaluateItemIndex, true)
                        }
                    }
                }
            }))
    }

    /**
     * Used by reload to drop the chat panel entirely, unlike the panel's own hide callback, which
     * only hides it. commitAllowingStateLoss lets this run even after the activity has saved its
     * state.
     */
    private fun removeChatMsgFragment() {
        val existFragment = childFragmentManager.findFragmentByTag("ContentChatMsgFragment")
        if (existFragment != null) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(0, R.anim.bottom_out)
                .hide(existFragment)
                .remove(existFragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * A chat fragment already attached under the tag is shown again and reused, so the entry
     * passed in is used only when the fragment is first created. Its hide callback hides the
     * fragment rather than removing it, which is what makes reuse possible. The container stays
     * visible for 300 ms so the bottom_out animation can play, then it is set to GONE and loading
     * is turned back on.
     */
    private fun showChatMsgFragment(chatEntity: ProgramChatMsgInfoVo) {
        chatMsgContainer.visibility = View.VISIBLE
        viewModel.setLoading(false)
        val existFragment = childFragmentManager.findFragmentByTag("ContentChatMsgFragment")
        if (existFragment != null) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.bottom_in, 0)
                .show(existFragment)
                .commitAllowingStateLoss()
        } else {
            val chatMsgFragment = ContentChatMsgFragment.newInstance(chatEntity, contentId)
            chatMsgFragment.setHideCallback {
                val fragment = childFragmentManager.findFragmentByTag("ContentChatMsgFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(0, R.anim.bottom_out)
                        .hide(fragment)
                        .commitAllowingStateLoss()
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        chatMsgContainer.visibility = View.GONE
                        viewModel.setLoading(true)
                    }
                }, 300)
            }
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.bottom_in, 0)
                .add(chatMsgContainer.id, chatMsgFragment, "ContentChatMsgFragment")
                .commitAllowingStateLoss()
        }
    }

    /**
     * Any earlier series panel is removed first, so only one instance sits in the container; a new
     * one is then built from the given detail and added to the back stack. Closing removes it with
     * the exit animation, hides the container after 300 ms and restores loading, which was
     * switched off on opening.
     */
    private fun showProgrammeSeries(programmeId: Long, detailVo: ProgramDetailVo) {
        programmeContainer.visibility = View.VISIBLE
        viewModel.setLoading(false)
        val existFragment = childFragmentManager.findFragmentByTag("ProgramSeriesFragment")
        if (existFragment != null) {
            childFragmentManager.beginTransaction()
                .remove(existFragment)
                .commitAllowingStateLoss()
        }
        val series = ProgramSeriesFragment.newInstance(detailVo, programmeId)
        series.setCloseListener(object : ProgramSeriesFragment.CloseListener {
            override fun onClose() {
                val fragment = childFragmentManager.findFragmentByTag("ProgramSeriesFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(0, R.anim.bottom_out)
                        .remove(fragment)
                        .commitAllowingStateLoss()
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        programmeContainer.visibility = View.GONE
                        viewModel.setLoading(true)
                    }
                }, 300)
            }
        })
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.bottom_in, 0)
            .add(programmeContainer.id, series, "ProgramSeriesFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Same open and close pattern as the series panel, fed only with the detail's intro text.
     */
    private fun showIntroFragment(detailVo: ProgramDetailVo) {
        introContainer.visibility = View.VISIBLE
        viewModel.setLoading(false)
        val existFragment = childFragmentManager.findFragmentByTag("ContentIntroFragment")
        if (existFragment != null) {
            childFragmentManager.beginTransaction()
                .remove(existFragment)
                .commitAllowingStateLoss()
        }
        val intro = ContentIntroFragment.newInstance(detailVo.intro)
        intro.setOnCloseListener(object : ContentIntroFragment.OnCloseListener {
            override fun onClose() {
                val fragment = childFragmentManager.findFragmentByTag("ContentIntroFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(0, R.anim.bottom_out)
                        .remove(fragment)
                        .commitAllowingStateLoss()
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        introContainer.visibility = View.GONE
                        viewModel.setLoading(true)
                    }
                }, 300)
            }
        })
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.bottom_in, 0)
            .add(introContainer.id, intro, "ContentIntroFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Opens the evaluation panel for the RALNOTOR product only. As with the series panel, an
     * earlier instance is removed first, and loading stays off while the panel is open.
     */
    private fun showEvaluateFragment(evaluateItemVo: ProgramInfoItem) {
        if (ProductRegistry.getProductType() != ProductType.RALNOTOR) return
        evaluateContainer.visibility = View.VISIBLE
        viewModel.setLoading(false)
        val existFragment = childFragmentManager.findFragmentByTag("ContentEvaluateFragment")
        if (existFragment != null) {
            childFragmentManager.beginTransaction()
                .remove(existFragment)
                .commitAllowingStateLoss()
        }
        // The panel's rating count comes from the row's rating header and is 0 while the row has
        // no target or header; toInt keeps only the low 32 bits of a count beyond Int range.
        val userRatingCount = evaluateItemVo.target?.ratingHeaderData?.ratingCount?.toInt() ?: 0
        // groupId is the value stored by onDetail, and the row's time field holds the video id set
        // in buildEvaluateItems, passed here as a string.
        val evaluate = ContentEvaluateFragment.newInstance(
            groupId,
            101,
            "${evaluateItemVo.time}",
            evaluateItemVo.selected,
            userRatingCount,
            evaluateItemVo.visible
        )
        evaluate.setOnCloseListener(object : ContentEvaluateFragment.OnCloseListener {
            override fun onClose() {
                val fragment = childFragmentManager.findFragmentByTag("ContentEvaluateFragment")
                if (fragment != null) {
                    childFragmentManager.beginTransaction()
                        .setCustomAnimations(0, R.anim.bottom_out)
                        .remove(fragment)
                        .commitAllowingStateLoss()
                }
                Handler().postDelayed(object : Runnable {
                    override fun run() {
                        evaluateContainer.visibility = View.GONE
                        viewModel.setLoading(true)
                    }
                }, 300)
            }
        })
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.bottom_in, 0)
            .add(evaluateContainer.id, evaluate, "ContentEvaluateFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * The order is fixed: the detail row first, so it is always at position 0, then an optional
     * series row, the author card and the group row, with the evaluation and recommendation
     * sections only for the RALNOTOR product. Positions are recorded before the list is returned
     * so the callbacks can find their rows.
     */
    private fun buildItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val itemList = mutableListOf<ContentItem>()
        itemList.addAll(buildDetailItems(detailVo))
        itemList.addAll(buildSeriesItems(detailVo))
        itemList.addAll(buildTeacherItems(detailVo))
        itemList.addAll(buildGroupItems(detailVo))
        if (ProductRegistry.getProductType() == ProductType.RALNOTOR) {
            itemList.addAll(buildEvaluateItems(detailVo))
            itemList.addAll(buildRecommendItems(detailVo))
        }
        indexItems(itemList)
        return itemList
    }

    /**
     * Records each tracked row's position with indexOf. Row types absent from the list leave their
     * previous index untouched, so a list without evaluation or recommendation rows does not
     * change those indices.
     */
    private fun indexItems(items: List<ContentItem>) {
        for (i in items) {
            when (i) {
                is ProgramInfoItem -> {
                    evaluateItemIndex = items.indexOf(i)
                    // The evaluation title TagItem is added directly before the ProgramInfoItem,
                    // so one less is its position.
                    rateAnchorIndex = evaluateItemIndex - 1
                }
                is LoadMoreItem -> noMoreItemIndex = items.indexOf(i) - 1
                is SeriesItem -> seriesItemIndex = items.indexOf(i)
                is ProgramAuthorCardHolder -> teacherItemIndex = items.indexOf(i)
                is GroupInfoItem -> groupItemIndex = items.indexOf(i)
                is ContentDetailItem -> detailItemIndex = items.indexOf(i)
            }
        }
    }

    /**
     * Sets every index back to "not present", so callbacks that arrive after reload skip their
     * rows until the next onDetail rebuilds the list.
     */
    private fun resetIndices() {
        detailItemIndex = 0
        seriesItemIndex = 0
        teacherItemIndex = 0
        groupItemIndex = 0
        evaluateItemIndex = 0
        rateAnchorIndex = 0
        noMoreItemIndex = 0
    }

    /**
     * Builds the single detail row by copying detail fields onto the row's properties in fixed
     * pairs. level and rating are overwritten later by onEvaluateInfo and updateDetailCount, and
     * progress by updatePlayCount.
     */
    private fun buildDetailItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val detailItem = bindCommonFields(detailVo, ContentDetailItem())
        detailItem.updateTime = detailVo.exerciseId
        detailItem.description = detailVo.exerciseName
        detailItem.label = detailVo.forecastEndDate
        detailItem.summary = detailVo.forecastStartDate
        detailItem.richText = detailVo.intro
        detailItem.viewCount = detailVo.reserveCount
        detailItem.subtitle = detailVo.liveStartDate
        detailItem.level = detailVo.ratingCount
        detailItem.score = detailVo.liveNum
        detailItem.rating = detailVo.starAvg
        detailItem.taskInfo = detailVo.taskInfo
        detailItem.trial = detailVo.isTrial
        // A pushed play count above 0 wins over the detail's own count, so a rebuild does not roll
        // back a newer count.
        detailItem.progress = if (playCount > 0) playCount else detailVo.playCount
        detailItem.sortOrder = detailVo.reviewStatus
        detailItem.sequence = detailVo.blockStatus

        return mutableListOf(detailItem)
    }

    /**
     * Adds a series row only when the detail has series info with a positive seriesId. The row
     * starts without a video list, name or cover, which onSeriesInfo fills in; otherwise an empty
     * list is returned and seriesItemIndex is left untouched.
     */
    private fun buildSeriesItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val date = mutableListOf<ContentItem>()
        val seriesVo = detailVo.seriesInfo
        if (seriesVo != null && seriesVo.seriesId > 0) {
            val seriesItem = bindCommonFields(detailVo, SeriesItem())
            seriesItem.subscribeCount = seriesVo.subscribeCount
            seriesItem.subscribed = seriesVo.hasSubscribe
            seriesItem.contentCount = seriesVo.videoCount
            date.add(seriesItem)
        }
        return date
    }

    /**
     * The author row is added even when the detail has no userCard; update checks authorCard for
     * null before using it.
     */
    private fun buildTeacherItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val teacherItem = bindCommonFields(detailVo, ProgramAuthorCardHolder())
        teacherItem.authorCard = detailVo.userCard
        return mutableListOf(teacherItem as ContentItem)
    }

    /**
     * Starts the group row with only the group id and the charge flag as 1 or 0; onGroupInfo later
     * replaces this object with the full info.
     */
    private fun buildGroupItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val groupItem = bindCommonFields(detailVo, GroupInfoItem())
        val groupInfo = GroupStatBaseInfo()
        groupInfo.setGroupId(detailVo.groupId)
        groupInfo.setIsCharge(if (detailVo.isCharge) 1 else 0)
        groupItem.groupInfo = groupInfo
        return mutableListOf(groupItem as ContentItem)
    }

    /**
     * Adds a title row and a ProgramInfoItem when the detail allows evaluation. The row's target
     * is a placeholder with no ratings, a content ID equal to the video id, and a header of 0
     * stars, 0 ratings and empty tags, so the row can bind before onEvaluateInfo replaces it.
     */
    private fun buildEvaluateItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val evaluate = mutableListOf<ContentItem>()
        if (detailVo.isShowEvaluate()) {
            val evaluateTitle = getString(R.string.cc_content_evaluate)
            evaluate.add(TagItem(evaluateTitle))
            val evaluateItem = bindCommonFields(detailVo, ProgramInfoItem())
            evaluateItem.time = detailVo.videoId
            evaluateItem.label = detailVo.videoName
                evaluateItem.selected = detailVo.isShowEvaluateButton
            val list = ArrayList<Rating>()
            val ratingContent = RatingContentImpl()
            ratingContent.setContentID(detailVo.videoId.toString())
            val tags = RatingAllTags()
            val headerInfo = RatingHeaderView.RatingHeaderData(0.0f, 0L, null, tags)
            evaluateItem.target = RatingLimitedModel(list, ratingContent, headerInfo, false)
            evaluate.add(evaluateItem)
        }
        return evaluate
    }

    /**
     * Adds the recommendation title and a footer already in LOADING; onRecommend later replaces
     * the footer with results, a banner row or a placeholder.
     */
    private fun buildRecommendItems(detailVo: ProgramDetailVo): MutableList<ContentItem> {
        val recommend = mutableListOf<ContentItem>()
        if (detailVo.showRecommend) {
            val recommendTitle = getString(R.string.cc_content_tab_recommend)
            recommend.add(TagItem(recommendTitle))
            val loadMoreItem = bindCommonFields(detailVo, LoadMoreItem(LoadMoreFooterView.LoadStatus.LOADING))
            recommend.add(loadMoreItem)
        }
        return recommend
    }

    /**
     * Copies the fields that every row type shares from the detail and returns the same object
     * typed as T, so the builders can go on setting their own fields. A missing series or user
     * card writes 0 into duration or endTime.
     */
    private fun <T : ContentItem> bindCommonFields(detailVo: ProgramDetailVo, t: T): T {
        t.startTime = detailVo.videoId
        t.title = detailVo.videoName
        t.position = detailVo.groupId
        t.duration = detailVo.seriesInfo?.seriesId ?: 0L
        t.locked = detailVo.hasPermission()
        t.enabled = detailVo.isCharge
        t.flagged = detailVo.isPrivate
        t.finished = detailVo.isVideoDeleted
        t.count = detailVo.liveStatus
        t.url = detailVo.liveStatusDesc
        t.endTime = detailVo.userCard?.userId ?: 0L
        t.visible = detailVo.isGroupMember
        return t
    }

    /**
     * initViews runs before registerObservers because observeForever may deliver a value the view
     * model already holds straight away, and that callback needs the adapter and anchor view.
     * loadData comes last so the reply finds its observers in place. Inflating with a null parent
     * means the root layout's own layout_ attributes are not applied during inflation.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.cc_content_fragment_content_refactor, null)
        initViews(root)
        registerObservers()
        loadData()
        return root
    }

    /**
     * Lets the host switch the page to other content without recreating the fragment; the
     * observers built earlier keep the ids they captured.
     */
    fun updateIds(contentId: Long, seriesId: Long) {
        this.contentId = contentId
        this.seriesId = seriesId
        loadData()
    }

    /**
     * fromLiving comes only from the arguments; updateIds does not change it.
     */
    private fun loadData() {
        viewModel.loadProgram(contentId, seriesId, fromLiving)
    }

    private fun initViews(root: View) {
        contentRoot = root.findViewById<View>(R.id.content_root) as RelativeLayout
        contentRecyclerView = root.findViewById<View>(R.id.content_recycler_view) as RecyclerView
        // scrollToItem drives this manager directly, while checkAnchor acts only when the
        // RecyclerView's layout manager is a LinearLayoutManager.
        topLayoutManager = TopLayoutManager(activity)
        topLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        contentRecyclerView.setLayoutManager(topLayoutManager)
        adapter = ContentAdapter(activity, items)
        contentRecyclerView.setAdapter(adapter)
        // The tab is re-evaluated on every scroll step and once more when scrolling stops, so the
        // anchor follows both drags and programmatic scrolls.
        contentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                checkAnchor(recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkAnchor(recyclerView)
                }
            }

            // Tabs: 0 = detail, 1 = evaluation, 2 = recommendation
            private fun checkAnchor(recyclerView: RecyclerView) {
                // With both indices set, the first visible position picks the tab: with
                // rateAnchorIndex 4 and noMoreItemIndex 6, positions 0 to 3 select detail, 4 and 5
                // evaluation, and 6 onward recommendation. With only one index set, the list
                // splits in two at that index; with neither, the anchor is left alone. A pending
                // tab click overrides this once, with rate taking precedence over recommendation,
                // and is reported as a touch. reportTab runs on each call here, not only when the
                // tab changes.
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val firstVisibilityPosition = layoutManager.findFirstVisibleItemPosition()
                    if (!rateScrollPending && !recommendScrollPending) {
                        if (noMoreItemIndex > 0 && rateAnchorIndex > 0) {
                            if (firstVisibilityPosition < rateAnchorIndex) {
                                anchorView.setContentAnchorDetailStatus()
                                reportTab(0, false)
                            } else if (rateAnchorIndex <= firstVisibilityPosition && noMoreItemIndex > firstVisibilityPosition) {
                                anchorView.setContentAnchorRateStatus()
                                reportTab(1, false)
                            } else if (firstVisibilityPosition >= noMoreItemIndex) {
                                anchorView.setContentAnchorRecommendStatus()
                                reportTab(2, false)
                            }
                        } else if (rateAnchorIndex > 0) {
                            if (firstVisibilityPosition < rateAnchorIndex) {
                                anchorView.setContentAnchorDetailStatus()
                                reportTab(0, false)
                            } else if (firstVisibilityPosition >= rateAnchorIndex) {
                                anchorView.setContentAnchorRateStatus()
                                reportTab(1, false)
                            }
                        } else if (noMoreItemIndex > 0) {
                            if (firstVisibilityPosition < noMoreItemIndex) {
                                anchorView.setContentAnchorDetailStatus()
                                reportTab(0, false)
                            } else if (firstVisibilityPosition >= noMoreItemIndex) {
                                anchorView.setContentAnchorRecommendStatus()
                                reportTab(2, false)
                            }
                        }
                    } else if (rateScrollPending) {
                        anchorView.setContentAnchorRateStatus()
                        rateScrollPending = false
                        reportTab(1, true)
                    } else {
                        anchorView.setContentAnchorRecommendStatus()
                        recommendScrollPending = false
                        reportTab(2, true)
                    }
                }
            }

            // Sends a BiEventBuilder event only once the detail has loaded. The tab number becomes
            // a name, with an empty name for an unknown number, and byTouch chooses touch or slide
            // as the action type.
            private fun reportTab(tab: Int, byTouch: Boolean) {
                if (detailVo != null) {
                    val liveStatusDesc = detailVo!!.liveStatusDesc
                    val tabName = when (tab) {
                        0 -> "detail"
                        1 -> "evaluation"
                        2 -> "recommendation"
                        else -> ""
                    }
                    val action = if (byTouch) "touch" else "slide"
                    BiEventBuilder.getInstance()
                        .begin(activity, "program_detail_tab")
                        .addParam("userid", UserManager.getInstance().currentUid.toString())
                        .addParam("source", "android")
                        .addParam("programid", contentId)
                        .addParam("status", liveStatusDesc)
                        .addParam("type", tabName)
                        .addParam("groupid", groupId.toString())
                        .addParam("actiontype", action)
                        .commit()
                }
            }
        })
        anchorView = root.findViewById<View>(R.id.content_anchor_view) as ContentAnchorView
        anchorView.setOnAnchorViewClickListener(object : ContentAnchorView.AnchorViewListener {
            // Clears both pending flags so the scroll back to the top is judged by position.
            override fun onDetailTabClick() {
                recommendScrollPending = false
                rateScrollPending = false
                scrollToItem(0, 0)
            }

            // The pending flag is set only while the list can still scroll down. The rate status
            // is set directly in either case, so the anchor shows the rate tab even when no later
            // scroll callback applies the flag.
            override fun onRateTabClick() {
                if (canScrollVertically()) {
                    recommendScrollPending = false
                    rateScrollPending = true
                }
                anchorView.setContentAnchorRateStatus()
                scrollToItem(rateAnchorIndex, 0)
            }

            // Scrolls the recommendation title to the top; while noMoreItemIndex is still 0 this
            // scrolls to the top of the list instead.
            override fun onRecommendTabClick() {
                recommendScrollPending = true
                rateScrollPending = false
                scrollToItem(noMoreItemIndex, 0)
            }

            // Looks up the cache with video id 0 when no detail is loaded; the panel opens for any
            // cached entry, including one without a msgUrl.
            override fun onMsgInfoClick() {
                val chatEntity = ChatMsgCache.find(detailVo?.videoId ?: 0L)
                if (chatEntity != null) {
                    showChatMsgFragment(chatEntity)
                }
            }

            override fun onCloseClick() {
                viewModel.dismiss()
            }

            // Reports whether the list can still scroll down. range is the largest possible
            // offset: a scroll range of 2000 with an extent of 800 gives 1200, so an offset of
            // 1198 returns true and 1199 returns false; content that fits on screen gives 0 and
            // returns false.
            private fun canScrollVertically(): Boolean {
                val offset = contentRecyclerView.computeVerticalScrollOffset()
                val range = contentRecyclerView.computeVerticalScrollRange() -
                        contentRecyclerView.computeVerticalScrollExtent()
                return range != 0 && offset < range - 1
            }
        })
        exceptionView = root.findViewById<View>(R.id.content_exception_view) as ContentExceptionView
        // Refresh repeats the load with the current ids. Both purchase actions need the loaded
        // detail for the group id and do nothing before onDetail.
        exceptionView.setOnClickActionListener(object : ContentExceptionView.OnExceptionActionListener {
            override fun onRefreshClick() {
                loadData()
            }

            override fun onJoinGroupClick() {
                detailVo?.let {
                    startPurchase(
                        activity,
                        contentId.toString(),
                        it.groupId,
                        true,
                        it.isGroupMember
                    )
                }
            }

            override fun onChargeJoinGroupClick() {
                detailVo?.let {
                    startGroupPurchase(
                        activity,
                        contentId.toString(),
                        it.groupId
                    )
                }
            }
        })
        programmeContainer = root.findViewById<View>(R.id.content_programme_container) as View
        introContainer = root.findViewById<View>(R.id.content_intro_container) as View
        evaluateContainer = root.findViewById<View>(R.id.content_evaluate_container) as View
        chatMsgContainer = root.findViewById<View>(R.id.content_chat_msg_container) as View

        // The anchor stays hidden until updateAnchor chooses a mode, and the exception view stays
        // hidden until a page state other than success arrives.
        anchorView.setVisibility(View.GONE)
        exceptionView.setVisibility(View.GONE)
        programmeContainer.setVisibility(View.GONE)
        introContainer.setVisibility(View.GONE)
    }

    fun updateAnchor(detailVo: ProgramDetailVo, hasChatMsg: Boolean) {
        // Non-RALNOTOR products return early: SCHOOL shows the anchor in school mode, and any other
        // product leaves the anchor hidden.
        if (ProductRegistry.getProductType() != ProductType.RALNOTOR) {
            if (ProductRegistry.getProductType() == ProductType.SCHOOL) {
                anchorView.setVisibility(View.VISIBLE)
                anchorView.setSchoolMode(
                    ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_SCHOOL,
                    hasChatMsg
                )
            }
            return
        }
        // The state starts as CHARGE_FORECAST, which any liveStatus other than 11 or 0 keeps. A
        // live detail with permission is checked first, so its liveStatus is ignored. For
        // liveStatus 11, evaluation plus recommendation gives PUBLIC_REVIEW, evaluation alone
        // CHARGE_REVIEW and recommendation alone PUBLIC_FORECAST; liveStatus 0 picks by
        // recommendation only.
        var anchorState = ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST
        when {
            detailVo.isInLive && detailVo.hasPermission() -> {
                // The live state depends only on the fromLiving argument.
                anchorState = if (fromLiving) {
                    ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_LIVING
                } else {
                    ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CONTENT_LIVING
                }
            }
            detailVo.liveStatus == 11 -> {
                anchorState = when {
                    detailVo.isShowEvaluate() && detailVo.showRecommend ->
                        ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_REVIEW
                    detailVo.isShowEvaluate() ->
                        ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_REVIEW
                    detailVo.showRecommend ->
                        ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_FORECAST
                    else ->
                        ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST
                }
            }
            detailVo.liveStatus == 0 -> {
                anchorState = if (detailVo.showRecommend) {
                    ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_PUBLIC_FORECAST
                } else {
                    ContentAnchorView.ContentAnchorViewState.ANCHOR_VIEW_CHARGE_FORECAST
                }
            }
        }
        anchorView.setVisibility(View.VISIBLE)
        anchorView.setViewState(anchorState, hasChatMsg)

        // Uses the same threshold of 5 as the rating updates; below it the anchor's count is left
        // unchanged.
        if (detailVo.ratingCount >= 5) {
            anchorView.setRateCount(detailVo.ratingCount.toLong())
        }
    }

    /**
     * Status 0 gives the root a 44 dp bottom padding and 1 gives 86 dp; every other value, -1
     * included, removes the padding. Nothing changes while the activity is finishing.
     */
    fun updateFootStatus(status: Int) {
        if (isActivityFinishing) {
            Logger.e("updateFootStatus activity finished ???")
            return
        }
        when (status) {
            0 -> contentRoot.setPadding(
                0, 0, 0,
                DensityUtils.dp2px(getHostContext(), 44.0f)
            )
            1 -> contentRoot.setPadding(
                0, 0, 0,
                DensityUtils.dp2px(getHostContext(), 86.0f)
            )
            -1 -> contentRoot.setPadding(0, 0, 0, 0)
            else -> contentRoot.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * All programmatic scrolling, from the tab clicks and from reload, goes through here.
     */
    fun scrollToItem(position: Int, offset: Int) {
        topLayoutManager.scrollToPositionWithOffset(position, offset)
    }

    /**
     * Unregisters before the view goes away, because the forever command observer would otherwise
     * keep touching the destroyed views.
     */
    override fun onDestroyView() {
        unregisterObservers()
        super.onDestroyView()
    }

    /**
     * Returns the page to an empty state for reuse without loading anything: panels are closed,
     * rows are cleared and the adapter is told, ids are set to -1 and the indices are reset, so
     * late callbacks find no rows. New content is loaded through updateIds.
     */
    fun reload() {
        scrollToItem(0, 0)
        removeChatMsgFragment()
        resetProgrammeContainer()
        introContainer.visibility = View.GONE
        evaluateContainer.visibility = View.GONE
        exceptionView.visibility = View.GONE
        anchorView.resetRateCount()
        // Cleared before notifyDataSetChanged so the adapter redraws an empty list.
        items.clear()
        detailVo = null
        contentId = -1
        seriesId = -1
        groupId = -1
        adapter.notifyDataSetChanged()
        adapter.refresh()
        resetIndices()
        playCount = 0
    }

    /**
     * Restores loading only when the series panel was open, matching the setLoading(false) done
     * when it opened.
     */
    private fun resetProgrammeContainer() {
        if (programmeContainer.visibility == View.VISIBLE) {
            programmeContainer.visibility = View.GONE
            viewModel.setLoading(true)
        }
    }

    /**
     * Overwrites the detail row's level with the given count; unlike the other updates, the
     * payload passed is the row index rather than true.
     */
    fun updateDetailCount(count: Int) {
        if (detailItemIndex < items.size) {
            if (items[detailItemIndex] is ContentDetailItem) {
                (items[detailItemIndex] as ContentDetailItem).level = count
                adapter.notifyItemChanged(detailItemIndex, detailItemIndex)
            }
        }
    }

    /**
     * Stores the count for later rebuilds and series loads, then updates the detail row and, when
     * the series list already contains this content's video, that video's entry. A list without
     * that video ends the method, which has nothing after that step.
     */
    fun updatePlayCount(playCount: Int) {
        this.playCount = playCount
        if (detailItemIndex < items.size) {
            if (items[detailItemIndex] is ContentDetailItem) {
                (items[detailItemIndex] as ContentDetailItem).progress = playCount
                adapter.notifyItemChanged(detailItemIndex, true)
            }
        }

        if (seriesItemIndex > 0 && seriesItemIndex < items.size) {
            if (items[seriesItemIndex] is SeriesItem) {
                val seriesItem = items[seriesItemIndex] as SeriesItem
                val videoList = seriesItem.videoList
                if (!videoList.isNullOrEmpty()) {
                    val videoItem = videoList!!.firstOrNull {
                        it.videoId == this@ProgramDetailFragment.contentId
                    } ?: return
                    videoItem.playCount = playCount
                    adapter.notifyItemChanged(seriesItemIndex, true)
                }
            }
        }
    }

    /**
     * For the RALNOTOR product only, writes the user's own rating straight into the evaluation
     * row: the header gets the mapped rating and the new count, and the listed rating whose id
     * equals the rating user id gets the new comment and update time. It then asks the view model
     * to reload ratings for the loaded detail, passing user id 0 when there is no author card.
     */
    fun updateRating(ratingInfo: UserRatingInfo, ratingCount: Int) {
        if (ProductRegistry.getProductType() != ProductType.RALNOTOR) return
        if (ratingCount >= 5) {
            anchorView.setRateCount(ratingCount.toLong())
        }
        if (evaluateItemIndex > 0 && evaluateItemIndex < items.size) {
            if (items[evaluateItemIndex] is ProgramInfoItem) {
                val evaluateItem = items[evaluateItemIndex] as ProgramInfoItem
                // Both writes use safe calls, so a row without a target or header is left
                // unchanged but is still re-bound below.
                evaluateItem.target?.ratingHeaderData?.rating = RatingMapper.toRating(ratingInfo)
                evaluateItem.target?.ratingHeaderData?.ratingCount = ratingCount.toLong()
                if (!evaluateItem.target?.ratings.isNullOrEmpty()) {
                    val rating = evaluateItem.target?.ratings!!.firstOrNull {
                        it.id == ratingInfo.getRatingUserId()
                    }
                    if (rating != null) {
                        rating.setComment(ratingInfo.getRatingContent())
                        rating.setLastUpdateDate(ratingInfo.getUpdateTime())
                    }
                }
                adapter.notifyItemChanged(evaluateItemIndex, true)
            }
        }

        detailVo?.let {
            viewModel.loadRating(
                groupId = it.groupId,
                videoId = it.videoId,
                userId = it.userCard?.userId ?: 0,
                videoUrl = it.videoUrl,
                videoName = it.videoName
            )
        }
    }

    /**
     * Only the two fixed landscape constants count; sensor, user or unspecified orientations are
     * treated as not landscape.
     */
    private fun isLandscape(requestedOrientation: Int): Boolean {
        return requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

}
