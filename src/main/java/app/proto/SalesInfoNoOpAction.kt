package app.proto

/**
 * Empty completion handler; the sale info arrives through onNext.
 */
internal object SalesInfoNoOpAction : Action {
    override fun run() {}
}
