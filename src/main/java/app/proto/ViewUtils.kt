package app.proto

/** View helpers for the rating pages. */
object ViewUtils {
    /** Picks one of two values by a condition. */
    @JvmStatic
    fun <T> select(condition: Boolean, whenTrue: T, whenFalse: T): T = if (condition) whenTrue else whenFalse

    /** The view of the id inside the parent, or null. */
    @JvmStatic
    fun findView(parent: android.view.View, id: Int): android.view.View? = parent.findViewById(id)
}
