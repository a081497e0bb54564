package app.proto

/** Sizes of the discover cards' styles. */
object StyleUtils {
    /** dp (system density) to px, rounded. */
    @JvmStatic
    fun dp2px(dp: Double): Int = DensityUtils2.dp2px(dp.toFloat())

    /** A style size ("12", "12dp", "12px", "12rp") in px; the default when it can't be read. */
    @JvmStatic
    fun parseSize(size: String?, defaultSize: Int): Int {
        if (size.isNullOrBlank()) return defaultSize
        val value = size.trim()
        return try {
            when {
                value.endsWith("px") -> value.removeSuffix("px").toDouble().toInt()
                value.endsWith("rp") -> dp2px(value.removeSuffix("rp").toDouble())
                value.endsWith("dp") -> dp2px(value.removeSuffix("dp").toDouble())
                else -> dp2px(value.toDouble())
            }
        } catch (e: NumberFormatException) {
            defaultSize
        }
    }
}
