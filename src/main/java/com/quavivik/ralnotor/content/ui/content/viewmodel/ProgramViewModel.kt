/*
 * Loads one programme's detail together with its chat info, then starts follow-up requests for
 * group stats, series list, rating, rating tags and recommendations. Results go out through
 * LiveData: pageState for the page's load state, command for tagged data payloads, and navigation
 * for page-open requests. The latest detail, group stats and series list are cached in fields so
 * synchronous getters (pay button, purchase check, previous or next programme) can answer from
 * them. loadProgram must run first, because every follow-up request hangs off its success.
 * Switching to another programme id disposes pending requests and drops the cached state.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import app.proto.ServiceLocator2
import android.arch.lifecycle.LiveData
import com.quavivik.ralnotor.api.series.model.SeriesAllVideoVo
import com.quavivik.ralnotor.api.series.model.SeriesVideoItemVo
import com.quavivik.ralnotor.business.group.`object`.GroupStatBaseInfo
import com.quavivik.ralnotor.content.constant.ContentBottomState
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramRecommendListVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramSimpleInfoVo
import com.quavivik.ralnotor.core.http.exception.RemoteContentErrorException
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException
import com.quavivik.ralnotor.model.business.RatingVo
import com.quavivik.ralnotor.product.ProductType
import app.proto.BaseViewModel
import app.proto.ChatMsgCache
import app.proto.CollectionUtils
import app.proto.ContentRepository
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import app.proto.DownloadService
import app.proto.EvaluateData
import app.proto.EvaluateStatusManager
import app.proto.EvaluateTagData
import app.proto.GroupInfoData
import app.proto.Logger
import android.arch.lifecycle.MutableLiveData as MutableLiveValue
import app.proto.ProductRegistry
import app.proto.ProgramDetailData
import app.proto.ProgramEvaluateData
import app.proto.ProgramInfoItem
import app.proto.ProgramPageData
import app.proto.ProgramSeriesData
import app.proto.ProgramSummaryData
import app.proto.RatingData
import app.proto.RecommendData
import io.reactivex.Observable as RxStream
import app.proto.SeriesData
import app.proto.ServiceLocator
import app.proto.TagBaseData

class ProgramViewModel : BaseViewModel() {

    /**
     * Id of the programme last passed to loadProgram; it starts at 0 and is only written there.
     * getPreviousProgram and getNextProgram find the current series item by matching it.
     */
    var programId: Long = 0L
        private set

    /** The name of the programme shown, once its detail came. */
    val programTitle: String?
        get() = programDetail?.videoName

    /**
     * Detail from the last successful loadProgram, kept even when the user lacks permission. Error
     * states reuse it as page data, so a failed reload of the same programme still carries the
     * earlier detail.
     */
    private var programDetail: ProgramDetailVo? = null

    /**
     * Set only when loadGroupInfo succeeds; while null, getGroupName returns "" and
     * getPayButtonState returns the invalid state.
     */
    private var groupStatInfo: GroupStatBaseInfo? = null

    /**
     * Whole series list as loadSeries filled it in, with index and isSelected set on each item; it
     * backs the download queue and the previous and next lookups.
     */
    private var seriesVo: SeriesAllVideoVo? = null

    /**
     * clear() disposes the held subscriptions but keeps the bag usable, so loadProgram can add new
     * ones after a programme switch.
     */
    private val disposables = DisposableBag()

    /**
     * One stream carries several payload kinds (detail, group, series, rating, recommend), each
     * wrapped in a TagBaseData subtype. LiveData keeps only the latest value, so an observer that
     * is inactive during a burst of posts sees just the last one.
     */
    private val commandSource = MutableLiveValue<TagBaseData<Any>>()

    val command: LiveData<TagBaseData<Any>>
        get() = commandSource

    private val navigationSource = MutableLiveValue<TagBaseData<Any>>()

    val navigation: MutableLiveValue<TagBaseData<Any>>
        get() = navigationSource

    private val pageStateSource = MutableLiveValue<ProgramPageData>()

    val pageState: MutableLiveValue<ProgramPageData>
        get() = pageStateSource

    private val canRatingSource = MutableLiveValue<Boolean>()

    val canRating: MutableLiveValue<Boolean>
        get() = canRatingSource

    private val recommendSource = MutableLiveValue<Boolean>()

    val recommend: MutableLiveValue<Boolean>
        get() = recommendSource

    private val updateSource = MutableLiveValue<Boolean>()

    val update: MutableLiveValue<Boolean>
        get() = updateSource

    private val detailSource = MutableLiveValue<ProgramDetailVo>()

    val detail: MutableLiveValue<ProgramDetailVo>
        get() = detailSource

    private val groupIdSource = MutableLiveValue<Long>()

    val groupIdLive: MutableLiveValue<Long>
        get() = groupIdSource

    /**
     * Read by isLandscapeMode; nothing in this class sets it.
     */
    private val flagSource = MutableLiveValue<Boolean>()

    val flag: MutableLiveValue<Boolean>
        get() = flagSource

    private val simpleInfoSource = MutableLiveValue<ProgramSimpleInfoVo>()

    val simpleInfo: MutableLiveValue<ProgramSimpleInfoVo>
        get() = simpleInfoSource
    private val ratingSource = MutableLiveValue<RatingVo?>()

    val rating: MutableLiveValue<RatingVo?>
        get() = ratingSource

    /**
     * Only loadRecommend sets this, and only to true.
     */
    private val showLoadingSource = MutableLiveValue<Boolean>()

    val showLoading: MutableLiveValue<Boolean>
        get() = showLoadingSource

    /**
     * groupId goes only to the base-info request. refreshChat, in the RALNOTOR product, skips the
     * chat request.
     */
    fun loadProgram(programId: Long, groupId: Long, refreshChat: Boolean) {
        // 切换节目时清理旧数据
        if (this.programId != programId) {
            clearState()
            this.programId = programId
        }

        // The loading state carries the cached detail, which is null right after a switch.
        pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_LOADING))

        val detailObs = ContentRepository.getContentBaseInfo(programId, groupId)

        // When the product is RALNOTOR and refreshChat is set, the chat request is skipped and an
        // empty ProgramChatMsgInfoVo is paired in, so zip still has a second source to wait on.
        val chatObs = if (ProductRegistry.getProductType() == ProductType.RALNOTOR && refreshChat) {
            RxStream.just(ProgramChatMsgInfoVo())
        } else {
            ContentRepository.getChatMsgInfo(programId)
        }

        // zip emits only after both sources emit. If either one errors, the error branch runs, so
        // a failed chat request fails the whole page even when the detail arrived.
        val combine = RxStream.zip(detailObs, chatObs, { detailVo: ProgramDetailVo, chatMsgVo: ProgramChatMsgInfoVo ->
            Pair(detailVo, chatMsgVo)
        })

        val disposable = combine.subscribe({ pair ->
            val programDetailVo = pair.first
            val chatMsgInfoVo = pair.second
            // Cached before the permission check, so isPurchaseRequired and the open methods also
            // work on a no-permission detail.
            programDetail = programDetailVo
            //成功获取到详情后先通知页面信息
            if (programDetailVo.hasPermission()) {
                if ((ProductRegistry.getProductType() == ProductType.RALNOTOR
                                || ProductRegistry.getProductType() == ProductType.SCHOOL)) {
                    // Chat info is cached only for the RALNOTOR and SCHOOL products, and only for
                    // programmes that are not live.
                    if (!programDetailVo.isInLive) {
                        // 缓存当前节目的聊天信息
                        ChatMsgCache.save(programId, chatMsgInfoVo)
                    }
                }

                // Detail, page state and the detail command are posted before any follow-up
                // request starts. Follow-up results therefore always reach observers after the
                // detail.
                detailSource.setValue(programDetailVo)
                pageStateSource.setValue(ProgramPageData(programDetailVo, ProgramPageState.STATUS_SUCCESS))
                commandSource.setValue(ProgramDetailData(programDetailVo))

                Logger.w("ProgramViewModel", "DetailObserverData --> ")

                //获取群相关信息（元信息）
                loadGroupInfo(programDetailVo.groupId)

                //独立系列节目才获取系列信息
                if (programDetailVo.seriesInfo != null && programDetailVo.seriesInfo!!.seriesId > 0) {
                    loadSeries(programId, programDetailVo.seriesInfo!!.seriesId)
                }

                // 评价只有CCTalk显示
                if (programDetailVo.isShowEvaluate() && ProductRegistry.getProductType() == ProductType.RALNOTOR) {
                    loadTags()
                    // isShow is true here, so the rating also goes to ratingSource. A missing user
                    // card sends userId 0.
                    fetchRating(programDetailVo.groupId, true, programDetailVo.videoId,
                            programDetailVo.userCard?.userId ?: 0, programDetailVo.videoUrl, programDetailVo.videoName)
                }

                // 加载推荐节目 仅CCTalk显示
                if (programDetailVo.showRecommend && ProductRegistry.getProductType() == ProductType.RALNOTOR) {
                    loadRecommendList(programId)
                }
            } else {
                // A non-null noPermissionReason selects the server-reason state; otherwise the
                // generic no-permission state is used.
                if (programDetailVo.noPermissionReason != null) {
                    pageStateSource.setValue(ProgramPageData(programDetailVo, ProgramPageState.STATUS_SERVER_NO_PERMISSION))
                } else {
                    pageStateSource.setValue(ProgramPageData(programDetailVo, ProgramPageState.STATUS_NORMAL_NO_PERMISSION))
                }
            }

        }, { e ->
            e.printStackTrace()
            // Remote error codes are mapped to page states: -43025 to deleted, -40402 to not
            // exist, and any other code to a failure the user can refresh.
            if (e is RemoteResultException) {
                when (e.getErrorCode()){
                    -43025 -> {
                        pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_DELETED))
                    }
                    -40402 -> {
                        pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_NOT_EXIST))
                    }
                    else -> {
                        pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_LOADING_FAILED_REFRESH))
                    }
                }
            } else if (e is RemoteContentErrorException) {
                // The redirect URL from the exception travels in the page data's remark.
                pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_SERVER_REDIRECT_ERROR).also {
                    it.remark = e.redirectUrl
                })
            } else {
                pageStateSource.setValue(ProgramPageData(programDetail, ProgramPageState.STATUS_LOADING_FAILED_REFRESH))
            }
        })

        disposables.add(disposable)

    }

    /**
     * Fetches group stats for the detail's group, caches them for the getters and posts them as
     * GroupInfoData; failures are only printed.
     */
    private fun loadGroupInfo(groupId: Long) {
        val disposable = ContentRepository.getGroupStatInfo(groupId)
                .subscribe({ groupStatBaseInfo: GroupStatBaseInfo ->
                    groupStatInfo = groupStatBaseInfo
                    commandSource?.setValue(GroupInfoData(groupStatBaseInfo))
                    Logger.w("ProgramViewModel", "GroupObserverData --> ")
                }, { it.printStackTrace() })

        disposables.add(disposable)
    }

    /**
     * Fetches the full series and numbers items from 1. For example, items [a, b, c] get index 1,
     * 2 and 3, and the item whose videoId equals programId is marked selected. Each series item's
     * position comes from indexOf, which returns the first equal element.
     */
    private fun loadSeries(programId: Long, seriesId: Long) {
        val disposable = ContentRepository.getAllVideoList(seriesId)
                .subscribe({ seriesAllVideoVo: SeriesAllVideoVo ->
                    seriesVo = seriesAllVideoVo
                    if (!CollectionUtils.isEmpty(seriesAllVideoVo.items)) {
                        for (v: SeriesVideoItemVo in seriesAllVideoVo.items!!) {
                            v.index = seriesAllVideoVo.items!!.indexOf(v) + 1
                            v.isSelected = v.videoId == programId
                        }
                    }
                    commandSource?.setValue(SeriesData(seriesAllVideoVo))
                    Logger.w("ProgramViewModel", "SeriesObserverData --> ")

                    // Once the series is cached, its video ids are queued for download without
                    // showing progress.
                    downloadSeries(seriesId)
                }, { it.printStackTrace() })

        disposables.add(disposable)
    }

    /**
     * Public re-query of the rating. isShow is false, so only the command stream updates and
     * rating stays unchanged.
     */
    fun loadRating(groupId: Long, videoId: Long, userId: Long, videoUrl: String?, videoName: String?) {
        fetchRating(groupId, false, videoId, userId, videoUrl, videoName)
    }

    private fun fetchRating(groupId: Long, isShow: Boolean, videoId: Long, userId: Long, videoUrl: String?, videoName: String?) {
        // userId is narrowed to Int, and a null URL or name becomes an empty string. In the result
        // pair, second is the RatingVo and first is the list.
        val disposable = ContentRepository.getRatingWithList(groupId, videoId, userId.toInt(), videoUrl
                ?: "", videoName ?: "")
                .subscribe({
                    commandSource.setValue(RatingData(EvaluateData(it.second, it.first)))
                    if (isShow) {
                        ratingSource.setValue(it.second)
                    }
                }, {
                    it.printStackTrace()
                    // When isShow is true, a failure posts null to rating, so observers see the
                    // end of the request.
                    if (isShow) {
                        ratingSource.setValue(null)
                    }
                })

        disposables.add(disposable)
    }

    /**
     * showProgressBar only flips showLoading on; the request itself is the same as the automatic
     * one.
     */
    fun loadRecommend(showProgressBar: Boolean, programId: Long) {
        if (showProgressBar) {
            showLoadingSource.setValue(true)
        }
        loadRecommendList(programId)
    }

    /**
     * Numbers recommended items from 1 and copies the list-level dataSource onto each item. On
     * failure it posts an empty list flagged unsuccessful, so observers react in both cases.
     */
    private fun loadRecommendList(programId: Long) {
        val disposable = ContentRepository.getRecommendList(programId)
                .subscribe({
                    var count = 0
                    if (!CollectionUtils.isEmpty(it.items)) {
                        for (item in it.items!!) {
                            count++
                            item.index = count
                            it.items!!.get(count - 1).dataSource = it.dataSource
                        }
                    }
                    commandSource.setValue(RecommendData(it).also {
                        it.setSuccess(true)
                    })
                    Logger.w("ProgramViewModel", "RecommendObserverData --> ")
                }, {
                    commandSource.setValue(RecommendData(ProgramRecommendListVo()).also {
                        it.setSuccess(false)
                    })
                    it.printStackTrace()
                })
        disposables.add(disposable)
    }

    /**
     * 获取正在直播/回放的状态
     */
    fun loadProgramStatus(programId: Long) {
        // The result goes only to simpleInfo, not to the command stream.
        val disposable = ContentRepository.getProgramSimpleInfo(programId)
                .subscribe({ vo: ProgramSimpleInfoVo ->
                    simpleInfoSource.setValue(vo)
                    Logger.w("ProgramViewModel", "getProgramStatusInfo --> ")
                }, { it.printStackTrace() })

        disposables.add(disposable)
    }

    /**
     * 获取评价的tag
     */
    private fun loadTags() {
        // 如果tags，为空请求获取
        if (EvaluateStatusManager.getInstance().getTags().isNullOrEmpty()) {
            ContentRepository.getRatingTags().subscribe({
                if (it != null) {
                    EvaluateStatusManager.getInstance().setTags(it.data)
                } else {
                    EvaluateStatusManager.getInstance().setTags(null)
                    Logger.d("EvaluateTAG", "evaluate tag is null...")
                }
            }, { it.printStackTrace() })
        }
    }

    /**
     * programId is left as it is; loadProgram writes the new one right after this.
     */
    private fun clearState() {
        disposables.clear()
        programDetail = null
        seriesVo = null
        groupStatInfo = null
    }

    fun openProgramSummary() {
        Logger.d("ProgramViewModel", "openProgramSummary --> ")
        // Does nothing until a detail has been loaded.
        programDetail?.let {
            navigationSource.setValue(ProgramSummaryData(it))
        }

    }

    fun openProgramSeries() {
        Logger.d("ProgramViewModel", "openProgramSeries --> ")
        programDetail?.let {
            navigationSource.setValue(ProgramSeriesData(it))
        }
    }

    /**
     * Unlike the other open methods, this one needs no cached detail; the item is passed straight
     * through.
     */
    fun openProgramEvaluate(evaluateItemVo: ProgramInfoItem) {
        Logger.d("ProgramViewModel", "openProgramEvaluate --> ")

        navigationSource.setValue(ProgramEvaluateData(evaluateItemVo))

    }

    fun clickProgramRatingTag() {
        Logger.d("ProgramViewModel", "clickProgramRatingTag --> ")

        navigationSource.setValue(EvaluateTagData(true))
    }

    private fun downloadSeries(seriesId: Long) {
        addSeriesToDownload(seriesId, false)
    }

    /**
     * The test is true only when seriesVo is non-null and has items; a null seriesVo makes the let
     * yield null, which is not false. The seriesId argument goes to the download service and is
     * not checked against seriesVo. If the service lookup returns null, nothing is queued, but
     * recommend can still be set.
     */
    fun addSeriesToDownload(seriesId: Long, showProgressBar: Boolean) {
        if (seriesVo?.let { CollectionUtils.isEmpty(it.items) } == false) {
            val videoIds: MutableList<Long> = ArrayList()
            for (item in seriesVo!!.items!!) {
                videoIds.add(item.videoId)
            }
            ServiceLocator2.getInstance().getService(DownloadService::class.java)
                    ?.addVideoIds(seriesId, videoIds)
            if (showProgressBar) {
                recommendSource.setValue(true)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
        Logger.d("ProgramViewModel", "onCleared")
    }

    /**
     * Returns "" when group stats are missing or have no name.
     */
    fun getGroupName(): String {
        return groupStatInfo?.let {
            return it.getGroupName() ?: ""
        } ?: ""
    }

    /**
     * Frozen is checked before full, so a group that is both frozen and full reports the
     * pause-presell state. Without group stats the state stays invalid.
     */
    fun getPayButtonState(): Int {
        var buttonState = ContentBottomState.PAY_BTN_STATE_INVALID.getCode()

        groupStatInfo?.let {
            buttonState = when {
                it.isFrozen() -> ContentBottomState.PAY_BTN_STATE_PAUSE_PRESELL.getCode()
                it.isFull() -> ContentBottomState.PAY_BTN_STATE_NUMBER_FULL.getCode()
                else -> ContentBottomState.PAY_BTN_STATE_INITIAL.getCode()
            }
        }

        return buttonState
    }

    /*是否需要购买*/
    fun isPurchaseRequired(): Boolean {
        programDetail.let {
            if (it != null) {
                var requireBuying = false

                // 付费直播 (not in group)
                if (!it.isGroupMember && it.isTrial) {
                    requireBuying = true
                }

                // 收费课次 (no authority)
                if ((!it.hasPlayPermission() && it.isCharge)) {
                    requireBuying = true
                }

                // 私密课次 (no authority)
                if ((!it.hasPlayPermission() && it.isPrivate)) {
                    requireBuying = true
                }
                return requireBuying
            }
        }
        return false
    }

    /**
     * Returns a bare detail holding only the id and name of the item before the current one. It
     * returns null when the current programme is first, absent from the series, or the series is
     * not loaded.
     */
    fun getPreviousProgram(): ProgramDetailVo? {
        seriesVo?.let {
            if (!it.items.isNullOrEmpty()) {
                for (item in it.items!!) {
                    if (item.videoId == programId) {
                        it.items?.indexOf(item).let { index ->
                            if (index != null && index > 0) {
                                val previous = it.items!!.get(index - 1)
                                return ProgramDetailVo().also {
                                    it.videoId = previous.videoId
                                    it.videoName = previous.videoName
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Looks only at the item right after the current one. If that item cannot play, the result is
     * null and later items are not searched. The last item also gives null.
     */
    fun getNextProgram(): ProgramDetailVo? {
        seriesVo?.let {
            if (!it.items.isNullOrEmpty()) {
                for (item in it.items!!) {
                    if (item.videoId == programId) {
                        it.items!!.indexOf(item).let { index ->
                            if (index < it.items!!.size - 1) {
                                val next = it.items!!.get(index + 1)
                                if (next.isCanPlay()) {
                                    return ProgramDetailVo().also {
                                        it.videoId = next.videoId
                                        it.videoName = next.videoName
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    fun setCanRating(boolean: Boolean) {
        // Stored for observers; nothing in this class reads it back.
        canRatingSource.setValue(boolean)
    }

    fun requestUpdate() {
        // Posts true every time; LiveData still dispatches a repeated true to active observers.
        updateSource.setValue(true)
    }

    private val playProgressSource = MutableLiveValue<Long>()

    /** The replay's play position in milliseconds, as the player reports it. */
    val playProgress: MutableLiveValue<Long>
        get() = playProgressSource

    private val onlyTeacherSource = MutableLiveValue<Boolean>()

    /** Whether the replay's chat shows only the teachers' messages. */
    val onlyTeacher: MutableLiveValue<Boolean>
        get() = onlyTeacherSource

    private val loadingSource = MutableLiveValue<Boolean>()

    /** Whether the list is in front: false while an overlay (intro, series, rating, chat) covers it. */
    fun setLoading(loading: Boolean) {
        loadingSource.setValue(loading)
    }

    /**
     * Same stream that setLoading writes, exposed for observing.
     */
    fun isLoadingLiveData(): MutableLiveValue<Boolean> {
        return loadingSource
    }

    /** The landscape state is the view model's `flag` (no landscape page sets it yet). */
    fun isLandscapeMode(): Boolean {
        return flagSource.value == true
    }

    private val closeSource = MutableLiveValue<Boolean>()

    /** Asks the hosting page to close. */
    fun dismiss() {
        // Observed through getCloseEvent; only true is ever posted, so the value signals an event
        // rather than a state.
        closeSource.setValue(true)
    }

    fun getCloseEvent(): LiveData<Boolean> {
        return closeSource
    }

}
