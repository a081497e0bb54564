/*
 * Accepts each Boolean from the queryGroupSales stream and discards it.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object BooleanNoOpConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {}
}
