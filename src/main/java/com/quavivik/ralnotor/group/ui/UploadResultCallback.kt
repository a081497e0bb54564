/*
 * Adapts the upload service's callback to an RxJava emitter, so an upload can be consumed as an
 * Observable of the uploaded file's URL.
 */
package com.quavivik.ralnotor.group.ui

import android.text.TextUtils
import app.proto.ResultCallback
import com.quavivik.ralnotor.common.rxjava.exception.RxException
import com.quavivik.ralnotor.model.business.UploadFileItemInfoVo
import com.quavivik.ralnotor.model.business.UploadFileResVo
import io.reactivex.ObservableEmitter

class UploadResultCallback(private val emitter: ObservableEmitter<String>) : ResultCallback<UploadFileResVo> {

    override fun onSuccess(result: UploadFileResVo?) {
        handleResult(result)
    }

    private fun handleResult(result: UploadFileResVo?) {
        // If the emitter is disposed, the subscriber is gone, so the result is dropped instead of
        // being signalled.
        if (emitter.isDisposed) {
            return
        }
        // Only the first item's URL is used. A null response, a null or empty info list, or an
        // empty URL each end in an RxException with code -1.
        result?.let { response ->
            response.info?.let { items ->
                if (items.size > 0) {
                    val uploadFileItemInfoVo: UploadFileItemInfoVo = items[0]
                    val url = uploadFileItemInfoVo.url
                    if (TextUtils.isEmpty(url)) {
                        emitter.onError(RxException(-1, ""))
                    }
                    else {
                        emitter.onNext(url)
                        // Completing straight after onNext makes the stream emit exactly one URL.
                        emitter.onComplete()
                    }
                } else {
                    emitter.onError(RxException(-1, ""))
                }
            } ?: kotlin.run {
                emitter.onError(RxException(-1, ""))
            }
        } ?: kotlin.run {
            emitter.onError(RxException(-1, ""))
        }
    }

    override fun onFailure(resultCode: Int?, reason: String?) {
        if (emitter.isDisposed) {
            return
        }
        // A null resultCode falls back to -1, the same code used for unusable success responses.
        emitter.onError(RxException(resultCode ?: -1, reason))
    }

}
