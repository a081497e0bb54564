/*
 * Adapts a ResultCallback to an RxJava ObservableEmitter. A non-null FileInfoVo is emitted once
 * and then the stream completes, while a null result or a failure ends the stream with
 * RemoteResultException. Every branch skips emitting once the subscriber has disposed.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import com.quavivik.ralnotor.business.message.vo.FileInfoVo
import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException

import io.reactivex.ObservableEmitter
import app.proto.ResultCallback

class FileUploadCallback internal constructor(private val emitter: ObservableEmitter<FileInfoVo>) : ResultCallback<FileInfoVo?> {
    override fun onSuccess(result: FileInfoVo?) {
        handleFileInfo(result)
    }

    fun handleFileInfo(fileInfo: FileInfoVo?) {
        if (!emitter.isDisposed) {
            if (fileInfo != null) {
                emitter.onNext(fileInfo)
                emitter.onComplete()
            } else {
                emitter.onError(RemoteResultException(0, ""))
            }
        }
    }

    override fun onFailure(code: Int?, message: String?) {
        if (!emitter.isDisposed) {
            // A missing failure code is reported as 0.
            emitter.onError(RemoteResultException(code ?: 0, message))
        }
    }
}
