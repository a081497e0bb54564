/*
 * Serves as the empty completion callback for the polling subscription in startPolling.
 */
package app.proto

import io.reactivex.functions.Action

internal object CompleteNoOpAction : Action {
    override fun run() {}
}
