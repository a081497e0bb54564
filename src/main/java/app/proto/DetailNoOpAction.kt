package app.proto

/**
 * Empty completion handler; the detail arrives through onNext.
 */
internal object DetailNoOpAction : Action {
    override fun run() {}
}
