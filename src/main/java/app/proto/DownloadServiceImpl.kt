/*
 * Implements DownloadService3 on top of a local download store from DownloadStoreFactory, keyed by
 * the current user id, the content id and, for course queries, the course id. Queries and batch
 * adds run on background schedulers, so their results reach callbacks later rather than return
 * values. addDownloads marks already stored items with code 16, inserts the rest and hands every
 * item to ResultMapper, which starts the batch download and builds the final triple.
 * requestBizData calls the decrypt API and turns its JSON payload into a lock flag or a
 * BatchDownloadResult failure.
 */
package app.proto

import android.content.Context
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.content.download.ui.DownloadDataComplementActivity
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ocs.decrypt.model.BizDataModel
import com.quavivik.ocs.download.OCSDownloadInfo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONObject

class DownloadServiceImpl : DownloadService3 {

    private val tag: String = "CCOCSDownloadServiceImpl"

    override val isRunning: Boolean
        get() {
            val appContext = AppContext.getInstance()
            return appContext.isNotified
        }

    override fun isDownloadSupported(context: Context): Boolean {
        return DownloadPreferenceStore.isDataComplemented(context)
    }

    override fun isCompletedStatus(status: Int): Boolean {
        // Only status 305 counts as completed, and the query methods use this for the first half
        // of their result pair.
        return status == 305
    }

    override fun queryDownloadState(contentId: Long, finishCallback: (Pair<Boolean, OCSDownloadExtraVo?>) -> Unit) {
        // Looks up the current user's record on the IO scheduler. A missing record gives (false,
        // null). With no observeOn, finishCallback runs on that scheduler's thread, unlike in
        // queryCourseDownloadState.
        Observable.create<Pair<Boolean, OCSDownloadExtraVo?>> { emitter ->
            val bm = DownloadStoreFactory.createStore()
            val vo = bm.queryByIdAndKey(UserManager.getInstance().currentUid.toLong(), contentId.toString())
            var isCompleted = false
            vo?.let {
                isCompleted = isCompletedStatus(vo.status)
            }
            emitter.onNext(Pair(isCompleted, vo))
            emitter.onComplete()
        }.subscribeOn(SchedulerProvider.getIoScheduler())
            .subscribe({
                finishCallback.invoke(it)
            }, {
                // A failed lookup also gives (false, null), so callers cannot tell it apart from a
                // missing record.
                it.printStackTrace()
                finishCallback.invoke(Pair(false, null))
            })
    }

    override fun queryCourseDownloadState(contentId: Long, courseId: Long, finishCallback: @JvmSuppressWildcards (Pair<Boolean, OCSDownloadExtraVo?>) -> Unit) {
        Observable.create<Pair<Boolean, OCSDownloadExtraVo?>> { emitter ->
            val bm = DownloadStoreFactory.createStore()
            // This is the same lookup narrowed by courseId, and its result is delivered on the
            // Android main thread.
            val vo = bm.queryByIdKeyAndTime(UserManager.getInstance().currentUid.toLong(), contentId.toString(), courseId)
            var isCompleted = false
            vo?.let {
                isCompleted = isCompletedStatus(vo.status)
            }
            emitter.onNext(Pair(isCompleted, vo))
            emitter.onComplete()
        }.subscribeOn(SchedulerProvider.getIoScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finishCallback.invoke(it)
            }, {
                it.printStackTrace()
                finishCallback.invoke(Pair(false, null))
            })
    }

    override fun addDownload(lessonId: Long, contentId: Long, courseId: Long, userSign: String) {
        val vo = OCSDownloadExtraVo()
        vo.userId = UserManager.getInstance().currentUid.toLong()
        vo.contentId = contentId.toString()
        vo.courseId = courseId
        DownloadStoreFactory.createStore().updateName(vo, userSign)
        val downloadManager = OCSDownloadManager.getInstance()
        downloadManager.deleteLessonFiles(courseId, lessonId, userSign)
    }

    override fun removeDownloads(courseId: Long, contentIds: List<Long>?) {
        OCSDownloadCacheCenter.queryLessonsDownloadStatus(courseId, contentIds)
    }

    override fun addDownloads(contentList: Array<OCSDownloadExtraVo>, finishCallback: (Boolean, Int, List<Long>?) -> Unit) {
        // An empty array fails at once with (false, 1, null) and starts no work.
        if (contentList.isEmpty()) {
            finishCallback.invoke(false, 1, null)
            return
        }
        Observable.create(ObservableOnSubscribe<List<OCSDownloadExtraVo>> { emitter ->
            contentList.forEach {
                // Each item is checked against the store by user, content id and course id. A hit
                // marks the item in place, so the caller's array objects change too.
                val bm = DownloadStoreFactory.createStore()
                val vo = bm.queryByIdKeyAndTime(UserManager.getInstance().currentUid.toLong(), it.contentId, it.courseId)
                if (vo != null) {
                    // 16 marks content that already has a local download record
                    it.errorCode = 16
                }
            }
            emitter.onNext(contentList.toList())
            emitter.onComplete()
        }).flatMap<Pair<Boolean, ArrayList<OCSDownloadInfo>>> { contentList: List<OCSDownloadExtraVo> ->
            val downloadInfoList = ArrayList<OCSDownloadInfo>()
            val voList = ArrayList<OCSDownloadExtraVo>()
            for (extraVo in contentList) {
                val downloadInfo = toDownloadInfo(extraVo)
                if (extraVo.errorCode != 16) {
                    extraVo.addTime = System.currentTimeMillis()
                    extraVo.modifyTime = System.currentTimeMillis()
                    voList.add(extraVo)
                } else {
                    downloadInfo?.errorCode = 16
                }
                if (downloadInfo != null) {
                    downloadInfoList.add(downloadInfo)
                }
            }
            // If every item was already stored, nothing is inserted, isInserted stays false and
            // ResultMapper reports all of them as errors. For example, three items with one
            // already stored insert two rows and pass three infos on, one of them marked 16.
            val isInserted = if (voList.isNotEmpty()) DownloadStoreFactory.createStore().insertAll(voList) else false
            Observable.just(Pair(isInserted, downloadInfoList))
        }.flatMap(ResultMapper)
            .subscribeOn(SchedulerProvider.getIoScheduler())
            .subscribe(
                {
                    finishCallback.invoke(it.first, it.second, it.third)
                },
                {
                    // Any error in the chain, such as a failed lookup, insert or mapping,
                    // collapses to (false, 1, null) with no ids.
                    finishCallback.invoke(false, 1, null)
                }
            )

    }

    override fun ensureDataComplete(context: Context): Boolean {
        // If the complement check fails, the complement screen is started and the caller gets
        // false.
        val isComplemented = OcsDownloadDataComplementHelper.isOcsDownloaded(context)
        if (!isComplemented) {
            DownloadDataComplementActivity.start(context)
        }
        return isComplemented
    }

    private fun toDownloadInfo(vo: OCSDownloadExtraVo?): OCSDownloadInfo? {
        var downloadInfo: OCSDownloadInfo? = null
        if (vo != null) {
            downloadInfo = OCSDownloadInfo()
            downloadInfo.userId = vo.userId.toString()
            downloadInfo.userSign = vo.userSign
            downloadInfo.tenantId = vo.tenantId
            downloadInfo.downloadUrl = vo.downloadUrl
            // A positive courseId selects the course id and name. Zero or a negative value falls
            // back to the group id and name, so courseId 0 with groupId 42 gives classId 42.
            if (vo.courseId > 0L) {
                downloadInfo.classId = vo.courseId
                downloadInfo.className = vo.courseName
            } else {
                downloadInfo.classId = vo.groupId
                downloadInfo.className = vo.groupName
            }
            downloadInfo.lessonId = vo.ocsId
            downloadInfo.lessonName = vo.contentName
            downloadInfo.lessonIndex = vo.lessonIndex
            downloadInfo.lessonVersion = vo.lessonVersion
            // Every built info starts unlocked, sliced and with the whole record serialized as
            // JSON in its extra field.
            downloadInfo.isLock = 0
            downloadInfo.setSliceDownload(true)
            downloadInfo.setExtra(JsonUtils2.toJson4(vo))
        }

        return downloadInfo
    }

    override fun requestBizData(context: Context, userId: String, lessonId: Long, userSign: String, tenantId: String, successCallBack: (Boolean) -> Unit, failureCallBack: (BatchDownloadResult) -> Unit) {
        Observable.create<BizDataModel> { emitter ->
            if (DeviceInfo5.hasAnyNetworkConnection(context)) {
                val model = BizDataApi.getInstance().decryptBizData(userId, lessonId, userSign, tenantId)
                // Status 0 emits the model. Any other status becomes an RxException that carries
                // that status as its result.
                if (model.status == 0) {
                    if (!emitter.isDisposed) {
                        emitter.onNext(model)
                        emitter.onComplete()
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(RxException(model.status, "BUSINESS ERROR"))
                    }
                }
            } else {
                if (!emitter.isDisposed) {
                    emitter.onError(RxException(1, "NETWORK ERROR"))
                }
            }
        }.subscribeOn(ExecutorManager.getCommonScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The data must be a JSON object with an integer field d. A d of 1 reports locked
                // (true) and any other integer reports unlocked (false). Empty data or a missing d
                // gives result 2.
                if (!it.data.isNullOrEmpty()) {
                    // A parse or type error thrown here is caught by RxJava's subscriber and
                    // passed to the error consumer below, which reports result -1.
                    val dataObj = JSONObject(it.data ?: "")
                    if (dataObj.has("d")) {
                        val isLock = dataObj.getInt("d")
                        successCallBack.invoke(isLock == 1)
                    } else {
                        failureCallBack.invoke(BatchDownloadResult(result = 2, resultMsg = "BUSINESS ERROR"))
                    }
                } else {
                    failureCallBack.invoke(BatchDownloadResult(result = 2, resultMsg = "BUSINESS ERROR"))
                }
            }, {
                // An RxException keeps its own result and message, so a network failure gives 1
                // and a business failure gives the API status.
                if (it is RxException) {
                    failureCallBack.invoke(BatchDownloadResult(result = it.result, resultMsg = it.resultMsg))
                } else {
                    failureCallBack.invoke(BatchDownloadResult(result = -1, resultMsg = "UNKONWN ERROR"))
                }
            }, EmptyCompletion)
    }

    override fun openDownloadCatalogue(context: Context, partnerId: Int, partnerIndex: Long, contentId: Long, playPosition: Long) {
        DownloadPreferenceStore.setPlayProgress(context, partnerId, partnerIndex, contentId, playPosition)
    }
}
