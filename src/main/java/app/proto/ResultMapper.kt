/*
 * Turns the insert flag and download infos from addDownloads into the final (success, status,
 * error content ids) triple. After a successful insert, items marked 16 count as errors and the
 * rest go to OCSDownloadManager.downloadBatch, whose callback supplies the status. After a failed
 * insert, every item is an error.
 */
package app.proto

import com.quavivik.ralnotor.content.download.`object`.DownloadInfoExt
import com.quavivik.ralnotor.model.ralnotor.download.OCSDownloadExtraVo
import com.quavivik.ocs.download.OCSDownloadInfo
import io.reactivex.Observable
import io.reactivex.functions.Function

object ResultMapper : Function<Pair<Boolean, ArrayList<OCSDownloadInfo>>, Observable<Triple<Boolean, Int, List<Long>?>>> {


    override fun apply(data: Pair<Boolean, ArrayList<OCSDownloadInfo>>): Observable<Triple<Boolean, Int, List<Long>?>> {
        return buildTriple(data)
    }

    private fun buildTriple(data: Pair<Boolean, ArrayList<OCSDownloadInfo>>): Observable<Triple<Boolean, Int, List<Long>?>> {
        // errorIds is shared by the filter loop and the batch callback, so it gathers both already
        // stored items and items the batch rejects. For example, infos for content 7 (marked 16),
        // 8 and 9, with 9 failing, end as [7, 9].
        val errorIds = ArrayList<Long>()
        val downloadInfos = data.second
        return if (data.first) {
            val needDownloadInfos = ArrayList<OCSDownloadInfo>()
            downloadInfos.forEach {
                if (it.errorCode != 16) {
                    needDownloadInfos.add(it)
                } else {
                    val extraVo = OcsDownloadUtils.getExtraVo3(DownloadInfoExt(it))
                    errorIds.add(extraVo.contentId.toLong())
                }
            }
            if (needDownloadInfos.isNotEmpty()) {
                Observable.create<Triple<Boolean, Int, List<Long>?>> { emitter ->
                    val downloadManager = OCSDownloadManager.getInstance()
                    // The observable emits only when downloadBatch calls onResult. If onResult is
                    // called again, the already completed emitter drops the later triple.
                    downloadManager.downloadBatch(object : Callbacks.DownloadStatusCallback<OCSDownloadInfo> {
                        override fun onResult(status: Int, ocsDownloadInfo: Array<OCSDownloadInfo>): Boolean {
                            ocsDownloadInfo.forEach {
                                val extraVo = OcsDownloadUtils.getExtraVo3(DownloadInfoExt(it))
                                // A nonzero error code on an item adds its content id to the error
                                // list; a successful item has its row id copied over and its
                                // stored record given it.
                                if (it.errorCode != 0) {
                                    errorIds.add(extraVo.contentId.toLong())
                                } else {
                                    extraVo.downloadId = it.rowId
                                    val bm = DownloadStoreFactory.createStore()
                                    bm.delete(extraVo)
                                }
                            }
                            // statuses 6 and 7 report failure, every other status success
                            val ret = !(status == 6 || status == 7)
                            emitter.onNext(Triple(ret, status, errorIds))
                            emitter.onComplete()
                            // onResult returns the same success flag it emits.
                            return ret
                        }
                    }, *needDownloadInfos.toTypedArray())
                }
            } else {
                // This branch runs when the insert succeeded but every info was marked 16, and no
                // download starts.
                Observable.just(Triple(true, 16, null))
            }
        } else {
            downloadInfos.forEach {
                val extraVo = OcsDownloadUtils.getExtraVo3(DownloadInfoExt(it))
                errorIds.add(extraVo.contentId.toLong())
            }
            // A failed insert starts no download and reports every item's content id with status
            // 1.
            Observable.just(Triple(false, 1, errorIds))
        }
    }
}
