/*
 * Extension form of addDisposable that binds the receiver Disposable to the given Activity through
 * the package-level function.
 */
@file:JvmName("ActivityDisposableKt")

package app.proto

import android.app.Activity
import com.ralnotor.support.tool.rxjava.AddDisposableResult
import io.reactivex.disposables.Disposable

/**
 * 方便Activity回调
 */
fun Disposable.addDisposable(activity: Activity?): AddDisposableResult {
  return app.proto.addDisposable(activity, this)
}
