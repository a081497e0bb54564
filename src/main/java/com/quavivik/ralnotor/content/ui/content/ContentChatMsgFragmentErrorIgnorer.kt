/*
 * Swallows every throwable handed to it as an RxJava error consumer: accept forwards to logError,
 * whose body is empty.
 */
package com.quavivik.ralnotor.content.ui.content

import io.reactivex.functions.Consumer

internal object ContentChatMsgFragmentErrorIgnorer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    fun logError(throwable: Throwable) {
        // errors are ignored
    }
}
