/*
 * Turns a permission request result into a single Boolean on an RxJava stream. A grant emits true
 * and a denial emits false, and both then complete, so a denial never arrives as an error. Nothing
 * is emitted after disposal.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import io.reactivex.ObservableEmitter
import app.proto.Logger4
import app.proto.PermissionCallback2

/**
 * 请求权限的回调
 * @param emitter 回调的ObservableEmitter
 */
class PicturePermissionCallback internal constructor(private val emitter: ObservableEmitter<Boolean>) : PermissionCallback2 {
    override fun permissionGranted() {
        Logger4.d("requestPicturePermission", "permissionGranted")
        if (!emitter.isDisposed) {
            emitter.onNext(true)
            emitter.onComplete()
        }
    }

    override fun permissionDenied() {
        Logger4.d("requestPicturePermission", "permissionDenied")
        if (!emitter.isDisposed) {
            emitter.onNext(false)
            emitter.onComplete()
        }
    }
}
