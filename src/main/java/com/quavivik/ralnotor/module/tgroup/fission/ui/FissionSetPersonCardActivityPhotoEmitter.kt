/*
 * Turns a PhotoCallback into a single-value RxJava stream. A non-empty path is logged, emitted and
 * followed by completion. An empty path or an error callback ends the stream with
 * RemoteResultException code 0, carrying the error message when one is given. A disposed emitter
 * receives nothing.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.text.TextUtils

import com.quavivik.ralnotor.http.rxjava.functions.RemoteResultException

import io.reactivex.ObservableEmitter
import app.proto.Logger4
import app.proto.PhotoCallback

class FissionSetPersonCardActivityPhotoEmitter internal constructor(private val emitter: ObservableEmitter<String>) : PhotoCallback() {
    override fun onSuccess(path: String) {
        if (!TextUtils.isEmpty(path)) {
            Logger4.e("FissionSetPersonCardActivity", "choosePhoto -> path = " + path)
            if (!emitter.isDisposed) {
                emitter.onNext(path)
                emitter.onComplete()
            }
        } else {
            if (!emitter.isDisposed) {
                emitter.onError(RemoteResultException(0, ""))
            }
        }
    }

    override fun onError(message: String) {
        if (!emitter.isDisposed) {
            emitter.onError(RemoteResultException(0, message))
        }
    }
}
