/*
 * Serves as the completion callback for requestSaleInfo and does nothing when run.
 */
package app.proto

import io.reactivex.functions.Action

internal object SalesInfoNoOpAction : Action {
    override fun run() {}
}
