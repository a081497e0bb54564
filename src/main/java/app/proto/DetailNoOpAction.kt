/*
 * Serves as the completion callback for requestSalesDetail and does nothing when run.
 */
package app.proto

import io.reactivex.functions.Action

internal object DetailNoOpAction : Action {
    override fun run() {}
}
