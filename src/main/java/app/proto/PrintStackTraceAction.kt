/*
 * Handles Rx errors by printing the stack trace; requestSaleInfo uses it.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object PrintStackTraceAction : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
