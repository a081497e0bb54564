package app.proto

import android.graphics.drawable.Drawable

object DrawableUtils {
    /** Bounds the drawable to its own intrinsic size. */
    @JvmStatic
    fun adjustBounds(drawable: Drawable?) {
        drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    }
}
