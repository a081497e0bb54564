/*
 * Fetches a file by id and size, emitting FileVo results as an Observable.
 */
package app.proto

import android.content.Context
import io.reactivex.Observable

/**
 * 文件下载器
 */
interface FileFetcher {

    fun fetchFile(context: Context, fileId: Long, fileSize: Int): Observable<FileVo>

}
