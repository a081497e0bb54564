package app.proto

/**
 * Empty completion handler for queryGroupSales, which needs no action on finish.
 */
internal object DisposeNoOpAction : Action {
    override fun run() {}
}
