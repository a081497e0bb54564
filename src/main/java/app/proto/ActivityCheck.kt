/*
 * Declares a single check that decides from an Activity whether a page may be started.
 */
package app.proto

import android.app.Activity

/**
 * 页面启动时可能需要检查条件，条件不满足时无法启动页面
 */
interface ActivityCheck {
    fun isAvailable(context: Activity): Boolean
}
