/*
 * Finds out whether a group file has already been downloaded by this user. A server call first
 * gets the file's remote path. That path, tagged with the current user id, is then used as the key
 * for a search of local download records. The result is a single FileVo that reports whether a
 * finished local copy exists. The request starts on MainThreadScheduler, the record search runs on
 * the common scheduler, and the result comes back on MainThreadScheduler.
 */
package app.proto

import android.content.Context
import android.text.TextUtils
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.download.vo.DownloadVo
import com.quavivik.ralnotor.groupfile.remote.model.GroupFileInfoResult
import com.quavivik.ralnotor.http.model.BaseResponseData
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FileDownloadRepository : FileFetcher {

    /**
     * A failed or empty server lookup ends the stream with an RxException. A failed or empty
     * record search does not: it still emits a FileVo that reports no download.
     */
    override fun fetchFile(context: Context, groupId: Long, fileId: Int): Observable<FileVo> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                // The callback from the server is turned into the first stage's String emission,
                // which is the remote file path.
                GroupFileApi.fetchFileInfo(groupId, fileId, object : RemoteServiceCallback<GroupFileInfoResult>() {
                    public override fun onData(data: GroupFileInfoResult) {
                        onResult(data)
                    }

                    fun onResult(result: GroupFileInfoResult) {
                        // Once the subscriber has disposed, nothing more is emitted to it.
                        if (emitter.isDisposed()) {
                            return
                        }
                        // If the data object is missing or its path is empty, this counts as an
                        // error with code 0 and an empty message.
                        if (result.data != null && !TextUtils.isEmpty(result.data.filePath)) {
                            emitter.onNext(result.data.filePath)
                            emitter.onComplete()
                        } else {
                            emitter.onError(RxException(0, ""))
                        }
                    }

                    // A server failure becomes onError with the server's code, and a null message
                    // becomes an empty string. Both branches return true.
                    override fun handleError(errorCode: Int, errorMessage: String?): Boolean {
                        if (emitter.isDisposed()) {
                            return true
                        }
                        emitter.onError(RxException(errorCode, errorMessage ?: ""))
                        return true
                    }
                })
            }
        })
                .subscribeOn(MainThreadScheduler.getInstance())
                .observeOn(MainScheduler.getCommonScheduler())
                .flatMap(object : Function<String, ObservableSource<FileVo>> {
                    override fun apply(filePath: String): ObservableSource<FileVo> {
                        return Observable.create(object : ObservableOnSubscribe<FileVo> {
                            override fun subscribe(emitter: ObservableEmitter<FileVo>) {
                                // The key is the remote path plus the user id, so two users never
                                // share a download record.
                                DownloadManager3.getInstance().fetchListByKey(appendUserId(filePath), 
                                object : BaseObservable.ListFilter<DownloadVo> {
                                    public override fun test(errorCode: Int, list: MutableList<DownloadVo>?): Boolean {
                                        // The disposed state is queried but does not stop the emission
                                        emitter.isDisposed()
                                        // Only the first record is checked. It counts as
                                        // downloaded only when its status is 6 and its local path
                                        // is not empty. For example, a record with status 6 and
                                        // path "/d/a.pdf" gives FileVo(true, filePath, "/d/a.pdf",
                                        // 0, "").
                                        if (errorCode == 0 && list != null && list!!.size > 0) {
                                            val vo = list!!.get(0)
                                            if (vo != null && !vo!!.filePath.isNullOrEmpty() && vo!!.status == 6) {
                                                emitter.onNext(FileVo(true, filePath, vo!!.filePath, 0, ""))
                                            } else {
                                                emitter.onNext(FileVo(false, filePath, "", 0, ""))
                                            }
                                            emitter.onComplete()
                                        } else {
                                            // A nonzero error code, a null list or an empty list
                                            // is not treated as an error. Each one emits a
                                            // not-downloaded FileVo and completes.
                                            emitter.onNext(FileVo(false, filePath, "", 0, ""))
                                            emitter.onComplete()
                                        }
                                        return false
                                    }
                                })
                            }
                        })
                    }
                })
                .observeOn(MainThreadScheduler.getInstance())
    }

    /**
     * Always adds "?userId=" and the current uid. For example, "g/a.pdf" with uid 42 becomes
     * "g/a.pdf?userId=42".
     */
    private fun appendUserId(url: String): String {
        val sb = StringBuffer()
        sb.append(url)
        sb.append("?")
        sb.append("userId=")
        sb.append(UserManager.getInstance().getCurrentUid())
        return sb.toString()
    }
}
