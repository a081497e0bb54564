/*
 * Builds a toast that shows a view supplied by the caller. It is centered with no offset and uses
 * the long duration unless told otherwise, and the caller must still call show.
 */
package app.proto

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast

/**
 * Toast工具类
 */
fun makeViewToast(context: Context, customeView: View, gravity: Int = Gravity.CENTER, xOffset: Int = 0, yOffset: Int = 0, duration: Int = Toast.LENGTH_LONG): Toast {
    return Toast(context).apply {
        setView(customeView)
        setGravity(gravity, xOffset, yOffset)
        setDuration(duration)
    }
}
