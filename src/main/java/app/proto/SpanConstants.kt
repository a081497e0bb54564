package app.proto

object SpanConstants {
    /** The one character a media span covers in the editor text (the object replacement character). */
    @JvmStatic
    fun placeholder(): String = "\uFFFC"
}
