/*
 * Declares a contract for resetting state, setting a WechatListener, opening a target activity
 * with one named string extra, and launching from a context with a key and value.
 */
package app.proto

import android.app.Activity
import android.content.Context

interface ActivityLauncher {
    fun reset()
    fun setListener(listener: WechatListener)
    fun open(activity: Activity, target: Class<out Activity?>?, extra: String?, name: String, value: String): Boolean
    fun launch(context: Context, key: String?, value: String?)
}
