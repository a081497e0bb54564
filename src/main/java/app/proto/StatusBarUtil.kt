package app.proto

import android.view.View

object StatusBarUtil {
    /** Gives the view top padding of the status bar's height, so content does not sit under it. */
    @JvmStatic
    fun applyTopPadding(view: View?) {
        if (view == null) return
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) res.getDimensionPixelSize(id) else 0
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }
}
