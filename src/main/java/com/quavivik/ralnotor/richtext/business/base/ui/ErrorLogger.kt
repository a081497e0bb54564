/*
 * RxJava error consumer that only prints the throwable's stack trace.
 */
package com.quavivik.ralnotor.richtext.business.base.ui

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        logError(t)
    }

    fun logError(t: Throwable) {
        t.printStackTrace()
    }
}
