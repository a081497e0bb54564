/*
 * Swallows any Throwable, so errors in queryGroupSales go unreported.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object ErrorIgnoreAction : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {}
}
