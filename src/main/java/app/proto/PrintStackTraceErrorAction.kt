/*
 * Prints the stack trace of errors from the polling subscription in startPolling.
 */
package app.proto

import io.reactivex.functions.Consumer

internal object PrintStackTraceErrorAction : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
