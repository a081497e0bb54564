package app.proto

import android.content.Context

/** Sizes for the pull headers' views. */
object ViewScrollUtils {
    /** dp to px at the context's density. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = DensityUtils.dpToPx(context, dp)
}
