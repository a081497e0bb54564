/*
 * Reified helpers that look a view up by id, in a view tree or an activity window, and cast it to
 * the caller's type.
 */
package app.proto

import android.app.Activity
import android.support.annotation.IdRes
import android.view.View

object ViewFinder {
@JvmStatic
inline fun <reified T : View> findView(view: View, @IdRes id: Int): T {
    // A missing id or a view of another type makes this cast throw rather than return null.
    return view.findViewById<View>(id) as T
}

    /** Looks the id up in the activity's window. */
    @JvmStatic
    inline fun <reified T : View> findView(activity: Activity, @IdRes id: Int): T {
        // The same cast rule as the view overload applies here.
        return activity.findViewById<View>(id) as T
    }
}
