/*
 * Turns a group-share request into an on-screen share dialog and rewards a successful share with
 * score. Requests pass through a subject that lets at most one through per 100 ms; then the
 * group's promotion share info is fetched, checked and mapped to ShareParams for the dialog. A
 * reported share success triggers a score request whose result is shown as a toast. Both network
 * calls are handed to addDisposable with the activity, and the activity is checked as still alive
 * before the panel opens and again before the score is requested.
 */
package app.proto

import android.app.Activity
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import com.quavivik.ralnotor.api.promote.model.PromoteContentType
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.remote.vo.AddScoreVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.ralnotor.share.ShareReportListener
import com.quavivik.ralnotor.share.model.CCMiniProgramShareMedia
import com.quavivik.ralnotor.widget.SimpleScoreToast
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer

/**
 * 群分享：获取推广分享信息并打开分享面板，分享成功后添加积分
 */
object GroupShareManager {
    private val promoteApi: PromoteApi
    private val groupApi: GroupRemoteApi2
    /**
     * Used only by publish; the init block subscribes to it, so events reach requestSharePromo
     * only after this object is initialised.
     */
    private val shareSubject = PublishSubject.create<GroupShareVo>()

    init {
        promoteApi = ApiFactory.createServiceWithDefaults(PromoteApi::class.java)
        groupApi = ApiFactory.createServiceWithDefaults(GroupRemoteApi2::class.java)
        // throttleFirst passes an event and drops any others in the following 100 ms, so two
        // publish calls 40 ms apart open one panel; calling requestSharePromo directly skips this
        // throttle.
        shareSubject.throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(ShareEventSubscriber)
    }

    /**
     * Sends a request through the throttled subject instead of starting the fetch directly.
     */
    fun publish(groupShareVo: GroupShareVo) {
        shareSubject.onNext(groupShareVo)
    }

    // 实现分享的方法
    fun requestSharePromo(activity: Activity?,
                          groupId: Int,
                          groupName: String?,
                          autoClose: Boolean,
                          score: Double,
                          shareSource: Int,
                          shareStyle: Int,
                          urlParam: String,
                          includeMini: Boolean) {
        // urlParam is appended with no separator, so it should start with '&': "&from=x" gives
        // "&ui=groupdialogue&terminal=android&from=x", while the default empty string leaves
        // terminal=android as the last pair.
        val getParams = HashMap<String, Any>()
        getParams["contentType"] = PromoteContentType.GROUP.value
        //群id
        getParams["contentId"] = groupId
        //分享所属APP
        getParams["appType"] = "appand"
        //分享要带的额外信息参数
        getParams["urlParam"] = "&ui=groupdialogue&terminal=android$urlParam"
        // Results go to onPromoteInfo on the schedulers set by applySchedulers; any error goes to
        // PromoteErrorHandler, which shows the same toast as a response with no data.
        val disposable = promoteApi.fetchShareInfoByParams(getParams)
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(object : Consumer<BaseResponseSingleData<PromoteShareInfoVo>> {
                    @Throws(Exception::class)
                    override fun accept(result: BaseResponseSingleData<PromoteShareInfoVo>) {
                        onPromoteInfo(result)
                    }

                    private fun onPromoteInfo(result: BaseResponseSingleData<PromoteShareInfoVo>) {
                        val promoteInfo = result.data
                        if (promoteInfo != null) {
                            // All four fields must be non-empty, where TextUtils.isEmpty treats
                            // null and "" alike; if any is missing, a parameter-lost toast
                            // replaces the panel.
                            if (!TextUtils.isEmpty(promoteInfo.title) &&
                                    !TextUtils.isEmpty(promoteInfo.imgUrl) &&
                                    !TextUtils.isEmpty(promoteInfo.shareUrl) &&
                                    !TextUtils.isEmpty(promoteInfo.detail)) {
                                // With a null activity neither a panel nor a toast appears.
                                activity?.let {
                                    showSharePopup(
                                            it,
                                            promoteInfo,
                                            groupId,
                                            groupName ?: "",
                                            autoClose,
                                            score,
                                            shareSource,
                                            shareStyle,
                                            includeMini)
                                }
                            } else {
                                ToastUtils.createToast(AppConfig5.instance().context,
                                        AppConfig5.instance().context!!.getString(R.string.scheme_parameter_lost),
                                        Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            // A response without data gets the generic share-info failure toast.
                            ToastUtils.createToast(AppConfig5.instance().context, AppConfig5.instance().context!!.getString(R.string.cc_core_share_info_failure),
                                    Toast.LENGTH_SHORT).show()
                        }
                    }
                }, PromoteErrorHandler)
        addDisposable(activity, disposable)
    }

    private fun showSharePopup(activity: Activity,
                               promoteShareInfoVo: PromoteShareInfoVo,
                               groupId: Int,
                               groupName: String,
                               autoClose: Boolean,
                               score: Double,
                               shareSource: Int,
                               shareStyle: Int,
                               includeMini: Boolean) {
        // isDestroyed exists only from API 17, so older devices check isFinishing alone; the check
        // matters because the fetch completes asynchronously, after the activity may have closed.
        if (!activity.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)) {
            val shareData = buildShareInfo(groupId, promoteShareInfoVo, shareSource, shareStyle, includeMini)
            // detail was already required to be non-empty in onPromoteInfo, so the empty-string
            // fallback below only satisfies nullability.
            val shareContent = promoteShareInfoVo.detail
            // The detail text travels as shareContent and reaches the dialog through setUrl.
            openSharePanel(activity, groupId, groupName, shareData, shareContent ?: "", promoteShareInfoVo.hasPoster, autoClose, score)
        } else {
            Logger4.e("showSharePop but activity maybe will be finished")
        }
    }

    /**
     * 打开分享面板
     *
     * @param activity       activity
     * @param groupId        群id
     * @param groupName      群名称
     * @param shareData      分享内容
     * @param hasPoster      是否有海报
     * @param score          加点分数
     */
    private fun openSharePanel(
            activity: Activity,
            groupId: Int,
            groupName: String,
            shareData: ShareParams,
            shareContent: String,
            hasPoster: Boolean,
            autoClose: Boolean,
            score: Double) {
        // The status listener reports with the group's name, number and the groupdialogue UI tag
        // as extra params.
        val listener = ShareReportListener(AppConfig5.instance().context)
        val params = HashMap<String, Any>()
        params["groupname"] = groupName
        params["groupnumber"] = groupId
        params["UI"] = "groupdialogue"
        listener.setExtraParams(params)
        val builder = ShareDialog.Builder()
        // setCreatePoster receives the autoClose flag, and the score reaches the dialog as text,
        // so 5.0 becomes "5.0".
        builder.setActivity(activity)
                .setTitle(AppConfig5.instance().context!!.getString(R.string.cc_core_share_group_title))
                .setShareModel(shareData)
                .setUrl(shareContent)
                .setPromotePosterVisible(hasPoster)
                .setCreatePoster(autoClose)
                .setRewardName(score.toString())
                .setAutoDismiss(false)
                .setStatusListener(listener)
                .setShareListener(object : ShareEventListener {
                    override fun onShareStart(param: ShareParams?, mediaName: String?) {}
                    // Only success does any work: it requests the share score for this group,
                    // widening the Int id to Long.
                    override fun onShareSuccess(param: ShareParams?, mediaName: String?) {
                        requestAddScore(activity, groupId.toLong())
                    }

                    override fun onShareFail(param: ShareParams?, mediaName: String?) {}
                    override fun onShareCancel(param: ShareParams?, mediaName: String?) {}
                })
        val dialog = builder.build()
        dialog.buildDialog()
        dialog.show()
    }

    /**
     * 添加积分
     */
    private fun requestAddScore(activity: Activity, groupId: Long) {
        // Rechecked because the success callback can arrive after the activity has closed; the
        // same API 17 rule applies.
        if (!activity.isFinishing && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed)) {
            // The score request is delayed 500 ms before its result reaches the consumer; failures
            // are only logged, by ScoreErrorLogger.
            val disposable = groupApi.shareAddScore(groupId).delay(500L, TimeUnit.MILLISECONDS).filterSingle()
                    .subscribe(object : Consumer<AddScoreVo> {
                        @Throws(Exception::class)
                        override fun accept(addScoreVo: AddScoreVo?) {
                            showScoreToast(addScoreVo)
                        }

                        private fun showScoreToast(addScoreVo: AddScoreVo?) {
                            // isSuccess is compared with true, so a null flag counts as failure.
                            if (addScoreVo != null && addScoreVo.isSuccess == true) {
                                if (addScoreVo.addScore != null) {
                                    val addScore = addScoreVo.addScore!!
                                    // A positive score, for example 3, shows the score toast with
                                    // that value; zero or a negative value shows the plain success
                                    // toast.
                                    if (addScore > 0) {
                                        SimpleScoreToast.showToast(activity, activity.resources.getString(R.string.cc_group_share_success),
                                                addScoreVo.addScore!!)
                                    } else {
                                        ToastUtils.show(activity, activity.resources.getString(R.string.cc_group_share_success))
                                    }
                                } else {
                                    Logger4.d("invalid addScore value")
                                }
                            } else {
                                Logger4.d("addScore failed, addScoreVo = null || addScoreVo.isSuccess = false")
                            }
                        }
                    }, ScoreErrorLogger)
            addDisposable(activity, disposable)
        } else {
            Logger4.e("addScore but activity maybe finished")
        }
    }

    /**
     * Maps promotion info onto ShareParams: groupId is stored both as tag and as its string form
     * in target, shareStyle goes to type, shareSource to status, and the poster URL to extra.
     */
    private fun buildShareInfo(groupId: Int, promote: PromoteShareInfoVo, shareSource: Int, shareStyle: Int, includeMini: Boolean): ShareParams {
        val shareData = ShareParams()
        shareData.tag = groupId
        shareData.shareTitle = promote.title
        shareData.description = promote.content
        if (TextUtils.isEmpty(promote.content)) {
            // 内容为空时用一个空格占位
            shareData.description = " "
        }
        // 缩略图
        shareData.imageUrl = promote.imgUrl
        shareData.link = promote.shareUrl
        // subtitle carries ralnotorShareUrl, while link carries shareUrl.
        shareData.subtitle = promote.ralnotorShareUrl
        shareData.type = shareStyle
        //海报URL
        shareData.extra = promote.promotePosterUrl
        shareData.status = shareSource
        shareData.target = groupId.toString()
        // Mini-program media is attached only when includeMini is false and the mini-program info
        // reports support; its web page URL is the same shareUrl used as link.
        if (!includeMini && promote.wxMiniProgramInfo != null && promote.wxMiniProgramInfo?.supportWXMiniProgramShare() == true) {
            val miniMedia = CCMiniProgramShareMedia()
            miniMedia.userName = promote.wxMiniProgramInfo?.miniProgramInfoName
            miniMedia.path = promote.wxMiniProgramInfo?.miniProgramInfoPage
            miniMedia.webpageUrl = promote.shareUrl
            shareData.shareMedia = miniMedia
        }
        return shareData
    }
}
