/*
 * Copies old download records into the new download store as OCSDownloadExtraVo rows when a stored
 * flag says the migration has not happened yet. checkMigration reads that flag and returns either
 * an Observable of true or the migration pipeline. The pipeline is lazy, so nothing is queried
 * until something subscribes. On subscription, MigrationSource queries the old manager and
 * convertInfos maps each record. The flatMap then inserts the batch and emits the insert result,
 * or true when the batch is empty.
 */
package app.proto

import com.quavivik.ralnotor.content.download.`object`.DownloadInfoExt
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ocs.download.OCSDownloadInfo
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableEmitter

/**
 * **功能描述**
 * 下载数据库迁移
 *
 * 把旧的下载数据字段迁移到新的数据库字段
 */
internal object DownloadDataMigrator {

    private const val TAG = "OCSDownloadDataMigrateHelper"

    /**
     * This is a getter, so the flag is read again on every access; the old records are only
     * queried once the returned Observable is subscribed.
     */
    val checkMigration: Observable<Boolean>
        get() {
            // 获取数据迁移标识，确认是否需要进行数据库的迁移
            val ocsDownloadDataDigration = DownloadPreferenceStore.isDataMigrated(AppContext.getInstance().context)


            Logger4.d(TAG, "checkDataMigrate --> ocsDownloadDataDigration :: $ocsDownloadDataDigration")
            var observable: Observable<Boolean>
            if (!ocsDownloadDataDigration) {
                observable = migrateFromDatabase()
            } else {
                observable = Observable.just<Boolean>(true)
            }
            return observable
        }

    private fun migrateFromDatabase(): Observable<Boolean> {
        // Emits one Boolean: the store's insertAll result for a non-empty batch, or true when
        // there was nothing to copy.
        val observable =
            Observable.create<Array<OCSDownloadExtraVo>>(MigrationSource).flatMap { list ->
                return@flatMap if (list.isNotEmpty()) {
                    val result = DownloadStoreFactory.createStore().insertAll(list.toList())
                    Logger4.d(TAG, "all items inserted into new Dao")
                    Observable.just(result)
                } else {
                    Logger4.d(TAG, "no items need to insert")
                    Observable.just(true)
                }
            }
        return observable
    }

    /**
     * 从旧的下载记录中取出数据，创造一个Observable，供调用者使用
     */
    private object MigrationSource : ObservableOnSubscribe<Array<OCSDownloadExtraVo>> {

        override fun subscribe(emitter: ObservableEmitter<Array<OCSDownloadExtraVo>>) {
            val queryBuilder = QueryBuilder2()
            OCSDownloadManager.getInstance().queryByFilter(queryBuilder, object : Callbacks.ListCallback<OCSDownloadInfo> {

                override fun onResult(batchCount: Int, item: Array<OCSDownloadInfo>?): Boolean {
                    Logger4.d(TAG, "item size :: " + (item?.size ?: 0))
                    // convertInfos turns a null batch into an empty array, which the flatMap in
                    // migrateFromDatabase treats as nothing to insert.
                    val t = convertInfos(item)
                    // queryByFilter calls back once with every matching record, so the stream
                    // completes right after it.
                    emitter.onNext(t)
                    emitter.onComplete()
                    return false
                }
            })
        }
    }

    /**
     * Maps each old record through DownloadInfoExt and its parsed extra data. A record whose
     * parsed extraVo is null is logged but skipped, so the result can be shorter than the input,
     * and a null input gives an empty array.
     */
    private fun convertInfos(infos: Array<OCSDownloadInfo>?): Array<OCSDownloadExtraVo> {
        val downloadExtraList = mutableListOf<OCSDownloadExtraVo>()
        if (infos != null) {
            for (item in infos) {
                val downloadInfoExt = DownloadInfoExt(item)
                OcsDownloadUtils.parseExtra(downloadInfoExt)

                val downloadExtraVo = downloadInfoExt.extraVo
                if (downloadExtraVo != null) {
                    downloadExtraVo.filePath = downloadInfoExt.filePath
                    // The old id is a string: "42" becomes 42, while null or non-numeric text such
                    // as "u12" becomes 0.
                    downloadExtraVo.userId = downloadInfoExt.userId?.toLongOrNull() ?: 0L

                    downloadExtraVo.userSign = downloadInfoExt.userSign
                    Logger4.d("OCS_TEST", "lessonId == " + downloadInfoExt.lessonId)
                    downloadExtraVo.ocsId = downloadInfoExt.lessonId
                    downloadExtraVo.status = downloadInfoExt.downloadStatus
                    downloadExtraVo.contentName = downloadInfoExt.lessonName
                    downloadExtraVo.downloadUrl = downloadInfoExt.downloadUrl
                    downloadExtraVo.tenantId = downloadInfoExt.tenantId
                    downloadExtraVo.lessonVersion = downloadInfoExt.lessonVersion
                    downloadExtraVo.downloadId = downloadInfoExt.rowId
                    downloadExtraVo.addTime = downloadInfoExt.addTime
                    downloadExtraVo.modifyTime = downloadInfoExt.modifyTime
                    downloadExtraVo.fileSize = downloadInfoExt.fileSize
                    downloadExtraVo.downloadSize = downloadInfoExt.downloadedSize
                    downloadExtraVo.errorCode = downloadInfoExt.errorCode

                    downloadExtraVo.isOldVersion = true
                    // 标记一下，之前存入的数据有所欠缺，不可信任
                    downloadExtraVo.isDataComplement = false

                    val classId = downloadInfoExt.classId

                    // Going through toString lets classId be parsed whatever its type. Text that
                    // is not a whole number, such as "abc", leaves both courseId and groupId
                    // unset, while "305" becomes 305.
                    val parse = classId.toString().toLongOrNull()
                    if (parse != null) {
                        val id = parse
                        // For a seller course, the id and the class name are stored as the course;
                        // otherwise only the id is kept, as groupId, with no name.
                        if (downloadExtraVo.isSellerCourse) {
                            downloadExtraVo.courseId = id
                            downloadExtraVo.courseName = downloadInfoExt.className

                        } else {
                            downloadExtraVo.groupId = id
                        }
                    }

                    downloadExtraList.add(downloadExtraVo)
                }

                Logger4.d(TAG, downloadInfoExt.toString())
            }
        }
        return downloadExtraList.toTypedArray()
    }
}
