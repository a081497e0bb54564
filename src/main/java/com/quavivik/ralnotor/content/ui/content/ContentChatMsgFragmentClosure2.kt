package com.quavivik.ralnotor.content.ui.content

import app.proto.dtj

/**
 * Error consumer for a stream of Throwables; every error passed in is dropped without being
 * rethrown or recorded.
 */
internal object ContentChatMsgFragmentClosure2 : dtj<Throwable> {
    override fun accept(throwable: Throwable) {
        logError(throwable)
    }

    fun logError(throwable: Throwable) {
        // errors are ignored
    }
}
