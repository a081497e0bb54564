/*
 * Declares callbacks that each take a Context: four named lifecycle hooks plus two action hooks
 * with a nullable string.
 */
package app.proto

import android.content.Context

interface ContextCallback {

    fun onAction(context: Context, action: String?)

    fun onCreate(context: Context)

    fun onDestroy(context: Context)

    fun onResume(context: Context)

    fun onActionWithData(context: Context, data: String?)

    fun onPause(context: Context)
}
