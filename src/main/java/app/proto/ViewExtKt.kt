/*
 * Finds a child view by its id and casts it, unchecked, to the type the caller asks for.
 */
package app.proto

import android.view.View
import androidx.annotation.IdRes

/**
 * View扩展类
 */
fun <T : View> View.findViewChild(@IdRes id: Int): T {
    return findViewById<View>(id) as T
}
