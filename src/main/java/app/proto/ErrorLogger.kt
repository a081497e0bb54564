package app.proto

/**
 * Stream error sink that only prints the stack trace.
 */
object ErrorLogger : ValueConsumer<Throwable> {
    override fun accept(error: Throwable) {
        error.printStackTrace()
    }
}
