package app.proto

/** Copies of lists, so callers can change them while the source is read elsewhere. */
object CollectionUtils2 {
    @JvmStatic
    fun <T> copyList(list: List<T>?): List<T> = if (list == null) ArrayList() else ArrayList(list)

    @JvmStatic
    fun <T> toList(list: Collection<T>?): List<T> = if (list == null) ArrayList() else ArrayList(list)
}
