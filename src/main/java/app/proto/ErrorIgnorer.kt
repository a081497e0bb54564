package app.proto

import io.reactivex.functions.Consumer

/**
 * Responsible for ignoring error from Rxjava chains.
 *
 */
internal object ErrorIgnorer : Consumer<Throwable> {

    /**
     * Lets this object be passed directly as an error callback to subscribe.
     */
    override fun accept(throwable: Throwable) {
        ignoreError(throwable)
    }

    fun ignoreError(throwable: Throwable) {}
}
