/*
 * Finds a view in an activity by its id and casts it, unchecked, to the type the caller asks for.
 */
package app.proto

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/**
 * Activity扩展类
 */

fun <T : View> Activity.findActivityView(@IdRes id: Int): T {
    return findViewById<View>(id) as T
}
