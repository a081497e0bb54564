/*
 * Reports study progress to the server and keeps it in a local database whenever it cannot be
 * reported. Polling (startPosting/stopPosting) pulls a record from a caller's ValueProvider every
 * INTERVAL_SECONDS and passes it to uploadStudyRecord, which first drops invalid or unchanged
 * records through filterRecord, then either posts them online or stores them with insertRecord. At
 * login, getStudyRecordUploadObservable sends the stored rows in batches of BATCH_SIZE through the
 * offline endpoint and deletes each batch the server accepts. The three HashMaps are the state
 * shared by these paths, with lastRecords holding the last accepted record per batch id for
 * deduplication.
 */
package app.proto

import com.quavivik.ralnotor.model.record.StudyRecord
import com.quavivik.ralnotor.model.record.StudyRecordReportType
import com.quavivik.ralnotor.studyrecord.db.UserStudyRecordDao
import com.quavivik.ralnotor.studyrecord.db.UserStudyRecordDatabase
import com.quavivik.ralnotor.studyrecord.db.UserStudyRecordEntity
import com.quavivik.ralnotor.studyrecord.vo.UserStudyRecordOfflineVo
import com.quavivik.ralnotor.studyrecord.vo.UserStudyRecordOnlineVo
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Keeps polling state in three maps keyed by the "userId" argument, which callers pass as the
 * batch id; lastRecords is keyed by batchId too, so stopPosting clears that batch's history.
 */
object StudyRecordManager2 {
    /**
     * Created once, on first access of this object, and shared by the online and offline upload
     * paths.
     */
    private val mStudyRecordApi: StudyRecordApi =
            ApiFactory.createServiceWithDefaults(StudyRecordApi::class.java)
    /**
     * Local store for records that could not be sent: insertRecord and deleteRecord write to it,
     * and the login sync reads from it and deletes from it.
     */
    private val dao: UserStudyRecordDao =
            UserStudyRecordDatabase.getInstance(AppConfig5.instance().context).getUserStudyRecordDao()
    /**
     * Holds one provider per key; the first one registered for a key stays until stopPosting
     * removes it.
     */
    private val listeners: HashMap<Long, ValueProvider<StudyRecord>> = HashMap()
    /**
     * Holds the caller's own StudyRecord instance, not a copy, and filterRecord later overwrites
     * its endTime and reportType.
     */
    private val lastRecords: HashMap<Long, StudyRecord> = HashMap()
    /**
     * Interval subscription per key, kept so stopPosting can dispose it.
     */
    private val disposables: HashMap<Long, Disposable> = HashMap()

    /**
     * 开始轮询学习进度
     */
    fun startPosting(userId: Long, listener: ValueProvider<StudyRecord>) {
        // A second call with the same key while polling is active is ignored: the new listener is
        // dropped and no second timer starts.
        if (!listeners.containsKey(userId)) {
            listeners[userId] = listener
            // The first tick fires only after one full interval (60 s) and then every 60 s, so
            // startPosting itself sends nothing right away.
            val disposable = Observable.interval(StudyRecordConfig.INTERVAL_SECONDS,
                    StudyRecordConfig.INTERVAL_SECONDS,
                    TimeUnit.SECONDS)
                    .subscribeOn(ExecutorManager.getCommonScheduler())
                    .observeOn(ExecutorManager.getCommonScheduler())
                    .subscribe({
                        // A null from the provider only skips this tick; polling continues on the
                        // next one.
                        val record = listeners[userId]?.get()
                        if (record != null) {
                            // Periodic uploads pass no callback, so their outcome shows only in
                            // the log and the local database.
                            uploadStudyRecord(record, null)
                            Logger.d("study_record",
                                    "interval post $record")
                        } else {
                            Logger.d("study_record",
                                    "interval post is null ")
                        }
                    }, {
                        Logger.d("study_record",
                                "interval post is error ")
                    })
            disposables[userId] = disposable
        }
    }

    /**
     * 停止轮询
     */
    fun stopPosting(userId: Long) {
        listeners.remove(userId)
        // Drops the filterRecord history stored under this same key, so a later record whose batch
        // id equals it is treated as new.
        lastRecords.remove(userId)
        // Disposing stops the timer before its entry is removed; without it the interval would
        // keep calling the provider. Unknown keys make every step here a no-op.
        disposables[userId]?.dispose()
        disposables.remove(userId)
    }

    /**
     * 上传学习进度记录
     * 被过滤的记录不上传；匿名用户或没有网络时保存本地
     * 否则上传至服务器，成功则删除本地，失败或出错则保存本地
     */
    fun uploadStudyRecord(studyRecord: StudyRecord, callBack: ((Boolean) -> Unit)?) {
        // A null result means the record is invalid, unchanged since the last accepted one, or a
        // repeated FINISH; then nothing is stored and callBack is never invoked. A non-null result
        // may be the stored history instance, not studyRecord.
        var record = filterRecord(studyRecord.batchId, studyRecord)
        if (record != null) {
            // toEntities always returns exactly one entity, which is why every branch below uses
            // entities[0].
            var entities = toEntities(record)
            // The online endpoint is tried only with both a login token and a network connection;
            // otherwise the record goes straight to the database.
            if (UserManager.getInstance().hasLoginToken() && NetworkUtils.isNetworkAvailable(
                            AppConfig5.instance().context)) {
                var map = LinkedHashMap<String, List<UserStudyRecordOnlineVo>>()
                map[StudyRecordApi.RECORD_LIST_KEY] = toOnlineVos(entities)
                mStudyRecordApi.reportOnlineRecords(map)
                        .subscribeOn(ExecutorManager.getCommonScheduler())
                        .observeOn(ExecutorManager.getCommonScheduler())
                        .subscribe({
                            // Both the response envelope and its BooleanResponseData must report
                            // success; either one failing counts as a rejected upload.
                            if (it.isSuccess() && it.getData().isSuccess) {
                                Logger.d("study_record",
                                        "uploadStudyRecord --> 上传成功，删除本地")
                                // After a confirmed upload the matching local row is asked to be
                                // deleted, so the login sync does not send it again.
                                deleteRecord(entities[0])
                                // Callbacks are posted through AsyncTaskRunner rather than invoked
                                // on the common scheduler thread that handles the response.
                                AsyncTaskRunner.post {
                                    callBack?.invoke(true)
                                }
                            } else {
                                Logger.d("study_record",
                                        "uploadStudyRecord --> 上传失败，保存本地")
                                insertRecord(entities[0])
                                AsyncTaskRunner.post {
                                    callBack?.invoke(false)
                                }
                            }
                        }, {
                            // Network or parsing errors are handled like a rejected upload: the
                            // record is kept locally and the callback gets false.
                            Logger.d("study_record",
                                    "uploadStudyRecord --> 上传出错，保存本地")
                            insertRecord(entities[0])
                            AsyncTaskRunner.post {
                                callBack?.invoke(false)
                            }
                        })
            } else {
                Logger.d("study_record",
                        "uploadStudyRecord --> 匿名用户或没有网络，保存本地")
                insertRecord(entities[0])
                AsyncTaskRunner.post {
                    callBack?.invoke(false)
                }
            }
        } else {
            Logger.d("study_record",
                    "uploadStudyRecord --> 该记录被过滤，不上传")
        }
    }

    /**
     * The DAO insert runs on the common scheduler once subscribed; the caller does not wait for it
     * or get its result.
     */
    private fun insertRecord(entity: UserStudyRecordEntity) {
        Observable.create<Int> {
            dao.insertStudyRecord(entity)
        }.subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe()
    }

    /**
     * Same pattern as insertRecord, for deleting one row.
     */
    private fun deleteRecord(entity: UserStudyRecordEntity) {
        Observable.create<Int> {
            dao.deleteUserStudyRecord(entity)
        }.subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe()
    }

    /**
     * Returns null for null input, for invalid data, and for a record equal to the last accepted
     * one in studyTime and studyPosition, unless it newly reaches FINISH.
     */
    private fun filterRecord(batchId: Long, data: StudyRecord?): StudyRecord? {
        var record: StudyRecord? = null
        if (data == null) {
            return record
        }
        // Invalid records are only logged: record stays null and lastRecords is left untouched.
        if (data.contentId <= 0 || data.studyTime.toInt() == 0 || data.contentDuration.toInt() == 0) {
            Logger.d("study_record",
                    "filterStudyRecordData contentId  :${data.contentId}")
            Logger.d("study_record",
                    "filterStudyRecordData studyTime  :${data.studyTime}")
            Logger.d("study_record",
                    "filterStudyRecordData duration   :${data.contentDuration}")
        } else {
            var isModified = true
            var isFinishType = data.reportType.toInt() == StudyRecordReportType.FINISH.value
            val historyRecord = lastRecords[batchId]
            if (historyRecord != null) {
                // A FINISH report gets through even when unchanged, but only once: if the stored
                // record is already FINISH, a repeated FINISH is judged like any other report.
                if (historyRecord.reportType.toInt() == StudyRecordReportType.FINISH.value) {
                    isFinishType = false
                }
                // Example: stored studyTime 30 and studyPosition 120; a new record with the same
                // two values is unmodified and the stored instance is kept, while studyTime 31
                // replaces it with the new instance.
                if (historyRecord.studyTime == data.studyTime && historyRecord.studyPosition == data.studyPosition) {
                    isModified = false
                } else {
                    lastRecords[batchId] = data
                }
            } else {
                lastRecords[batchId] = data
            }
            Logger.d("study_record",
                    "filterStudyRecordData isModified   : ${isModified}")
            Logger.d("study_record",
                    "filterStudyRecordData isFinishType : $isFinishType")
            // Example: stored record not FINISH, new one FINISH with the same time and position,
            // so isModified is false and isFinishType true; the stored instance takes the new
            // endTime and FINISH and is returned, and the next identical FINISH returns null.
            if (isModified || isFinishType) {
                // When modified, the stored entry is data itself, so these two assignments only
                // change anything in the unmodified FINISH case.
                lastRecords[batchId]?.endTime = data.endTime
                lastRecords[batchId]?.reportType = data.reportType

                // The returned object is the one held in lastRecords, and later calls may change
                // its fields.
                record = lastRecords[batchId]
            }
        }
        return record
    }

    /**
     * Always builds a one-element list, copying every field both VO types use plus userId.
     */
    private fun toEntities(data: StudyRecord): List<UserStudyRecordEntity> {
        var entities: MutableList<UserStudyRecordEntity> = ArrayList()
        var entity = UserStudyRecordEntity()
        with(entity) {
            batchId = data.batchId
            startTime = data.startTime
            endTime = data.endTime
            studyPosition = data.studyPosition
            studyTime = data.studyTime
            contentDuration = data.contentDuration
            contentId = data.contentId
            contentType = data.contentType
            reportType = data.reportType
            userId = data.userId
        }
        entities.add(entity)
        return entities
    }

    /**
     * Without a login token it emits true at once and reads nothing. Otherwise it emits one
     * Boolean per batch of up to BATCH_SIZE stored rows; with no rows the empty list is dropped by
     * filter, so the stream completes without emitting anything.
     */
    fun getStudyRecordUploadObservable(
            userId: Long): Observable<Boolean> {
        Logger.d("study_record",
                "getStudyRecordUploadObservable start --> ")
        if (!UserManager.getInstance().hasLoginToken()) {
            return Observable.just(true)
        }
        // The queries run inside create, so they happen on the common scheduler when the stream is
        // subscribed, not when this method is called.
        return Observable.create<List<Observable<Boolean>>> { emitter ->
            var userStudyRecords = dao.queryUserStudyRecordsById(userId)
            // Records saved under the signed-in account's id are added too, unless it equals userId
            // and those rows are already included.
            var authedUserStudyRecords = dao.queryUserStudyRecordsById(
                    AccountDataManager.getInstance().userId.toLong())
            if (AccountDataManager.getInstance().userId.toLong() != userId
                    && !CollectionUtils.isEmpty(authedUserStudyRecords)) {
                userStudyRecords.addAll(authedUserStudyRecords)
            }
            if (!CollectionUtils.isEmpty(userStudyRecords)) {
                Logger.d("study_record",
                        "userStudyRecords : ${userStudyRecords.size} || userId : ${userId}")
                // Batches are subList views of userStudyRecords, so that list must not be
                // structurally changed while the batches are in use.
                val splitUserStudyRecords = splitList(userStudyRecords,
                        StudyRecordConfig.BATCH_SIZE)
                var observables = ArrayList<Observable<Boolean>>()
                for (uploadUserStudyRecords in splitUserStudyRecords) {
                    observables.add(
                            uploadUserStudyRecordObservable(uploadUserStudyRecords))
                }
                // All batch uploads are emitted as one list so flatMap can merge them; they run
                // concurrently and finish in no fixed order.
                emitter.onNext(observables)
            } else {
                Logger.d("study_record",
                        "userStudyRecords is empty || userId : $userId")
                emitter.onNext(emptyList())
            }
            emitter.onComplete()
        }.filter {
            it.isNotEmpty()
        }.flatMap {
            // Plain merge: an HTTP error in any batch ends the whole stream with onError and
            // disposes the other batch uploads.
            Observable.merge(it)
        }
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(ExecutorManager.getCommonScheduler())
    }

    /**
     * 上传学习进度
     */
    private fun uploadUserStudyRecordObservable(userStudyRecods: MutableList<UserStudyRecordEntity>): Observable<Boolean> {
        Logger.d("study_record",
                "uploadUserStudyRecordObservable start --> ")
        val map = LinkedHashMap<String, List<UserStudyRecordOfflineVo>>()
        map[StudyRecordApi.RECORD_LIST_KEY] = toOfflineVos(userStudyRecods)
        // Each batch is its own request, sent with the offline VO type.
        return mStudyRecordApi.reportOfflineRecords(map)
                .flatMap { response ->
                    if (response.isSuccess() && response.getData().isSuccess) {
                        Logger.d("study_record",
                                "uploadUserStudyRecordObservable success --> ")
                        // Only rows of an accepted batch are deleted, on the thread delivering the
                        // response; a rejected batch leaves its rows in the database for a later
                        // sync.
                        dao.deleteUserStudyRecords(userStudyRecods)
                        return@flatMap Observable.just(true)
                    }
                    Logger.d("study_record",
                            "uploadUserStudyRecordObservable failed --> ")
                    Observable.just(true)
                }
    }

    /**
     * 拆分列表
     */
    private fun splitList(userStudyRecords: MutableList<UserStudyRecordEntity>,
                          splitSize: Int): List<MutableList<UserStudyRecordEntity>> {
        val listSize = userStudyRecords.size
        // page is one more than the number of full batches. With splitSize 50, 120 rows give page
        // 3 and ranges [0,50), [50,100), [100,120); 100 rows also give page 3, with an empty last
        // range [100,100).
        val page = listSize / splitSize + 1
        var listPage = ArrayList<MutableList<UserStudyRecordEntity>>()
        for (i in 0 until page) {
            val fromIndex = i * splitSize
            var toIndex = (i + 1) * splitSize
            // Clamps the last range to the list end; fromIndex never passes listSize because page
            // is at most listSize / splitSize + 1.
            if (toIndex >= listSize) {
                toIndex = listSize
            }
            listPage.add(userStudyRecords.subList(fromIndex, toIndex))
        }
        var list: MutableList<MutableList<UserStudyRecordEntity>> = ArrayList()
        for (str in listPage) {
            // Drops the empty trailing batch that appears when listSize is an exact multiple of
            // splitSize.
            if (str.isNotEmpty()) {
                list.add(str as MutableList<UserStudyRecordEntity>)
            }
        }
        return list
    }

    /**
     * Online VOs leave out the entity's startTime, endTime and userId.
     */
    private fun toOnlineVos(
            studyRecords: List<UserStudyRecordEntity>): MutableList<UserStudyRecordOnlineVo> {
        return studyRecords.map {
            UserStudyRecordOnlineVo(it.batchId, it.studyTime, it.studyPosition,
                    it.reportType, it.contentId, it.contentDuration,
                    it.contentType)
        }.toMutableList()
    }

    /**
     * Unlike toOnlineVos, this includes startTime and endTime; neither VO type carries userId.
     */
    private fun toOfflineVos(
            studyRecords: List<UserStudyRecordEntity>): MutableList<UserStudyRecordOfflineVo> {
        return studyRecords.map {
            UserStudyRecordOfflineVo(it.batchId, it.studyTime, it.studyPosition,
                    it.reportType, it.contentId, it.contentDuration,
                    it.contentType, it.startTime, it.endTime)
        }.toMutableList()
    }
}
