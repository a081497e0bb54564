/*
 * Serves as the completion callback in queryGroupSales and does nothing when run.
 */
package app.proto

import io.reactivex.functions.Action

internal object DisposeNoOpAction : Action {
    override fun run() {}
}
