package app.proto

/**
 * Empty completion handler for polling; an interval never completes anyway.
 */
internal object CompleteNoOpAction : Action {
    override fun run() {}
}
