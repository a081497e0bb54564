/*
 * Implements RatingApi2 by sending each rating operation through one RatingApi service, built in
 * the constructor against the configured base URL, and reporting results to an ApiCallback2. Load
 * methods call onStart, map the response through RatingMapper, then call onSuccessWithCache or
 * onApiFailure followed by onFinish. Write methods use RxUtils.applySchedulers and a
 * RemoteErrorConsumer whose showError turns server error codes into toasts.
 * EvaluateStatusManager.isEvaluated is shared state: init and tryShowDialog clear it, and hasRated
 * sets it. Several hooks act only when businessId is 0, where they route to the chat bridge or
 * ChatService.
 */
package app.proto

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.quavivik.ralnotor.evaluate.R
import com.quavivik.ralnotor.evaluate.model.CCRatingInfoVo
import com.quavivik.ralnotor.evaluate.model.CCRatingItemListVo
import com.quavivik.ralnotor.evaluate.model.CCRatingResultVo
import com.quavivik.ralnotor.evaluate.model.CCUserRatingInfoVo
import com.quavivik.ralnotor.evaluate.model.body.CCRatingComplainBodyVo
import com.quavivik.ralnotor.evaluate.model.body.CCRatingCreateBodyVo
import com.quavivik.ralnotor.evaluate.model.body.CCRatingReplyBodyVo
import com.quavivik.ralnotor.evaluate.model.body.CCRatingStickBodyVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import com.quavivik.hsrating.create.RatingViewDialog
import com.quavivik.hsrating.model.IRatingContent
import com.quavivik.hsrating.model.RatingAbilityResult
import com.quavivik.hsrating.model.RatingContentResult
import com.quavivik.hsrating.model.RatingTag
import com.quavivik.hsrating.model.RatingUpdateResult
import com.quavivik.hsrating.model.RatingsResult
import com.nostra13.universalimageloader.core.DisplayImageOptions
import io.reactivex.functions.Consumer

/**
 * Holds one RatingApi service and one set of avatar display options, both built once per instance;
 * mApplication is the context for every toast and error-text lookup.
 */
class EvaluateRatingImpl2(private val mApplication: Application) : RatingApi2 {

    companion object {
        var DEFAULT_CODE = 1
        /**
         * Passed as the status argument to onSuccessWithCache and also to onApiFailure in
         * loadContent, updateRating and getRatings, so those callbacks tell the outcome apart by
         * result.code, not by this argument.
         */
        private var SUCCESS_CODE = 200
        var TEACHER_DATA_SUFFIX = "-data"
        private var MODULE_NAME = "cc_evaluate"
        /**
         * The three negative codes are compared with server result codes to pick a toast.
         * REPLY_DELETED is checked only in replyToComment, while REPLY_NOT_EXIST is checked in the
         * load methods, replyToComment and deleteRating.
         */
        private var REPLY_DELETED = -3150006
        private var REPLY_SENSITIVE_WORD = -40200
        private var REPLY_NOT_EXIST = -49156
        private val DEFAULT_STARS = 4f
        val RATING_DELETED = 0

        /**
         * The getters expose the codes to other classes, and SUCCESS_CODE stays private.
         */
        fun getSuccessCode() = SUCCESS_CODE

        fun getRatingDeletedCode() = RATING_DELETED
    }

    private val mRatingApi: RatingApi

    /**
     * Built once with the user placeholder drawable and reused for every avatar shown by
     * displayCreatorAvatar.
     */
    private val imageOptions: DisplayImageOptions

    init {
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_user_placeholder_16)
        var baseUrl = AppConfig2.getInstance().getConfig("rating_base_url")
        // The base URL is read from config only once, at construction. A later change to
        // "rating_base_url" is not picked up by this instance.
        // The user's ratings carry the signed-in user's token (the network interceptor's access_token).
        mRatingApi = ApiFactory.createServiceForBaseUrl(RatingApi::class.java, baseUrl
                , ApiConfigHolder.getConfig().createApplicationInterceptor(), ApiConfigHolder.getConfig().createNetworkInterceptor())
    }

    /**
     * Clears isEvaluated and logs the setting_responseclick event. It then opens home through
     * LiveRouter, and the safe call makes an unregistered router a no-op.
     */
    override fun init(context: Context) {
        EvaluateStatusManager.getInstance().isEvaluated = false

        BiEventBuilder.getInstance()
                .begin(context, "setting_responseclick")
                .commit()

        ServiceLocator2.getInstance().getService(LiveRouter::class.java)?.openHome(context)
    }

    /**
     * The dialog is dismissed and isEvaluated cleared before anything else. For businessId 0, one
     * status is sent for each of the isLive, isHang and isRecorded flags that is set, so two or
     * three messages can go out. The result is true in every case.
     */
    override fun tryShowDialog(businessId: Int, dialog: RatingViewDialog): Boolean {
        dialog.dismiss()
        // reset status..
        EvaluateStatusManager.getInstance().isEvaluated = false
        if (businessId == 0) {
            if (EvaluateStatusManager.getInstance().isLive) {
                ProxyFactory.getInstance().chatBridge.sendStatus("live", "")
            }
            if (EvaluateStatusManager.getInstance().isHang) {
                ProxyFactory.getInstance().chatBridge.sendStatus("hang", "")
            }
            if (EvaluateStatusManager.getInstance().isRecorded) {
                ProxyFactory.getInstance().chatBridge.sendStatus("recorded", "")
            }
        }
        return true
    }

    override fun attachDialog(dialog: RatingViewDialog) {
        // The dialog then closes only through code that dismisses it, such as tryShowDialog.
        dialog.isCancelable = false
    }

    /**
     * 是否显示评价弹框
     */
    override fun canShowRating(context: Context, isPrivate: Boolean, isGraduated: Boolean): Boolean {
        // Without a login token, this starts login and answers false. isPrivate and isGraduated
        // never change the answer.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(context, false, null)
            return false
        }
        return true
    }

    /**
     * 是否已经评价过
     */
    override fun hasRated(context: Context, businessId: Int, contentId: String?): Boolean {
        var ret = false
        // A null contentId answers false without touching isEvaluated.
        if (contentId == null) {
            return ret
        }

        ret = ServiceLocator2.getInstance().getService(CourseCacheService::class.java).handleRoute(context, businessId, contentId)
        // Only a positive answer changes the flag, and this method never sets it back to false.
        if (ret) {
            EvaluateStatusManager.getInstance().isEvaluated = true
        }
        return ret
    }

    /**
     * 加载被点评的内容
     *
     * @param unitId 为空时按 0 处理
     */
    override fun loadContent(businessId: Int, relatedId: Long?, contentID: String, unitId: String?, callback: ApiCallback2<RatingContentResult<out IRatingContent>>) {
        // onStart runs before the IDs are parsed. A null or empty unitId becomes 0 and "12"
        // becomes 12. Non-numeric unitId or contentID text throws NumberFormatException from this
        // call, after onStart.
        callback.onStart()
        var unitIdInt: Int = 0
        if (!TextUtils.isEmpty(unitId)) {
            unitIdInt = unitId!!.toInt()
        }
        var observable = mRatingApi.loadRatingObject(businessId, unitIdInt, contentID.toLong(), relatedId, null, null)
        // The request runs on the common scheduler, and the result handler runs on the main
        // thread.
        observable.subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe({ data: BaseResponseSingleData<CCRatingInfoVo> ->
                    var result: RatingContentResult<IRatingContent> = RatingContentResult()
                    result.code = data.code
                    // Mapping happens before the success check, so a failed result also carries
                    // whatever RatingMapper builds from data.data.
                    result.data = RatingMapper.toRatingContentByType(businessId, data.data)
                    if (data.isSuccess) {
                        callback.onSuccessWithCache(result, SUCCESS_CODE, false)
                        callback.onFinish()
                    } else {
                        callback.onApiFailure(result, SUCCESS_CODE)
                        callback.onFinish()
                        // The deleted toast is shown after onFinish, only for REPLY_NOT_EXIST.
                        if (result.code == REPLY_NOT_EXIST) {
                            ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                        }
                    }
                }, RatingContentErrorCallback(callback))
    }

    /**
     * 获取我的某一条点评数据
     */
    override fun updateRating(businessId: Int, contentID: String, creator: String, callback: ApiCallback2<RatingUpdateResult>) {
        callback.onStart()
        // As in loadContent, the request runs on the common scheduler and the callback on the
        // main thread.
        var observable = mRatingApi.getUserRatingInfo(creator, contentID.toLong(), businessId)
        observable.subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe({ data: BaseResponseSingleData<CCUserRatingInfoVo> ->
            var result = RatingUpdateResult()
            result.code = data.code
            // As in loadContent, data is mapped whether or not the call succeeded.
            result.data = RatingMapper.toRatingFromUserInfo(data.data)
            if (data.isSuccess) {
                callback.onSuccessWithCache(result, SUCCESS_CODE, false)
                callback.onFinish()
            } else {
                callback.onApiFailure(result, SUCCESS_CODE)
                callback.onFinish()
                if (result.code == REPLY_NOT_EXIST) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                }
            }

        }, RatingErrorCallback(callback))
    }

    /**
     * 提交用户给点评打的分数
     */
    override fun submitScore(context: Context, businessId: Int, score: Float, contentID: String) {
        // 这里屏蔽掉了 提交分数，因为在提交评论的时候，提交了分数
    }

    /**
     * 提交点评的内容 score 小于 1 的时候只提示并返回
     */
    override fun submitReview(context: Context, businessId: Int, contentID: String, comment: String, score: Float, tags: List<RatingTag>, callback: ApiCallback2<RatingUpdateResult>) {
        // On both early returns, the login check and the score check, the callback gets no call at
        // all, not even onStart.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(context, false, null)
            return
        }
        if (score < 1) {
            ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_star_level, Toast.LENGTH_SHORT).show()
            return
        }
        // Each tag id is converted with toInt. Unlike the load methods, onStart is never called
        // here, and success handling lives in RatingCreateSuccessCallback.
        var observable = mRatingApi.createRating(contentID.toLong(), CCRatingCreateBodyVo(businessId, comment, score, tags.map { tag -> tag.id.toInt() }))
        RxUtils.applySchedulers(observable).subscribe(RatingCreateSuccessCallback(callback), object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                var result = RatingUpdateResult()
                result.code = code
                result.message = message
                callback.onApiFailure(result, code)
                callback.onFinish()
                // Only the sensitive-word code gets its own toast. Every other error code,
                // including REPLY_NOT_EXIST, shows the generic failure text.
                if (code == REPLY_SENSITIVE_WORD) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_sensitive_word, Toast.LENGTH_SHORT).show()
                } else {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_failure, Toast.LENGTH_SHORT).show()
                }
            }

        })
    }

    /**
     * 分页获得所有的点评
     * @param businessId
     * @param contentID
     * @param unitId
     * @param index:起始评论的开始位置
     * @param limit
     */
    override fun getRatings(businessId: Int, contentID: String, unitId: Int, index: Int, limit: Int, callback: ApiCallback2<RatingsResult>) {
        callback.onStart()
        // unitId and index carry the interface's start and limit; hasContent and stick are
        // always 0 and 1.
        var observable = mRatingApi.getRatingList(businessId, unitId, index, 0, 1, contentID.toLong())
        // Only observeOn is applied, so the result handler runs on the main thread; no subscribeOn
        // is set here.
        observable.observeOn(MainThreadScheduler.getMainScheduler())
                .subscribe({ data: BaseResponseSingleData<CCRatingItemListVo> ->
                    var result: RatingsResult = RatingsResult()
                    result.code = data.code
                    // Paging fields and items are filled only when both data and items are
                    // present, with a null nextPage read as false and a null start as 0. Otherwise
                    // the callback gets an empty result that still carries the code.
                    if (data.data != null && data.data.items != null) {
                        result.setNextPage(data.data.nextPage ?: false)
                        result.start = data.data.start ?: 0
                        result.datas.addAll(RatingMapper.toRatingItemList(data.data.items))
                    }
                    if (data.isSuccess) {
                        callback.onSuccessWithCache(result, SUCCESS_CODE, false)
                        callback.onFinish()
                    } else {
                        callback.onApiFailure(result, SUCCESS_CODE)
                        callback.onFinish()
                        if (result.code == REPLY_NOT_EXIST) {
                            ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                        }
                    }

                }, RatingsErrorHandler(callback)
                )
    }

    /**
     * 回复某一个评论
     * @param contentID:点评的id
     * @param reply:回复的内容
     * @param to:回复的评论的id
     * @param callback:回调
     */
    override fun replyToComment(context: Context, businessId: Int, contentID: String, reply: String, to: String, callback: ApiCallback2<RatingUpdateResult>) {
        // `to` must parse as an Int and contentID as a Long, or the call throws before any
        // request. No onStart is sent.
        var observable = mRatingApi.replyRating(contentID.toLong(), CCRatingReplyBodyVo(businessId, reply, to.toInt()))
        RxUtils.applySchedulers(observable).subscribe(RatingReplySuccessCallback(callback), object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                var result = RatingUpdateResult()
                result.code = code
                result.message = message
                callback.onApiFailure(result, code)
                callback.onFinish()
                // REPLY_DELETED and REPLY_NOT_EXIST show the same deleted toast. Any code not
                // listed shows the reply-failure text.
                if (code == REPLY_SENSITIVE_WORD) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_sensitive_word, Toast.LENGTH_SHORT).show()
                } else if (code == REPLY_DELETED) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                } else if (code == REPLY_NOT_EXIST) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                } else {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_failure, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * 展示点评头像
     * @param headerView:头像存放在的View
     * @param headerUrl:评论发布者的头像
     */
    override fun displayCreatorAvatar(headerView: ImageView, headerUrl: String?) {
        ImageLoaderHelper.getHeadPicLoader().displayImage(headerUrl, headerView, imageOptions)
    }

    /**
     * 获得当前登录用户的userID
     */
    override fun getCurrentUserId(): String {
        // The uid is turned into text, so 1024 becomes "1024".
        return UserManager.getInstance().currentUid.toString()
    }

    /**
     * 获取我对某一内容的点评信息
     * @param businessType
     * @param contentID:被点评的ID
     * @param callback
     */
    override fun deleteRating(businessType: Int, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        callback.onStart()
        // Despite the method name, this requests the user's own rating info for the content, and
        // RatingInfoSuccessCallback handles the response.
        var observable = mRatingApi.getMyRatingInfo(contentID.toLong(), businessType)
        RxUtils.applySchedulers(observable).subscribe(RatingInfoSuccessCallback(callback), object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                // Here the deleted toast comes before onApiFailure and onFinish, the reverse of
                // the load methods.
                if (code == REPLY_NOT_EXIST) {
                    ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_reply_deleted, Toast.LENGTH_SHORT).show()
                }
                var result = RatingUpdateResult()
                result.code = code
                result.message = message
                callback.onApiFailure(result, code)
                callback.onFinish()
            }

        })
    }

    /**
     * 投诉某一条点评
     */
    override fun complainReview(businessType: Int, complainContent: String, complainType: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        // On error, the callback gets onApiFailure only. complainReview, upvoteReview and
        // downvoteReview never call onStart or onFinish.
        var observable = mRatingApi.complainRating(contentID.toLong(), CCRatingComplainBodyVo(businessType, complainContent, complainType, ratingUserId))
        RxUtils.applySchedulers(observable).subscribe(RatingComplainSuccessCallback(callback), object : RemoteErrorConsumer() {
            override fun showError(code: Int, message: String?) {
                showErrorMessage(code, message)
                var result = RatingUpdateResult()
                result.code = code
                result.message = message
                callback.onApiFailure(result, code)
                Logger.d("EvaluateRatingImpl", "EvaluateRatingImpl --> complainRating success --> result :: $code")
            }
        })
    }

    /**
     * 置顶点评
     */
    override fun upvoteReview(businessType: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        var observable = mRatingApi.stickRating(contentID.toLong(), CCRatingStickBodyVo(businessType, ratingUserId))
        RxUtils.applySchedulers(observable)
                .subscribe(object : Consumer<CCRatingResultVo> {
                    override fun accept(t: CCRatingResultVo?) {
                        // onSuccess fires with an empty result whether or not isSuccess is true;
                        // only the toast depends on it.
                        if (t!!.isSuccess) {
                            ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_stick_success, Toast.LENGTH_SHORT).show()
                        }
                        callback.onSuccess(RatingUpdateResult(), SUCCESS_CODE)
                    }
                }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        showErrorMessage(errorCode, message)
                        var result = RatingUpdateResult()
                        result.code = errorCode
                        result.message = message
                        callback.onApiFailure(result, errorCode)
                    }
                })
    }

    /**
     * 取消置顶点评
     */
    override fun downvoteReview(businessType: Int, ratingUserId: String, contentID: String, callback: ApiCallback2<RatingUpdateResult>) {
        var observable = mRatingApi.unstickRating(contentID.toLong(), CCRatingStickBodyVo(businessType, ratingUserId))
        RxUtils.applySchedulers(observable)
                .subscribe(object : Consumer<CCRatingResultVo> {
                    override fun accept(t: CCRatingResultVo?) {
                        // Mirrors upvoteReview: the unstick toast depends on isSuccess, but
                        // onSuccess always fires.
                        if (t!!.isSuccess) {
                            ToastUtils.createToastRes(mApplication, R.string.cc_evaluate_unstick_success, Toast.LENGTH_SHORT).show()
                        }
                        callback.onSuccess(RatingUpdateResult(), SUCCESS_CODE)
                    }

                }, object : RemoteErrorConsumer() {
                    override fun showError(errorCode: Int, message: String?) {
                        showErrorMessage(errorCode, message)
                        var result = RatingUpdateResult()
                        result.code = errorCode
                        result.message = message
                        callback.onApiFailure(result, errorCode)
                    }

                })
    }

    /**
     * 查询点评是否可点评
     */
    override fun queryAbility(businessId: Int, contentID: String, callback: ApiCallback2<RatingAbilityResult>) {
        // 不做处理
    }

    /**
     * 分享
     */
    override fun shareRating(context: Context, businessId: Int, contentID: String) {
        if (businessId == 0) {
            // Sharing works only for businessId 0 and only when a ChatService is registered;
            // otherwise nothing happens.
            ServiceLocator2.getInstance().getService(ChatService::class.java)?.sendRatingMessage(context, contentID)
        }
    }

    /**
     * Toast text falls back in three steps. First comes the module's text for the error code, then
     * the server's message, and last the generic network-error string. For example, an unmapped
     * code with a null message shows the network-error toast.
     */
    private fun showErrorMessage(errorCode: Int, message: String?) {
        var serverErrorMessage = ErrorMessages.getServerErrorMessage(mApplication, MODULE_NAME, errorCode)
        if (!TextUtils.isEmpty(serverErrorMessage)) {
            ToastUtils.showShort(mApplication, serverErrorMessage)
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(mApplication, message)
        } else {
            ToastUtils.showShortRes(mApplication, R.string.cc_evaluate_network_error_toast)
        }
    }

    /**
     * 是否立即点评
     */
    override fun isSignedIn(): Boolean {
        // The answer depends only on the platform level: true on API 21 and above, false below. No
        // user state is consulted.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            true
        } else {
            false
        }
    }

    override fun likeContent(businessId: Int, contentID: String) {
        if (businessId == 0) {
            // Both like and unlike open the same conversation for businessId 0, with the flag
            // false here and true in unlikeContent. Other business IDs do nothing.
            ProxyFactory.getInstance().chatBridge.openConversation(contentID, false)
        }
    }

    override fun unlikeContent(businessId: Int, contentID: String) {
        if (businessId == 0) {
            ProxyFactory.getInstance().chatBridge.openConversation(contentID, true)
        }
    }

    override fun showUserCard(view: View, userName: String, userID: String) {
        try {
            // A non-numeric userID is caught and printed, and no card opens. view.context must be
            // an Activity, because the cast below is not guarded.
            var userIdInt = userID.toInt()
            ServiceLocator2.getInstance()
                    .getService(BoxNavigator::class.java)
                    ?.openPersonCard(view.context as Activity, userIdInt, 0, false, 17)
        } catch (e: NumberFormatException) {
            e.printStackTrace();
        }
    }
}
