/*
 * Short lookups of a view by id, either from an Activity or within a View's subtree; the private
 * typed variants return findViewById's generic result as T.
 */
package app.proto

import android.app.Activity
import android.support.annotation.IdRes
import android.view.View

/**
 * Find view by resource id from specified view.
 */

fun Activity.fView(@IdRes id: Int): View? {
    return this.findViewById(id)
}

fun View.fView(@IdRes id: Int): View? {
    return this.findViewById(id)
}

private inline fun <reified T: View> Activity.findTypedView(@IdRes id: Int): T? {
    return this.findViewById(id)
}

private inline fun <reified T: View> View.findTypedView(@IdRes id: Int): T? {
    return this.findViewById(id)
}
