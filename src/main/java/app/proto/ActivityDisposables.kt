/*
 * Package-level entry points for the registry: one forwards disposable binding, the other
 * re-attaches the registry to an Application.
 */
package app.proto

import android.app.Activity
import android.app.Application
import com.ralnotor.support.tool.rxjava.AddDisposableResult
import io.reactivex.disposables.Disposable

/**
 * 方便Activity回调
 */
fun addDisposable(activity: Activity?, disposable: Disposable?): AddDisposableResult {
    return ActivityDisposableRegistry.addDisposable(activity, disposable)
}

fun Application.resetCallbacks(register: Boolean) {
    synchronized(this) {
        // Unregistering and clearing first drops stale slots and avoids registering twice when
        // register is true.
        unregisterActivityLifecycleCallbacks(ActivityDisposableRegistry)
        ActivityDisposableRegistry.clear()
        if (register) {
            registerActivityLifecycleCallbacks(ActivityDisposableRegistry)
        }
    }
}
