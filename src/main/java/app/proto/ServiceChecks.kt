package app.proto

/** Fails when a service the parser needs is not registered. */
object ServiceChecks {
    @JvmStatic
    fun require(condition: Boolean, message: String) {
        if (!condition) throw IllegalStateException(message)
    }
}
