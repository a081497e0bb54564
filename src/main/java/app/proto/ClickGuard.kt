/*
 * Stateless view and context helpers. One blocks a view from clicks for a delay and then
 * re-enables it from a posted runnable. One treats a null context, or an Activity that is
 * finishing or destroyed, as invalid. One trims a string list in place.
 */
package app.proto

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View

object ClickGuard {
    /**
     * A null view makes every step a no-op. Otherwise both flags stay off until the runnable
     * posted to the view's own message queue runs after delay milliseconds.
     */
    fun disableRepeatClick(view: View?, delay: Long = 1000L) {
        view?.isEnabled = false
        view?.isClickable = false
        view?.postDelayed(object : Runnable {
            override fun run() {
                view?.isEnabled = true
                view?.isClickable = true
            }
        }, delay)
    }

    /**
     * isDestroyed exists only from API 17, so older devices can only check isFinishing; a non-null
     * non-Activity context always counts as valid.
     */
    fun isContextInvalid(context: Context?): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        context == null || context is Activity && (context.isFinishing || context.isDestroyed)
    } else {
        context == null || context is Activity && context.isFinishing
    }

    fun trimStrings(list: MutableList<String?>?) {
        if (list != null)
            for ((i, o) in list.withIndex()) {
                // Writing by index replaces elements without changing the size, so the loop keeps
                // going; null entries stay null.
                list[i] = if (o != null) o.trim().toString() else null
            }
    }
}
