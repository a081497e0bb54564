package app.proto

/**
 * Prints the sale info request error; the view is not told.
 */
internal object PrintStackTraceAction : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
