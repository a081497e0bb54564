/*
 * Applies noNull to a non-null value and falls back to isNull when either the value or noNull's
 * result is null.
 */
package app.proto

object NullSafeUtils {
    @JvmStatic
    fun <T, R : Any> ifNotNullOrElse(value: T?, noNull: (T) -> R?, isNull: () -> R): R {
        return if (value != null) {
            noNull(value) ?: isNull()
        } else {
            isNull()
        }
    }
}
